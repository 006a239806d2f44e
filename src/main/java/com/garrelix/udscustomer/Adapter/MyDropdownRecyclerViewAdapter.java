/*
 * Shows a single row whose spinner lists the specifications of one subservice, and records the
 * user's choice in the shared map Constants.selectedSubService under that subservice's id. On
 * bind, the spinner is filled with a "Select Item" placeholder followed by each specification
 * name, and any choice already stored for the subservice is selected again. On selection, a
 * ServiceBookingRequest.Specification with quantity one replaces the stored choice and the row
 * shows its price. Choosing the placeholder shows 0 and removes the stored entry. Either way the
 * listener is then told the chosen specification, or null for the placeholder.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.fragments.DropdownFragment;
import com.garrelix.udscustomer.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDropdownRecyclerViewAdapter extends RecyclerView.Adapter<MyDropdownRecyclerViewAdapter.ViewHolder> {

    /**
     * Called after every selection handled below, with the chosen specification or null when the
     * placeholder is picked.
     */
    private DropdownFragment.OnListDropDownFragmentInteractionListener mListener;

    private Context mcontext;
    /**
     * Specification at index i appears at spinner position i + 1, because position 0 holds the
     * placeholder.
     */
    private final ArrayList<CategoryAndSubcategoryResponse.Specification> mValues;
    private String subServiceId;
    String subServiceName;
    private Integer subscriptionBased;

    public MyDropdownRecyclerViewAdapter(String subServiceId,String subServiceName,Context context,ArrayList<CategoryAndSubcategoryResponse.Specification> items, DropdownFragment.OnListDropDownFragmentInteractionListener listener,Integer subscriptionBased) {
        mValues = items;
        mListener = listener;
        this.mcontext = context;
        this.subServiceId = subServiceId;
        this.subServiceName = subServiceName;
        this.subscriptionBased = subscriptionBased;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_dropdown, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        List<String> spinnerArrayList = new ArrayList<String>(mValues.size());

        // This placeholder shifts every specification by one, so spinner position p maps to
        // mValues.get(p - 1) throughout this class.
        spinnerArrayList.add("Select Item");
        for(int i=0; i < mValues.size(); i++)
        {
            spinnerArrayList.add(mValues.get(i).getSpecificationName());
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mcontext, android.R.layout.simple_spinner_item, spinnerArrayList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(spinnerArrayAdapter);

        ServiceBookingRequest.Specification specificationTemp = null;
        HashMap<Integer, ServiceBookingRequest.Specification> hmap=new HashMap<>();

        // The shared map holds, per subservice id, the chosen specifications keyed by
        // specification id; null means nothing is stored yet for this subservice.
        hmap = Constants.selectedSubService.get(subServiceId);

        if(hmap != null){
            for (Map.Entry<Integer, ServiceBookingRequest.Specification> entry : hmap.entrySet()) {
                specificationTemp = entry.getValue();

                    for(int i=0; i < mValues.size(); i++)
                    {
                        int id = mValues.get(i).getSpecificationId();
                        // The stored id is text and is parsed here; Integer.valueOf throws
                        // NumberFormatException if it is not a whole number.
                        int specificationId = Integer.valueOf(specificationTemp.getSpecificationId());
                        if(id == specificationId){
                            // Example: mValues holds ids 7 and 9 and the stored id is "9", so i is
                            // 1 and the spinner selects position 2. If several stored entries
                            // match, the last one reached wins.
                            holder.spinner.setSelection(i+1);
                        }
                    }
            }

        }
        else {
            // With no stored choice the row starts on the placeholder.
            holder.spinner.setSelection(0);
        }

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                ((TextView) parentView.getChildAt(0)).setTextColor(Color.BLACK);

                holder.spinner.setSelection(position);
                // mItem stays null for the placeholder, and that null is what the listener
                // receives.
                holder.mItem = position != 0 ? mValues.get(position - 1) : null;

                if(position != 0) {
                    ServiceBookingRequest serviceBookingRequest = new ServiceBookingRequest();
                    ServiceBookingRequest.Specification specification = serviceBookingRequest.new Specification();

                    specification.setSpecificationId(String.valueOf(mValues.get(position - 1).getSpecificationId()));
                    specification.setSubServiceId(subServiceId);
                    // The unit is compared ignoring case; when it marks price on inspection the
                    // label hides the number, but the price is still stored below.
                    if(!mValues.get(position - 1).getUnit().equalsIgnoreCase("PriceOnInspection"))
                    {
                        holder.mContentView.setText("\u20B9 "+String.valueOf(mValues.get(position - 1).getPrice()));
                    }else {
                        holder.mContentView.setText("PriceOnInspection");
                    }
                    specification.setPrice(String.valueOf(mValues.get(position - 1).getPrice()));
                    // Every choice made here is booked with quantity one.
                    specification.setQuantity(String.valueOf(1));
                    specification.setSubServiceName(subServiceName);

                    specification.setSpecificationName(mValues.get(position - 1).getSpecificationName());


                    HashMap<Integer, ServiceBookingRequest.Specification> hmap=new HashMap<>();

                    hmap = Constants.selectedSubService.get(MyDropdownRecyclerViewAdapter.this.subServiceId);

                    // A fresh single-entry map replaces whatever was stored, so at most one
                    // specification per subservice is kept; picking another drops the earlier one.
                    hmap = new HashMap<>();
                    hmap.put(mValues.get(position - 1).getSpecificationId(),specification);
                    Constants.selectedSubService.put(MyDropdownRecyclerViewAdapter.this.subServiceId,hmap);

                }
                else {
                    // Picking the placeholder shows 0 and removes this subservice from the shared
                    // map, so the booking no longer carries a choice for it.
                    holder.mContentView.setText(""+0);
                    HashMap<Integer ,ServiceBookingRequest.Specification> hmap=new HashMap<>();

                    hmap = Constants.selectedSubService.get(MyDropdownRecyclerViewAdapter.this.subServiceId);

                    if(hmap != null){
                        Constants.selectedSubService.remove(MyDropdownRecyclerViewAdapter.this.subServiceId);
                    }
                }
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.OnListDropDownFragmentInteractionListener(holder.mItem);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so each adapter shows one spinner whatever the number of
        // specifications.
        return 1;
    }

    /**
     * Holds the spinner, the price label and mItem, the specification last chosen in this row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final Spinner spinner;
        public final TextView mContentView;
        public CategoryAndSubcategoryResponse.Specification mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            spinner = (Spinner) view.findViewById(R.id.spinner_id);
            mContentView = (TextView) view.findViewById(R.id.content);
        }
    }
}
