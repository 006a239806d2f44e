package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelix.udscustomer.Adapter.MyIncrementRecyclerViewAdapter;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.DbStorage;

import java.util.ArrayList;

/**
 * Lists the quantity (+/-) specifications of one sub service. Every quantity change is passed by
 * the adapter to the host activity through OnListIncrementFragmentInteractionListener.
 */
public class IncrementFragment extends Fragment {

    private OnListIncrementFragmentInteractionListener mListener;
    private ArrayList<CategoryAndSubcategoryResponse.Specification> specifications;
    private String subServiceId, subServiceName, serviceId, serviceName;
    private int subscriptionBased;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public IncrementFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            specifications = (ArrayList<CategoryAndSubcategoryResponse.Specification>) getArguments().getSerializable("Increment");
            subServiceId = getArguments().getString("SubServiceId");
            subServiceName = getArguments().getString("SubServiceName");
            serviceId = getArguments().getString("ServiceId");
            serviceName = getArguments().getString("ServiceName");
            subscriptionBased = getArguments().getInt("SubscriptionBased");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_increment_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.increment_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new MyIncrementRecyclerViewAdapter(getActivity(), subServiceId, subServiceName, serviceId, serviceName, specifications, mListener, subscriptionBased));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once.
        if (context instanceof OnListIncrementFragmentInteractionListener) {
            mListener = (OnListIncrementFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListIncrementFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity. It receives the row's choice with its current quantity.
     */
    public interface OnListIncrementFragmentInteractionListener {
        void OnListIncrementFragmentInteractionListener(DbStorage dbStorage);
    }
}
