/*
 * Feeds an ExpandableListView with a two-level list. Each group is a sub-service, and that
 * sub-service's own nested list supplies its children. Group rows show the name in bold. Child
 * rows show the name beside a circle whose colour cycles through five fixed colours by child
 * position. Ids are the positions themselves, and hasStableIds returns false, so an id says
 * nothing about which item it is once the data changes.
 */
package com.garrelix.udscustomer.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;

import java.util.ArrayList;

public class MyCategoryExpandableAdapter extends BaseExpandableListAdapter {
    private Context _context;
    /**
     * The constructor replaces the empty initial list with the caller's list, held by reference.
     * Group and child counts read that list each time they are asked.
     */
    private ArrayList<CategoryAndSubcategoryResponse.SubService> _serviceArrayList = new ArrayList<>();

    public MyCategoryExpandableAdapter(Context context, ArrayList<CategoryAndSubcategoryResponse.SubService> serviceArrayList) {
        this._context = context;
        this._serviceArrayList = serviceArrayList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are reached through the group's nested list, so both indexes must be in range,
        // or ArrayList.get throws.
        return this._serviceArrayList.get(groupPosition).getSubService().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {


        final String childText = _serviceArrayList.get(groupPosition).getSubService().get(childPosition).getSubServiceName();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.custome_subcat_list, null);
        }

        FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.circle);

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.sub_text);

        txtListChild.setText(childText);

        // The background is reset from the resource on each bind before it is coloured. The cast
        // that follows needs rounded_corners to load as a GradientDrawable.
        frameLayout.setBackgroundResource(R.drawable.rounded_corners);
        GradientDrawable gradientDrawable = (GradientDrawable) frameLayout.getBackground();
        // Child positions restart at 0 in each group, so within a group colours repeat every five
        // children. For example, child 7 gives 7 % 5 = 2 and gets the third colour, the same as
        // child 2.
        int _remainderAfterDivision = (childPosition % 5);
        if (_remainderAfterDivision == 0) {
            gradientDrawable.setColor(Color.rgb(7, 67, 121));
        } else if (_remainderAfterDivision == 1) {
            gradientDrawable.setColor(Color.rgb(169, 168, 174));
        } else if (_remainderAfterDivision == 2) {
            gradientDrawable.setColor(Color.rgb(109, 111, 2));
        } else if (_remainderAfterDivision == 3) {
            gradientDrawable.setColor(Color.rgb(255, 231, 79));
        } else if (_remainderAfterDivision == 4) {
            gradientDrawable.setColor(Color.rgb(247, 2, 36));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._serviceArrayList.get(groupPosition).getSubService().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._serviceArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._serviceArrayList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // The header text is the group entry's own sub-service name.
        final String serviceName = _serviceArrayList.get(groupPosition).getSubServiceName();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.recycler_category, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.category_text_recycle);

        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(serviceName);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected, so child click handling can fire.
        return true;
    }
}
