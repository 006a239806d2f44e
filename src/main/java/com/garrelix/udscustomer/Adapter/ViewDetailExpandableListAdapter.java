/*
 * Supplies an ExpandableListView with booking services as groups and each service's specifications
 * as child rows. Group rows show the service name in bold, with an indicator icon whose selected
 * state follows expansion. Child rows show the sub-service name and the specification name. Every
 * lookup goes by position into the list passed to the constructor. Groups are cast to
 * BookingRequest.Service and children to BookingRequest.Specification, so the list's elements must
 * be of those types at runtime.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;

import java.util.List;

public class ViewDetailExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Held by reference, and counts are read from it on every call, so changes to the list show up
     * on the next refresh.
     */
    private List<GetBookingListResponse.Service> ServiceArrayList;

    public ViewDetailExpandableListAdapter(Context context, List<GetBookingListResponse.Service> serviceArrayList) {
        this._context = context;
        this.ServiceArrayList = serviceArrayList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Two-level lookup: the group's service first, then the child's position in that service's
        // specification list.
        return this.ServiceArrayList.get(groupPosition).getSpecifications()
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final BookingRequest.Specification child = (BookingRequest.Specification) getChild(groupPosition, childPosition);
        String subservicename = child.getSubServiceName();
        String child_text = child.getSpecificationName();

        // Recycled row views are reused, and a fresh one is inflated only when none is supplied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout's own root layout parameters are not
            // applied.
            convertView = infalInflater.inflate(R.layout.view_detail_list_item,
                    null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem_name);
        txtListChild.setText(subservicename);

        TextView txtListChildSpec = (TextView) convertView.findViewById(R.id.lblListItem_name_spec);
        txtListChildSpec.setText(child_text);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children per group equal the size of that service's specification list.
        return this.ServiceArrayList.get(groupPosition).getSpecifications()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.ServiceArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.ServiceArrayList.size();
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
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.view_detail_list_group,
                    null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListGroup_name);
        ImageView icon = (ImageView) convertView
                .findViewById(R.id.ivGroupIndicator);
        // A null family keeps the default typeface and only makes it bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The icon's selected state mirrors expansion, so a drawable that reacts to selection can
        // show the expanded or collapsed look.
        icon.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
