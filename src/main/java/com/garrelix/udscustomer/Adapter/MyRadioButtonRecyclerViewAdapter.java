/*
 * Shows specifications as single-choice radio buttons and reports each check or uncheck to the
 * fragment's listener as a DbStorage entry for the service and sub-service passed in. Selection
 * lives in mSelectedItem and mSelectedPreItem. A click records both and rebinds every row, and
 * binding checks only the selected row, or clears it when the same row is clicked twice. A checked
 * row is reported with quantity 1 and an unchecked one with 0. The first check of a priced Price
 * on Inspection row shows an inspection-charge dialog, and with Constants.isOneRadio set, binding
 * itself reports and checks rows.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.fragments.RadioButtonFragment;
import com.garrelix.udscustomer.utils.Constants;

import java.util.ArrayList;

public class MyRadioButtonRecyclerViewAdapter extends RecyclerView.Adapter<MyRadioButtonRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<CategoryAndSubcategoryResponse.Specification> mValues;
    private RadioButtonFragment.OnListRadioButtonInteractionListener mListener;
    /**
     * Adapter positions of the current and previously clicked rows; -1 means none.
     */
    public int mSelectedItem = -1, mSelectedPreItem = -1;
    private String subServiceId,subServiceName,ServiceId,ServiceName;
    Context context;
    private Integer subscriptionBased;
    /**
     * Turned false once the inspection dialog shows or an isOneRadio bind runs, so the dialog
     * appears at most once per adapter.
     */
    private Boolean priceOnInspection = true;

    public MyRadioButtonRecyclerViewAdapter(Context context, String subServiceId,String subServiceName,String ServiceId,String ServiceName, ArrayList<CategoryAndSubcategoryResponse.Specification> items, RadioButtonFragment.OnListRadioButtonInteractionListener listener, Integer subscriptionBased) {
        mValues = items;
        mListener = listener;
        this.subServiceId = subServiceId;
        this.subServiceName = subServiceName;
        this.context = context;
        this.ServiceId= ServiceId;
        this.ServiceName=ServiceName;
        this.subscriptionBased = subscriptionBased;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_radiobutton, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

         // Only the row matching the last click is checked; since every row is rebound after a
         // click, the previously checked row unchecks here.
         holder.mRadioButton.setChecked(position == mSelectedItem);

        holder.mItem = mValues.get(position);
        holder.mRadioButton.setText(mValues.get(position).getSpecificationName());
        // Unit must not be null. A Price on Inspection unit hides the price but keeps that phrase
        // as the label text, which the check handler tests before showing the dialog. Other units
        // show the rupee sign and the price.
        if(!mValues.get(position).getUnit().equalsIgnoreCase("Price on Inspection")){
            holder.mCheckPrice.setText("" + '\u20B9'+" "+String.valueOf(mValues.get(position).getPrice()));
            holder.mCheckPrice.setVisibility(View.VISIBLE);
        }else{
            holder.mCheckPrice.setText("Price on Inspection");
            holder.mCheckPrice.setVisibility(View.GONE);

        }
        // A false showPrice hides the price whatever the unit.
        if(!mValues.get(position).getShowPrice()){
            holder.mCheckPrice.setVisibility(View.GONE);
        }

        // A second click on the checked row leaves previous and current equal, so the row unchecks
        // instead. Example: clicking row 2 from nothing gives pre -1, selected 2, so it is
        // checked. Clicking it again gives pre 2, selected 2, so it unchecks and selected becomes
        // -1.
        if (mSelectedItem==mSelectedPreItem && mSelectedItem==position)
        {
            holder.mRadioButton.setChecked(false);
            mSelectedItem = -1;

        }

        // Reattached on every bind so that it captures the current holder. The setChecked at the
        // top of a bind still fires the previous bind's listener, so the position is the holder's
        // current one, not the one captured.
        holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                int position = holder.getAdapterPosition();
                DbStorage db;

                if (b == true) {
                    // The dialog only informs: the OK button and the close area just dismiss it,
                    // and the entry below is reported whatever happens. Rows priced 0 never show
                    // it.
                    if(holder.mCheckPrice.getText().equals("Price on Inspection") && priceOnInspection && mValues.get(position).getPrice() != 0){
                        priceOnInspection = false;
                        final Dialog popup = new Dialog(context);

                        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popup.setContentView(R.layout.preffereddatentimedialogue5);

                        LinearLayout linearLayout = (LinearLayout)popup.findViewById(R.id.close_btn_rl);

                        TextView noButton = (TextView)popup.findViewById(R.id.btn_donotallow);
                        TextView okButton = (TextView)popup.findViewById(R.id.bt_allow);
                        TextView line1 = (TextView)popup.findViewById(R.id.line1);
                        TextView content = (TextView)popup.findViewById(R.id.dialog_content);

                        line1.setText("Info?");
                        line1.setVisibility(View.GONE);
                        View middleLine = popup.findViewById(R.id.middle_line);
                        middleLine.setVisibility(View.GONE);

                        content.setText("Rs. "+String.valueOf(mValues.get(position).getPrice())+ " will be charged for inspection");
                        noButton.setText("No");
                        okButton.setText("Ok");
                        noButton.setVisibility(View.GONE);
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                popup.dismiss();
                            }
                        });
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                popup.dismiss();
                            }
                        });
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                popup.dismiss();
                            }
                        });
                        popup.setCancelable(true);
                        popup.show();
                    }

                    // Every field but quantity comes from the specification, together with the
                    // fixed "cod" string and the adapter's subscriptionBased value.
                    db = new DbStorage(ServiceId, ServiceName,subServiceId,subServiceName,String.valueOf(mValues.get(position).getSpecificationId()), mValues.get(position).getSpecificationName(), String.valueOf(mValues.get(position).getPrice()), String.valueOf(1), String.valueOf(mValues.get(position).getSpecificationType()),mValues.get(position).getUnit(),"cod", subscriptionBased,mValues.get(position).getMinimumOrder(),mValues.get(position).getMaximumOrder());
                } else {
                    db = new DbStorage(ServiceId, ServiceName,subServiceId,subServiceName,String.valueOf(mValues.get(position).getSpecificationId()), mValues.get(position).getSpecificationName(), String.valueOf(mValues.get(position).getPrice()), String.valueOf(0), String.valueOf(mValues.get(position).getSpecificationType()),mValues.get(position).getUnit(),"cod", subscriptionBased,mValues.get(position).getMinimumOrder(),mValues.get(position).getMaximumOrder());

                }

                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.OnListRadioButtonInteractionListener(db);
                }


            }
        });
        // With isOneRadio, each bind first reports the row with quantity 0 and turns off the
        // dialog, then checks it. If the row was not already checked, the listener attached above
        // fires and reports it again with quantity 1.
        if(Constants.isOneRadio){
            DbStorage db;
            db = new DbStorage(ServiceId, ServiceName,subServiceId,subServiceName,String.valueOf(mValues.get(position).getSpecificationId()), mValues.get(position).getSpecificationName(), String.valueOf(mValues.get(position).getPrice()), String.valueOf(0), String.valueOf(mValues.get(position).getSpecificationType()),mValues.get(position).getUnit(),"cod", subscriptionBased,mValues.get(position).getMinimumOrder(),mValues.get(position).getMaximumOrder());
            if (null != mListener) {
                // Notify the listener that an item has been selected.
                mListener.OnListRadioButtonInteractionListener(db);
            }
            priceOnInspection = false;
            holder.mRadioButton.setChecked(true);
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * The click listener is set once here because it needs only the holder's current position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        public final View mView;
        public final RadioButton mRadioButton;
        public  final TextView mCheckPrice;
        public CategoryAndSubcategoryResponse.Specification mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mRadioButton = (RadioButton) view.findViewById(R.id.radiobutton);
            mCheckPrice = (TextView) view.findViewById(R.id.check_price);
            mRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap has already checked the button and fired the check listener before
                    // this runs. The old selection must be saved before it is overwritten so the
                    // bind can detect a repeat click, and every row is rebound so the old one
                    // unchecks.
                    mSelectedPreItem = mSelectedItem;
                    mSelectedItem = getAdapterPosition();
                    notifyItemRangeChanged(0, mValues.size());
                }
            });

        }
    }
}
