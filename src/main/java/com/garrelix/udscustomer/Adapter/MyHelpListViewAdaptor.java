/*
 * Supplies the rows of a help list, one per HelpResponse, each showing the item's title. getView
 * and getDropDownView both go through getCustomView, so the collapsed and drop-down views look the
 * same. Rows are recycled with the view-holder pattern: the holder is stored as the view's tag
 * when first inflated and read back on reuse.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.HelpResponse;
import com.garrelix.udscustomer.utils.MyTextView;

import java.util.ArrayList;

public class MyHelpListViewAdaptor extends BaseAdapter {

    /**
     * Shared field that getCustomView overwrites on each call; it only ever refers to the holder
     * of the view being filled.
     */
    ViewHolder holder = null;
    ArrayList<HelpResponse> helpList = null;
    LayoutInflater inflater = null;


    public MyHelpListViewAdaptor(Context context,
                                             ArrayList<HelpResponse> helpList) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        this.helpList = helpList;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public int getCount() {
        return helpList.size();
    }

    @Override
    public HelpResponse getItem(int position) {
        return helpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View view, ViewGroup parent) {
        final HelpResponse spinnerData = helpList.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_view_help, parent, false);
            holder.titleView = (MyTextView) view.findViewById(R.id.select_help);
            view.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was first inflated, so no
            // lookup by id is repeated.
            holder = (ViewHolder) view.getTag();
        }
        holder.titleView.setText(spinnerData.getTitle());

        return view;
    }

    static class ViewHolder {
        MyTextView titleView;
    }
}
