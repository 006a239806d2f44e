/*
 * Shows one booked service passed in the arguments under "Service": payment and service status,
 * provider, formatted date and time range, and an expandable list built from that single service.
 * The list is given a fixed height equal to its measured content, so it does not scroll on its
 * own. That height is recomputed after the adapter is set and again on every expand or collapse.
 * The host activity must implement OnDetailFragmentListener, which is held only between attach and
 * detach.
 */
package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.Adapter.MyOrderSummaryExpandableListAdapter;
import com.garrelix.udscustomer.Adapter.ViewDetailExpandableListAdapter;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class ViewDetailFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_COLUMN_COUNT = "column-count";
    // Customize parameters
    private int mColumnCountDate = 4;
    private int mColumnCountTime = 4;
    private OnDetailFragmentListener mListener;
    /**
     * Must be supplied under "Service"; onCreateView reads its fields directly.
     */
    private GetBookingListResponse.Service service;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ViewDetailFragment() {
    }

    @SuppressWarnings("unused")
    public static ViewDetailFragment newInstance(int columnCount) {
        ViewDetailFragment fragment = new ViewDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            service = (GetBookingListResponse.Service) getArguments().getSerializable("Service");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewdetail, container, false);

        Context c = getContext();

        final ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listView);
        TextView paymentStatus=(TextView)view.findViewById(R.id.payment_status);
        TextView serviceStatus=(TextView)view.findViewById(R.id.service_status);
        TextView serviceDateTxt=(TextView)view.findViewById(R.id.service_date);
        TextView serviceTimeTxt=(TextView)view.findViewById(R.id.service_time);
        TextView providerName=(TextView)view.findViewById(R.id.provider_name);

        // The adapter takes a list, so the single service is wrapped as a one-group list.
        List<GetBookingListResponse.Service> serviceList = new ArrayList<>();
        serviceList.add(service);
        expandableListView.setAdapter(new ViewDetailExpandableListAdapter(c, serviceList));
        // Runs before any group is expanded, so at first only group rows count toward the height.
        setExpandableListViewHeightBasedOnChildren(expandableListView);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                setExpandableListViewHeightBasedOnChildren(expandableListView);
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                setExpandableListViewHeightBasedOnChildren(expandableListView);
            }
        });

        paymentStatus.setText(service.getPaymentStatus());
        serviceStatus.setText(service.getStatus());
        providerName.setText(service.getProviderName());

        // DateTimeFormat turns the raw date and the start and end time strings into display text,
        // joined here as "start - end".
        serviceDateTxt.setText(new DateTimeFormat().getFormetDate(service.getServiceDate()));
        serviceTimeTxt.setText(new DateTimeFormat().getFormetTime(service.getServiceStartTime()) + " - " + new DateTimeFormat().getFormetTime(service.getServiceEndTime()));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDetailFragmentListener) {
            mListener = (OnDetailFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTimeSlotListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * method for expandable list view height set
     *
     * @param expandableListView expandable list view
     */
    public void setExpandableListViewHeightBasedOnChildren(ExpandableListView expandableListView) {
        // Reads the list's adapter as MyOrderSummaryExpandableListAdapter; with no adapter the
        // height is left unchanged.
        MyOrderSummaryExpandableListAdapter listAdapter = (MyOrderSummaryExpandableListAdapter) expandableListView.getExpandableListAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // The height starts from the list's vertical padding, and each group row is then added.
        int totalHeight = expandableListView.getPaddingTop() + expandableListView.getPaddingBottom();

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // measure(0, 0) passes UNSPECIFIED specs, since a spec of 0 has that mode, so each row
            // reports its natural height.
            View groupItem = listAdapter.getGroupView(i, false, null, expandableListView);
            groupItem.measure(0, 0);

            totalHeight += groupItem.getMeasuredHeight();

            // Child rows count only for expanded groups, which is why expand and collapse call
            // this method again.
            if (expandableListView.isGroupExpanded(i)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, expandableListView);
                    // Fresh layout params are set before the child row is measured with
                    // unspecified width and height, so it gets its natural size.
                    listItem.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // One divider is added between each pair of groups. For 3 groups with 2-pixel dividers
        // that is 2 × 2 = 4 extra pixels; for one group it is 0.
        int height = totalHeight + (expandableListView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A height under 10 pixels, such as an empty list with no padding giving 0, is replaced by
        // 100.
        if (height < 10)
            height = 100;
        params.height = height;
        expandableListView.setLayoutParams(params);
        // requestLayout makes the new fixed height take effect in the parent's next layout pass.
        expandableListView.requestLayout();
        expandableListView.refreshDrawableState();
    }

    /**
     * The host receives a DbStorage object through this callback.
     */
    public interface OnDetailFragmentListener {
        void OnDetailFragmentListener(DbStorage dbStorage);
    }
}
