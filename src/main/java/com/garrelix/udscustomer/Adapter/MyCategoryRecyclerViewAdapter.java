/*
 * Binds sub-service names into RecyclerView rows inflated from the recycler_category layout, one
 * row per list entry. Each view holder looks up its text and image views once, when it is created,
 * and binding then sets only the name.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;

import java.util.ArrayList;

public class MyCategoryRecyclerViewAdapter extends RecyclerView.Adapter<MyCategoryRecyclerViewAdapter.MyViewHolder> {
    /**
     * Held by reference from the constructor, so the item count follows any later change to the
     * caller's list.
     */
    ArrayList<CategoryAndSubcategoryResponse.SubService> subServices = new ArrayList<>();
    Context context;



    public class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView category_text;

        public ImageView category_image;

        public MyViewHolder(View view) {

            super(view);


            category_text = (TextView) view.findViewById(R.id.category_text_recycle);
            category_image = (ImageView) view.findViewById(R.id.category_image_recycle);

        }


    }

    public MyCategoryRecyclerViewAdapter(Context context, ArrayList<CategoryAndSubcategoryResponse.SubService> subServices) {
        this.context = context;
        this.subServices = subServices;
    }

    @Override
    public MyCategoryRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the RecyclerView add the row
        // itself while the layout's own size settings still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_category, parent, false);

        return new MyCategoryRecyclerViewAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyCategoryRecyclerViewAdapter.MyViewHolder holder, final int position) {
        // A null name skips setText, so the text view keeps whatever it last showed.
        if (subServices.get(position).getSubServiceName() != null) {
            holder.category_text.setText(subServices.get(position).getSubServiceName());
        }

    }

    @Override
    public int getItemCount() {
        return subServices.size();
    }


}
