/*
 * Shows a list of estimates, one card per EstimateResponse, with its number, amount due from the
 * customer, status and date. The row count is the list size taken when the constructor runs, while
 * rows are read from the same list object. Every view holder created is also kept in viewHolders.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.EstimateResponse;

import java.util.ArrayList;
import java.util.List;

public class MyEstimateRecyclerViewAdapter extends RecyclerView.Adapter<MyEstimateRecyclerViewAdapter.MyViewHolder>{

    Context context;
    /**
     * Neither baseCount nor pastArrayList is read anywhere in this class.
     */
    int baseCount = 1;
    private int mCount = 0;
    private ArrayList<EstimateResponse> currentArrayList = new ArrayList<>();
    private ArrayList<EstimateResponse> pastArrayList = new ArrayList<>();
    private List<MyViewHolder> viewHolders = new ArrayList<>();
    private final ArrayList<EstimateResponse> mValues;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView estimateId, estimatePrice, estimateDate;
        public TextView currentStatus;
        public LinearLayout serviceLayout;

        public MyViewHolder(View view) {
            super(view);
            estimateId = (TextView) view.findViewById(R.id.estimate_id);
            estimatePrice = (TextView) view.findViewById(R.id.estimate_price);
            estimateDate = (TextView) view.findViewById(R.id.estimate_date);
            currentStatus = (TextView) view.findViewById(R.id.estimate_status);
            serviceLayout = (LinearLayout) view.findViewById(R.id.service_layout);
        }
    }



    public MyEstimateRecyclerViewAdapter(Context context, ArrayList<EstimateResponse> estimateResponses) {

        this.context = context;
        // The count is captured once here; items added to or removed from the list afterwards are
        // not reflected in getItemCount.
        this.mCount = estimateResponses.size();
        this.mValues = estimateResponses;
        // currentArrayList and mValues refer to the same list object passed in, not to copies.
        this.currentArrayList = estimateResponses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_estimate, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Every holder the RecyclerView creates is kept here for the life of the adapter.
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // If the list is empty no row is filled, and with mCount at 0 none is requested.
        if(currentArrayList.size() >0)
        {
            EstimateResponse estimateResponse = currentArrayList.get(position);
            holder.estimateId.setText("Estimate No:#"+estimateResponse.getEstimateId());
            // The rupee sign is prefixed to the amount's text, for example an amount of 1500 shows
            // as "₹1500".
            holder.estimatePrice.setText(String.format("\u20B9%s", estimateResponse.getToBePaidByCustomer()));
            holder.currentStatus.setText(estimateResponse.getStatus());
            holder.estimateDate.setText(estimateResponse.getEstimateDate());
        }
    }

    @Override
    public int getItemCount() {
        return  mCount;
    }

}
