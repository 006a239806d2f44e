/*
 * Drives an expandable list in which each group is one service of a BookingRequest and each group
 * has exactly one child row of images. The services are copied into the adapter's own list at
 * construction, and update replaces that list and calls notifyDataSetChanged. A group header shows
 * the service name in italics with " Images" appended and an indicator that follows the expanded
 * state. The child row shows a message when the service's before-service image list is null or
 * empty. Otherwise it shows a grid backed by an ImageAdapter over the service's bitmaps.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.BookingRequest;

import java.util.ArrayList;
import java.util.List;

public class MyImageViewExpandableAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<BookingRequest.Service> bookingRequesServicetArrayList;
    private BookingRequest bookingRequest;

    public MyImageViewExpandableAdapter(Context context, BookingRequest bookingRequests) {
        this._context = context;
        this.bookingRequest = bookingRequests;
        // A separate list is filled here, so later changes to the request's own service list do
        // not reach the adapter until update is called.
        this.bookingRequesServicetArrayList = new ArrayList<BookingRequest.Service>();
        bookingRequesServicetArrayList.addAll(bookingRequest.getServices());
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the before-service image at childPosition; since each group reports one child,
        // only position 0 is requested.
        return this.bookingRequesServicetArrayList.get(groupPosition)
                .getBeforeServiceImages().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.image_expandable_child, null);
        }

        TextView textView = (TextView) convertView
                .findViewById(R.id.child_name);

        GridView gridView = (GridView) convertView
                .findViewById(R.id.image_view_layout);


        // Whether images exist is decided from the before-service image list, while the grid below
        // is built from getBitmapsList.
        if(bookingRequesServicetArrayList.get(groupPosition).getBeforeServiceImages() == null
                || bookingRequesServicetArrayList.get(groupPosition).getBeforeServiceImages().isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("No images added for this Service");
            // Only one of the message and the grid is visible at a time, set on every call because
            // the row may be recycled from another group.
            gridView.setVisibility(View.GONE);
        } else {
            textView.setText(bookingRequesServicetArrayList.get(groupPosition).getServiceName());
            textView.setVisibility(View.GONE);
            // A new ImageAdapter is set on every bind, receiving the group position as well as the
            // bitmaps.
            gridView.setAdapter(new ImageAdapter(_context,
                    bookingRequesServicetArrayList.get(groupPosition)
                            .getBitmapsList(), groupPosition));
            gridView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each service has a single child row, which holds its whole image grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.bookingRequesServicetArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.bookingRequesServicetArrayList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        BookingRequest.Service service = (BookingRequest.Service) getGroup(groupPosition);
        String headerTitle = service.getServiceName();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.image_expandable_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.group_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.group_indicator);

        lblListHeader.setTypeface(null, Typeface.ITALIC);
        // For example a service named "Plumbing" gets the header "Plumbing Images".
        lblListHeader.setText(headerTitle+" Images");

        // The indicator's selected state follows expansion, so its drawable can show a different
        // icon for open and closed groups.
        imageView.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, so they do not stay with an item when data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void update(BookingRequest bookingRequest1) {

        // A new list is built from the given request, so the previous list is dropped rather than
        // modified; clear on the fresh list has nothing to remove.
        bookingRequesServicetArrayList = new ArrayList<BookingRequest.Service>();
        bookingRequesServicetArrayList.clear();
        bookingRequesServicetArrayList.addAll(bookingRequest1.getServices());
        notifyDataSetChanged();
    }
}
