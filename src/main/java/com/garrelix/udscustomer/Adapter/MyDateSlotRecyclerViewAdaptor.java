/*
 * Shows a row of date slots, each formatted as date and day by DateTimeFormat, and highlights the
 * one at the position given to the constructor. Each new view holder saves the text colors its
 * layout started with. onBindViewHolder puts them back on unselected dates, so a recycled
 * highlighted view returns to the plain look.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.GetTimeSlotDatesResponse;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class MyDateSlotRecyclerViewAdaptor extends RecyclerView.Adapter<MyDateSlotRecyclerViewAdaptor.MyViewHolder>{
    /**
     * Index in dateSlotList of the highlighted date; a value outside the list highlights no row.
     */
    private int selectedPosition;
      private List<GetTimeSlotDatesResponse.Date> dateSlotList = null;
    private List<MyDateSlotRecyclerViewAdaptor.MyViewHolder> viewHolders = new ArrayList<>();
    Context context;
    public MyDateSlotRecyclerViewAdaptor(Context context , List<GetTimeSlotDatesResponse.Date> dateSlotList,int selectedPosition) {
        this.context=context;
        this.dateSlotList = dateSlotList;
        this.selectedPosition = selectedPosition;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_dateslot, parent, false);
        MyViewHolder holder=new MyViewHolder(itemView);
        viewHolders.add(holder);
        return  holder ;
    }

    @Override
    public void onBindViewHolder(final MyDateSlotRecyclerViewAdaptor.MyViewHolder holder, final int position) {
        holder.dateText.setText(new DateTimeFormat().getDateAndDay(dateSlotList.get(position).getDate()));
        // Only the selected position gets the circle background and white text; any other gets back
        // the plain look, as its view may be recycled from the selected one. Nothing in this
        // adapter changes selectedPosition after construction.
        if (selectedPosition == position) {
            // Finds the same date_slot view the holder already holds, then applies the cricle2
            // drawable and white text.
            TextView txt = (TextView) holder.itemView.findViewById(R.id.date_slot);
            txt.setBackgroundResource(R.drawable.cricle2);
            txt.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Resource id 0 removes the background.
            holder.dateText.setBackgroundResource(0);
            holder.dateText.setTextColor(holder.textColors);
        }
    }


    @Override
    public int getItemCount() {
        return dateSlotList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        ColorStateList textColors;
        MyViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.date_slot);
            // Read before any bind can change the color, so it is the layout's default and can be
            // put back after highlighting.
            textColors = dateText.getTextColors();

        }

    }
}
