package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

/**
 * Last step of the easy login for a new customer: name, email and an optional promo code for the
 * mobile "mobileNo". Register and back are handed to the host activity, told apart by the type
 * "REGISTER" or "BACK".
 */
public class EasyLoginRegistration extends Fragment {

    private OnFragmentInteractionListener mListener;
    private String mobileNo = "";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EasyLoginRegistration() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobileNo = getArguments().getString("mobileNo", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_easy_login_registration, container, false);

        TextView mobile = (TextView) view.findViewById(R.id.register_mobile);
        mobile.setText(mobileNo);

        final EditText name = (EditText) view.findViewById(R.id.register_name);
        final EditText email = (EditText) view.findViewById(R.id.register_email);
        final EditText promo = (EditText) view.findViewById(R.id.register_promo);
        TextView register = (TextView) view.findViewById(R.id.register_submit);
        TextView back = (TextView) view.findViewById(R.id.register_back);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = name.getText().toString().trim();
                String userEmail = email.getText().toString().trim();
                // The same rules as the profile editor: a name of 3 or more characters, and an
                // email, when one is given, of the usual form.
                if (userName.length() < 3) {
                    name.setError("User name should be minimum 3 characters");
                    return;
                }
                if (!userEmail.equalsIgnoreCase("") && !Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                    email.setError("Please enter valid email address");
                    return;
                }
                mListener.onRegisterFragmentInteraction(userName, userEmail, promo.getText().toString().trim(), "REGISTER");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRegisterFragmentInteraction("", "", "", "BACK");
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
     * Implemented by the host activity. type is "BACK", or "REGISTER" with the entered details.
     */
    public interface OnFragmentInteractionListener {
        void onRegisterFragmentInteraction(String userName, String userEmail, String userPromo, String type);
    }
}
