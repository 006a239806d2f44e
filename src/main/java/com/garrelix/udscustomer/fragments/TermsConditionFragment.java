package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

/**
 * Shows the terms and conditions page given as "URL". Accepting them is reported to the host
 * activity through OnTermsConditions.
 */
public class TermsConditionFragment extends Fragment {

    private OnTermsConditions mListener;
    private String url;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TermsConditionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_condition, container, false);

        WebView webView = (WebView) view.findViewById(R.id.terms_web_view);
        webView.loadUrl(url);

        TextView accept = (TextView) view.findViewById(R.id.terms_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnTermsConditions();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnTermsConditions, or attaching fails at once.
        if (context instanceof OnTermsConditions) {
            mListener = (OnTermsConditions) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTermsConditions");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity. It is called when the customer accepts the terms.
     */
    public interface OnTermsConditions {
        void OnTermsConditions();
    }
}
