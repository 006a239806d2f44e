/*
 * Shows a list of schedule strings, one per row, each labelled Schedule 1:, Schedule 2: and so on
 * by position, with the string beside its label.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

import java.util.ArrayList;

public class MyScheduleRecyclerAdapter extends RecyclerView.Adapter<MyScheduleRecyclerAdapter.ViewHolder>  {

    private final ArrayList<String> mValues;
    private Context mContext;

    public  MyScheduleRecyclerAdapter(Context context, ArrayList<String> items)
    {

        mValues = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_schedule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mContentView.setText(mValues.get(position));
        // The label is 1-based, so the row at position 0 reads Schedule 1:.
        holder.text.setText("Schedule "+(position+1)+":");

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the label and schedule text views once per inflated row, so each bind only has to
     * set their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView mContentView;
        public final TextView text;

        public ViewHolder(View view) {
            super(view);
            mContentView = (TextView) view.findViewById(R.id.service_time);
            text = (TextView) view.findViewById(R.id.schedule_text);
        }

    }
}
