/*
 * Lists a service's specifications as checkable rows, each with a name and a price, and turns
 * every check or uncheck into a DbStorage record for the fragment's listener. onBindViewHolder
 * fills a row and attaches a change listener. That listener saves the state in checkedItems,
 * builds the record with quantity 1 or 0, and passes it on. The service and sub-service ids and
 * names, and the subscription flag, come from the constructor and go unchanged into every record.
 * Checking the first priced price-on-inspection item also opens a dialog naming the inspection
 * charge, tracked through a shared counter.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.fragments.CheckBoxFragment;

import java.util.ArrayList;

public class MyCheckBoxRecyclerViewAdapter extends RecyclerView.Adapter<MyCheckBoxRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor. A position in it is also the key in checkedItems and
     * the source of the record built on each toggle.
     */
    private final ArrayList<CategoryAndSubcategoryResponse.Specification> mValues;
    private CheckBoxFragment.OnListCheckFragmentInteractionListener mListener;
    private String subServiceId;
    private String ServiceId;
    private String subServiceName;
    private String ServiceName;
    /**
     * Set to the specification id of the item whose check raised the inspection dialog; 0 until
     * then.
     */
    private int getInspectionId = 0;
    /**
     * Becomes true when the inspection dialog is first raised; nothing in this adapter sets it
     * back to false.
     */
    private Boolean getInspectionPrice = false;
    /**
     * Number of checked items that show PriceOnInspection and have a non-zero price: +1 on check,
     * -1 on uncheck. The dialog opens only when a check moves it from 0 to 1. So checking two such
     * items opens it once, and unchecking both and then checking one opens it again.
     */
    private int inspectionCount = 0;
    private Integer subscriptionBased;
    Context context;
    /**
     * Specification ids appended each time a priced price-on-inspection item is checked; this
     * adapter removes none, so checking the same item again appends its id again.
     */
    private ArrayList<Integer> getInspectionList = new ArrayList<>();
    /**
     * The check state of each position, so a recycled row shows its own item's state.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    /**
     * Stores the arguments as given. The listener may be null; toggles then still build records
     * but notify no one.
     */
    public MyCheckBoxRecyclerViewAdapter(Context context, String SubserviceId, String subserviceName,String ServiceId, String ServiceName, ArrayList<CategoryAndSubcategoryResponse.Specification> items, CheckBoxFragment.OnListCheckFragmentInteractionListener listener, Integer subscriptionBased) {
        mValues = items;
        mListener = listener;
        this.subServiceId = SubserviceId;
        this.subServiceName=subserviceName;
        this.ServiceId = ServiceId;
        this.ServiceName = ServiceName;
        this.context=context;
        this.subscriptionBased = subscriptionBased;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
         holder.mItem = mValues.get(position);
         holder.mCheckBox.setText(mValues.get(position).getSpecificationName());
        // Any unit other than PriceOnInspection (case ignored) shows the rupee sign and the price,
        // e.g. 250.0 gives "₹ 250.0". The inspection unit shows that word instead, allowed to
        // wrap. The listener below tests for this exact text to spot inspection items.
        if (!mValues.get(position).getUnit().equalsIgnoreCase("PriceOnInspection")) {
            holder.mCheckPrice.setText("\u20B9 " + String.valueOf(mValues.get(position).getPrice()));
        }
        else {
            holder.mCheckPrice.setSingleLine(false);
            holder.mCheckPrice.setText("PriceOnInspection");
        }
        // Both branches set visibility, so a recycled row never keeps the previous item's
        // visibility.
        if(!mValues.get(position).getShowPrice())
            holder.mCheckPrice.setVisibility(View.GONE);
        else
            holder.mCheckPrice.setVisibility(View.VISIBLE);

        // The previous bind's listener is removed before the check state is restored, so it does
        // not report that item. The listener captures this bind's position and holder, and reads
        // the item back through that position.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        // A position that was never toggled reads false from the SparseBooleanArray.
        holder.mCheckBox.setChecked(checkedItems.get(position));
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved before anything else so that a later rebind of this position restores the
                // new state.
                checkedItems.put(position, isChecked);
                DbStorage dbStorage = null;
                if (isChecked) {
                    // Two tests must pass: the row shows the inspection label and the price is
                    // non-zero. An inspection item priced 0.0 is recorded like any other item and
                    // opens no dialog.
                    if(holder.mCheckPrice.getText().equals("PriceOnInspection") && mValues.get(position).getPrice() != 0.0) {
                        getInspectionList.add(mValues.get(position).getSpecificationId());
                        inspectionCount = inspectionCount + 1;

                        if(inspectionCount == 1){
                            getInspectionPrice = true;
                            getInspectionId = mValues.get(position).getSpecificationId();

                            // The dialog reuses a shared layout with its title line, divider and
                            // No button hidden. That leaves Ok and the close area, and each of
                            // them only dismisses it.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.preffereddatentimedialogue5);

                            LinearLayout closeBtn = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
                            TextView line1 = (TextView) dialog.findViewById(R.id.line1);
                            View middleLine = dialog.findViewById(R.id.middle_line);
                            line1.setVisibility(View.GONE);
                            middleLine.setVisibility(View.GONE);
                            TextView noButton = (TextView) dialog.findViewById(R.id.btn_donotallow);
                            TextView okButton = (TextView) dialog.findViewById(R.id.bt_allow);
                            TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
                            line1.setText("Info?");
                            // E.g. a price of 250.0 reads "Rs. 250.0 will be charged for
                            // inspection".
                            content.setText("Rs. "+String.valueOf(mValues.get(position).getPrice())+" will be charged for inspection");
                            noButton.setText("No");
                            okButton.setText("Ok");
                            noButton.setVisibility(View.GONE);
                            noButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            closeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Cancelable, so the back key also dismisses it; closing it in any way
                            // leaves the counter and ids as they are.
                            dialog.setCancelable(true);
                            dialog.show();
                        }
                    }
                    // Quantity "1" marks the item as selected. Price and specification type are
                    // passed as strings, and the payment mode is fixed to "cod".
                    dbStorage = new DbStorage(ServiceId,
                                    ServiceName,
                                    subServiceId,
                                    subServiceName,
                                    String.valueOf(mValues.get(position).getSpecificationId()),
                                    mValues.get(position).getSpecificationName(),
                                    String.valueOf(mValues.get(position).getPrice()),
                                    String.valueOf(1),
                                    String.valueOf(mValues.get(position).getSpecificationType()),
                                    mValues.get(position).getUnit(),
                                    "cod",
                                    subscriptionBased, mValues.get(position).getMinimumOrder(), mValues.get(position).getMaximumOrder());
                }
                else {
                    // Uses the same test as the check branch, so the counter drops only for items
                    // that raised it.
                    if(holder.mCheckPrice.getText().equals("PriceOnInspection") && mValues.get(position).getPrice() != 0.0)
                        inspectionCount = inspectionCount - 1;
                    // Same record as on check but with quantity "0", which lets the listener tell
                    // a deselection from a selection.
                    dbStorage = new DbStorage(ServiceId,
                            ServiceName,
                            subServiceId,
                            subServiceName,
                            String.valueOf(mValues.get(position).getSpecificationId()),
                            mValues.get(position).getSpecificationName(),
                            String.valueOf(mValues.get(position).getPrice()),
                            String.valueOf(0),
                            String.valueOf(mValues.get(position).getSpecificationType()),
                            mValues.get(position).getUnit(),
                            "cod",
                            subscriptionBased, mValues.get(position).getMinimumOrder(), mValues.get(position).getMaximumOrder());
                }
                if (null != mListener) {
                    // Notify the listener that an item's check state has changed.
                    mListener.OnListCheckFragmentInteractionListener(dbStorage);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
          public final CheckBox mCheckBox;
        public final TextView mCheckPrice;
        public  CategoryAndSubcategoryResponse.Specification  mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mCheckBox = ( CheckBox) view.findViewById(R.id.checkbox);
            mCheckPrice = (TextView) view.findViewById(R.id.check_price);
        }
    }
}
