/*
 * Lists the booked specifications of one order, each row showing the specification name and its
 * price. A sub-service heading and divider appear only on the first row and wherever the
 * sub-service name differs from the row above, so consecutive rows of one sub-service sit under a
 * single heading. The row count is taken once from the list size in the constructor.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailRecycleAdapter extends RecyclerView.Adapter<MyOrderDetailRecycleAdapter.MyViewHolder> {
    Context context;
    private final List<ServiceBookingRequest.Specification> mValues;
    int defaultValue = 1;
    int itemCount = 0;
    /**
     * Collects every holder this adapter creates, in creation order.
     */
    List<MyViewHolder> viewHolders= new ArrayList<>();

    public MyOrderDetailRecycleAdapter(Context context, List<ServiceBookingRequest.Specification> items) {
        this.context = context;
        // Fixed here; later changes to the list's size do not change the reported count.
        this.itemCount = items.size();
        mValues = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_order_details, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The sub-service header is shown only where the sub-service changes from the previous row
        if (position != 0) {
            // For sub-services A, A, B the heading shows on rows 0 and 2 only; both branches set
            // visibility because recycled rows may carry the other state.
            if (mValues.get(position-1).getSubServiceName().equals(mValues.get(position).getSubServiceName())) {
                holder.subcategory.setVisibility(View.GONE);
                holder.sub_line.setVisibility(View.GONE);
            }

            else {
                holder.subcategory.setText(mValues.get(position).getSubServiceName());
                holder.subcategory.setVisibility(View.VISIBLE);
                holder.sub_line.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.subcategory.setText(mValues.get(position).getSubServiceName());
            holder.subcategory.setVisibility(View.VISIBLE);
            holder.sub_line.setVisibility(View.VISIBLE);
        }

        holder.specification.setText(mValues.get(position).getSpecificationName());
        // The price is formatted with %s, so it appears exactly as its string form after the rupee
        // sign.
        holder.booking_price.setText(String.format("₹%s", mValues.get(position).getPrice()));


    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subcategory,specification,booking_price;
        public View sub_line;
        public MyViewHolder(View view) {
            super(view);
            subcategory = (TextView) view.findViewById(R.id.sub_category);
            specification = view.findViewById(R.id.specification);
            booking_price = view.findViewById(R.id.price);
            sub_line= view.findViewById(R.id.sub_line);
        }
    }


}
