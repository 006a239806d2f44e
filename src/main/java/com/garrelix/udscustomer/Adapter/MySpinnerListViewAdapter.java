/*
 * Spinner adapter over a list of strings that draws the selected view and the drop-down rows the
 * same way, through getCustomView. A recycled row reuses the TextView cached in its tag; a new row
 * is inflated from content_normal_list_item_view and tagged. The text at the position is then set.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

import java.util.ArrayList;

public class MySpinnerListViewAdapter extends ArrayAdapter<String> {
    LayoutInflater inflater;
    ArrayList<String> items;
    /**
     * A shared field that each call reassigns from the new or recycled row, so it carries no state
     * between calls.
     */
    ViewHolder holder = null;

    public MySpinnerListViewAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
        // The context is cast to Activity to get its inflater, so passing any other Context fails
        // with a ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        String item = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.content_normal_list_item_view, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.normal_list_view_item);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(item);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
