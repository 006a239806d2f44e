/*
 * Displays the time slots from a booking availability check as a list of tappable labels, and
 * saves the tapped slot's start and end times into the booking request stored in
 * SharedPreferences. The constructor takes the slot list from the first response, and only when
 * that response's status is "Available"; getItemCount then sets how many rows are bound. Each
 * bound row turns 24-hour times into an hour-and-AM/PM label. Its click handler turns that label
 * back into 24-hour times and saves them through BookingRequestUtil. Every holder ever created is
 * kept, so a click can clear the highlight on all rows before marking the chosen one.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CheckAvailabilityResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.utils.BookingRequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSlotRecyclerViewAdapter extends RecyclerView.Adapter<TimeSlotRecyclerViewAdapter.MyViewHolder> {
    Context context;
    SharedPreferences preferences;
    ArrayList<CheckAvailabilityResponse> availabilityResponses = new ArrayList<CheckAvailabilityResponse>();
    /**
     * Stays null unless the first response is available, and getItemCount treats null as zero
     * rows.
     */
    List<CheckAvailabilityResponse.TimeSlot> timeSlots = null;
    /**
     * Filled only by onCreateViewHolder and never trimmed, so it holds every recycled holder as
     * well as the visible ones.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();
    /**
     * Overwritten with a fresh read from preferences on each bind and on each click.
     */
    private ServiceBookingRequest bookingRequest;

    public TimeSlotRecyclerViewAdapter(Context context, ArrayList<CheckAvailabilityResponse> checkAvailabilityResponse, SharedPreferences preferences) {
        this.context = context;
        this.availabilityResponses = checkAvailabilityResponse;
        this.preferences = preferences;

        // A null list, an empty list or a first status other than "Available" leaves timeSlots
        // null, and the list shows nothing.
        if (availabilityResponses != null) {
            if (availabilityResponses.size() > 0) {
                CheckAvailabilityResponse availabilityResponse = availabilityResponses.get(0);
                if(availabilityResponse.getStatus().equals("Available")) {
                    timeSlots = availabilityResponse.getTimeSlots();
                }
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView time_slot;

        public MyViewHolder(View view) {
            super(view);
            time_slot = (TextView) view.findViewById(R.id.timeslot);
        }
    }

    @Override
    public TimeSlotRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_timeslot, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Kept so a click on any row can reset the highlight of every other row.
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final TimeSlotRecyclerViewAdapter.MyViewHolder holder, int position) {
        // Positions never exceed getItemCount, so timeSlots is non-null whenever binding happens.
        CheckAvailabilityResponse.TimeSlot timeSlot = timeSlots.get(position);
        SimpleDateFormat simpleDateFormat24Hour = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dtf = null;
        Date startTime = null;
        Date endTime = null;
        try {
            // Slot times arrive as 24-hour strings such as "14:30".
            startTime = simpleDateFormat24Hour.parse(timeSlot.getStartTime());
            endTime = simpleDateFormat24Hour.parse(timeSlot.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // "hh a" drops the minutes, so 09:00 to 14:30 is shown as "09 AM - 02 PM".
        dtf = new SimpleDateFormat("hh a");
        String start = dtf.format(startTime);
        String end = dtf.format(endTime);
        holder.time_slot.setText(start + " - " + end);

        holder.time_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets every known row to the unselected look, including rows currently off
                // screen, before the clicked row is highlighted.
                for (MyViewHolder holder : viewHolders) {
                    holder.time_slot.setBackgroundResource(R.drawable.rectangle);
                    holder.time_slot.setTextColor(context.getResources().getColor(R.color.black));
                }

                view.setBackgroundResource(R.drawable.rectangle2);
                // The listener is attached to time_slot itself, so this lookup resolves to the
                // clicked TextView.
                TextView textView = (TextView) view.findViewById(R.id.timeslot);
                textView.setTextColor(context.getResources().getColor(R.color.white));

                // The label "09 AM - 02 PM" splits into ["09","AM","-","02","PM"], so indices 0-1
                // hold the start and 3-4 hold the end.
                String time[] = textView.getText().toString().split(" ");
                String startTime = "";
                String endTime = "";

                SimpleDateFormat simpleDateFormat12Hour = new SimpleDateFormat("hh a");
                SimpleDateFormat simpleDateFormat24Hour = new SimpleDateFormat("HH:mm");

                try {
                    // "09 AM" parses and formats back as "09:00", so the saved times carry only
                    // the hour shown in the label.
                    startTime = simpleDateFormat24Hour.format(simpleDateFormat12Hour.parse(time[0] + " " + time[1]));
                    endTime = simpleDateFormat24Hour.format(simpleDateFormat12Hour.parse(time[3] + " " + time[4]));
                } catch (ParseException e) {
                    // On a parse failure the end is cleared, and the start keeps whatever was
                    // produced before the failure.
                    endTime = "";
                }
                // A read-modify-write: the stored request is loaded, its two times are replaced,
                // and it is written back, so its other fields are kept.
                bookingRequest = BookingRequestUtil.getRequest(preferences);
                bookingRequest.setBookingStartTime(startTime);
                bookingRequest.setBookingEndTime(endTime);
                BookingRequestUtil.saveRequest(preferences, bookingRequest);
            }
        });

        // The slot's own times in the same 24-hour form used by the stored request, for the
        // comparison below.
        String slotStartTime = simpleDateFormat24Hour.format(startTime);
        String slotEndTime = simpleDateFormat24Hour.format(endTime);

        bookingRequest = BookingRequestUtil.getRequest(preferences);
        // When the stored request already names this slot, performClick runs the listener attached
        // above. That restores the highlight after a rebind and saves the same times again, so the
        // listener must be set before this check.
        if (bookingRequest.getBookingStartTime() != null && bookingRequest.getBookingStartTime().equals(slotStartTime) && bookingRequest.getBookingEndTime().equals(slotEndTime)) {
            holder.time_slot.performClick();
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, because timeSlots is null when no available response was given.
        return timeSlots == null ? 0 : timeSlots.size();
    }

}
