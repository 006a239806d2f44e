/*
 * Shows a list of strings, inflating the given row layout and writing each string into its
 * normal_list_view_item text view.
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

public class SubCategoryListViewAdapter extends ArrayAdapter<String>{

    private final Context context;
    private final ArrayList<String> values;
    private int Resource;
    public SubCategoryListViewAdapter(Context context, int resource,  ArrayList<String> values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
        Resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casts the context to Activity, so the adapter must be built with an Activity; a new row
        // is inflated on each call and convertView is not reused.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        View rowView = inflater.inflate(Resource, parent, false);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.normal_list_view_item);
        txtTitle.setText(values.get(position));
        return rowView;
    }

}
