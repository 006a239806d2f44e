/*
 * Shows city names in single-text rows built from the recycler_city layout. The constructor
 * replaces the field's empty list with the caller's list, and getItemCount and onBindViewHolder
 * then read that list by position.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.GetCityResponse;

import java.util.ArrayList;

public class MyCityRecyclerAdapter extends RecyclerView.Adapter<MyCityRecyclerAdapter.MyViewHolder> {
    ArrayList<GetCityResponse> cities = new ArrayList<>();
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView city_text;

        public MyViewHolder(View view) {
            super(view);
            city_text = (TextView) view.findViewById(R.id.city);

        }
    }

    public MyCityRecyclerAdapter(Context context, ArrayList<GetCityResponse> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_city, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null city name leaves the row's text as it already was; only non-null names are
        // written.
        if (cities.get(position).getCityName() != null) {
            holder.city_text.setText(cities.get(position).getCityName());
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
