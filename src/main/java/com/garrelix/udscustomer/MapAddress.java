/*
 * Lets the user fix a location, either from the device position or by searching a place name, and
 * turns it into an address line, city and postal code through Android's Geocoder. onCreate builds
 * the shared action bar and drawer, wires search, current-location and continue, then tries the
 * device position straight away. search() and currentLocation() both end in setPlace(), which
 * writes the coordinate and address fields. confirm() reads those fields, puts the coordinates in
 * static Constants fields and opens SaveAddressActivity.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.GPSTracker;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;

import java.util.List;
import java.util.Locale;

/**
 * Picks the place of a new address: the device's position at first, or a place found by name.
 * Confirm stores its coordinates in Constants.sellatitude/sellongitude and hands the address on
 * to SaveAddressActivity with the same "heading" extra ("Pickup Address", "Drop Address",
 * "Address book" or none).
 */
public class MapAddress extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Holds the "heading" extra, or null when it is absent. It is used as the title and passed on
     * unchanged to SaveAddressActivity.
     */
    private String header;
    private TextView addressText;
    private EditText searchText;
    /**
     * Holds the last place written by setPlace() and read by confirm(); both are 0.0 until a place
     * is set.
     */
    private double latitude, longitude;
    /**
     * An empty address means no place has been chosen yet, which confirm() refuses; city and
     * zipCode may stay empty even after a place is set.
     */
    private String address = "", city = "", zipCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        new ProfileImageDisplay(this, navigationView, preferences).displayImage();

        header = getIntent().getStringExtra("heading");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbarText = (TextView) v.findViewById(R.id.toolbar_txt);
        // Without a heading, the title falls back to "Select Location".
        toolbarText.setText(header != null ? header : "Select Location");
        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);

        ((ImageView) findViewById(R.id.image_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow finishes directly and skips the drawer check that Back makes.
                finish();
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

        addressText = (TextView) findViewById(R.id.location_address);
        searchText = (EditText) findViewById(R.id.search_location);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchText.getText().toString().trim());
            }
        });
        findViewById(R.id.current_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLocation();
            }
        });
        findViewById(R.id.continue_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // The device position is tried at once, so the address is already filled when the screen
        // opens if GPSTracker has a location.
        currentLocation();
    }

    private void currentLocation() {
        GPSTracker gpsTracker = new GPSTracker(this);
        // A null location changes only the visible text. The fields from any earlier place stay as
        // they were, so confirm() would still use that place.
        if (gpsTracker.getLocation() != null) {
            setPlace(gpsTracker.getLatitude(), gpsTracker.getLongitude(), null);
        } else {
            addressText.setText("Location not available. Search for the place.");
        }
    }

    private void search(String place) {
        // Empty text (the click handler has already trimmed it) is refused before any geocoder
        // call.
        if (place.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please enter a place to search", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Only one match is requested. A match without a latitude counts as not found, the
            // same as an empty or null list.
            List<Address> addresses = new Geocoder(getApplicationContext(), Locale.getDefault()).getFromLocationName(place, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).hasLatitude()) {
                setPlace(addresses.get(0).getLatitude(), addresses.get(0).getLongitude(), addresses.get(0));
                return;
            }
        } catch (Exception e) {
            // No geocoding service; falls through to the message.
            e.printStackTrace();
        }
        // Reached when there is no match, when the match has no coordinates, or when the geocoder
        // throws.
        Toast.makeText(this, "Place not found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Without a geocoded address (found here or from the coordinates) the coordinates themselves
     * stand as the address.
     */
    private void setPlace(double latitude, double longitude, Address found) {
        this.latitude = latitude;
        this.longitude = longitude;
        // A search passes its match in, so the reverse lookup runs only for the device position.
        if (found == null) {
            try {
                List<Address> addresses = new Geocoder(getApplicationContext(), Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    found = addresses.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All three fields are reset on each call so nothing from an earlier place carries over.
        // For example, 12.97, 77.59 with no geocoder result shows "12.97, 77.59" with an empty
        // city and zip code.
        address = latitude + ", " + longitude;
        city = "";
        zipCode = "";
        if (found != null) {
            // getMaxAddressLineIndex returns -1 when the Address has no lines, and then the
            // coordinate text stays as the address.
            if (found.getMaxAddressLineIndex() >= 0) {
                address = found.getAddressLine(0);
            }
            city = found.getLocality() != null ? found.getLocality() : "";
            zipCode = found.getPostalCode() != null ? found.getPostalCode() : "";
        }
        addressText.setText(address);
    }

    private void confirm() {
        // Empty only while no place has been set, because setPlace() always writes at least the
        // coordinate text first.
        if (address.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select a location", Toast.LENGTH_SHORT).show();
            return;
        }
        // The coordinates travel through static fields rather than extras, so they have to be set
        // before SaveAddressActivity starts; any later pick overwrites them.
        Constants.sellatitude = latitude;
        Constants.sellongitude = longitude;
        Intent intent = new Intent(this, SaveAddressActivity.class);
        if (header != null) {
            intent.putExtra("heading", header);
        }
        intent.putExtra("Address", address);
        // The same address text is sent under both this key and "Address".
        intent.putExtra("AdressTitle", address);
        intent.putExtra("city", city);
        intent.putExtra("zipCode", zipCode);
        startActivity(intent);
        // SaveAddressActivity returns to the screen that opened this one.
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer items go to MenuSelect the same way as on the other screens. The drawer closes
        // without animation, and select()'s result is returned.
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
