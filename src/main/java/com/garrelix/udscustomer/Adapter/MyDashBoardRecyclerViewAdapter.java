/*
 * Lays out service categories as a grid, three cells to a row, each with an icon loaded from the
 * server image path and a name. getItemCount rounds the category count up to a multiple of three,
 * and onBindViewHolder makes the extra cells blank. For each cell it first shows every border
 * piece. It then hides the top pieces in the first row, side connectors by column and the bottom
 * pieces in the last row.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.utils.Constants;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that shows the service categories in a three-column grid,
 * padding the last row with empty cells.
 */
public class MyDashBoardRecyclerViewAdapter extends RecyclerView.Adapter<MyDashBoardRecyclerViewAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor's list. Its size, not getItemCount, decides which cells are real
     * categories.
     */
    ArrayList<CategoryAndSubcategoryResponse> items = new ArrayList<>();
    Context context;


    public MyDashBoardRecyclerViewAdapter(Context context, ArrayList<CategoryAndSubcategoryResponse> items) {
        this.context = context;
        this.items = items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text_name;
        public LinearLayout topLeftBorder;
        public LinearLayout topRightBorder;
        public LinearLayout bottomLeftBorder;
        public LinearLayout bottomRightBorder;
        public LinearLayout _CategoryIconParent;
        public LinearLayout topBorder;
        public LinearLayout leftPnctr;
        public LinearLayout rightPnctr;


        public MyViewHolder(View view) {
            super(view);
            text_name = (TextView) view.findViewById(R.id.text_dash);
            image = (ImageView) view.findViewById(R.id.image_dash);

            topLeftBorder = (LinearLayout) view.findViewById(R.id.top_left_border);
            topRightBorder = (LinearLayout) view.findViewById(R.id.top_right_border);
            bottomLeftBorder = (LinearLayout) view.findViewById(R.id.bottom_left_border);
            bottomRightBorder = (LinearLayout) view.findViewById(R.id.bottom_right_border);
            topBorder = (LinearLayout) view.findViewById(R.id.top_border);
            leftPnctr = (LinearLayout) view.findViewById(R.id.top_border_left_pnctr);
            rightPnctr = (LinearLayout) view.findViewById(R.id.top_border_right_pnctr);


        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_dashboard, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Held as floats, so the row tests below compare position against size in float
        // arithmetic; lastRowItemCount is 0, 1 or 2.
        float arraySize = items.size();
        float lastRowItemCount = arraySize % 3;
        // A recycled cell may have had any of these hidden for its earlier position.
        holder.topLeftBorder.setVisibility(View.VISIBLE);
        holder.topRightBorder.setVisibility(View.VISIBLE);
        holder.topBorder.setVisibility(View.VISIBLE);
        holder.leftPnctr.setVisibility(View.VISIBLE);
        holder.rightPnctr.setVisibility(View.VISIBLE);
        holder.bottomLeftBorder.setVisibility(View.VISIBLE);
        holder.bottomRightBorder.setVisibility(View.VISIBLE);
        // Positions 0 to 2 form the first row and lose their top border pieces.
        if (position <= 2) {
            holder.topLeftBorder.setVisibility(View.GONE);
            holder.topRightBorder.setVisibility(View.GONE);
            holder.topBorder.setVisibility(View.GONE);
        }
        // The column comes from (position + 1) % 3. A result of 0 is the right column (positions
        // 2, 5, …) and hides the left connector; 1 is the left column (3, 6, …) and hides the
        // right; 2 is the middle column (1, 4, …) and hides both. Position 0 is handled apart but
        // ends up like the left column.
        if (position == 0) {
            holder.rightPnctr.setVisibility(View.GONE);
        } else {
            switch ((position + 1) % 3) {
                case 0:
                    holder.leftPnctr.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.rightPnctr.setVisibility(View.GONE);
                    break;
                default:
                    holder.rightPnctr.setVisibility(View.GONE);
                    holder.leftPnctr.setVisibility(View.GONE);
            }
        }
        // Last-row test. With 6 items, positions 3 to 5 pass position + 1 > 3. With 7 items
        // lastRowItemCount is 1, so positions 6 to 8 pass position + 1 > 6, the two padding cells
        // included.
        if (lastRowItemCount == 0) {
            if ((position + 1) > arraySize - 3) {
                holder.bottomLeftBorder.setVisibility(View.GONE);
                holder.bottomRightBorder.setVisibility(View.GONE);
            }
        } else {
            if ((position + 1) > arraySize - lastRowItemCount) {
                holder.bottomLeftBorder.setVisibility(View.GONE);
                holder.bottomRightBorder.setVisibility(View.GONE);
            }
        }
        // True only for real items; with 7 items, positions 7 and 8 fail it and become padding.
        if ((position + 1) <= arraySize) {

            CategoryAndSubcategoryResponse category = items.get(position);
            holder.text_name.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            // The name is written only when there is an image path. Glide caches the loaded images
            // on disk and shows the placeholder while loading.
            if (category.getServiceImage() != null) {
                holder.text_name.setText(category.getServiceName());
                String imagepath = Constants.SERVER_IMAGEURL_PATH + category.getServiceImage();
                Glide.with(context).load(imagepath).placeholder(R.drawable.dasbord_icon_new3).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);

            } else {
                // With no image path, any pending Glide load into this recycled view is cancelled
                // and its drawable removed, so the earlier cell's icon does not show.
                Glide.clear(holder.image);
                holder.image.setImageDrawable(null);
            }
            // The listener unregisters itself at the first pre-draw and returns true, so that
            // frame is drawn; it changes no view.
            holder.image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.image.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

        } else {
            // Padding cell of the last row
            holder.text_name.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts pixels to density-independent pixels, e.g. 300 px at a density of 2.0 gives 150 dp.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemCount() {
        // Pads the count to full rows: remainder 1 adds 2 cells and remainder 2 adds 1. E.g. 7
        // items give 9 cells, 8 give 9 and 9 stay 9.
        if (items.size() % 3 == 1) {
            return items.size() + 2;
        } else if (items.size() % 3 == 2) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }
}
