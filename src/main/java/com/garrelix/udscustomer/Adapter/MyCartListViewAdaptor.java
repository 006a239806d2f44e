/*
 * Lists cart entries with their names, quantity, unit price and line total, and lets the user
 * change or remove them. The plus and minus buttons step the quantity by one within the entry's
 * minimum and maximum order limits, and show an error dialog when a step would cross a limit. The
 * remove button asks for confirmation first. Each change mutates the DbStorage object in the list,
 * refreshes the rows and passes that entry to the OnCartListener when one was given. Quantities
 * are stored as strings and parsed each time they are used.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.listener.OnCartListener;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.MyTextView;

import java.util.ArrayList;

public class MyCartListViewAdaptor extends ArrayAdapter<DbStorage> {
    /**
     * This is the same list handed to ArrayAdapter, so removals here change what the adapter
     * counts and draws.
     */
    private ArrayList<DbStorage> dataSet;
    Context context;
    private OnCartListener onCartListener;
    /**
     * Hosts the error dialogs that validateMin and validateMax show.
     */
    private Activity activity;

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        MyTextView serviceName;
        EditText quantity;
        ImageView addButton;
        ImageView decreaseButton;
        MyTextView price;
        ImageView removeButton;
        LinearLayout quantityLayout;
        MyTextView unitPrice;

    }

    public MyCartListViewAdaptor(ArrayList<DbStorage> data, Context context,OnCartListener onCartListener,Activity activity) {
        super(context, R.layout.listview_cart, data);
        this.dataSet = data;
        this.context = context;
        this.onCartListener=onCartListener;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final  View result;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            final  View v = LayoutInflater.from(getContext()).inflate(R.layout.listview_cart, parent, false);
            viewHolder.serviceName = (MyTextView) v.findViewById(R.id.service_name);
            viewHolder.quantity = (EditText) v.findViewById(R.id.increment);
            viewHolder.addButton = (ImageView) v.findViewById(R.id.add);
            viewHolder.decreaseButton = (ImageView) v.findViewById(R.id.decrease);
            viewHolder.price = (MyTextView) v.findViewById(R.id.price);
            viewHolder.removeButton = (ImageView) v.findViewById(R.id.remove);
            viewHolder.quantityLayout=(LinearLayout)v.findViewById(R.id.qty_lay);
            viewHolder.unitPrice=(MyTextView) v.findViewById(R.id.unit_price);
            result = v;
            v.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) convertView.getTag();
            result=convertView;
        }
        // The row title joins the service, sub-service and specification names with " - " between
        // them.
        viewHolder.serviceName.setText(dataSet.get(position).getServiceName()+" - "+dataSet.get(position).getSubServiceName()+" - "+dataSet.get(position).getSpecificationName());
        viewHolder.quantity.setText(dataSet.get(position).getQuantity());
        viewHolder.unitPrice.setText(context.getResources().getString(R.string.Rs)+dataSet.get(position).getPrice());
        // The line total is quantity times price, both parsed as doubles. For example, quantity
        // "2" and price 50 give "100.0" after the currency string.
        viewHolder.price.setText(context.getResources().getString(R.string.Rs)+String.valueOf(Double.valueOf(dataSet.get(position).getQuantity())*Double.valueOf(dataSet.get(position).getPrice())));
        // Only specification type "1" shows the plus and minus buttons on a rounded background. In
        // both branches the quantity field is neither focusable nor clickable, so the user can
        // change it only through the buttons.
        if(dataSet.get(position).getSpecificationType().equals("1")){
            viewHolder.addButton.setVisibility(View.VISIBLE);
            viewHolder.decreaseButton.setVisibility(View.VISIBLE);
            viewHolder.quantityLayout.setBackgroundResource(R.drawable.rounded_corners_bg);
            viewHolder.quantity.setFocusable(false);
            viewHolder.quantity.setClickable(false);
            viewHolder.quantity.setBackgroundDrawable(null);


        }else{
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.decreaseButton.setVisibility(View.GONE);
            viewHolder.quantityLayout.setBackground(null);
            viewHolder.quantity.setFocusable(false);
            viewHolder.quantity.setClickable(false);
            viewHolder.quantity.setBackgroundDrawable(null);
        }
        // Listeners are replaced on every bind, so a recycled row acts on the position and holder
        // of its latest bind.
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, quantity "4" with maximum 10 passes, since validateMax checks 5
                // against 10, and the quantity becomes "5".
                if(validateMax(dataSet.get(position))){
                    int qty=Integer.valueOf(dataSet.get(position).getQuantity())+1;
                    dataSet.get(position).setQuantity(String.valueOf(qty));
                    viewHolder.quantity.setText(dataSet.get(position).getQuantity());
                    notifyDataSetChanged();
                    if(onCartListener!=null) {
                        onCartListener.OnCartListener(dataSet.get(position));
                    }
                }
            }
        });
        viewHolder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validateMin runs first and may show the minimum-order dialog even when the
                // quantity is 1.
                if(validateMin(dataSet.get(position))){
                    // A quantity of 1 is the floor for the minus button: at 1 nothing changes and
                    // no callback fires, so the remove button is the only way to take an entry
                    // out.
                    if(Integer.valueOf(dataSet.get(position).getQuantity())>1) {
                        int qty = Integer.valueOf(dataSet.get(position).getQuantity()) - 1;
                        dataSet.get(position).setQuantity(String.valueOf(qty));
                        viewHolder.quantity.setText(dataSet.get(position).getQuantity());
                        notifyDataSetChanged();
                        if (onCartListener != null) {
                            onCartListener.OnCartListener(dataSet.get(position));
                        }
                        if (Integer.valueOf(dataSet.get(position).getQuantity()) <= 0) {
                            dataSet.remove(position);
                        }
                    }
                }

            }
        });
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new confirmation dialog is built on each tap of remove.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.preffereddatentimedialogue5);
                LinearLayout close_btn_rl = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
                TextView btn_donotallow = (TextView) dialog.findViewById(R.id.btn_donotallow);
                TextView bt_allow = (TextView) dialog.findViewById(R.id.bt_allow);
                View middle_line=dialog.findViewById(R.id.middle_line);
                TextView line1 = (TextView) dialog.findViewById(R.id.line1);
                TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
                dialog_content.setText("Are you sure you want to delete?");
                line1.setVisibility(View.GONE);
                middle_line.setVisibility(View.GONE);
                btn_donotallow.setText("No");
                bt_allow.setText("Yes");
                btn_donotallow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                bt_allow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!dataSet.isEmpty()) {
                            // The quantity is set to "0" and reported before removal, so the
                            // listener receives the entry with a zero quantity while it is still
                            // in the list.
                            dataSet.get(position).setQuantity(String.valueOf(0));
                            notifyDataSetChanged();
                            if(onCartListener!=null){
                                onCartListener.OnCartListener(dataSet.get(position));
                            }
                            dataSet.remove(position);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
                close_btn_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Back or a tap outside closes the dialog without deleting anything.
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        return result;
    }
    /**
     * The check is made on the quantity one step down. For example, quantity 5 with minimum 5
     * gives 4, which is below 5, so a message is shown and false is returned. Quantity 1 gives 0,
     * which skips the check and returns true.
     */
    private Boolean validateMin(DbStorage data){
        int minQty=Integer.valueOf(data.getQuantity())-1;
        if(minQty>0){
            if(minQty<data.getMinimumOrder()){
                new InfoDialogError().InfoDialogWithOutClose(activity, "Minimum order quantity for " + data.getSpecificationName()+" is "+String.valueOf(data.getMinimumOrder()));
                return false;
            }else{
                return true;
            }

        }
        return true;
    }
    /**
     * maxQty holds the quantity one step up. For example quantity 10 with maximum 10 gives 11 >
     * 10, so a message is shown and false is returned.
     */
    private Boolean validateMax(DbStorage data){
        int maxQty=Integer.valueOf(data.getQuantity())+1;
        // Only a quantity of -1 or less gives maxQty of 0 or less, and that case returns true
        // without comparing against the maximum.
        if(maxQty>0){
           if(maxQty>data.getMaximumOrder()){
               new InfoDialogError().InfoDialogWithOutClose(activity, "Maximum order quantity for " + data.getSpecificationName()+" is "+String.valueOf(data.getMaximumOrder()));
               return false;
           }else{
               return true;
           }

        }
        return true;
    }

}
