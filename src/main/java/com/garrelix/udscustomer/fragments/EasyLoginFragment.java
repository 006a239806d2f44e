package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

/**
 * First step of the easy login: the customer's mobile number. A valid number is handed to the host
 * activity, which sends the login request.
 */
public class EasyLoginFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EasyLoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_easy_login, container, false);

        final EditText mobile = (EditText) view.findViewById(R.id.easy_login_mobile);
        TextView login = (TextView) view.findViewById(R.id.easy_login_continue);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the commercial form: 10 digits, not starting with 0 to 5.
                String mobileNo = mobile.getText().toString().trim();
                if (!mobileNo.matches("[6-9][0-9]{9}")) {
                    mobile.setError("Enter valid mobileNo");
                    return;
                }
                mListener.onLoginFragmentInteraction(mobileNo);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching fails at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity. It receives the checked mobile number.
     */
    public interface OnFragmentInteractionListener {
        void onLoginFragmentInteraction(String mobileNo);
    }
}
