/*
 * Shows one service booking as header fields plus a one-column list of its service line items, and
 * runs the pay, track, call, cancel, reschedule or report-issue action the list adapter reports
 * for an item. The booking comes either serialized in the intent or from a getBookingItem request
 * by order id, and in both cases loadData fills the views while the booking field keeps it for the
 * item actions. Cancelling is a chain: cancel stores the line item id, getCancelReasons fetches
 * the reasons, openReasonDialog picks one into cancelReason, and cancelBooking sends it. After a
 * successful cancel the screen reloads from the returned booking, and onBackPressed hands that
 * booking to the caller. Requests are Gson JSON sent through Retrofit's enqueue, mostly passed
 * through Encode and sent with AuthToken headers, and their callbacks update the UI.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.Adapter.MyPopupListViewAdapter;
import com.garrelix.udscustomer.Adapter.MyViewDetailAdaptor;
import com.garrelix.udscustomer.datamember.AgentTOCustomer;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.CallProviderRequest;
import com.garrelix.udscustomer.datamember.CallProviderResponse;
import com.garrelix.udscustomer.datamember.CancelBookingRequest;
import com.garrelix.udscustomer.datamember.CancelBookingResponse;
import com.garrelix.udscustomer.datamember.GetAMCScheduleRequest;
import com.garrelix.udscustomer.datamember.GetAMCScheduleResponse;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotsRequest;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.datamember.ReportIssueRequest;
import com.garrelix.udscustomer.datamember.ReportIssueResponse;
import com.garrelix.udscustomer.datamember.RescheduleRequest;
import com.garrelix.udscustomer.dialog.CancelDialog;
import com.garrelix.udscustomer.model.Reason;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.CallLoader;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* This Activity shows the service details which have been chosen by the user.
* When user clicks on the payment button the user is redirected to the payment activity.
*/
public class MyOrderViewDetails extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MyViewDetailAdaptor.ButtonClickListener {

    // initializing varibles
    @Bind(R.id.order_no)
    TextView orderNoView;

    @Bind(R.id.customer_address)
    TextView customerAddressView;

    @Bind(R.id.order_status)
    TextView orderStatusView;

    @Bind(R.id.total_price)
    TextView totalPriceView;

    /**
     * Only subscription-based bookings make this visible, and loadData attaches the schedule popup
     * to it.
     */
    @Bind(R.id.view_schedule)
    TextView viewScheduleView;

    /**
     * Used only by callAgent and ResponseAgentToCustomer; the other requests each create their own
     * Loader.
     */
    private CallLoader loader;

    /**
     * The listener handed to the adapter in loadData; unlike the activity's own
     * ButtonClickListener method it also handles "reschedule".
     */
    private MyViewDetailAdaptor.ButtonClickListener mButtonClickListener;

    private RetrofitAPI retrofit;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.llCancelserviceDetails)
    LinearLayout cancelServiceLayout;

    /**
     * Set only after a successful cancel, and returned by onBackPressed under the extra
     * "CancelDate".
     */
    private GetBookingListResponse canceledBooking;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Context context;

    /**
     * Booking whose ids track, reschedule, cancel and pay read, so those actions need it set from
     * the intent or from getCustomerBookings first.
     */
    GetBookingListResponse booking;
    /**
     * Line item chosen by cancel(); the confirm button in openReasonDialog sends it later.
     */
    long cancelLineItemId;
    /**
     * Either the label of the checked radio button or, for "My reason is not listed", the text the
     * user typed.
     */
    String cancelReason;

    Integer goneVisibility = View.GONE;
    /**
     * Turns true only in cancelBooking's success branch and decides the result code in
     * onBackPressed.
     */
    private Boolean isCanceled = false;

    /*
   Sets up the toolbar, the navigation drawer and the order details
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);

        // initializing views
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Holds "userId", which several requests read, and is handed to AuthToken for request
        // headers.
        prefs = this.getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        context = this;

        retrofit = RetrofitAPI.Factory.getInstance(this);

        // Maps the adapter's button type to an action, ignoring case; any other type does nothing.
        mButtonClickListener = new MyViewDetailAdaptor.ButtonClickListener() {
            @Override
            public void ButtonClickListener(String type, GetBookingListResponse.Service child, Long providerId) {
                if (type.equalsIgnoreCase("pay")) {
                    pay(child);
                } else if (type.equalsIgnoreCase("track")) {
                    track(child);
                } else if (type.equalsIgnoreCase("call")) {
                    callAgent(child.getLineItemId(), providerId);
                } else if (type.equalsIgnoreCase("cancel")) {
                    cancel(child);
                } else if (type.equalsIgnoreCase("reschedule")) {
                    reschedule(child);
                } else if (type.equalsIgnoreCase("reportIssue")) {
                    showDialog(child, providerId);
                }
            }
        };

        // Must come after setContentView so the binder finds the views; loadData relies on
        // orderStatusView and viewScheduleView being set here.
        ButterKnife.bind(this);

        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this, navigationView, prefs);
        profileImageDisplay.displayImage();

        final ActionBar actionBar = getSupportActionBar();

        // The action bar was just installed by setSupportActionBar, so it is used without a null
        // check.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_all, null);

        // Shows only the custom view, replacing the default title with the custom_actionbar_all
        // layout.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, android.app.ActionBar.LayoutParams.FILL_PARENT));

        TextView title = (TextView) v.findViewById(R.id.toolbar_txt);
        title.setText("Orders Details");

        // After setCustomView the custom view's parent is the toolbar, and zero insets let it span
        // the full width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);
        loader = new CallLoader(this);
        ImageView image_Back = (ImageView) findViewById(R.id.image_arrow);
        image_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ProfileImageView Used for Navigation Menu toggles
        ImageView profileImageView = (ImageView) findViewById(R.id.navigation);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer sits on the right edge, which onBackPressed and
                // onNavigationItemSelected address as END.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // receiving the booking from the intent, or loading it from the server by order id
        booking = (GetBookingListResponse) getIntent().getSerializableExtra("OrderData");
        // Without a serialized booking, the booking is fetched by "ordId" and the screen is titled
        // "Invoice" instead.
        if (booking != null)
            loadData(booking);
        else {
            getCustomerBookings(prefs.getString("userId", ""), getIntent().getStringExtra("ordId"));
            title.setText("Invoice");
        }
    }

    /**
     * Whatever is typed, even an empty comment, is sent by ReportIssue when Submit is pressed.
     */
    private void showDialog(final GetBookingListResponse.Service child, final Long providerId) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Report issue");
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.comment_edit_text, null);
        alertDialog.setView(dialogLayout);
        final EditText alertComment = (EditText) dialogLayout.findViewById(R.id.et_comment);
        alertDialog.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String comment = alertComment.getText().toString();
                ReportIssue(child, providerId, comment);
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();

    }

    /**
     * Called again after a successful cancel, so each call sets the texts anew and builds a new
     * adapter for the list.
     */
    private void loadData(final GetBookingListResponse bookings) {
        if (bookings.getSubscriptionBased()) {
            viewScheduleView.setVisibility(View.VISIBLE);
            viewScheduleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The schedule is asked for with the first service's line item id, so the
                    // booking needs at least one service.
                    final GetAMCScheduleRequest amcScheduleRequest = new GetAMCScheduleRequest(bookings.getServiceBookingId(),
                            bookings.getServices().get(0).getLineItemId());
                    String query = new Gson().toJson(amcScheduleRequest);
                    retrofit.getAMCSchedule(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(query)).enqueue(new Callback<ArrayList<GetAMCScheduleResponse>>() {
                        @Override
                        public void onResponse(Call<ArrayList<GetAMCScheduleResponse>> call, Response<ArrayList<GetAMCScheduleResponse>> response) {
                            // An unsuccessful response shows nothing, and only a network failure
                            // shows the error dialog.
                            if (response.isSuccessful()) {
                                final AlertDialog listViewPopupDailog = new AlertDialog.Builder(MyOrderViewDetails.this).setTitle("Service Schedule").setView(R.layout.custom_list_dialog).create();
                                // The dialog is shown before its views are looked up, because an
                                // AlertDialog installs its custom layout only when first shown.
                                listViewPopupDailog.show();
                                ListView listViewPopup = (ListView) listViewPopupDailog.findViewById(R.id.List);
                                MyPopupListViewAdapter listViewPopupAdapter = new MyPopupListViewAdapter(response.body(), MyOrderViewDetails.this);
                                listViewPopup.setAdapter(listViewPopupAdapter);
                                Button Ok = (Button) listViewPopupDailog.findViewById(R.id.ok);
                                Ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listViewPopupDailog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<GetAMCScheduleResponse>> call, Throwable t) {
                            new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
                        }
                    });
                }
            });
        }

        orderNoView = (TextView) findViewById(R.id.order_no);
        // The id gets a hash prefix, for example booking 1024 shows as "#1024".
        orderNoView.setText("#" + bookings.getServiceBookingId());

        orderStatusView.setText(bookings.getBookingStatus());

        customerAddressView = (TextView) findViewById(R.id.customer_address);
        customerAddressView.setText(bookings.getBookingAddress());

        totalPriceView = (TextView) findViewById(R.id.total_price);
        // The currency string resource goes before the cost, for example a cost of 499 shows as
        // that symbol followed by "499".
        totalPriceView.setText(getString(R.string.Rs) + bookings.getTotalCost());

        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.order_detail_recycle);

        // the adapter reports which button (pay, cancel, ...) the user clicked for a service
        MyViewDetailAdaptor currentAdaptor = new MyViewDetailAdaptor(this, bookings, mButtonClickListener);
        // A grid with one span gives a single-column list of service items.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setHorizontalScrollBarEnabled(false);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(currentAdaptor);
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open drawer; only when the drawer is closed does the
        // activity finish.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            Intent data = new Intent();
            // The caller gets RESULT_OK with the cancelled booking only if a cancel succeeded
            // during this visit, otherwise RESULT_CANCELED with an empty intent.
            if (isCanceled) {
                data.putExtra("CancelDate", canceledBooking);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED, data);
            }
            finish();
        }
    }

    /*
       To reach the agent from customer
      */
    private void callAgent(Long id, final Long providerId) {
        // The loader hides itself after 5000 ms if no response has dismissed it, and every dismiss
        // checks isShowing first so it is dismissed only once.
        loader.Load();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (loader.isShowing())
                    loader.Dismiss();
            }
        }, 5000);
        // The request goes as a list of one entry with the type "CustomerToProvider".
        CallProviderRequest callProviderRequest = new CallProviderRequest(providerId, id, "CustomerToProvider");
        ArrayList<CallProviderRequest> list = new ArrayList<>();
        list.add(callProviderRequest);
        String query = new Gson().toJson(list);
        retrofit.callProvider(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(query)).enqueue(new Callback<ArrayList<CallProviderResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CallProviderResponse>> call, Response<ArrayList<CallProviderResponse>> response) {
                if (loader.isShowing())
                    loader.Dismiss();
                if (response.isSuccessful()) {
                    ArrayList<CallProviderResponse> responseList = response.body();
                    // Only the first result is checked; a "Success" response shows nothing, and
                    // any other response shows its message as a toast.
                    if (!responseList.get(0).getResponse().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), responseList.get(0).getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CallProviderResponse>> call, Throwable t) {
                if (loader.isShowing())
                    loader.Dismiss();
            }
        });
    }

    /**
     * Dismisses the CallLoader and shows the message for a "403" status; an exception while
     * reading the status, such as a null status, is logged and a fixed toast is shown instead.
     */
    public void ResponseAgentToCustomer(AgentTOCustomer agentTOCustomer) {
        loader.Dismiss();

        if (agentTOCustomer != null) {
            try {
                if (agentTOCustomer.getStatus().equalsIgnoreCase("403")) {
                    Toast.makeText(this, "" + agentTOCustomer.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                System.out.println("the erroe is follow that -" + e.getMessage());
                Log.d("errorMessage", e.getMessage());
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "SOrry Room Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only itemId goes into the hand-built JSON, for example itemId 57 gives [{"itemId":"57"}].
     */
    private void getCustomerBookings(String customerId, String itemId) {
        String query = "[{\"itemId\":\"" + itemId + "\"}]";

        final Loader loader = new Loader(this);
        loader.Load();
        retrofit.getBookingItem(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(query)).enqueue(new Callback<List<GetBookingListResponse>>() {
            @Override
            public void onResponse(Call<List<GetBookingListResponse>> call, Response<List<GetBookingListResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    // An empty list is reported with the same dialog as a failed request.
                    if (!response.body().isEmpty()) {
                        ArrayList<GetBookingListResponse> list = (ArrayList<GetBookingListResponse>) response.body();
                        GetBookingListResponse firstBooking = list.get(0);
                        // booking and firstBooking refer to the same first element, so later item
                        // actions use the booking that was just loaded.
                        booking = response.body().get(0);
                        loadData(firstBooking);
                    } else {
                        new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
                    }
                } else {
                    new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<List<GetBookingListResponse>> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
            }
        });
    }

    public void track(GetBookingListResponse.Service child) {
        Intent intent = new Intent(MyOrderViewDetails.this, TrackingActivity.class);
        // Both ids go as strings, not as numbers.
        intent.putExtra("bookingLineItemId", String.valueOf(child.getLineItemId()));
        intent.putExtra("bookingId", String.valueOf(booking.getServiceBookingId()));
        startActivity(intent);
    }

    /**
     * Starts BookingDate with three extras: a BookingRequest holding only this service with the
     * service's cost as quote, the service id with all its sub-service ids, and the reschedule
     * ids.
     */
    public void reschedule(GetBookingListResponse.Service child) {
        RescheduleRequest request = new RescheduleRequest();
        request.setItemId(child.getLineItemId());
        request.setBookingId(booking.getServiceBookingId());
        // A missing userId falls back to "1", and Long.valueOf throws if the stored value is not
        // numeric.
        request.setUserId(Long.valueOf(prefs.getString("userId", "1")));


        List<GetBookingListResponse.Service> services = new ArrayList<>();
        services.add(child);
        List<Long> subServices = new ArrayList<>();
        // Collects the sub-service id of each specification, so two specifications give a list of
        // two ids.
        for (int i = 0; i < child.getSpecifications().size(); i++) {
            subServices.add(child.getSpecifications().get(i).getSubServiceId());
        }

        GetAvailableTimeSlotsRequest getAvailableTimeSlotsRequest = new GetAvailableTimeSlotsRequest();
        GetAvailableTimeSlotsRequest.Services servicesArray = getAvailableTimeSlotsRequest.new Services();
        servicesArray.setServiceId(child.getServiceId());
        servicesArray.setSubserviceId(subServices);

        ArrayList<GetAvailableTimeSlotsRequest.Services> list = new ArrayList<GetAvailableTimeSlotsRequest.Services>();
        list.add(servicesArray);

        // The new booking is built from the current one and then limited to the single service
        // being rescheduled.
        GetBookingListResponse newBooking = new GetBookingListResponse(booking);
        newBooking.setServices(services);
        BookingRequest bookingRequest = new BookingRequest(newBooking);
        bookingRequest.setBookingQuote(child.getTotalCost());
        Intent i = new Intent(MyOrderViewDetails.this, BookingDate.class);
        i.putExtra("Reschedule", bookingRequest);
        i.putExtra("ServicesArray", list);
        i.putExtra("RescheduleRequest", request);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void ReportIssue(GetBookingListResponse.Service child, Long providerId, String comment) {
        final ReportIssueRequest request = new ReportIssueRequest(providerId, comment, Long.valueOf(prefs.getString("userId", "1")), child.getLineItemId());
        String query = new Gson().toJson(request);
        final Loader loader = new Loader(this);
        loader.Load();
        // Unlike the other requests, the JSON is sent without going through Encode.
        retrofit.reportIssue(AuthToken.getAllHeader(prefs), query).enqueue(new Callback<ReportIssueResponse>() {
            @Override
            public void onResponse(Call<ReportIssueResponse> call, Response<ReportIssueResponse> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    // The server's message is shown as a snackbar whatever the status, and a
                    // network failure only hides the loader.
                    if (response.body().isStatus()) {
                        Snackbar.make(coordinatorLayout, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(coordinatorLayout, response.body().getMessage(), Snackbar.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ReportIssueResponse> call, Throwable t) {
                loader.Dismiss();
            }
        });
    }

    /**
     * Stores the line item first, because the dialog's confirm button reads cancelLineItemId only
     * after the reasons arrive.
     */
    public void cancel(GetBookingListResponse.Service child) {
        cancelLineItemId = child.getLineItemId();
        getCancelReasons();
    }

    public void getCancelReasons() {
        // Hand-built JSON, for example userId "12" gives {"umId": "12"}; this request is sent
        // without AuthToken headers.
        String param = "{\"umId\": \"" + prefs.getString("userId", "") + "\"}";
        final Loader loader = new Loader(this);
        loader.Load();
        Encode encode = new Encode();

        retrofit.getCancellationReasons(encode.encodeQuery(param)).enqueue(new Callback<List<Reason>>() {
            @Override
            public void onResponse(Call<List<Reason>> call, Response<List<Reason>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    List<Reason> responseList = new ArrayList<Reason>();
                    responseList.addAll(response.body());
                    Log.e("size", "" + responseList.size());
                    openReasonDialog(responseList);
                } else {
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Reason>> call, Throwable t) {
                loader.Dismiss();
                Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each reason becomes a radio button whose id is its list index, so a checked id indexes
     * reasonList directly: with three reasons, picking the third gives checkedId 2 and
     * reasonList.get(2). The first button is checked by default, which also sets cancelReason.
     */
    private void openReasonDialog(final List<Reason> reasonList) {
        final CancelDialog cancelDialog = new CancelDialog(this);
        Button btnConfirm = (Button) cancelDialog.findViewById(R.id.confirm_btn);
        Button btnCancel = (Button) cancelDialog.findViewById(R.id.cancel_btn);

        final RadioGroup radioGroup = (RadioGroup) cancelDialog.findViewById(R.id.radio_group);
        final EditText etReason = (EditText) cancelDialog.findViewById(R.id.et_reasons);
        etReason.setEnabled(false);
        cancelDialog.show();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on cancelReason having been set by the default selection below or by the
                // change listener.
                if (cancelReason.equalsIgnoreCase("My reason is not listed")) {
                    String enteredReason = etReason.getText().toString();
                    // Confirming with an empty field keeps the dialog open; otherwise the typed
                    // text replaces the fixed label as the reason sent.
                    if (enteredReason.equalsIgnoreCase("")) {
                        Toast.makeText(context, "Please enter your reason", Toast.LENGTH_SHORT).show();
                    } else {
                        cancelReason = enteredReason;
                        cancelDialog.dismiss();
                        cancelBooking(booking.getServiceBookingId(), cancelLineItemId, cancelReason);
                    }
                } else {
                    cancelDialog.dismiss();
                    cancelBooking(booking.getServiceBookingId(), cancelLineItemId, cancelReason);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, which may still be open from typing a reason, before the
                // dialog closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                cancelDialog.dismiss();
            }
        });


        for (int i = 0; i < reasonList.size(); i++) {
            RadioButton rdbtn = new RadioButton(this);
            rdbtn.setText(reasonList.get(i).getReason());
            rdbtn.setId(i);
            radioGroup.addView(rdbtn);
            // Only the first button is checked here, and the text field is enabled only if that
            // first reason is "My reason is not listed".
            if(i == 0) {
                rdbtn.setChecked(true);
                cancelReason = reasonList.get(i).getReason();
                if (cancelReason.equalsIgnoreCase("My reason is not listed")) {
                    etReason.setEnabled(true);
                }
            }
        }
        // The listener is attached after the loop, so the default check above does not fire it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String reason = reasonList.get(checkedId).getReason();
                if (reason.equalsIgnoreCase("My reason is not listed")) {
                    cancelReason = reason;
                    etReason.setEnabled(true);
                } else {
                    // Switching to a listed reason clears and disables the typed text, so old text
                    // cannot be sent later.
                    etReason.setText("");
                    cancelReason = reason;
                    etReason.setEnabled(false);
                }
            }
        });
    }

    public void cancelBooking(long bookingId, long itemId, String cancelReason) {
        CancelBookingRequest cancelBookingRequest = new CancelBookingRequest(bookingId, itemId, prefs.getString("userId", ""), cancelReason);

        ArrayList<CancelBookingRequest> bookingList = new ArrayList<>();
        bookingList.add(cancelBookingRequest);

        String query = new GsonBuilder().disableHtmlEscaping().create().toJson(bookingList);


        final Loader loader = new Loader(this);
        loader.Load();
        retrofit.cancelBooking(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(query)).enqueue(new Callback<List<CancelBookingResponse>>() {
            @Override
            public void onResponse(Call<List<CancelBookingResponse>> call, Response<List<CancelBookingResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        // Only the first result's status counts, compared ignoring case; any other
                        // status text is shown in a dialog that stays open.
                        if (response.body().get(0).getStatus().equalsIgnoreCase("Success")) {
                            Constants.showToastFull(MyOrderViewDetails.this, "You have cancelled the service successfully!", cancelServiceLayout);
                            // This flag and canceledBooking together decide what onBackPressed
                            // returns.
                            isCanceled = true;
                            CancelBookingResponse obj = response.body().get(0);
                            // The screen is redrawn from the first booking in the response, and
                            // that same booking is what onBackPressed returns.
                            canceledBooking = new GetBookingListResponse(obj.getBooking().get(0));
                            loadData(canceledBooking);

                        } else {
                            new InfoDialogError().InfoDialogWithOutClose(MyOrderViewDetails.this, response.body().get(0).getStatus());
                        }
                    } else {
                        new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
                    }
                } else {
                    new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<List<CancelBookingResponse>> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialog(MyOrderViewDetails.this, "Server not available");
            }
        });
    }


    /**
     * Opens the payment screen for one line item in "lineItemPay" mode, with an empty
     * userCouponHistoryId and estiBit set to "No".
     */
    public void pay(GetBookingListResponse.Service child) {
        Loader loader = new Loader(this);
        loader.Load();
        Intent i = new Intent(MyOrderViewDetails.this, IMPaymentActivity.class);
        i.putExtra("bookingSerialNo", booking.getBookingSerialNo());
        i.putExtra("serviceLineItemId", child.getLineItemId());
        i.putExtra("MyOrders", "lineItemPay");
        i.putExtra("userCouponHistoryId", "");
        i.putExtra("estiBit", "No");

        startActivity(i);
        loader.Dismiss();
    }


    /**
     * Does the same dispatch as mButtonClickListener except for "reschedule"; loadData gives the
     * adapter mButtonClickListener, not this method.
     */
    @Override
    public void ButtonClickListener(String type, GetBookingListResponse.Service child, Long providerId) {
        if (type.equalsIgnoreCase("pay")) {
            pay(child);
        } else if (type.equalsIgnoreCase("track")) {
            track(child);
        } else if (type.equalsIgnoreCase("call")) {
            callAgent(child.getLineItemId(), providerId);
        } else if (type.equalsIgnoreCase("cancel")) {
            cancel(child);
        } else if (type.equalsIgnoreCase("reportIssue")) {
            showDialog(child, providerId);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // MenuSelect gets the item id and the preferences, and its result is returned below.
        MenuSelect ms = new MenuSelect(this, id, prefs, prefsEditor);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                // Closes the END drawer without animation.
                drawerLayout.closeDrawer(Gravity.END, false);
            }
        });

        // NavigationView shows the item as selected only when this returns true.
        return ms.select();
    }
}
