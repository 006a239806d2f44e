/*
 * Lists AMC schedule entries, each row showing a 1-based serial number, the entry's date, and a
 * tick icon only when its status is Completed. The highlight background goes to a NotCompleted
 * first entry, or to a NotCompleted entry that directly follows a Completed one.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.GetAMCScheduleResponse;

import java.util.ArrayList;

public class MyPopupListViewAdapter extends BaseAdapter {

   ArrayList<GetAMCScheduleResponse> schedules;
   Context context;
   LayoutInflater inflater;

    public MyPopupListViewAdapter(ArrayList<GetAMCScheduleResponse> schedules, Context context) {
        this.schedules = schedules;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public GetAMCScheduleResponse getItem(int i) {
        return schedules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and convertView is not used, so no background or
        // icon state carries over from another position.
        View view = inflater.inflate(R.layout.popup_listview_layout, null);
        TextView schedule = (TextView) view.findViewById(R.id.schedule);
        TextView serial_no = (TextView) view.findViewById(R.id.serial_no);
        ImageView image_status = (ImageView) view.findViewById(R.id.image_status);
        serial_no.setText(String.valueOf(i + 1));
        // Status must not be null. Example with statuses Completed, Completed, NotCompleted,
        // NotCompleted: only position 2 is highlighted, since position 3 follows a NotCompleted
        // entry.
        if (i == 0) {
            if (schedules.get(i).getStatus().equalsIgnoreCase("NotCompleted")) {
                view.setBackgroundColor(context.getResources().getColor(R.color.app_font_color));
            }
        } else {
            if (schedules.get(i).getStatus().equalsIgnoreCase("NotCompleted") && schedules.get(i - 1).getStatus().equalsIgnoreCase("Completed")) {
                view.setBackgroundColor(context.getResources().getColor(R.color.app_font_color));
            }
        }
        schedule.setText(schedules.get(i).getDate());
        if (schedules.get(i).getStatus().equalsIgnoreCase("Completed")) {
            image_status.setVisibility(View.VISIBLE);
        } else {
            image_status.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
