/*
 * Closes the booking or payment flow with a result screen. onCreate sets up the shared action bar
 * and the right-hand drawer, then fills the status, message and booking-number views from the
 * launching intent's extras. The continue button and Back (once the drawer is shut) both go
 * through done(). done() starts My Orders or the dashboard with CLEAR_TOP and NEW_TASK, then
 * finishes this screen.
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
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;

/**
 * Result screen. A "Message" extra (a placed order or an enquiry) is shown as given; otherwise the
 * "status" extra tells whether the payment went through. "BookingId" names the booking when
 * passed. Done, like Back, leads to My Orders when "MyOrders" is set, else to the dashboard.
 */
public class BookingConformation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_conformation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();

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
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        // The title is set further down, once the extras show which kind of result this is.
        TextView toolbarText = (TextView) v.findViewById(R.id.toolbar_txt);
        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);

        ((ImageView) findViewById(R.id.image_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.navigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        TextView statusText = (TextView) findViewById(R.id.conformation_status);
        TextView messageText = (TextView) findViewById(R.id.conformation_message);
        TextView bookingIdText = (TextView) findViewById(R.id.conformation_booking_id);
        Intent intent = getIntent();
        // Message takes priority over status. OrderSummary.orderPlaced sends Message and BookingId
        // but no status, so a placed order shows as a confirmation.
        if (intent.hasExtra("Message")) {
            toolbarText.setText("Confirmation");
            statusText.setText("Thank you");
            messageText.setText(intent.getStringExtra("Message"));
        } else {
            toolbarText.setText("Payment");
            // A missing status reads as false, so a payment result launched without it shows the
            // not-completed text and the My Orders hint.
            if (intent.getBooleanExtra("status", false)) {
                statusText.setText("Payment successful");
            } else {
                statusText.setText("Payment not completed");
                messageText.setText("You can pay later from My Orders.");
            }
        }
        String bookingId = intent.getStringExtra("BookingId");
        // A null or empty BookingId leaves the booking-number view as the layout has it.
        if (bookingId != null && !bookingId.equalsIgnoreCase("")) {
            bookingIdText.setText("Booking No: " + bookingId);
        }

        findViewById(R.id.continue_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        Intent intent;
        // MyOrders defaults to false, so without it the user lands on the dashboard; OrderSummary
        // never sets it.
        if (getIntent().getBooleanExtra("MyOrders", false)) {
            intent = new Intent(this, TabbedMyOrders.class);
        } else {
            intent = new Intent(this, DashBoardActivity.class);
        }
        // CLEAR_TOP makes an instance of the target already in the task take over and closes the
        // screens above it, instead of stacking another copy. finish() then removes this screen in
        // any case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            // Back is routed to done() rather than super, so it goes on to My Orders or the
            // dashboard instead of returning to the previous step.
            done();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer items go to MenuSelect the same way as on the other screens. The drawer closes at
        // once without animation, and select()'s result is returned.
        MenuSelect menuSelect = new MenuSelect(this, item.getItemId(), preferences, editor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        return menuSelect.select();
    }
}
