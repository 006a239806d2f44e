/*
 * Lists the signed-in customer's bookings in three tabs (Current, Past, Subscribed) and lets each
 * row open its details or be booked again. onCreate builds the pager with empty lists, sets up the
 * custom action bar and right-side drawer, then requests the bookings asynchronously. The reply is
 * sorted by separateBooking into three activity-owned lists, and the pager adapter is rebuilt so
 * each tab fragment receives a fresh copy. Row taps reach the activity through a static listener.
 * A result from the details screen swaps the clicked booking and rebuilds the pager again.
 * Rebooking loads the booking's services into the local selected-service store, asking first when
 * it already holds products, then opens address selection.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.Adapter.MyOrderRecyclerViewAdapter;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.listener.OrderActionListener;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class TabbedMyOrders extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced by a new instance, never updated in place, whenever the three booking lists change,
     * because each fragment holds its own serialized copy of its list.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private DbSelectedService dbSelectedService;
    private String userId;
    /**
     * Static so the static PlaceholderFragment can pass it to its row adapter; each onCreate
     * reassigns it, so rows call into whichever activity instance created it last.
     */
    private static OrderActionListener orderActionListener;
    /**
     * Index, within the tapped tab's list, of the row whose action fired last; onActivityResult
     * uses it to remove that entry before adding the returned booking.
     */
    private int clickedPosition;
    /**
     * Filled only by separateBooking (appending) and by onActivityResult; getItem copies one of
     * the three lists per tab.
     */
    ArrayList<GetBookingListResponse> currentBookings = new ArrayList<>();
    ArrayList<GetBookingListResponse> pastBookings = new ArrayList<>();
    ArrayList<GetBookingListResponse> subscribedBookings = new ArrayList<>();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private RetrofitAPI retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_orders);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);


        // Rows report an action name, their booking and their position; the position is stored
        // before dispatch so the later activity result can find the row.
        orderActionListener = new OrderActionListener() {
            @Override
            public void performAction(String actionName, GetBookingListResponse booking, int position) {
                TabbedMyOrders.this.clickedPosition = position;
                // Names are matched case-insensitively; any name other than these two is ignored,
                // though the position is still recorded.
                if (actionName.equalsIgnoreCase("ViewDetails")) {
                    viewDetails(booking);
                } else if (actionName.equalsIgnoreCase("rebook")) {
                    rebook(booking);
                }
            }
        };


        //for navigation drawer
        final DrawerLayout Drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBar actionBar = getSupportActionBar();
        // The stock title is hidden and replaced by the inflated custom_actionbar_all view, whose
        // text view carries the screen title.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));

        TextView toolbar_title_txt = (TextView) v.findViewById(R.id.toolbar_txt);
        toolbar_title_txt.setText("My Orders");

        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);

        dbSelectedService = Constants.dbSelectedService;
        retrofit = RetrofitAPI.Factory.getInstance(this);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);

        editor = preferences.edit();

        new ProfileImageDisplay(this, navigationView, preferences).displayImage();
        // getCustomerBookings parses this id with Long.valueOf, so the stored value must be a
        // decimal number by the time this screen opens.
        userId = preferences.getString("userId", "");

        // The call is asynchronous; until it answers, the tabs show their empty-state text because
        // the lists are still empty.
        getCustomerBookings(userId);


       /* setup click events here */
        ((ImageView) findViewById(R.id.image_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((ImageView) findViewById(R.id.navigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer sits on the right edge, so the toggle checks and opens Gravity.RIGHT.
                if (Drawer.isDrawerOpen(Gravity.RIGHT)) {
                    Drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    Drawer.openDrawer(Gravity.RIGHT);

                }
            }

        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one viewDetails uses; any other code, or a non-OK result, leaves
        // the lists unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The details screen returns the updated booking under the "CancelDate" extra. A
                // subscribed booking is removed at clickedPosition and appended at the end of its
                // list. Any other booking is removed from the current list and re-sorted, so a
                // status of "Cancelled" moves it to Past.
                GetBookingListResponse booking = (GetBookingListResponse) data.getSerializableExtra("CancelDate");
                if (booking.getSubscriptionBased()) {
                    subscribedBookings.remove(clickedPosition);
                    subscribedBookings.add(booking);
                } else {
                    currentBookings.remove(clickedPosition);
                    ArrayList<GetBookingListResponse> tmp = new ArrayList<>();
                    tmp.add(booking);
                    separateBooking(tmp);
                }
                // A new adapter rebuilds every tab fragment, because fragments keep the copies
                // they received and would not otherwise see the changed lists.
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                mViewPager = (ViewPager) findViewById(R.id.container);
                mViewPager.setAdapter(mSectionsPagerAdapter);

                TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(mViewPager);
            }
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The key under which the bookings list travels in the arguments.
         */
        private static final String ARG_BOOKINGS = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * The list is stored as a Serializable in the argument bundle, which is why an ArrayList
         * rather than a List interface type is taken here.
         */
        public static PlaceholderFragment newInstance(ArrayList<GetBookingListResponse> bookings) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_BOOKINGS, bookings);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.content_my_orders, container, false);
            // Reads back the copy that newInstance placed in the arguments; a null or empty list
            // shows the empty text below.
            ArrayList<GetBookingListResponse> bookings = (ArrayList<GetBookingListResponse>) getArguments().getSerializable(ARG_BOOKINGS);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.current_booking_recycler_view);
            TextView emptyText = (TextView) rootView.findViewById(R.id.empty);
            if (bookings != null && bookings.size() > 0) {
                GetBookingListResponse storage = bookings.get(0);
                // Only the first entry is inspected: if it is null or its status equals "No
                // bookings available for service" (ignoring case), the whole tab is treated as
                // empty, even when more rows follow.
                if (storage == null || storage.getBookingStatus() != null && (storage.getBookingStatus() != null && storage.getBookingStatus().equalsIgnoreCase("No bookings available for service"))) {
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    MyOrderRecyclerViewAdapter adapter = new
                            MyOrderRecyclerViewAdapter(getContext(), bookings, orderActionListener);
                    // A single-column grid lays the bookings out as a vertical list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    emptyText.setVisibility(View.GONE);
                }
            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return rootView;
        }
    }


    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Tab 0 copies currentBookings, tab 1 pastBookings and tab 2 subscribedBookings; any other
         * position would get an empty list.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            ArrayList<GetBookingListResponse> dataToDisplay = new ArrayList<>();
            switch (position) {
                case 0:
                    dataToDisplay.clear();
                    dataToDisplay.addAll(currentBookings);
                    break;
                case 1:
                    dataToDisplay.clear();
                    dataToDisplay.addAll(pastBookings);
                    break;
                case 2:
                    dataToDisplay.clear();
                    dataToDisplay.addAll(subscribedBookings);
                    break;
            }
            return PlaceholderFragment.newInstance(dataToDisplay);
        }

        /**
         * Must stay equal to the number of cases in getItem and getPageTitle.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.

            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Current";
                case 1:
                    return "Past";
                case 2:
                    return "Subscribed";
            }
            // Reached only for positions outside 0 to 2, which getCount never produces.
            return null;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // MenuSelect decides what the tapped drawer item does; its select() result becomes this
        // handler's return value.
        MenuSelect menuSelect = new MenuSelect(this, id, preferences, editor);

        // Closes the drawer at the end edge without animation before the selection is carried out.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.END, false);
            }
        });
        return menuSelect.select();
    }

    public void viewDetails(GetBookingListResponse booking) {
        Intent intent = new Intent(this, MyOrderViewDetails.class);
        intent.putExtra("OrderData", booking);
        // Request code 1 ties the result of the details screen to onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Builds one DbStorage per specification of every service, each carrying the booking's
     * subscription flag; for example, two services with three and one specifications give four
     * entries. If the store already holds products the user is asked via info; otherwise the
     * entries are added and address selection opens at once.
     */
    public void rebook(GetBookingListResponse booking) {
        ArrayList<DbStorage> toInsert = new ArrayList<>();
        for (GetBookingListResponse.Service service : booking.getServices()) {
            for (GetBookingListResponse.Specification specification : service.getSpecifications()) {
                toInsert.add(new DbStorage(service.getServiceId(), service.getServiceName(), specification, booking.getSubscriptionBased()));
            }
        }
        if (dbSelectedService.getProductCount() > 0) {
            info(toInsert);
        } else {
            dbSelectedService.incrementOrDecrement(toInsert);
            Intent intent = new Intent(this, SelectAddress.class);
            // CLEAR_TOP closes any activities above an existing SelectAddress in the task instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Asks whether the rebooked services should join the products already in the store. "No"
     * empties the store first, "Yes" adds to it, and both then open address selection; the close
     * button dismisses without changing anything.
     */
    private void info(final ArrayList<DbStorage> dbStorages) {
        final Dialog detailsdialog = new Dialog(this);
        detailsdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        detailsdialog.setContentView(R.layout.preffereddatentimedialogue5);

        LinearLayout closebtn = (LinearLayout) detailsdialog.findViewById(R.id.close_btn_rl);
        TextView dontallow = (TextView) detailsdialog.findViewById(R.id.btn_donotallow);
        TextView allow = (TextView) detailsdialog.findViewById(R.id.bt_allow);
        View middleLine = detailsdialog.findViewById(R.id.middle_line);
        TextView line1 = (TextView) detailsdialog.findViewById(R.id.line1);

        TextView contentTxt = (TextView) detailsdialog.findViewById(R.id.dialog_content);
        // The dialog layout is shared, so the second text line and the divider between the buttons
        // are hidden and the button labels are set here.
        contentTxt.setText("you want add service with existing service in cart?");
        line1.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        dontallow.setText("No");
        allow.setText("Yes");
        dontallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the existing products before inserting, so only the rebooked services
                // remain.
                dbSelectedService.deleteData();
                dbSelectedService.incrementOrDecrement(dbStorages);
                Intent intent = new Intent(TabbedMyOrders.this, SelectAddress.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                detailsdialog.dismiss();
            }
        });

        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dbSelectedService.incrementOrDecrement(dbStorages);
                Intent intent = new Intent(TabbedMyOrders.this, SelectAddress.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                detailsdialog.dismiss();
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsdialog.dismiss();
            }
        });

        // Lets the back key dismiss the dialog with the store left as it was.
        detailsdialog.setCancelable(true);

        detailsdialog.show();
    }

    /**
     * Sends a one-element JSON array holding the customer id, passed through Encode.encodeQuery
     * and sent with the auth headers from AuthToken. A loader stays on screen until either
     * callback dismisses it.
     */
    private void getCustomerBookings(String customerId) {
        GetBookingListRequest request = new GetBookingListRequest(Long.valueOf(customerId));
        ArrayList<GetBookingListRequest> requestList = new ArrayList<>();
        requestList.add(request);
        String jsonString = new Gson().toJson(requestList);
        final Loader loader = new Loader(this);
        loader.Load();
        retrofit.getBookingListByCustomerId(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(jsonString)).enqueue(new Callback<List<GetBookingListResponse>>() {

            @Override
            public void onResponse(Call<List<GetBookingListResponse>> call, Response<List<GetBookingListResponse>> response) {
                loader.Dismiss();

                if (response.isSuccessful()) {
                    // An empty reply leaves the three lists and the tabs as they were, showing
                    // their empty-state text.
                    if (!response.body().isEmpty()) {
                        ArrayList<GetBookingListResponse> bookings = (ArrayList<GetBookingListResponse>) response.body();
                        Log.d("Time", "getTime");

                        // Sorting must happen before the adapter is rebuilt, since getItem copies
                        // the lists at the moment each fragment is created.
                        separateBooking(bookings);
                        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                        mViewPager = (ViewPager) findViewById(R.id.container);
                        mViewPager.setAdapter(mSectionsPagerAdapter);

                        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(mViewPager);
                        Log.d("Time", "getTime");

                    }
                }else {
                    // A non-successful HTTP status gets the same "Server not available" dialog as
                    // a network failure.
                    new InfoDialogError().InfoDialog(TabbedMyOrders.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<List<GetBookingListResponse>> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialog(TabbedMyOrders.this, "Server not available");
            }
        });
    }

    /**
     * Appends to the three lists without clearing them. Subscription-based bookings with a
     * recognised status go to Subscribed whatever that status is. Otherwise "Cancelled" or
     * "Completed" goes to Past and any other non-null status to Current. Bookings with a null
     * status, or the "No bookings available for service" placeholder, are dropped. Matching here
     * is case-sensitive. Example: {Completed, not subscribed} goes to Past and {Completed,
     * subscribed} goes to Subscribed.
     */
    private void separateBooking(ArrayList<GetBookingListResponse> bookings) {
        if (!bookings.isEmpty()) {
            for (int i = 0; i < bookings.size(); i++) {
                String bookingStatus = bookings.get(i).getBookingStatus();
                if (bookingStatus != null) {
                    if (bookingStatus.equals("Cancelled") || bookingStatus.equals("Completed") || bookingStatus.equals("No bookings available for service")) {
                        if (!bookingStatus.equals("No bookings available for service")) {
                            if (bookings.get(i).getSubscriptionBased()) {
                                subscribedBookings.add(bookings.get(i));
                            } else {
                                pastBookings.add(bookings.get(i));
                            }
                        }
                    } else {
                        if (bookings.get(i).getSubscriptionBased()) {
                            subscribedBookings.add(bookings.get(i));
                        } else {
                            currentBookings.add(bookings.get(i));
                        }
                    }
                }
            }
        }
    }
}
