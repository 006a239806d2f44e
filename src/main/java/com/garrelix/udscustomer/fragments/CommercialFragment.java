package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.datamember.DbStorage;

/**
 * The commercial enquiry form: required service, description, name, mobile and address. The host
 * activity reads and sends these fields itself (SubCategory.commercialSubmit), so this view must be
 * the first child of its container.
 */
public class CommercialFragment extends Fragment {

    private OnListCommercialFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommercialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commercial, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once.
        if (context instanceof OnListCommercialFragmentInteractionListener) {
            mListener = (OnListCommercialFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListCommercialFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity.
     */
    public interface OnListCommercialFragmentInteractionListener {
        void OnListCommercialFragmentInteractionListener(DbStorage dbStorage);
    }
}
