package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelix.udscustomer.Adapter.MyScheduleRecyclerAdapter;
import com.garrelix.udscustomer.R;

import java.util.ArrayList;

/**
 * Lists the AMC service schedule the server computed for the chosen start date, one numbered row
 * per visit.
 */
public class ScheduleFragment extends Fragment {

    private OnScheduleListener mListener;
    private ArrayList<String> schedule;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ScheduleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            schedule = (ArrayList<String>) getArguments().getSerializable("Schedule");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new MyScheduleRecyclerAdapter(getActivity(), schedule));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnScheduleListener, or attaching fails at once.
        if (context instanceof OnScheduleListener) {
            mListener = (OnScheduleListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnScheduleListener");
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
    public interface OnScheduleListener {
        void OnScheduleListener();
    }
}
