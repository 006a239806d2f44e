/*
 * RecyclerView adapter that shows the time slots of the first date in a
 * GetAvailableTimeSlotResponse, each as a formatted start and end time, with the slot at
 * selectedPosition highlighted. An item slides in with push_left_in the first time a position
 * beyond lastPosition is bound. updateSelection swaps in new slots and a new selection, resets
 * lastPosition and rebinds every item.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotResponse;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class MyTimeSlotRecyclerAdapter extends RecyclerView.Adapter<MyTimeSlotRecyclerAdapter.MyViewHolder> {

    private List<GetAvailableTimeSlotResponse.TimeSlot> timeSlots = new ArrayList<>();
    Context context;
    private List<MyViewHolder> viewHolders = new ArrayList<MyViewHolder>();
    private int selectedPosition;
    /**
     * The highest position already animated; starting at -1 lets position 0 animate on the first
     * bind.
     */
    private int lastPosition = -1;

    public MyTimeSlotRecyclerAdapter(Context c, GetAvailableTimeSlotResponse getAvailableTimeSlotResponse, int selectedPosition) {
        context = c;
        // Only the first date's slots are used, so the response needs at least one date.
        this.timeSlots = getAvailableTimeSlotResponse.getDates().get(0).getTimeSlots();
        this.selectedPosition = selectedPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_timeslot, parent, false);

        MyViewHolder vh = new MyViewHolder(itemView);
        viewHolders.add(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,
                                 int position) {

        String time = new DateTimeFormat().getFormetTime(timeSlots.get(position).getStartTime()) + "\n" + "to " + new DateTimeFormat().getFormetTime(timeSlots.get(position).getEndTime());
        holder.time_slot.setText(time);

        // Both branches set the background and text colour, because a recycled holder still shows
        // the previous binding's state.
        if (selectedPosition == position) {
            holder.time_slot.setBackgroundResource(R.drawable.rectangle2);
            holder.time_slot.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.time_slot.setBackgroundResource(R.drawable.rectangle);
            holder.time_slot.setTextColor(context.getResources().getColor(R.color.black));
        }

        //set animation to recyclerview item
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView time_slot;

        public MyViewHolder(View view) {
            super(view);
            time_slot = (TextView) view.findViewById(R.id.timeslot);
        }
    }

    public void updateSelection(int selectedPosition, GetAvailableTimeSlotResponse getAvailableTimeSlotResponse) {

        this.timeSlots = getAvailableTimeSlotResponse.getDates().get(0).getTimeSlots();
        this.selectedPosition = selectedPosition;
        // A selection of -1 lets every position animate again. Otherwise positions up to two past
        // the selection count as already shown: selecting 3 sets lastPosition to 5, so on rebind
        // only rows 6 onward slide in.
        if (selectedPosition == -1) {
            this.lastPosition = selectedPosition;
        } else {
            this.lastPosition = selectedPosition + 2;
        }
        notifyDataSetChanged();


    }

    private void setAnimation(View v, int i) {
        // Raising lastPosition to i means scrolling back over earlier rows does not replay their
        // animation.
        if (i > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
            v.startAnimation(animation);
            lastPosition = i;
        }
    }
}
