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
 * Second step of the easy login: the OTP sent to "mobileNo". Verify, resend and back are all
 * handed to the host activity, told apart by the type "VERIFY", "RESEND" or "BACK".
 */
public class EasyLoginOtpFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private String mobileNo = "";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public EasyLoginOtpFragment() {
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
        View view = inflater.inflate(R.layout.fragment_easy_login_otp, container, false);

        TextView sentTo = (TextView) view.findViewById(R.id.easy_otp_mobile);
        sentTo.setText("OTP sent to " + mobileNo);

        final EditText otp = (EditText) view.findViewById(R.id.easy_otp_code);
        TextView verify = (TextView) view.findViewById(R.id.easy_otp_verify);
        TextView resend = (TextView) view.findViewById(R.id.easy_otp_resend);
        TextView back = (TextView) view.findViewById(R.id.easy_otp_back);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otpCode = otp.getText().toString().trim();
                if (otpCode.equalsIgnoreCase("")) {
                    otp.setError("Please enter your otp verify code");
                    return;
                }
                mListener.onOtpFragmentInteraction(otpCode, "VERIFY");
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOtpFragmentInteraction("", "RESEND");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOtpFragmentInteraction("", "BACK");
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
     * Implemented by the host activity. type is "BACK", "RESEND" or, with the entered otp,
     * "VERIFY".
     */
    public interface OnFragmentInteractionListener {
        void onOtpFragmentInteraction(String otp, String type);
    }
}
