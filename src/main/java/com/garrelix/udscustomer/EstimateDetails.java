/*
 * Shows one estimate passed in the intent and lets the customer accept or reject it. The
 * estimate's line items fill a list, and the total and any discount are shown. The accept and
 * reject buttons are made visible only while the estimate awaits customer approval. Either choice
 * is posted to the server. On a positive reply the app moves to booking with the address the
 * server returns; otherwise it shows the server message and returns to the dashboard. A right-side
 * navigation drawer is handed to MenuSelect.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.Adapter.MyEstimateDetailListAdapter;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.EstimateApprovalResponse;
import com.garrelix.udscustomer.datamember.EstimateResponse;
import com.garrelix.udscustomer.datamember.EstimatedApprovalRequest;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.CallLoader;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EstimateDetails extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RetrofitAPI retrofit;
    /**
     * Set from the "Estimate" extra and reused by both button handlers to build the approval
     * request.
     */
    private EstimateResponse estimateResponse;
    private ListView listView;
    private TextView status ;
    private TextView estimateId;
    private TextView totalPrice;
    private TextView discountPrice;
    private LinearLayout discountLayout;
    private TextView acceptEstimate;
    private TextView rejectEstimate;
    /**
     * Holds the accept and reject buttons; loadData only ever makes it visible, so its default
     * state comes from the layout.
     */
    private LinearLayout actionLayout;
    private CallLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();
        retrofit = RetrofitAPI.Factory.getInstance(this);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Dynamic Profile View
        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this,navigationView,preferences);
        profileImageDisplay.displayImage();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A custom action bar layout replaces the standard title, so the screen title is set on
        // its text view below.
        View v = inflator.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbar_txt = (TextView)v.findViewById(R.id.toolbar_txt);
        toolbar_txt.setText("Estimate Details");
        Toolbar parent =(Toolbar) v.getParent();
        // Removes the insets from both toolbars, so the custom view reaches the screen edges.
        parent.setContentInsetsAbsolute(0,0);
        toolbar.setContentInsetsAbsolute(0,0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0,0,0,0);
        loader = new CallLoader(this);

        ImageView backArrow = findViewById(R.id.image_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView navigation = findViewById(R.id.navigation);
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the drawer, which opens from the right.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        initialize();
        // Without the extra, nothing is loaded and the views keep their layout defaults.
        if(getIntent().hasExtra("Estimate")){
            estimateResponse = (EstimateResponse)getIntent().getSerializableExtra("Estimate");
            loadData(estimateResponse);
        }
    }

    private void initialize(){
        listView = findViewById(R.id.service_list);
        status = findViewById(R.id.estimate_status);
        estimateId = findViewById(R.id.estimate_id);
        totalPrice = findViewById(R.id.total_price);
        discountPrice = findViewById(R.id.discount_price);
        discountLayout = findViewById(R.id.discount_layout);
        acceptEstimate = findViewById(R.id.accept_estimate);
        rejectEstimate = findViewById(R.id.reject_estimate);
        actionLayout = findViewById(R.id.action_layout);

        acceptEstimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept and reject send the same estimate and differ only in the boolean passed
                // to the request.
                EstimatedApprovalRequest estimatedApprovalRequest = new EstimatedApprovalRequest(estimateResponse,true);
                estimationStatus(estimatedApprovalRequest);

            }
        });
        rejectEstimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EstimatedApprovalRequest estimatedApprovalRequest = new EstimatedApprovalRequest(estimateResponse,false);
                estimationStatus(estimatedApprovalRequest);
            }
        });
    }

    /**
     * Serialises the approval request with Gson and posts it with the stored auth headers; the
     * reply decides the next screen.
     */
    private void estimationStatus(EstimatedApprovalRequest request){
        final Loader loader = new Loader(this);
        loader.Load();
        Gson gson = new Gson();
        String object = gson.toJson(request);
        retrofit.estimateApproval(AuthToken.getAllHeader(preferences), object).enqueue(new Callback<EstimateApprovalResponse>() {
            @Override
            public void onResponse(Call<EstimateApprovalResponse> call, Response<EstimateApprovalResponse> response) {
                loader.Dismiss();
                if(response.isSuccessful()){
                    // A true status leads to booking, using the estimate plus the address and
                    // coordinates from the reply and the stored user id ("" if none).
                    if(response.body().isStatus()){
                        BookingRequest normalOrder = new BookingRequest(estimateResponse,response.body().getAddress(),response.body().getLatitude(),response.body().getLongitude(),preferences.getString("userId",""));
                        Intent bookingIntent = new Intent(EstimateDetails.this, BookingDate.class);
                        // BookingDate receives the data under the "RebookData" key.
                        bookingIntent.putExtra("RebookData",normalOrder);
                        bookingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(bookingIntent);
                    }else{
                        Toast.makeText(EstimateDetails.this,response.body().getMessage(),Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(EstimateDetails.this, com.garrelix.udscustomer.DashBoardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            // A network failure only closes the loader, so the user stays on this screen.
            @Override
            public void onFailure(Call<EstimateApprovalResponse> call, Throwable t) {
                loader.Dismiss();
            }
        });

    }

    private void loadData(EstimateResponse response){
        // Each row in the list is one line item of the estimate.
        MyEstimateDetailListAdapter serviceListAdapter = new MyEstimateDetailListAdapter(response.getEstimateLineItem(),this);
        listView.setAdapter(serviceListAdapter);
        status.setText(response.getStatus());
        estimateId.setText(String.valueOf(response.getEstimateId()));
        // Shows the amount the customer has to pay, as Double.toString text, e.g. 1250.0.
        totalPrice.setText(Double.toString(response.getToBePaidByCustomer()));
        // A discount of exactly 0 hides the discount row; any other value, e.g. 150.0, is shown.
        if(response.getDiscountAmount() != 0){
            discountPrice.setText(Double.toString(response.getDiscountAmount()));
            discountLayout.setVisibility(View.VISIBLE);
        }else{
            discountLayout.setVisibility(View.GONE);
        }
        // Compared without regard to case; only this status allows the customer to accept or
        // reject.
        if(response.getStatus().equalsIgnoreCase("Awaiting_customer_approval")){
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final int id = item.getItemId();
        MenuSelect menuSelect = new MenuSelect(this,id,preferences,editor);
        // Called on the UI thread, so the drawer closes at once without animation, before the menu
        // choice runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END,false);
            }
        });
        // MenuSelect carries out the chosen action, and its result is returned as whether the item
        // was handled.
        return menuSelect.select();
    }
}
