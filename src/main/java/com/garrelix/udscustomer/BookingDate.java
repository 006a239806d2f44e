/*
 * Activity where the customer chooses a booking date and time for each selected service, shared
 * through the static Constants.bookingRequestObject. Each onStart builds that object from a rebook
 * or reschedule extra, or from the selected-services database merged with dates already chosen. It
 * then asks the server for available dates and adds one TimeSlotFragment per returned entry, and
 * those fragments report picks back through OnTimeSlotListener. Continue checks that every service
 * has a date. For AMC services it then shows terms and a schedule as back-stacked fragments; other
 * bookings pass a server weekend and night time check before moving to Reschedule or OrderSummary.
 * The header text, footer visibility and isScheduleShown track the current stage, and
 * onBackPressed unwinds them in reverse order.
 */
package com.garrelix.udscustomer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotsRequest;
import com.garrelix.udscustomer.datamember.GetScheduleRequest;
import com.garrelix.udscustomer.datamember.GetTimeSlotDatesResponse;
import com.garrelix.udscustomer.datamember.RescheduleRequest;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.datamember.WeekendNightTimeCheckRequest;
import com.garrelix.udscustomer.datamember.WeekendNightTimeCheckResponse;
import com.garrelix.udscustomer.fragments.ScheduleFragment;
import com.garrelix.udscustomer.fragments.TermsConditionFragment;
import com.garrelix.udscustomer.fragments.TimeSlotFragment;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.DateTimeFormat;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the three fragment callbacks. Apart from the bound views, its fields hold state that
 * lasts across onStart reloads and the Continue flow.
 */
public class BookingDate extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ScheduleFragment.OnScheduleListener,
        TermsConditionFragment.OnTermsConditions,
        TimeSlotFragment.OnTimeSlotListener {

    /**
     * Shows the month and year of the first available date; hidden once the terms or the schedule
     * replace the slot fragments.
     */
    @Bind(R.id.month)
    TextView currentMonth;
    @Bind(R.id.fragment_container)
    LinearLayout fragmentContainer;
    /**
     * Holds the continue button and the total. It is hidden while the terms fragment is on screen,
     * so Continue cannot be pressed from there, and shown again for slots and the schedule.
     */
    @Bind(R.id.footer)
    View footerView;
    @Bind(R.id.continue_sub)
    TextView continueButton;

    ImageView cartIcon;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private RetrofitAPI retrofit;
    private DbSelectedService dbSelectedService;
    /**
     * Distinct service ids from the last availability request. It is null before the first load
     * and set back to null by a network failure, which makes the next setObject reload.
     */
    private ArrayList<String> serviceId = null;
    private Intent intentGlobal;
    /**
     * Set when Continue opens the AMC terms; while true, Continue skips the terms and runs the
     * weekend and night check. onBackPressed clears it when the last back-stack entry is popped.
     */
    private Boolean isScheduleShown = false;
    private TextView textViewHeader, badgeText;
    /**
     * Set only on the Reschedule path; nextAction fills in the new date and times before passing
     * it on.
     */
    private RescheduleRequest rescheduleRequest;
    /**
     * On the Reschedule path, previousDate is the first service's booking date and start time
     * joined by one space. Both stay empty otherwise, and add treats an empty previousDate as "not
     * a reschedule".
     */
    private String previousDate = "", previousService = "";
    /**
     * Passed on to each TimeSlotFragment, but only when rescheduling.
     */
    private ArrayList<GetAvailableTimeSlotsRequest.Services> servicesArray = null;

    /**
     * Sets up the toolbar, custom action bar, drawer and click listeners only. Booking data is
     * loaded in onStart, so it is rebuilt each time the activity comes back to the foreground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_date);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        // The shared instance from Constants must already be set, since checkAMCCount is called on
        // it right away.
        dbSelectedService = Constants.dbSelectedService;

        textViewHeader = (TextView) v.findViewById(R.id.toolbar_txt);
        // Any AMC service switches the title; onBackPressed restores the same two titles.
        if (dbSelectedService.checkAMCCount() > 0) {
            textViewHeader.setText("Service Start Date");
        } else
            textViewHeader.setText("Select Slot");

        ((Toolbar) (v.getParent())).setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);
        ButterKnife.bind(this);
        intentGlobal = getIntent();
        cartIcon = (ImageView) v.findViewById(R.id.cart);
        // The cart icon is shown only when the activity was not opened from the cart; otherwise
        // its visibility comes from the layout.
        if (!intentGlobal.hasExtra("Cart")) {
            cartIcon.setVisibility(View.VISIBLE);
        }
        badgeText = (TextView) v.findViewById(R.id.badge_notification);
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent CartIntent = new Intent(BookingDate.this, Cart.class);
                BookingDate.this.startActivity(CartIntent);
            }
        });

        ImageView backArrow = (ImageView) findViewById(R.id.image_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ImageView navigation_menu = (ImageView) findViewById(R.id.navigation);
        navigation_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is toggled on the right edge; onBackPressed and menu selection close
                // it through GravityCompat.END.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(BookingDate.this, navigationView, preferences);
        profileImageDisplay.displayImage();

        // The same Retrofit instance serves the availability, weekend and night check, and
        // schedule calls.
        retrofit = RetrofitAPI.Factory.getInstance(this);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Continue();
            }
        });
    }


    /**
     * Runs on every start, so returning from the Cart screen picks up changed selections and the
     * new badge count.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setObject();
        display(badgeText);
    }


    /**
     * Fills Constants.bookingRequestObject and collects the service ids in service order, then
     * reloads the slot fragments when needed and shows the total.
     */
    private void setObject() {
        ArrayList<String> id = new ArrayList<>();
        // Rebook: the shared object is replaced by the passed request, and its service ids are
        // used in order.
        if (intentGlobal.hasExtra("RebookData")) {
            Constants.bookingRequestObject = (BookingRequest) getIntent().getSerializableExtra("RebookData");
            for (int k = 0; k < Constants.bookingRequestObject.getServices().size(); k++) {
                id.add(Constants.bookingRequestObject.getServices().get(k).getServiceId());
            }
        } else if (intentGlobal.hasExtra("Reschedule")) {
            // Reschedule reads the first service, so the passed request must hold at least one
            // service.
            Constants.bookingRequestObject = (BookingRequest) getIntent().getSerializableExtra("Reschedule");
            servicesArray = (ArrayList<GetAvailableTimeSlotsRequest.Services>) getIntent().getSerializableExtra("ServicesArray");
            previousDate = Constants.bookingRequestObject.getServices().get(0).getBookingDate() + " " + Constants.bookingRequestObject.getServices().get(0).getBookingStartTime();
            previousService = Constants.bookingRequestObject.getServices().get(0).getServiceName();
            rescheduleRequest = (RescheduleRequest) getIntent().getSerializableExtra("RescheduleRequest");
            for (int k = 0; k < Constants.bookingRequestObject.getServices().size(); k++) {
                id.add(Constants.bookingRequestObject.getServices().get(k).getServiceId());
            }
        } else {
            // Default path: one service per distinct database id. Dates, times and images already
            // chosen for a matching id, compared ignoring case, are copied over. Example: old
            // services [A dated, B], new ids [A, C] give A keeping its date and C with none.
            id = dbSelectedService.getDistinctServiceId();
            List<BookingRequest.Service> servicesList = new ArrayList<>();
            for (int j = 0; j < id.size(); j++) {
                BookingRequest.Service serv = (new BookingRequest()).new Service();
                serv = dbSelectedService.getAllSpecificationByServiceId(id.get(j));
                // The services list is null on the very first entry, so there is nothing to merge
                // then.
                if (Constants.bookingRequestObject.getServices() != null) {
                    for (int k = 0; k < Constants.bookingRequestObject.getServices().size(); k++) {
                        BookingRequest.Service temp = Constants.bookingRequestObject.getServices().get(k);
                        if (serv.getServiceId().equalsIgnoreCase(temp.getServiceId())) {
                            serv.setBookingDate(temp.getBookingDate());
                            serv.setBitmapsList(temp.getBitmapsList());
                            serv.setBeforeServiceImages(temp.getBeforeServiceImages());
                            serv.setBookingStartTime(temp.getBookingStartTime());
                            serv.setBookingEndTime(temp.getBookingEndTime());
                        }
                    }
                }
                servicesList.add(serv);
            }
            // The rebuilt list replaces the old one, so services no longer in the database drop
            // out.
            Constants.bookingRequestObject.setServices(servicesList);
        }
        // After the first load, fragments reload only when the distinct service ids change. The
        // same list keeps the fragments already shown.
        if (serviceId != null && !serviceId.isEmpty()) {


            // ArrayList.equals compares order as well, so the same ids in a different order also
            // trigger a reload.
            if (!serviceId.equals(id)) {
                fragmentContainer.removeAllViews();
                getCheckAvailability(id);
                serviceId = id;

            }

        } else {
            // First load, or a retry after a failed request cleared serviceId; the container is
            // emptied before new fragments arrive.
            fragmentContainer.removeAllViews();
            serviceId = id;
            getCheckAvailability(id);

        }

        // Rebook and reschedule show the quote carried by the passed request; the default path
        // recomputes it from the database in SetTotal.
        if (intentGlobal.hasExtra("RebookData") || intentGlobal.hasExtra("Reschedule")) {
            TextView textViewAdd = (TextView) findViewById(R.id.total_sub_category_amount);
            textViewAdd.setText(getString(R.string.Rs) + String.valueOf(Constants.bookingRequestObject.getBookingQuote()));
        } else SetTotal();

    }

    /**
     * Asks the server for bookable dates for the given service ids. The JSON id list goes through
     * Encode.encodeQuery before it is sent. An empty or unsuccessful response shows an error, and
     * so does a network failure, after which the next onStart asks again.
     */
    private void getCheckAvailability(ArrayList<String> id) {
        Gson g = new Gson();
        String jsonString = g.toJson(id);
        final Loader loader = new Loader(this);
        loader.Load();
        Encode encode = new Encode();
        Call<List<GetTimeSlotDatesResponse>> call = retrofit.getTimeSlotDates(AuthToken.getAllHeader(preferences), encode.encodeQuery(jsonString));
        call.enqueue(new Callback<List<GetTimeSlotDatesResponse>>() {
            @Override
            public void onResponse(Call<List<GetTimeSlotDatesResponse>> call, Response<List<GetTimeSlotDatesResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    // An empty list counts as an error, which also keeps add from reading a first
                    // element that is not there.
                    if (!response.body().isEmpty()) {
                        Log.d("getCheckAvailability=", response.body().toString());
                        // The cast relies on Gson building an ArrayList for a List return type.
                        ArrayList<GetTimeSlotDatesResponse> list = (ArrayList<GetTimeSlotDatesResponse>) response.body();
                        add(list);

                    } else
                        new InfoDialogError().InfoDialog(BookingDate.this, "Server not available");

                } else
                    new InfoDialogError().InfoDialog(BookingDate.this, "Server not available");


            }

            @Override
            public void onFailure(Call<List<GetTimeSlotDatesResponse>> call, Throwable t) {
                loader.Dismiss();
                serviceId = null;
                new InfoDialogError().InfoDialog(BookingDate.this, "Server not available");
            }
        });
    }

    /**
     * Handles the footer button. Every service must have a booking date first; otherwise the first
     * service without one is named in the alert. With AMC services, the first press shows the terms
     * (accepting them shows the schedule) and a later press continues. Rebooks go straight to the
     * order summary. All other bookings first pass the server's weekend and night time check.
     */
    public void Continue() {
        String serviceName = "";
        Boolean result = true;

        // Only the date is checked. OnTimeSlotListener clears the start and end times together
        // with it, so a null date also covers a slot that was picked and then changed.
        for (int i = 0; i < Constants.bookingRequestObject.getServices().size(); i++) {
            BookingRequest.Service s = Constants.bookingRequestObject.getServices().get(i);
            if (s.getBookingDate() == null) {
                serviceName = s.getServiceName();
                result = false;
                break;
            }
        }
        if (result) {
            if (!isScheduleShown) {
                // The flag is set before the terms load. Once the terms are accepted and the
                // schedule is showing, the next Continue press takes the else branch below.
                if (dbSelectedService.checkAMCCount() > 0) {
                    isScheduleShown = true;
                    loadTerms();
                } else {
                    if (intentGlobal.hasExtra("RebookData")) {
                        Intent Order;
                        Order = new Intent(this, OrderSummary.class);
                        // The rebook goes to the order summary without the id of the earlier
                        // booking.
                        Constants.bookingRequestObject.setBookingId(null);
                        Order.putExtra("RebookData", Constants.bookingRequestObject);
                        startActivity(Order);
                    } else {
                        // One check entry per service, holding its date, the saved city id and its
                        // start time. The city id falls back to "0" when none is stored, and
                        // Integer.valueOf throws on a stored value that is not numeric.
                        ArrayList<WeekendNightTimeCheckRequest> weekendNightTimeCheckRequests = new ArrayList<>();
                        for (BookingRequest.Service s : Constants.bookingRequestObject.getServices()) {
                            WeekendNightTimeCheckRequest d = new WeekendNightTimeCheckRequest(s.getBookingDate(), Integer.valueOf(preferences.getString("cityId", "0")), s.getServiceName(), s.getBookingStartTime());
                            weekendNightTimeCheckRequests.add(d);
                        }
                        Gson g = new Gson();
                        String json = g.toJson(weekendNightTimeCheckRequests);
                        final Loader loader = new Loader(this);
                        loader.Load();

                        // Unlike the availability and schedule queries, this JSON is sent without
                        // Encode.
                        Call<WeekendNightTimeCheckResponse> call = retrofit.checkWeekendNightTime(AuthToken.getAllHeader(preferences), json);
                        call.enqueue(new Callback<WeekendNightTimeCheckResponse>() {
                            @Override
                            public void onResponse(Call<WeekendNightTimeCheckResponse> call, Response<WeekendNightTimeCheckResponse> response) {
                                loader.Dismiss();
                                if (response.isSuccessful()) {
                                    // A status of false shows the server's message. A status of
                                    // true with the alert flag shows popUp, where the user can go
                                    // back or continue; a status of true without the flag goes
                                    // straight to nextAction.
                                    if (response.body().getStatus()) {
                                        if (response.body().getIsAlert())
                                            popUp(response.body().getMessage());
                                        else
                                            nextAction();
                                    } else
                                        new InfoDialogError().InfoDialogWithOutClose(BookingDate.this, response.body().getMessage());

                                } else
                                    new InfoDialogError().InfoDialogWithOutClose(BookingDate.this, "Server not found " + "");


                            }

                            @Override
                            public void onFailure(Call<WeekendNightTimeCheckResponse> call, Throwable t) {
                                loader.Dismiss();
                                new InfoDialogError().InfoDialogWithOutClose(BookingDate.this, "Server not found " + "");
                            }
                        });

                    }
                }
            } else {
                // The same rebook and weekend/night steps as above, reached once the AMC terms and
                // schedule have been shown.
                if (intentGlobal.hasExtra("RebookData")) {
                    Intent Order;
                    Order = new Intent(this, OrderSummary.class);
                    Constants.bookingRequestObject.setBookingId(null);
                    Order.putExtra("RebookData", Constants.bookingRequestObject);
                    startActivity(Order);
                } else {

                    ArrayList<WeekendNightTimeCheckRequest> weekendNightTimeCheckRequests = new ArrayList<>();
                    for (BookingRequest.Service s : Constants.bookingRequestObject.getServices()) {
                        WeekendNightTimeCheckRequest d = new WeekendNightTimeCheckRequest(s.getBookingDate(), Integer.valueOf(preferences.getString("cityId", "0")), s.getServiceName(), s.getBookingStartTime());
                        weekendNightTimeCheckRequests.add(d);
                    }
                    Gson g = new Gson();
                    String json = g.toJson(weekendNightTimeCheckRequests);
                    final Loader loader = new Loader(this);
                    loader.Load();

                    Call<WeekendNightTimeCheckResponse> call = retrofit.checkWeekendNightTime(AuthToken.getAllHeader(preferences), json);
                    call.enqueue(new Callback<WeekendNightTimeCheckResponse>() {
                        @Override
                        public void onResponse(Call<WeekendNightTimeCheckResponse> call, Response<WeekendNightTimeCheckResponse> response) {
                            loader.Dismiss();
                            if (response.isSuccessful()) {
                                if (response.body().getStatus()) {
                                    if (response.body().getIsAlert())
                                        popUp(response.body().getMessage());
                                    else
                                        nextAction();
                                } else
                                    new InfoDialogError().InfoDialogWithOutClose(BookingDate.this, response.body().getMessage());

                            } else
                                new InfoDialogError().InfoDialogWithOutClose(BookingDate.this, "Server not found " + "");


                        }

                        @Override
                        public void onFailure(Call<WeekendNightTimeCheckResponse> call, Throwable t) {
                            loader.Dismiss();
                            new InfoDialogError().InfoDialogWithOutClose(BookingDate.this, "Server not found " + "");
                        }
                    });

                }
            }
        } else {
            // The alert names the first service without a date; dismissing it leaves every
            // selection unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Slot Selected");
            builder.setMessage("Please Select the Slot for " + serviceName);
            builder.setCancelable(false);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }


    }

    /**
     * The drawer closes first, then back-stack entries are popped one at a time. Example: after
     * the terms are accepted the stack holds terms and schedule (2). Back returns to the terms
     * with the footer hidden (1); back again returns to the slots with the footer shown and
     * isScheduleShown cleared.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {

            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                textViewHeader.setText("Terms&Conditions");
                footerView.setVisibility(View.GONE);
                getSupportFragmentManager().popBackStack();
                return;
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (dbSelectedService.checkAMCCount() > 0) {
                    textViewHeader.setText("Service Start Date");
                } else
                    textViewHeader.setText("Select Slot");
                isScheduleShown = false;
                footerView.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
                return;
            }
        }
        // With the drawer closed and nothing stacked, the activity closes.
        super.onBackPressed();
        finish();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // MenuSelect handles the chosen item; its result is returned to NavigationView, where true
        // marks the item as selected.
        int id = item.getItemId();
        final MenuSelect m = new MenuSelect(this, id, preferences, preferencesEditor);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                // hides the drawer after a selection is made programatically
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });

        return m.select();
    }

    /**
     * The badge shows the database product count. It is hidden at zero, and always hidden when the
     * activity was opened from the cart. Tapping it opens Cart, the same as the icon.
     */
    private void display(TextView bt) {
        int productCount = dbSelectedService.getProductCount();
        if (productCount > 0) {
            bt.setVisibility(View.VISIBLE);
            bt.setText(String.valueOf(productCount));
        } else
            bt.setVisibility(View.GONE);
        if (intentGlobal.hasExtra("Cart"))
            bt.setVisibility(View.GONE);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent CartIntent = new Intent(BookingDate.this, Cart.class);
                BookingDate.this.startActivity(CartIntent);
            }
        });
    }


    /**
     * Totals the database rows into the booking quote unless the activity was opened from the
     * cart.
     */
    private void SetTotal() {
        TextView textViewAdd = (TextView) findViewById(R.id.total_sub_category_amount);
        if (!intentGlobal.hasExtra("Cart")) {
            Double totalPrice = 0.0;
            Map<String, String> POISubServiceId = new HashMap<>();
            String priceOnInspection = "PriceOnInspection";
            ArrayList<DbStorage> DbStorageArray = new ArrayList<>();
            DbStorageArray = dbSelectedService.getAllData();
            ArrayList<ServiceBookingRequest.Specification> specificationsServiceArray = new ArrayList<>();
            ServiceBookingRequest.Specification specificationService;
            for (int i = 0; i < DbStorageArray.size(); i++) {
                DbStorage db = DbStorageArray.get(i);
                specificationService = (new ServiceBookingRequest()).new Specification();
                specificationService.setPrice(db.getPrice());
                specificationService.setQuantity(db.getQuantity());
                specificationService.setSubServiceName(db.getSubServiceName());
                specificationService.setSubServiceId(db.getSubServiceId());
                specificationService.setSpecificationId(db.getSpecificationId());
                specificationService.setSpecificationName(db.getSpecificationName());
                specificationService.setHourlyBit("none");
                // getUnit must not be null for any row. Ordinary rows add quantity × price; a
                // PriceOnInspection row adds only for the first row with its sub-service id.
                if (!db.getUnit().equalsIgnoreCase("PriceOnInspection")) {
                    totalPrice = totalPrice + (Float.valueOf(db.getQuantity()) * Double.valueOf(db.getPrice()));
                } else {
                    if (POISubServiceId.get(db.getSubServiceId()) == null) {
                        // Example: two PriceOnInspection rows for sub-service S at 200 × 1 each,
                        // plus a normal row at 150 × 2, give 200 + 300 = 500.
                        totalPrice = totalPrice + Double.valueOf(db.getQuantity()) * Double.valueOf(db.getPrice());
                    }
                    // Recording the id makes later PriceOnInspection rows of the same sub-service
                    // add nothing.
                    POISubServiceId.put(db.getSubServiceId(), priceOnInspection);
                }
                specificationsServiceArray.add(specificationService);
            }
            // Stored on the shared object, where the rebook and reschedule paths read it directly.
            Constants.bookingRequestObject.setBookingQuote(totalPrice);
            // "#.##" prints at most two decimals and drops trailing zeros, so 500.0 shows as "500"
            // and 499.5 as "499.5".
            DecimalFormat df2 = new DecimalFormat("#.##");
            textViewAdd.setText(getString(R.string.Rs) + df2.format(totalPrice));

        } else
            textViewAdd.setText(getString(R.string.Rs) + String.valueOf(Constants.bookingRequestObject.getBookingQuote()));

    }

    /**
     * Adds one TimeSlotFragment per response entry in one transaction, after the container was
     * emptied by setObject.
     */
    private void add(ArrayList<GetTimeSlotDatesResponse> list) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment;
        Boolean fragmentAdded = false;
        footerView.setVisibility(View.VISIBLE);
        for (GetTimeSlotDatesResponse dates : list) {
            fragment = new TimeSlotFragment();
            Bundle inputData = new Bundle();
            inputData.putSerializable("DateSlot", dates);
            // Reschedule extras go only to fragments created while previousDate is set.
            if (!previousDate.equalsIgnoreCase("")) {
                inputData.putString("previousDate", previousDate);
                inputData.putString("previousService", previousService);
                inputData.putSerializable("servicesArray", servicesArray);
            }
            fragmentAdded = true;
            fragment.setArguments(inputData);
            mFragmentTransaction.add(R.id.fragment_container, fragment);
        }
        // The transaction is committed only if at least one fragment was added.
        if (fragmentAdded) {
            mFragmentTransaction.commit();
        }
        DateTimeFormat monthFormet = new DateTimeFormat();
        // Needs a first entry with at least one date; getCheckAvailability only calls this with a
        // non-empty body.
        currentMonth.setText(monthFormet.getMonthAndYear(list.get(0).getDates().get(0).getDate()));

    }

    /**
     * The serviceId argument is compared with each service's id as text. A time of "Changed" clears
     * that service's date, start and end, so Continue will ask for a slot again.
     */
    @Override
    public void OnTimeSlotListener(String date, String time, String endTime, int serviceId) {
        // Only the first service with a matching id is updated, because both paths break out of
        // the loop.
        for (int i = 0; i < Constants.bookingRequestObject.getServices().size(); i++) {
            if (Constants.bookingRequestObject.getServices().get(i).getServiceId().equals(String.valueOf(serviceId))) {
                if (time.equalsIgnoreCase("Changed")) {
                    Constants.bookingRequestObject.getServices().get(i).setBookingDate(null);
                    Constants.bookingRequestObject.getServices().get(i).setBookingStartTime(null);
                    Constants.bookingRequestObject.getServices().get(i).setBookingEndTime(null);
                    break;
                }
                // Date, start and end are always set together, which keeps the date check in
                // Continue in line with the times.
                Constants.bookingRequestObject.getServices().get(i).setBookingDate(date);
                Constants.bookingRequestObject.getServices().get(i).setBookingStartTime(time);
                Constants.bookingRequestObject.getServices().get(i).setBookingEndTime(endTime);
                break;
            }

        }
    }

    /**
     * Requests the schedule for the first service's booking date and the database's sub-service
     * id, encoded like the availability query. An unsuccessful response or a failure only
     * dismisses the loader, so the terms stay on screen.
     */
    private void showSchedule() {
        Gson g = new Gson();
        GetScheduleRequest s = new GetScheduleRequest(Constants.bookingRequestObject.getServices().get(0).getBookingDate(), dbSelectedService.getSubServiceId());
        String jsonString = g.toJson(s);
        final Loader loader = new Loader(this);
        loader.Load();
        Encode encode = new Encode();

        Call<ArrayList<String>> call = retrofit.getSchedule(AuthToken.getAllHeader(preferences), encode.encodeQuery(jsonString));
        call.enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    loadSchedule(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                loader.Dismiss();
            }
        });
    }

    /**
     * Replaces the terms with the schedule and adds it to the back stack, so back returns to the
     * terms. The footer comes back so Continue can finish the AMC flow.
     */
    private void loadSchedule(ArrayList<String> Schedule) {
        textViewHeader.setText("Service schedule");
        currentMonth.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment mFragment;
        mFragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Schedule", Schedule);
        mFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_container, mFragment).addToBackStack(null);
        fragmentTransaction.commit();
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Required by ScheduleFragment.OnScheduleListener; does nothing here.
     */
    @Override
    public void OnScheduleListener() {


    }

    /**
     * Replaces the slot fragments with the terms page and adds it to the back stack. The page URL
     * is CMSVIEW_PATH with the page title appended as is.
     */
    private void loadTerms() {
        textViewHeader.setText("Terms&Conditions");
        currentMonth.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment mFragment;
        mFragment = new TermsConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", Constants.CMSVIEW_PATH + "Terms and Conditions");
        mFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment_container, mFragment).addToBackStack(null);
        fragmentTransaction.commit();
        // With the footer hidden, the schedule is reached only through OnTermsConditions.
        footerView.setVisibility(View.GONE);
    }

    /**
     * Called from the terms fragment; opens the schedule request.
     */
    @Override
    public void OnTermsConditions() {
        showSchedule();
    }

    private void nextAction() {
        // Reschedule uses only the first service's slot. The date is converted by
        // getFormetDateYMD, and the previous date and service are passed along for the next
        // screen.
        if (intentGlobal.hasExtra("Reschedule")) {
            DateTimeFormat d = new DateTimeFormat();
            String dateYMD = d.getFormetDateYMD(Constants.bookingRequestObject.getServices().get(0).getBookingDate());
            rescheduleRequest.setReScheduleDate(dateYMD);
            rescheduleRequest.setStartTime(Constants.bookingRequestObject.getServices().get(0).getBookingStartTime());
            rescheduleRequest.setEndTime(Constants.bookingRequestObject.getServices().get(0).getBookingEndTime());
            Intent Reschedule = new Intent(this, Reschedule.class);
            Reschedule.putExtra("RescheduleRequest", rescheduleRequest);
            Reschedule.putExtra("previousDate", previousDate);
            Reschedule.putExtra("previousService", previousService);
            startActivity(Reschedule);
        } else {
            Intent Order = new Intent(this, OrderSummary.class);
            // From the cart, "Cart" is sent under both the RebookData and Cart keys of the order
            // summary intent.
            if (intentGlobal.hasExtra("Cart")) {
                Order.putExtra("RebookData", "Cart");
                Order.putExtra("Cart", "Cart");
            }
            // The booking id is cleared on this path too, before the order summary starts.
            Constants.bookingRequestObject.setBookingId(null);
            startActivity(Order);
        }
    }

    /**
     * Shows the server's weekend or night alert. "Back" only dismisses; "Continue" runs nextAction
     * and then dismisses. The close area or a cancel also dismisses without going on.
     */
    private void popUp(String message) {
        final Dialog dialog = new Dialog(BookingDate.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
        TextView btDonotAllow = (TextView) dialog.findViewById(R.id.btn_donotallow);
        TextView btnAllow = (TextView) dialog.findViewById(R.id.bt_allow);
        View middle_line = (View) dialog.findViewById(R.id.middle_line);
        TextView textViewLine1 = (TextView) dialog.findViewById(R.id.line1);
        TextView textViewContent = (TextView) dialog.findViewById(R.id.dialog_content);
        textViewContent.setText(message);
        // The first text line and the divider are hidden, so only the message and the two buttons
        // show.
        textViewLine1.setVisibility(View.GONE);
        middle_line.setVisibility(View.GONE);
        btDonotAllow.setText("Back");
        btnAllow.setText("Continue");
        btDonotAllow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });

        btnAllow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                nextAction();
                dialog.dismiss();

            }
        });


        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

}
