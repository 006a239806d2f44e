/*
 * Shows a list of bitmaps as fixed-size image cells and opens a full-screen preview dialog when a
 * cell is tapped. Each bind stores the cell's position in its tag. The tap listener reads that tag
 * to pick the bitmap to preview. On delete it removes that index from the adapter's list and from
 * the before-service images of the service at basePosition in the shared booking request, then
 * refreshes the list. Both lists lose the same index, so deletion only matches the right image
 * while the two lists keep their entries in the same order.
 */
package com.garrelix.udscustomer.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.utils.Constants;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so removals made here also change the caller's list.
     */
    private ArrayList<Bitmap> bitmapArrayList;
    private Context mContext;
    /**
     * Index of the booking request's service whose before-service images mirror bitmapArrayList;
     * it is read only when deleting.
     */
    private int basePosition;

    public ImageAdapter(Context context, ArrayList<Bitmap> bitmapArrayList, int position)
    {
        this.bitmapArrayList = bitmapArrayList;
        mContext = context;
        basePosition = position;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * The count follows the live list, so after a delete and notifyDataSetChanged the grid shows
     * one cell fewer.
     */
    public int getCount() {
        return bitmapArrayList.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            // The size is given in pixels, and the right padding of 20 leaves a wider gap after
            // each image than on its other sides.
            imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 20, 2);

            AnimationUtils.loadAnimation(mContext, R.anim.scale);
            // The listener is attached only when a cell is first created, so it must read the
            // position from the tag and not from this call's argument.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell's position from its latest bind, as a recycled cell keeps this
                    // listener.
                    final int position = (Integer) v.getTag();
                    final Dialog dialog = new Dialog(mContext,
                            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog is not cancelable, so back does not close it; only the close and
                    // delete buttons dismiss it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.preview_image);
                    Button btnIvClose = (Button) dialog
                            .findViewById(R.id.btnIvClose);
                    Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
                    ImageView iv_preview_image = (ImageView) dialog
                            .findViewById(R.id.iv_preview_image);
                    iv_preview_image
                            .setImageBitmap(bitmapArrayList.get(position));
                    // close button click event
                    btnIvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // For example, with three bitmaps, deleting the cell at position 1
                            // drops index 1 from both lists. The former index 2 then becomes 1,
                            // and the refresh rebinds its cell with tag 1.
                            bitmapArrayList.remove(position);
                            Constants.bookingRequestObject.getServices().get(basePosition).getBeforeServiceImages().remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        } else {
            imageView = (ImageView) convertView;
        }

        // This runs for both new and recycled views, so a reused cell shows the bitmap for the
        // current position and its tap previews or deletes that bitmap.
        imageView.setImageBitmap(bitmapArrayList.get(position));
        imageView.setTag(position);
        return imageView;
    }


}
