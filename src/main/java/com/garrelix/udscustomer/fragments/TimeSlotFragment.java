/*
 * Lets the user pick a booking date and a time slot for one service; the host activity must
 * implement OnTimeSlotListener. Dates arrive ready-made in the arguments and fill a four-column
 * grid, and choosing one posts a request for that date's slots, whose reply fills a horizontal
 * time list. Each choice is reported to the host. The chosen date and time positions are kept per
 * service id in Constants.dateHash and Constants.timeHash, so a later fragment for the same
 * service opens with them. The address and coordinates for the request come from
 * Constants.bookingRequestObject.
 */
package com.garrelix.udscustomer.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garrelix.udscustomer.Adapter.MyDateSlotRecyclerViewAdaptor;
import com.garrelix.udscustomer.Adapter.MyTimeSlotRecyclerAdapter;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotResponse;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotsRequest;
import com.garrelix.udscustomer.datamember.GetTimeSlotDatesResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.RecyclerItemClickListener;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSlotFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_COLUMN_COUNT = "column-count";
    // Customize parameters
    private int mColumnCountDate = 4;
    /**
     * Any value above 1 gives a horizontal single-row list in loadTimeSlot, not a grid, so 3 only
     * selects that branch.
     */
    private int mColumnCountTime = 3;
    private OnTimeSlotListener mListener;
    private GetTimeSlotDatesResponse dateSlot;
    private GetAvailableTimeSlotResponse slotResponse;
    private RecyclerView recyclerViewTime;
    private Context context;
    private RetrofitAPI myAPI;
    private TextView Empty;
    /**
     * A non-empty previousDateString makes the header show the passed service name and previous
     * date instead of looking the name up in the database.
     */
    private String previousDateString="",previousServiceString="";
    /**
     * datePosition is the index of the highlighted date; it is saved to Constants.dateHash only
     * when a time is picked.
     */
    private int datePosition=0,serviceId;
    private String date,startTime,endTime;
    private DbSelectedService dbSelectedService;
    /**
     * When non-null this list is sent as the request's services unchanged; when null a single
     * entry is built from the service id.
     */
    private ArrayList<GetAvailableTimeSlotsRequest.Services> servicesArrayList=null;
    /**
     * Created on the first non-empty slot reply and then reused, with only its selection and data
     * replaced by updateSelection.
     */
    private MyTimeSlotRecyclerAdapter myTimeSlotRecyclerAdapter=null;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TimeSlotFragment() {
    }

    @SuppressWarnings("unused")
    public static TimeSlotFragment newInstance(int columnCount) {
        TimeSlotFragment fragment = new TimeSlotFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The caller must put these keys in the arguments bundle; "DateSlot" is read without a
            // fallback and used throughout onCreateView.
            dateSlot = (GetTimeSlotDatesResponse) getArguments().getSerializable("DateSlot");
            previousServiceString = getArguments().getString("previousService","");
            previousDateString = getArguments().getString("previousDate","");
            servicesArrayList = (ArrayList<GetAvailableTimeSlotsRequest.Services>) getArguments().get("servicesArray");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_time, container, false);

        RecyclerView recyclerViewDate = (RecyclerView) view.findViewById(R.id.date_recycle);
        recyclerViewTime = (RecyclerView) view.findViewById(R.id.time_recycle);
        recyclerViewDate.setNestedScrollingEnabled(false);
        recyclerViewTime.setNestedScrollingEnabled(false);

        Empty = (TextView) view.findViewById(R.id.timeSlot_empty);

        TextView serviceNameTxt=(TextView)view.findViewById(R.id.service_name);
        TextView previousDateItem = (TextView) view.findViewById(R.id.previous_date);

        if (!previousDateString.equalsIgnoreCase("")){
            serviceNameTxt.setText(previousServiceString);
            previousDateItem.setText("Previous Date: " + previousDateString );
        }else{
            // dbSelectedService is assigned only on this branch, and getTimeSlots relies on it
            // when servicesArrayList is null.
            dbSelectedService = Constants.dbSelectedService;
            serviceNameTxt.setText(dbSelectedService.getServiceNameByServiceId(String.valueOf(dateSlot.getServiceId())));
            previousDateItem.setVisibility(View.GONE);
        }

        // Set the adapter
        Context context = view.getContext();
        this.context = context;
        myAPI = RetrofitAPI.Factory.getInstance(context);

        if (mColumnCountDate <= 1) {
            recyclerViewDate.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerViewDate.setLayoutManager(new GridLayoutManager(context, mColumnCountDate));
        }

        // Restores the date last chosen for this service, or the first date (index 0) when none is
        // stored.
        Integer position = Constants.dateHash.get(dateSlot.getServiceId());
        if (position==null)
            position=0;

        datePosition=position;

        recyclerViewDate.setAdapter(new MyDateSlotRecyclerViewAdaptor(getActivity(), dateSlot.getDates(), position));
        // Loads the slots for the restored date at once, so the time list fills without a click.
        getTimeSlots(dateSlot.getServiceId(), dateSlot.getDates().get(position).getDate());

        recyclerViewDate.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerViewDate, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid and adapter are rebuilt with the clicked index passed in, which is how
                // the new date becomes highlighted.
                recyclerViewDate.removeAllViews();
                if (mColumnCountDate <= 1) {
                    recyclerViewDate.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    recyclerViewDate.setLayoutManager(new GridLayoutManager(context, mColumnCountDate));
                }

                recyclerViewDate.setAdapter(new MyDateSlotRecyclerViewAdaptor(getActivity(), dateSlot.getDates(), position));

                // Sends the literal "Changed" in place of a date and times, since no time has been
                // chosen for the new date yet. The old date's times are hidden until the new ones
                // load.
                mListener.OnTimeSlotListener("Changed", "Changed", "Changed",dateSlot.getServiceId());
                recyclerViewTime.setVisibility(View.GONE);

                // Stored before the request so that a time picked from the coming reply saves this
                // date index.
                datePosition=position;

                getTimeSlots(dateSlot.getServiceId(), dateSlot.getDates().get(position).getDate());

                Constants.dateHash.put(dateSlot.getServiceId(),position);
                // -1 means no time chosen; loadTimeSlot reads it so the new date's list opens with
                // nothing selected.
                Constants.timeHash.put(dateSlot.getServiceId(), -1);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTimeSlotListener) {
            mListener = (OnTimeSlotListener) context;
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
     * Builds and posts the available-slots request for one service and date. A loader is shown
     * until a reply or failure arrives. A reply after the fragment has left its host is dropped.
     */
    private void getTimeSlots(Integer serviceId, String date) {

        // The service list is built first: either one entry from serviceId with its distinct
        // sub-service ids, or the list passed in the arguments.
        ArrayList<GetAvailableTimeSlotsRequest.Services> services=new ArrayList<>();

        if (servicesArrayList==null) {
            GetAvailableTimeSlotsRequest servicesRequest = new GetAvailableTimeSlotsRequest();
            GetAvailableTimeSlotsRequest.Services s = servicesRequest.new Services();
            s.setServiceId((long) serviceId);
            s.setSubserviceId(dbSelectedService.getDistinctSubServiceIdByServiceId(serviceId));
            services.add(s);
        }else {
            services=servicesArrayList;
        }
        ArrayList<GetAvailableTimeSlotsRequest> availableRequest = new ArrayList<>();
        Gson gson=new Gson();

        String bookingAddress = Constants.bookingRequestObject.getBookingAddress();

        SharedPreferences userPreferences=this.context.getSharedPreferences(Constants.PREF,Context.MODE_PRIVATE);
        String pincode="";
        try{
            // The pincode is found by splitting the address on "-" and searching the
            // second-to-last part for six digits, then the last part. For "12 Road-City
            // 560001-India" the parts end "City 560001", "India", so "560001" is taken. If neither
            // part matches, the raw last part is sent. A null address or one with no "-" throws,
            // which is logged, leaving the pincode "".
            String[] ns = bookingAddress.split("-");
            Pattern p = Pattern.compile("(\\d{6})");

            pincode=ns[ns.length-2];
            Matcher matcher = p.matcher(pincode);
            if (matcher.find()){
                pincode=matcher.group();
            }else{
                pincode=ns[ns.length-1];
                matcher = p.matcher(pincode);
                if (matcher.find()){
                    pincode=matcher.group();
                }
            }
        }catch(Exception e){
            Crashlytics.logException(e);
        }
        // A list holding one request is serialized to JSON by Gson, then encoded and sent with the
        // auth headers built from the user's preferences.
        availableRequest.add(new GetAvailableTimeSlotsRequest(services,
                Constants.bookingRequestObject.getLongitude(), Constants.bookingRequestObject.getLatitude(),
                date, pincode));

        String json = gson.toJson(availableRequest);

        // The loader is dismissed in both callbacks before anything else, so it closes even when
        // the reply is ignored.
        final Loader loader = new Loader(getActivity());
        loader.Load();

        Call<List<GetAvailableTimeSlotResponse>> call = myAPI.getAvailableTimeSlots(AuthToken.getAllHeader(userPreferences), new Encode().encodeQuery(json));
        call.enqueue(new Callback<List<GetAvailableTimeSlotResponse>>() {
            @Override
            public void onResponse(Call<List<GetAvailableTimeSlotResponse>> call, Response<List<GetAvailableTimeSlotResponse>> response) {
                loader.Dismiss();
                // mListener is null after onDetach, so a reply that arrives once the fragment has
                // left its host is dropped before touching views or dialogs.
                if (mListener == null)
                    return;
                if (response.isSuccessful()) {
                    // An empty list and an unsuccessful status both show the same "not available"
                    // message; only a non-empty body reaches loadTimeSlot.
                    if (!response.body().isEmpty()) {
                        loadTimeSlot(response.body());
                    } else {
                        new InfoDialogError().InfoDialog(TimeSlotFragment.this.getActivity(),"Service not available in this location");
                    }
                }else{
                    new InfoDialogError().InfoDialog(TimeSlotFragment.this.getActivity(),"Service not available in this location");
                }
            }

            @Override
            public void onFailure(Call<List<GetAvailableTimeSlotResponse>> call, Throwable t) {
                loader.Dismiss();
                if (mListener != null)
                    new InfoDialogError().InfoDialog(TimeSlotFragment.this.getActivity(), "Server not available");
            }
        });

    }

    private void loadTimeSlot(List<GetAvailableTimeSlotResponse> timeResponse) {
        // Only the first service in the reply and its first date are used.
        slotResponse = timeResponse.get(0);
        recyclerViewTime.removeAllViews();
        if (slotResponse.getDates().get(0).getTimeSlots() != null && !slotResponse.getDates().get(0).getTimeSlots().isEmpty()) {
            Empty.setVisibility(View.GONE);
            recyclerViewTime.setVisibility(View.VISIBLE);

            // Restores the time last chosen for this service; -1 (no choice) when none is stored
            // or after a date change reset it.
            Integer position = Constants.timeHash.get(slotResponse.getServiceId());
            if (position==null)
                position=-1;

            if (mColumnCountTime <= 1) {
                recyclerViewTime.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerViewTime.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            }

            if(myTimeSlotRecyclerAdapter==null){
                myTimeSlotRecyclerAdapter=new MyTimeSlotRecyclerAdapter(context, slotResponse, position);
                // On the first load a stored selection is reported to the host straight away and
                // scrolled into view, so a restored choice counts as picked without a click.
                if(position>=0){
                    date=slotResponse.getDates().get(0).getDate();
                    startTime=slotResponse.getDates().get(0).getTimeSlots().get(position).getStartTime();
                    endTime=slotResponse.getDates().get(0).getTimeSlots().get(position).getEndTime();
                    serviceId=dateSlot.getServiceId();
                    mListener.OnTimeSlotListener(date,startTime,endTime,serviceId);

                    recyclerViewTime.scrollToPosition(position);
                }
            }else{
                // Later loads, after a date change, keep the same adapter and only pass it the new
                // reply and selection.
                myTimeSlotRecyclerAdapter.updateSelection(position, slotResponse);
            }

            recyclerViewTime.setAdapter(myTimeSlotRecyclerAdapter);

            // Each load adds another touch listener to the time list.
            recyclerViewTime.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerViewTime, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap refreshes the highlight, reads that slot's date and times from the
                    // latest reply, and reports them to the host. It then saves both the date and
                    // time positions for this service.
                    myTimeSlotRecyclerAdapter.updateSelection(position, slotResponse);

                    date=slotResponse.getDates().get(0).getDate();
                    startTime=slotResponse.getDates().get(0).getTimeSlots().get(position).getStartTime();
                    endTime=slotResponse.getDates().get(0).getTimeSlots().get(position).getEndTime();
                    serviceId=dateSlot.getServiceId();

                    mListener.OnTimeSlotListener(date,startTime,endTime,serviceId);

                    Constants.dateHash.put(dateSlot.getServiceId(),datePosition);
                    Constants.timeHash.put(dateSlot.getServiceId(), position);
                }

                @Override
                public void onLongItemClick(View view, int position) {
                }
            }));
        } else {
            // No slots for the date: the empty message replaces the time list.
            Empty.setVisibility(View.VISIBLE);
            recyclerViewTime.setVisibility(View.GONE);
        }
    }

    /**
     * The host receives the chosen date, start and end time and service id, or "Changed" in all
     * three strings when the user switches dates.
     */
    public interface OnTimeSlotListener {
        void OnTimeSlotListener(String date,String startTime,String endTime,int serviceId);
    }
}
