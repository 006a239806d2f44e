package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelix.udscustomer.Adapter.MyDropdownRecyclerViewAdapter;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;

import java.util.ArrayList;

/**
 * Shows the drop-down specifications of one sub service as a single spinner row. The adapter keeps
 * the choice in Constants.selectedSubService and tells the host through
 * OnListDropDownFragmentInteractionListener.
 */
public class DropdownFragment extends Fragment {

    private OnListDropDownFragmentInteractionListener mListener;
    private ArrayList<CategoryAndSubcategoryResponse.Specification> specifications;
    private String subServiceId, subServiceName;
    private int subscriptionBased;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DropdownFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            specifications = (ArrayList<CategoryAndSubcategoryResponse.Specification>) getArguments().getSerializable("DropDown");
            subServiceId = getArguments().getString("SubServiceId");
            subServiceName = getArguments().getString("SubServiceName");
            subscriptionBased = getArguments().getInt("SubscriptionBased");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dropdown_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dropdown_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new MyDropdownRecyclerViewAdapter(subServiceId, subServiceName, getActivity(), specifications, mListener, subscriptionBased));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once.
        if (context instanceof OnListDropDownFragmentInteractionListener) {
            mListener = (OnListDropDownFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListDropDownFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity. It is told each time the spinner choice changes.
     */
    public interface OnListDropDownFragmentInteractionListener {
        void OnListDropDownFragmentInteractionListener(CategoryAndSubcategoryResponse.Specification mItem);
    }
}
