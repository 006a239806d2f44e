/*
 * Shows a customer's bookings, one row each with order number, total cost, distinct service names,
 * status and creation date. A booking whose status is "Cancelled" or "Completed" counts as past,
 * any other as current, and that choice decides which of the cancel and rebook buttons appear.
 * Taps on view details, rebook and cancel are forwarded to the OrderActionListener with an action
 * string, the row's booking and its position. The row count is taken once from the list size in
 * the constructor.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.listener.OrderActionListener;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderRecyclerViewAdapter extends RecyclerView.Adapter<MyOrderRecyclerViewAdapter.MyViewHolder> {
    Context context;
    private final ArrayList<GetBookingListResponse> mValues;
    private OrderActionListener orderActionListener;
    int defaultValue = 1;
    private int mCount = 0;
    private ArrayList<GetBookingListResponse> currentArrayList=new ArrayList<>();
    private ArrayList<GetBookingListResponse> pastArrayList=new ArrayList<>();
    private List<MyViewHolder> viewHolders= new ArrayList<>();

    public MyOrderRecyclerViewAdapter(Context context, ArrayList<GetBookingListResponse> items, OrderActionListener orderActionListener) {
        this.context = context;
        // Fixed here; later changes to the list's size do not change the reported count.
        this.mCount = items.size();
        mValues = items;
        this.orderActionListener=orderActionListener;
        // Refers to the same list as mValues, replacing the empty list it was initialised with;
        // rows are read from it.
        currentArrayList=items;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_current_booking, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With an empty list no row views are touched.
        if(currentArrayList.size() > 0){
            final GetBookingListResponse booking=currentArrayList.get(position);

            // Matches are exact and case-sensitive, so only "Cancelled" and "Completed" mark a
            // past booking.
            String bookingHistoryType= booking.getBookingStatus().equals("Cancelled") || booking.getBookingStatus().equals("Completed")?  "Past Booking"  : "Current Booking";
            holder.bookingId.setText("Order No:#"+currentArrayList.get(position).getServiceBookingId());
            holder.bookingPrice.setText(String.format("₹%s",currentArrayList.get(position).getTotalCost()));

            if (!currentArrayList.get(position).getServices().isEmpty()){

                // Each distinct service name is listed once
                HashMap<String,String> services=new HashMap<>();
                // Recycled rows still hold the previous booking's service labels, so they are
                // cleared before new ones are added.
                holder.serviceLayout.removeAllViews();
                for (int i=0;i<currentArrayList.get(position).getServices().size();i++){
                    // The map serves as a seen-set: for services Cleaning, Painting, Cleaning only
                    // two labels are added.
                    if (services.get(currentArrayList.get(position).getServices().get(i).getServiceName())==null){
                        TextView textView= new TextView(context);
                        textView.setText(currentArrayList.get(position).getServices().get(i).getServiceName());
                        holder.serviceLayout.addView(textView);
                    }

                    services.put(currentArrayList.get(position).getServices().get(i).getServiceName(),currentArrayList.get(position).getServices().get(i).getServiceName());
                }

            }
            holder.currentStatus.setText(currentArrayList.get(position).getBookingStatus());
            holder.bookingDate.setText("Created on: "+new DateTimeFormat().getFormatDateTime(currentArrayList.get(position).getBookingDate()));

            // Current bookings hide rebook and show cancel, except "InProgress" ones (any letter
            // case), which hide cancel too.
            if (bookingHistoryType.equalsIgnoreCase("Current Booking")){
                holder.rebook.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                holder.cancel.setVisibility(View.VISIBLE);

                if (booking.getBookingStatus().equalsIgnoreCase("InProgress")){
                    holder.cancel.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                }
            }
            else {
                holder.cancel.setVisibility(View.GONE);

                // Past bookings hide cancel and offer rebook only when the booking is not
                // subscription-based.
                if (!currentArrayList.get(position).getSubscriptionBased()) {
                    holder.rebook.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                else {
                    holder.rebook.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                }

            }

            // Listeners are set on each bind so they carry this row's booking and position; the
            // receiver tells the three buttons apart by the strings "ViewDetails", "rebook" and
            // "cancel".
            holder.viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderActionListener.performAction("ViewDetails",booking,position);
                }
            });


            holder.rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderActionListener.performAction("rebook",booking,position);
                }
            });

            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderActionListener.performAction("cancel",booking,position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bookingId, bookingPrice, bookingDate, currentStatus ;
        public final Button cancel, viewDetails, rebook ;
        public LinearLayout serviceLayout;
        public View lineView;
        public MyViewHolder(View view) {
            super(view);
            bookingId = (TextView) view.findViewById(R.id.booked_id);
            bookingPrice = view.findViewById(R.id.booked_price);
            bookingDate = view.findViewById(R.id.booked_date);
            currentStatus= view.findViewById(R.id.booked_status);
            rebook=view.findViewById(R.id.rebook);
            cancel=view.findViewById(R.id.cancel_booking);
            viewDetails=view.findViewById(R.id.view_details);
            serviceLayout=view.findViewById(R.id.service_layout);
            // The divider shown alongside the rebook button.
            lineView=view.findViewById(R.id.ct_view_1);

        }
    }


}
