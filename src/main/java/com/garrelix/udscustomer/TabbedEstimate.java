/*
 * Fetches the signed-in customer's estimates from the server each time the screen resumes, splits
 * them by status into two lists and shows the selected tab's list in a recycler. The reply is
 * handled in getEstimates, which refills currentEstimates and pastEstimates and then calls
 * showTab. Switching tabs also calls showTab, and it only redraws from the lists already held.
 * showTab copies the chosen list into shownEstimates, and a tap on a row reads the estimate from
 * that list. A right-side drawer menu hands its item selection to MenuSelect.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.Adapter.MyEstimateRecyclerViewAdapter;
import com.garrelix.udscustomer.datamember.EstimateResponse;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RecyclerItemClickListener;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's estimates in two tabs: "Current" holds those awaiting the customer's approval,
 * "Past" every other one. Tapping an estimate opens EstimateDetails with it as the "Estimate"
 * extra.
 */
public class TabbedEstimate extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Supplies the userId sent with the estimate request and the values AuthToken builds the
     * request headers from.
     */
    private SharedPreferences preferences;
    /**
     * Kept only to pass to MenuSelect when a drawer item is picked.
     */
    private SharedPreferences.Editor editor;
    private RetrofitAPI retrofit;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * This list and pastEstimates are filled only by a successful getEstimates reply and are
     * cleared before each refill.
     */
    private ArrayList<EstimateResponse> currentEstimates = new ArrayList<>();
    private ArrayList<EstimateResponse> pastEstimates = new ArrayList<>();
    /**
     * The list the recycler shows now; a tap reads the estimate from here.
     */
    private ArrayList<EstimateResponse> shownEstimates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_tabbed_estimate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();
        retrofit = RetrofitAPI.Factory.getInstance(this);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        new ProfileImageDisplay(this, navigationView, preferences).displayImage();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_actionbar_all, null);
        // Replaces the whole set of display flags with custom-view-only, so home and title stay
        // hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbarText = (TextView) v.findViewById(R.id.toolbar_txt);
        toolbarText.setText("My Estimates");
        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        // Zero insets and padding let the custom action bar view span the full toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);

        ((ImageView) findViewById(R.id.image_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.navigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer on the right edge, the same edge onBackPressed closes.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        emptyText = (TextView) findViewById(R.id.empty);
        recyclerView = (RecyclerView) findViewById(R.id.estimate_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops any position outside shownEstimates, such as a negative one, instead of
                // throwing IndexOutOfBoundsException.
                if (position >= 0 && position < shownEstimates.size()) {
                    Intent intent = new Intent(TabbedEstimate.this, EstimateDetails.class);
                    // Relies on EstimateResponse being Serializable or Parcelable, as this
                    // putExtra overload requires.
                    intent.putExtra("Estimate", shownEstimates.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab order matters because showTab treats position 1 as Past. The tabs are added before
        // the listener is attached, so the automatic selection of the first tab does not call
        // showTab. The first display waits for the getEstimates reply.
        tabLayout.addTab(tabLayout.newTab().setText("Current"));
        tabLayout.addTab(tabLayout.newTab().setText("Past"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Redraws from the loaded lists without a new request.
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Loads on every return, so an estimate accepted or rejected in EstimateDetails shows its new
     * status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getEstimates();
    }

    /**
     * Sends a one-element JSON array holding a GetBookingListRequest for the stored userId to
     * getAllEstimate. A loader shows until a reply or failure arrives.
     */
    private void getEstimates() {
        ArrayList<GetBookingListRequest> requestList = new ArrayList<>();
        // Needs userId saved as a decimal string. With none saved, Long.valueOf("") throws
        // NumberFormatException before any request is made.
        requestList.add(new GetBookingListRequest(Long.valueOf(preferences.getString("userId", ""))));
        String jsonString = new Gson().toJson(requestList);
        final Loader loader = new Loader(this);
        loader.Load();
        retrofit.getAllEstimate(AuthToken.getAllHeader(preferences), jsonString).enqueue(new Callback<ArrayList<EstimateResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<EstimateResponse>> call, Response<ArrayList<EstimateResponse>> response) {
                // The loader is dismissed on every path, here and in onFailure, so it never stays
                // on screen.
                loader.Dismiss();
                if (response.isSuccessful()) {
                    // Clearing first stops repeated onResume calls from appending duplicates.
                    currentEstimates.clear();
                    pastEstimates.clear();
                    for (EstimateResponse estimate : response.body()) {
                        // The match ignores case, so "AWAITING_CUSTOMER_APPROVAL" goes to Current.
                        // A null status goes to Past because equalsIgnoreCase(null) is false.
                        if ("Awaiting_customer_approval".equalsIgnoreCase(estimate.getStatus())) {
                            currentEstimates.add(estimate);
                        } else {
                            pastEstimates.add(estimate);
                        }
                    }
                    // Shows whichever tab is selected at the time the reply arrives.
                    showTab();
                } else {
                    // A non-success reply leaves the previous lists and display unchanged.
                    new InfoDialogError().InfoDialog(TabbedEstimate.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EstimateResponse>> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialog(TabbedEstimate.this, "Server not available");
            }
        });
    }

    /**
     * A new adapter per tab, since the adapter fixes its item count when built.
     */
    private void showTab() {
        // Position 1 shows Past, and any other value (0, or -1 with no selection) shows Current.
        // Copying keeps the adapter's list separate from the lists that getEstimates clears.
        shownEstimates = new ArrayList<>(tabLayout.getSelectedTabPosition() == 1 ? pastEstimates : currentEstimates);
        recyclerView.setAdapter(new MyEstimateRecyclerViewAdapter(this, shownEstimates));
        // The empty message shows only when the chosen tab has no estimates.
        emptyText.setVisibility(shownEstimates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is shut.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // MenuSelect decides what the chosen item does, and select() supplies the return value.
        MenuSelect menuSelect = new MenuSelect(this, item.getItemId(), preferences, editor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                // The false argument closes the drawer without animation.
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        // NavigationView marks the item as selected only when this returns true.
        return menuSelect.select();
    }
}
