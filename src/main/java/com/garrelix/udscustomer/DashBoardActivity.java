/*
 * Runs the home screen. It restores or asks for the user's city, shows a swipeable banner carousel
 * and a three-column grid of service categories, and routes taps to the category, errand, cart,
 * login and SOS screens. Data flows onCreate → setBannerImage → (callBanner) → getCategory →
 * (callCategory) → catagory. Banners, categories, the city list and the selected city are cached
 * in static Constants fields, so later visits skip the network, and choosing a city clears those
 * caches and restarts the activity. SharedPreferences hold the login and city keys read
 * throughout, and the handler/delayedRunnable pair is shared by the location lookup and the SOS
 * check.
 */
package com.garrelix.udscustomer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrelix.udscustomer.Adapter.MyDashBoardRecyclerViewAdapter;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryRequest;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.GetBannerResponse;
import com.garrelix.udscustomer.datamember.GetCityResponse;
import com.garrelix.udscustomer.datamember.PendingRatingRequest;
import com.garrelix.udscustomer.datamember.PendingRatingResponse;
import com.garrelix.udscustomer.errands.ErrandsActivity;
import com.garrelix.udscustomer.utils.AsyncNetworkCall;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.Fab;
import com.garrelix.udscustomer.utils.GPSTracker;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RatingDialog;
import com.garrelix.udscustomer.utils.RecyclerItemClickListener;
import com.garrelix.udscustomer.utils.RemoteCart;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.garrelix.udscustomer.utils.SearchService;
import com.garrelix.udscustomer.utils.TouchIncrease;
import com.garrelix.udscustomer.utils.Utils;
import com.garrelix.udscustomer.utils.ViewFlipperIndicator;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives navigation drawer item selections through onNavigationItemSelected.
 */
public class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @Bind(R.id.card_recycler_view)
    RecyclerView recyclerView;
    TextView locationText;
    @Bind(R.id.viewFlipper)
    ViewFlipperIndicator flipper;
    @Bind(R.id.llSelectservice)
    LinearLayout selectServiceLayout;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Screen size in pixels, filled in onCreate from the default display. Both stay 0 if that
     * lookup throws.
     */
    public int width = 0, height = 0;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    long lastUpdateTime = 0;
    String locality = "";
    GPSTracker gpsTracker;
    ArrayList<String> cityNames = new ArrayList<String>();
    /**
     * Categories shown in the grid, indexed by adapter position in the item click handler. It is
     * replaced by the cached or freshly fetched list.
     */
    ArrayList<CategoryAndSubcategoryResponse> categories = new ArrayList();
    /**
     * Request code used by onCreate's permission request and checked in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode = 1;
    String[] locationPermissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * City ids as strings, in the same order as the names in the city picker, so a list position
     * maps straight to its id.
     */
    private ArrayList<String> stringsCityId = new ArrayList<>();
    private boolean isFlip;
    private Animation lInAnim;
    private Animation lOutAnim;
    /**
     * Bundle key under which onSaveInstanceState stores the displayed banner index, which setImage
     * reads back.
     */
    private String KEY_FLIPPER_POSITION = "flipper_position";
    /**
     * Created in onCreate after setBannerImage. The flipper's touch listener and onTouchEvent read
     * it only when a touch arrives.
     */
    private GestureDetector gestureDetector = null;
    private Handler myHandler = new Handler();
    /**
     * Refreshes the cart badge when run.
     */
    private Runnable display = new Runnable() {
        @Override
        public void run() {
            display();
        }
    };
    /**
     * Shared by getLocalAddress, getLocationOfaddress and showSOS. Each of them reassigns these
     * fields, so removeCallbacks cancels only the most recently stored runnable.
     */
    Handler handler;
    Runnable delayedRunnable;

    private PopupWindow search_pop_up;
    private RemoteCart remoteCart;
    private RetrofitAPI retrofitAPI;

    private HashMap<String, String> map;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Bind(R.id.footer)
    LinearLayout footerLayout;
    @Bind(R.id.business)
    ImageView businessImage;
    /**
     * Saved state handed to onCreate, used by setImage to restore the banner position; null on a
     * fresh start.
     */
    private Bundle savedInstanceStateBundle;


    /**
     * Reports whether the device location setting is on. From KitKat it reads LOCATION_MODE, and a
     * missing setting keeps the default LOCATION_MODE_OFF, so the result is false. Older versions
     * treat any non-empty allowed-providers string as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean location = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            location = locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            location = !TextUtils.isEmpty(locationProviders);
        }
        return location;
    }

    /**
     * Builds the screen in a fixed order. Preferences and ButterKnife binding come first, because
     * later steps use the bound views. Then it sets up the cart icon, the custom action bar with
     * the location label, the profile image, the city restored from preferences, banners and
     * categories, and the grid click handler, and finally opens any pending notification.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.prefs = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Binding must happen before any use of the @Bind fields, such as businessImage and
        // recyclerView below.
        ButterKnife.bind(this);

        remoteCart = new RemoteCart(DashBoardActivity.this, this);
        retrofitAPI = RetrofitAPI.Factory.getInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A failed display size lookup is only logged, and width and height then keep 0.
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the dashboard as the return point for screens that read the 'from' key.
        prefsEditor.putString("from", "dashboard");
        prefsEditor.apply();

        // Requests fine location if it is not granted. The answer arrives in
        // onRequestPermissionsResult with code 1.
        if (!hasPermissions(DashBoardActivity.this, locationPermissions)) {
            ActivityCompat.requestPermissions(DashBoardActivity.this, locationPermissions, permissionRequestCode);
        }
        ImageView img = (ImageView)
                findViewById(R.id.cart);
        img.setVisibility(View.VISIBLE);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart needs a chosen city first. Without a stored userId, the login-related
                // keys are reset and the login screen opens; otherwise the cart opens.
                if (Constants.location) {
                    if (prefs.getString("userId", "").equalsIgnoreCase("")) {
                        prefsEditor.putString("from", "dashboard");
                        prefsEditor.putString("userId", "");
                        prefsEditor.putString("status", "");
                        prefsEditor.putString("userMobile", "");
                        prefsEditor.apply();
                        Intent intent = new Intent(DashBoardActivity.this, EasyLogin.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DashBoardActivity.this, Cart.class);
                        startActivity(intent);
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Select the Location and Continue", Toast.LENGTH_LONG).show();
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The action bar shows a custom view instead of a title. Its location label opens the city
        // picker, wired at the end of onCreate.
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_dashboard, null);
        locationText = (TextView) v.findViewById(R.id.dashboard_header_location_text);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v);
        // getDrawable(int, Theme) exists only from Lollipop, so older versions use the
        // single-argument form.
        Drawable dropDownArrow = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dropDownArrow = getResources().getDrawable(R.drawable.ic_action_arrow_drop_down, null);
        else
            dropDownArrow = getResources().getDrawable(R.drawable.ic_action_arrow_drop_down);
        locationText.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownArrow, null);
        // After setCustomView the custom view's parent is the toolbar, and zero insets let the
        // view span the toolbar's full width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        toolbar.setContentInsetsAbsolute(0, 0);

        toolbar.setPadding(0, 0, 0, 0);
        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this, navigationView, prefs);
        profileImageDisplay.displayImage();

        // Opens AboutActivity on a fixed enquiry form page, with 'Enquiry' as the heading.
        this.businessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashBoardActivity.this, AboutActivity.class);
                intent.putExtra("url", "https://www.shop.example/AppDownload/B2Bform.html");
                intent.putExtra("HeadingName", "Enquiry");
                startActivity(intent);
            }
        });

        // When no city is marked as chosen, the last selection saved as JSON under 'selectedCity'
        // by the city picker is restored into Constants, so callBanner and callCategory have a
        // city id. An empty string means nothing was saved, and the flag stays false.
        if (!Constants.location) {
            Gson gson = new Gson();
            String cityResponseArrayString = prefs.getString("selectedCity", "");
            if (!cityResponseArrayString.equalsIgnoreCase("")) {
                GetCityResponse cityResponse = gson.fromJson(cityResponseArrayString, GetCityResponse.class);
                Constants.location = true;
                Constants.selectedCity = cityResponse;
            }
        }
        // Starts the banner → category chain described in setBannerImage.
        setBannerImage();

        // Reset on every creation. While it is false, onPostResume skips showSOS, and
        // openPendingRequestPopup's response calls showSOS instead.
        Constants.isSOSFirst = false;
        this.savedInstanceStateBundle = savedInstanceState;
        gestureDetector = new GestureDetector(
                DashBoardActivity.this, new MyGestureDetector());

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(DashBoardActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        if (Constants.location) {

                            // Taps on positions beyond the list's size are ignored.
                            if (categories.size() > position) {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categories.get(position).getServiceName());
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                                // Regular services open Category. Services flagged new open the
                                // errands flow, which first asks for confirmation when
                                // dbSelectedService holds products, because confirming deletes
                                // them.
                                if (!categories.get(position).getNew()) {
                                    Intent intent = new Intent(DashBoardActivity.this, Category.class);
                                    intent.putExtra("ServiceId", String.valueOf(categories.get(position).getServiceId()));
                                    intent.putExtra("WHichActivity", "DashBoardActivity");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {

                                    if (Constants.dbSelectedService.getProductCount() > 0) {
                                        InfoDialog("All selected items will be deleted ", categories.get(position));
                                    } else {
                                        Errand(categories.get(position));
                                    }

                                }
                            }



                        } else {
                            Toast.makeText(getApplicationContext(), "Select the Location and Continue", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );

        // Defaults to 0 when the launching intent carries no notification id.
        Integer notificationId = 0;
        notificationId = getIntent().getIntExtra("notificationId", 0);

        // When preferences mark an incoming notification, its message screen opens. The key is
        // removed with commit, a synchronous write, so a later onCreate does not open it again.
        if (prefs.getString("activity", "").equalsIgnoreCase("incoming")) {
            Intent intent = new Intent(DashBoardActivity.this, NotificationMsgDisplayActivity.class);
            intent.putExtra("notificationId", notificationId);
            prefs.edit().remove("activity").commit();
            startActivity(intent);
        }

        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCityList();
            }
        });
    }

    /**
     * After the SOS prompt has been answered (isSOSFirst true), every resume re-runs the SOS
     * check. Drop and pick-up addresses held in Constants are cleared whenever the dashboard comes
     * back into view.
     */
    @Override
    protected void onPostResume() {
        if (Constants.isSOSFirst) {
            showSOS();
        }
        Constants.dropAddress = null;
        Constants.pickUpAddress = null;
        super.onPostResume();
    }

    /**
     * function used to show Dialog interface rating
     *
     * @param pendingRatingResponses
     */
    private void ratingDialog(ArrayList<PendingRatingResponse> pendingRatingResponses) {
        Long userId = Long.valueOf(prefs.getString("userId", ""));
        if (!pendingRatingResponses.isEmpty()) {
            PendingRatingResponse newPendingRatingResponse = pendingRatingResponses.get(0);
            new RatingDialog().showDialog(this, newPendingRatingResponse, retrofitAPI, userId, selectServiceLayout, this);
        }
    }

    /**
     * function used to get permission to access current location
     */
    public void getLocationPermission() {
        // With the permission granted, reverse geocoding starts only while no city is chosen.
        // Otherwise the permission is requested with code 123.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!Constants.location) {
                getLocalAddress();
            }

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Runs on every start, so the location label and cart badge reflect changes made in other
     * screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getCurrentLocation();
        display();
    }

    /**
     * Works in two delayed steps. After 1000 ms a GPSTracker is created, and if it has a fix and a
     * provider is enabled, the coordinates go to Constants and to preferences as 'Lat' and 'Long'.
     * 500 ms later getLocationOfaddress reverse-geocodes them. Without a fix nothing further
     * happens.
     */
    public void getLocalAddress() {
        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                gpsTracker = new GPSTracker
                        (DashBoardActivity.this);
                if (gpsTracker.getLocation() != null &&
                        (gpsTracker.isGPSEnabled || gpsTracker.isNetworkEnabled)) {
                    Constants.latitude1 = gpsTracker.getLatitude();
                    Constants.longitude1 = gpsTracker.getLongitude();
                    prefs.edit().putString("Lat", String.valueOf(Constants.latitude1)).apply();
                    prefs.edit().putString("Long", String.valueOf(Constants.longitude1)).apply();
                    handler = new Handler();
                    delayedRunnable
                            = new Runnable() {
                        @Override
                        public void run() {
                            LatLng latLng = new LatLng(Constants.latitude1, Constants.longitude1);
                            getLocationOfaddress(latLng);
                        }
                    };
                    handler.postDelayed(delayedRunnable, 500);
                }
            }
        };
        handler.postDelayed(delayedRunnable, 1000);
    }

    /**
     * Shows the city name saved under 'city855' by the picker or the geocoder. An empty value
     * leaves the label as it is.
     */
    public void getCurrentLocation() {
        String city = prefs.getString("city855", "");
        if (!city.equalsIgnoreCase("")) {
            locationText.setText(city);
        }
    }

    /**
     * Tells the user that location services are off. OK opens the system location settings, while
     * Cancel, the close area and back only dismiss the dialog.
     */
    public void GpsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout close_btn = dialog.findViewById(R.id.close_btn_rl);
        TextView content = dialog.findViewById(R.id.line1);
        content.setText("Location services turned off!");
        TextView cancel = dialog.findViewById(R.id.btn_donotallow);
        cancel.setText("Cancel");

        TextView ok = dialog.findViewById(R.id.bt_allow);
        ok.setText("Ok");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }


    /**
     * Fills the grid with the given categories in three columns and shows the footer. When a user
     * is logged in and a city id is stored, the remote cart is fetched as well.
     */
    private void catagory(ArrayList<CategoryAndSubcategoryResponse> catagorydatas) {

        if (!prefs.getString("userId", "").equalsIgnoreCase("") && !prefs.getString("cityId", "").equalsIgnoreCase("")) {
            remoteCart.getAll();
        }

        recyclerView.removeAllViews();
        Log.e("getAllCategoryDatas", catagorydatas.size() + "");
        MyDashBoardRecyclerViewAdapter adapter = new MyDashBoardRecyclerViewAdapter(DashBoardActivity.this, catagorydatas);
        GridLayoutManager layoutManager = new GridLayoutManager(DashBoardActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHorizontalScrollBarEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        footerLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Reverse-geocodes the point. With no result, the saved city label is shown. Otherwise the
     * locality is matched, ignoring case, against the cached city list, and the first match is
     * saved as city name and id, marks the city as chosen and refreshes the cart. For example, a
     * locality 'alpha' matches a cached city 'ALPHA'. If nothing matched and no city had been
     * chosen before, the city picker opens.
     */
    public void getLocationOfaddress(final LatLng latLng) {

        try {
            {   //Android Geocoder

                Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
                // maxResults is 1, so at most one address is examined.
                List<Address> addresses = geo.getFromLocation(latLng.latitude, latLng.longitude, 1);

                if (addresses.isEmpty()) {
                    getCurrentLocation();
                } else {
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        String subLocality = address.getSubLocality();
                        locality = address.getLocality();
                        if (!Constants.cityResponseArrayList.isEmpty()){
                            for (GetCityResponse cityResponse : Constants.cityResponseArrayList) {
                                if (cityResponse.getCityName().equalsIgnoreCase(locality)) {
                                    prefsEditor.putString("city855", locality);
                                    prefsEditor.putString("cityId", String.valueOf(cityResponse.getCityId()));
                                    // commit writes the city before the cart check below reads
                                    // 'cityId' back from preferences.
                                    prefsEditor.commit();
                                    locationText.setText(locality);
                                    Constants.location = true;
                                    if (!prefs.getString("userId", "").equalsIgnoreCase("") && !prefs.getString("cityId", "").equalsIgnoreCase("")) {
                                        remoteCart.getAll();
                                    }
                                    // Stops at the first matching city.
                                    break;
                                }
                            }
                        }
                        if (!Constants.location){
                            loadCityList();
                        }
                        // The label shows the locality even when it matched no supported city.
                        if (!locality.equalsIgnoreCase(""))
                            locationText.setText(locality);
                        // Cancels the delayed location step if it is still pending.
                        if (handler != null)
                            handler.removeCallbacks(delayedRunnable);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Web geocoding fallback; created but never run
            new Runnable() {
                @Override
                public void run() {
                    String uri = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latLng.latitude + "," + latLng.longitude;
                    HttpGet httpGet = new HttpGet(uri);
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response;
                    StringBuilder stringBuilder = new StringBuilder();

                    try {
                        response = client.execute(httpGet);
                        HttpEntity entity = response.getEntity();
                        InputStream stream = entity.getContent();
                        int b;
                        while ((b = stream.read()) != -1) {
                            stringBuilder.append((char) b);
                        }
                    } catch (IOException ioException) { //Nothing.
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(stringBuilder.toString());
                        String address = jsonObject.getString("formatted_address");


                    } catch (JSONException jsonException) {
                        e.printStackTrace();
                    }
                    if (handler != null)
                        handler.removeCallbacks(delayedRunnable);
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    /**
     * Back first closes the search popup, then the end-side drawer, and only then leaves; finish
     * runs after the default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (search_pop_up != null && search_pop_up.isShowing()) {
            search_pop_up.dismiss();

        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);

        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_board, menu);
        return true;
    }

    /**
     * The navigation item toggles the right-hand drawer, and search opens the toolbar search. Both
     * then fall through to the default handling, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.navigation:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.search:
                SearchService.loadToolBarSearch(DashBoardActivity.this, prefs);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // MenuSelect decides what the chosen drawer item does, and its result is returned. The
        // drawer closes without animation.
        MenuSelect menuSelect = new MenuSelect(DashBoardActivity.this, id, prefs, prefsEditor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        return menuSelect.select();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves which banner is showing, so setImage can restore it after recreation.
        outState.putInt(this.KEY_FLIPPER_POSITION, this.flipper.getDisplayedChild());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes go to the banner gesture detector.
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns false as soon as one permission is not granted. Below Marshmallow, or with a null
     * context or array, the check is skipped and true is returned.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks the server for bookings awaiting a rating. It sends a one-element JSON array holding
     * the user id, which defaults to 1 when none is stored, encoded by Encode. A successful,
     * non-empty reply whose first booking id is non-zero opens the rating dialog. After any
     * response the SOS check runs unless the SOS prompt was already answered, while a network
     * failure is only logged.
     */
    public void openPendingRequestPopup() {

        PendingRatingRequest pendingRatingRequest = new PendingRatingRequest();
        pendingRatingRequest.setUmId(Integer.valueOf(prefs.getString("userId", "1")));

        ArrayList<PendingRatingRequest> pendingRatingRequests = new ArrayList<>();
        pendingRatingRequests.add(pendingRatingRequest);
        String query = new Gson().toJson(pendingRatingRequests);
        Call<ArrayList<PendingRatingResponse>> call = retrofitAPI.getPendingRating(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(query));
        call.enqueue(new Callback<ArrayList<PendingRatingResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<PendingRatingResponse>> call, retrofit2.Response<ArrayList<PendingRatingResponse>> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        ArrayList<PendingRatingResponse> pendingRatingResponsesServer = response.body();
                        if (pendingRatingResponsesServer.get(0).getBookingId() != 0L) {
                            ratingDialog(pendingRatingResponsesServer);
                        }

                    }
                }
                if (!Constants.isSOSFirst) {
                    showSOS();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PendingRatingResponse>> call, Throwable t) {
                Log.d("retrofitAPI-Error", t.getMessage());
            }
        });
    }

    /**
     * Drops the first pending rating and shows the next one, but only when more than two entries
     * remain; the caller's list is changed in place. For example, with 3 entries the first is
     * removed and the former second is shown; with 2 or fewer nothing happens.
     */
    public void showDialogInterFace(ArrayList<PendingRatingResponse> pendingRatingResponsesServer) {
        if (pendingRatingResponsesServer.size() > 2) {
            pendingRatingResponsesServer.remove(0);
            ratingDialog(pendingRatingResponsesServer);
        }
    }

    /**
     * Uses the banners cached in Constants.consBanner when present and goes straight to
     * categories. Otherwise it fetches them, and callBanner continues to getCategory itself.
     */
    private void setBannerImage() {
        ArrayList<GetBannerResponse> getBannerResponseArrayList = Constants.consBanner;
        if (getBannerResponseArrayList != null && !getBannerResponseArrayList.isEmpty()) {
            setImage(Constants.consBanner);
            getCategory();
        } else {
            callBanner();
        }
    }

    /**
     * Fetches banners for the selected city while a loader shows, so Constants.selectedCity must
     * be set. Any response, successful or not, continues to getCategory, and a non-empty body is
     * displayed and cached. A network failure shows a dialog whose OK closes the screen, and
     * categories are then not loaded.
     */
    private void callBanner() {
        final Loader loader = new Loader(this);
        loader.Load();
        // The request is a one-element JSON array, built by string concatenation with the numeric
        // city id and then encoded.
        String query = "[{\"clientType\":\"MobileView\",\"cityId\":" + Constants.selectedCity.getCityId() + "}]";
        Call<ArrayList<GetBannerResponse>> response = retrofitAPI.getBanners(new Encode().encodeQuery(query));
        response.enqueue(new Callback<ArrayList<GetBannerResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBannerResponse>> call,
                                   Response<ArrayList<GetBannerResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        ArrayList<GetBannerResponse> getBannerResponseArrayList = new ArrayList<>();
                        getBannerResponseArrayList = response.body();
                        setImage(getBannerResponseArrayList);
                        Constants.consBanner = getBannerResponseArrayList;
                    }
                }
                getCategory();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBannerResponse>> call, Throwable t) {
                loader.Dismiss();
                InfoDialog("Network not available. Try again later.");
            }
        });
    }

    /**
     * Rebuilds the banner carousel with one ImageView per banner, in list order. The flipper's
     * child index therefore equals the banner's index in Constants.consBanner, which the gesture
     * handlers rely on.
     */
    private void setImage(ArrayList<GetBannerResponse> getBannerResponseArrayList) {
        flipper.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < getBannerResponseArrayList.size(); i++) {
            ImageView imageView = new ImageView(this);
            // A bitmap already held in memory is re-encoded to JPEG bytes for Glide. Otherwise the
            // image loads from the server path, and the downloaded source is kept in Glide's disk
            // cache.
            Bitmap bitmap = Constants.memCache.get(getBannerResponseArrayList.get(i).getBannerImageName());
            if (bitmap != null) {
                Glide.with(this)
                        .load(bitmapToByte(bitmap))
                        .asBitmap()
                        .into(imageView);
            } else {
                Glide.with(this)
                        .load(Constants.SERVER_IMAGEURL_PATH + getBannerResponseArrayList.get(i).getBannerImageName())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
            flipper.addView(imageView, layoutParams);
        }

        // Indicator dots use the primary colour for the current banner and white for the others.
        flipper.setRadius(10);
        flipper.setMargin(10);
        Paint currentPaint = new Paint();
        currentPaint.setColor(getResources().getColor(R.color.colorPrimary));
        flipper.setPaintCurrent(currentPaint);
        Paint normalPaint = new Paint();
        normalPaint.setColor(getResources().getColor(android.R.color.white));
        flipper.setPaintNormal(normalPaint);

        applyFlipLeftAnimation();
        // A single banner never flips automatically. With more than one, each banner stays for
        // 8000 ms.
        if (getBannerResponseArrayList.size() > 1) {
            flipper.setAutoStart(true);
        }
        flipper.setFlipInterval(8000);
        // Restores the banner that was showing before recreation. getInt yields 0 when the key is
        // absent.
        if (this.savedInstanceStateBundle != null) {
            flipper.setDisplayedChild(this.savedInstanceStateBundle.getInt(this.KEY_FLIPPER_POSITION));
        }
        if (getBannerResponseArrayList.size() > 1) {
            flipper.startFlipping();
        }

        flipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the touch, so horizontal swipes reach the
                // gesture detector instead of scrolling a container.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return gestureDetector.onTouchEvent(event);
            }
        });


        new TouchIncrease().increaseTouchArea(flipper);

    }

    /**
     * Compresses at JPEG quality 100. JPEG keeps no transparency from the bitmap.
     */
    private byte[] bitmapToByte(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Points the grid's list at the cached categories and shows them when the cache is non-empty.
     * Otherwise it fetches them.
     */
    private void getCategory() {
        categories = Constants.consCategoryAndSubCategory;
        if (categories != null && !categories.isEmpty()) {
            catagory(Constants.consCategoryAndSubCategory);
        } else {
            callCategory();
        }
    }

    /**
     * Fetches categories for the selected city. A successful, non-empty body becomes both the
     * grid's list and the Constants cache. An empty body, an error status or a network failure
     * shows a dialog whose OK closes the screen.
     */
    private void callCategory() {

        CategoryAndSubcategoryRequest categoryAndSubcategoryRequest = new CategoryAndSubcategoryRequest
                (400, 1, 0, Constants.selectedCity.getCityId());
        ArrayList<CategoryAndSubcategoryRequest> categoryAndSubcategoryRequests = new ArrayList<>();
        categoryAndSubcategoryRequests.add(categoryAndSubcategoryRequest);
        String query= new Gson().toJson(categoryAndSubcategoryRequests);
        final Loader loader = new Loader(this);
        loader.Load();
        Call<List<CategoryAndSubcategoryResponse>> call = retrofitAPI.getCategoryAndSubCategory(new Encode().encodeQuery(query));
        call.enqueue(new Callback<List<CategoryAndSubcategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryAndSubcategoryResponse>> call, retrofit2.Response<List<CategoryAndSubcategoryResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        // The cast assumes the converter returned an ArrayList.
                        ArrayList<CategoryAndSubcategoryResponse> allCategoryAndSubcategoryResponses = (ArrayList<CategoryAndSubcategoryResponse>) response.body();
                        categories = allCategoryAndSubcategoryResponses;
                        Constants.consCategoryAndSubCategory = allCategoryAndSubcategoryResponses;
                        catagory(allCategoryAndSubcategoryResponses);
                    } else {
                        InfoDialog("Server not available. Try again later.");
                    }
                } else {
                    InfoDialog("Server not available. Try again later.");
                }
            }

            @Override
            public void onFailure(Call<List<CategoryAndSubcategoryResponse>> call, Throwable t) {
                loader.Dismiss();
                InfoDialog("Server not available. Try again later.");
            }
        });
    }

    /**
     * Error dialog with a single OK button. OK dismisses it and finishes the activity, while the
     * close area and back only dismiss it. It is not shown once the activity is finishing, because
     * network callbacks can arrive after the screen has started closing.
     */
    public void InfoDialog(String content) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout close_btn = dialog.findViewById(R.id.close_btn_rl);
        TextView dialog_content = dialog.findViewById(R.id.dialog_content);
        dialog_content.setText(content);
        TextView cancel = dialog.findViewById(R.id.btn_donotallow);
        // Cancel is hidden, so only OK and the close area remain.
        cancel.setVisibility(View.GONE);

        TextView ok = dialog.findViewById(R.id.bt_allow);
        ok.setText("OK");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        if (!isFinishing())
            dialog.show();

    }

    /**
     * Shows the count of selected products on the cart badge. At 0 the badge is INVISIBLE and
     * keeps its layout space. Tapping the badge does the same as the cart icon in onCreate.
     */
    public void display() {
        int itemCount = Constants.dbSelectedService.getProductCount();
        TextView badgeview = (TextView) findViewById(R.id.badge_notification);
        if (itemCount > 0) {
            badgeview.setVisibility(View.VISIBLE);
            badgeview.setText(String.valueOf(itemCount));
        } else {
            badgeview.setVisibility(View.INVISIBLE);
        }

        badgeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.location) {
                    if (prefs.getString("userId", "").equalsIgnoreCase("")) {
                        prefsEditor.putString("from", "dashboard");
                        prefsEditor.putString("userId", "");
                        prefsEditor.putString("status", "");
                        prefsEditor.putString("userMobile", "");
                        prefsEditor.apply();
                        Intent intent = new Intent(DashBoardActivity.this, EasyLogin.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DashBoardActivity.this, Cart.class);
                        startActivity(intent);
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Select the Location and Continue", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Turns taps and swipes on the banner area into navigation. Banner data is looked up by the
     * flipper's displayed child index.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Without loaded banners (an empty or failed banner response, or a city change) a tap
            // opens nothing.
            if (Constants.consBanner == null)
                return super.onSingleTapConfirmed(e);
            // A non-empty URL takes priority and opens a viewer for that URI. Otherwise a positive
            // service id opens that category, and a banner with neither does nothing.
            if (Constants.consBanner.get(flipper.getDisplayedChild()).getUrl() != null && !Constants.consBanner.get(flipper.getDisplayedChild()).getUrl().equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Constants.consBanner.get(flipper.getDisplayedChild()).getUrl()));
                startActivity(intent);
            } else if (Constants.consBanner.get(flipper.getDisplayedChild()).getServiceId() > 0) {
                Intent intent = new Intent(DashBoardActivity.this, Category.class);
                intent.putExtra("ServiceId", String.valueOf(Constants.consBanner.get(flipper.getDisplayedChild()).getServiceId()));
                intent.putExtra("WHichActivity", "DashBoardActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Horizontal travel of more than 10 px sets the direction. For example, touching down at
         * x=300 and lifting at x=200 gives 100 > 10, so the next banner slides in; moving from
         * x=200 to x=300 shows the previous one. Flipping is stopped and restarted, so the
         * interval counts from the swipe. Smaller movements act like a tap on the current banner.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling missing its start or end event is consumed without action.
            if (e1 == null || e2 == null) {
                return true;
            }
            if (e1.getX() - e2.getX() > 10) {
                // swipe towards the left: show the next banner
                flipper.stopFlipping();
                applyFlipLeftAnimation();
                flipper.showNext();
                flipper.startFlipping();
                return true;
            } else if (e2.getX() - e1.getX() > 10) {
                // swipe towards the right: show the previous banner
                flipper.stopFlipping();
                applyFlipRightAnimation();
                flipper.showPrevious();
                flipper.startFlipping();
                // The left animations are set again after the backward step, so the next automatic
                // flip slides the usual way.
                applyFlipLeftAnimation();
                return true;
            } else if (Constants.consBanner != null) {
                if (Constants.consBanner.get(flipper.getDisplayedChild()).getUrl() != null && !Constants.consBanner.get(flipper.getDisplayedChild()).getUrl().equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Constants.consBanner.get(flipper.getDisplayedChild()).getUrl()));
                    startActivity(intent);
                    return true;
                } else if (Constants.consBanner.get(flipper.getDisplayedChild()).getServiceId() > 0) {
                    Intent intent = new Intent(DashBoardActivity.this, Category.class);
                    intent.putExtra("ServiceId", String.valueOf(Constants.consBanner.get(flipper.getDisplayedChild()).getServiceId()));
                    intent.putExtra("WHichActivity", "DashBoardActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
            }
            // Every path returns true, so a fling is always consumed.
            return true;
        }

        /**
         * Returning true claims the gesture from its first event, so GestureDetector goes on to
         * report the later taps and flings.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Loads fresh animations on every call and applies them to the flipper's next transitions.
     */
    private void applyFlipRightAnimation() {
        Animation lInAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        Animation lOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        flipper.setInAnimation(lInAnim);
        flipper.setOutAnimation(lOutAnim);
    }

    /**
     * Same as applyFlipRightAnimation, with the left-sliding animations used for forward and
     * automatic flips.
     */
    private void applyFlipLeftAnimation() {
        Animation lInAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        Animation lOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        flipper.setInAnimation(lInAnim);
        flipper.setOutAnimation(lOutAnim);
    }

    /**
     * Opens a full-screen city picker anchored at the bottom. Cities come from
     * Constants.cityResponseArrayList, or from the server when that cache is empty, in which case
     * the reply is cached. Names and ids are collected in the same order, so a tapped position
     * indexes the name list, stringsCityId and the cache alike.
     */
    public void loadCityList() {
        View view = getLayoutInflater().inflate(R.layout.location_select, null);
        LinearLayout toolbar_search = view.findViewById(R.id.parent_toolbar_search);
        ImageView btn_back = view.findViewById(R.id.img_tool_back);
        new TouchIncrease().increaseTouchArea(btn_back);

        final ListView stringListView = view.findViewById(R.id.list_search);
        final TextView txt_empty = view.findViewById(R.id.txt_empty);
        Utils.setListViewHeightBasedOnChildren(stringListView);
        // A touch that no view in the dialog handles reaches Dialog.onTouchEvent and dismisses the
        // picker.
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialSearch) {
            public boolean onTouchEvent(MotionEvent event) {
                dismiss();
                return true;
            }
        };


        mBottomSheetDialog.setContentView(view);

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        if (Constants.cityResponseArrayList.isEmpty()) {
            final Loader loader = new Loader(this);
            loader.Load();
            Call<ArrayList<GetCityResponse>> call = retrofitAPI.getCityList();
            call.enqueue(new Callback<ArrayList<GetCityResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<GetCityResponse>> call, retrofit2.Response<ArrayList<GetCityResponse>> response) {

                    loader.Dismiss();
                    if (response.isSuccessful()) {
                        if (!response.body().isEmpty()) {
                            ArrayList<GetCityResponse> cityResponseArrayList = response.body();
                            ArrayList<String> strList = new ArrayList<String>();
                            // Caching the reply lets later pickers and the geocoder's city
                            // matching use it without another request.
                            Constants.cityResponseArrayList = cityResponseArrayList;
                            // Cleared before refilling, so ids stay aligned with the name
                            // positions.
                            stringsCityId.clear();
                            for (GetCityResponse cityResponse : cityResponseArrayList) {
                                strList.add(cityResponse.getCityName());
                                stringsCityId.add(String.valueOf(cityResponse.getCityId()));
                            }
                            if (strList.size() <= 0)
                                strList = new ArrayList<String>();

                            ArrayAdapter adapter = new ArrayAdapter(DashBoardActivity.this, android.R.layout.simple_list_item_1, strList);
                            stringListView.setVisibility(View.VISIBLE);
                            stringListView.setAdapter(adapter);

                        } else {
                            InfoDialog("Server not available. Try again later.");
                        }
                    } else {
                        InfoDialog("Server not available. Try again later.");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GetCityResponse>> call, Throwable t) {
                    loader.Dismiss();
                    InfoDialog("Server not available. Try again later.");
                }
            });
        } else {
            ArrayList<String> strList = new ArrayList<String>();
            stringsCityId.clear();
            for (GetCityResponse cityResponse : Constants.cityResponseArrayList) {
                strList.add(cityResponse.getCityName());
                stringsCityId.add(String.valueOf(cityResponse.getCityId()));
            }
            if (strList.size() <= 0)
                strList = new ArrayList<String>();

            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, strList);
            stringListView.setVisibility(View.VISIBLE);
            stringListView.setAdapter(adapter);
        }


        stringListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Saves the chosen city's name, id and full JSON (read back by onCreate) and marks
                // the city as chosen. It clears the cached banners, categories and booking
                // address, because they belong to the previous city. The dashboard then starts
                // again with CLEAR_TOP, so it reloads for the new city.
                String value = (String) adapterView.getItemAtPosition(i);
                prefsEditor.putString("city855", value);
                prefsEditor.putString("cityId", stringsCityId.get(i));
                Constants.selectedCity = Constants.cityResponseArrayList.get(i);
                Gson gson = new Gson();
                String cityArrayJson = gson.toJson(Constants.cityResponseArrayList.get(i));
                prefsEditor.putString("selectedCity", cityArrayJson);
                prefsEditor.commit();
                locationText.setText(value)
                ;
                Constants.location = true;
                Constants.consBanner = null;
                Constants.consCategoryAndSubCategory = null;
                Constants.bookingRequestObject.setBookingAddress(null);
                mBottomSheetDialog.dismiss();
                Intent intent = new Intent(DashBoardActivity.this, DashBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // Keeps the keyboard hidden after the picker closes.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
        });

    }

    /**
     * Starts the SOS status request when a user and city are stored, then checks
     * Constants.sosResponse 4000 ms later. It does not wait for that request, so it reads whatever
     * response is present by then. A true status with a verified result adds the SOS button. An
     * unverified result removes the button and prompts to enable SOS, unless the user skipped
     * before. A false status with a verified result changes nothing.
     */
    public void showSOS() {
        if (!prefs.getString("userId", "").equalsIgnoreCase("") && !prefs.getString("cityId", "").equalsIgnoreCase("")) {
            AsyncNetworkCall asyncNetworkCall = new AsyncNetworkCall(DashBoardActivity.this);
            asyncNetworkCall.enableSOS();
        }

        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                if (Constants.sosResponse.getStatus()) {
                    if (Constants.sosResponse.getResult().getIsSosVerify()) {
                        Fab fab = new Fab();
                        fab.addFab(DashBoardActivity.this, true, prefs);
                    } else {
                        Fab fab = new Fab();
                        fab.remove(DashBoardActivity.this);
                        if (!prefs.getBoolean("isSkipped", false)) {
                            showSOSIntimation();
                        }
                    }
                } else {
                    if (!Constants.sosResponse.getResult().getIsSosVerify()) {
                        Fab fab = new Fab();
                        fab.remove(DashBoardActivity.this);
                        if (!prefs.getBoolean("isSkipped", false)) {
                            showSOSIntimation();
                        }
                    }
                }
            }
        };
        handler.postDelayed(delayedRunnable, 4000);
    }

    /**
     * Full-screen prompt that back cannot dismiss. Both buttons set isSOSFirst, so later resumes
     * re-run showSOS. Skip also stores 'isSkipped', which stops showSOS from prompting again.
     * Enable opens the SOS screen for a logged-in user; otherwise it clears the login keys and
     * restarts at the login screen.
     */
    public void showSOSIntimation() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_sos_intimation);
        if (!isFinishing()) {
            dialog.show();
        }
        Button skip = dialog.findViewById(R.id.skip);
        Button enable = dialog.findViewById(R.id.enable);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Constants.isSOSFirst = true;
                prefsEditor.putBoolean("isSkipped", true);
                prefsEditor.apply();
            }
        });
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Constants.isSOSFirst = true;
                if (!prefs.getString("userId", "").equalsIgnoreCase("")) {
                    Intent intent = new Intent(DashBoardActivity.this, SosActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    prefsEditor.putString("userId", "");
                    prefsEditor.putString("status", "");
                    prefsEditor.putString("userMobile", "");
                    prefsEditor.apply();
                    Intent intent = new Intent(DashBoardActivity.this, EasyLogin.class);
                    // CLEAR_TASK together with NEW_TASK empties the task, so back from the login
                    // screen cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Confirms starting an errand while products are already selected. OK deletes every selected
     * item from dbSelectedService and then opens the errand. Cancel, the close area and back leave
     * the selection unchanged.
     */
    public void InfoDialog(String content, final CategoryAndSubcategoryResponse category) {
        final DbSelectedService dbSelectedService = Constants.dbSelectedService;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout close_btn = dialog.findViewById(R.id.close_btn_rl);
        View middleLine = dialog.findViewById(R.id.middle_line);
        TextView cancel = dialog.findViewById(R.id.btn_donotallow);
        TextView ok = dialog.findViewById(R.id.bt_allow);
        TextView line1 = dialog.findViewById(R.id.line1);
        TextView dialog_content = dialog.findViewById(R.id.dialog_content);
        dialog_content.setText(content + "");
        line1.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        cancel.setText("Cancel");
        ok.setText("OK");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbSelectedService.deleteData();
                Errand(category);
                dialog.dismiss();
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Opens the errands screen for the service, passing its id as a string and this screen's name
     * as the caller.
     */
    private void Errand(CategoryAndSubcategoryResponse catagorydatas) {
        Intent intent = new Intent(DashBoardActivity.this, ErrandsActivity.class);
        intent.putExtra("ServiceId", String.valueOf(catagorydatas.getServiceId()));
        intent.putExtra("WHichActivity", "DashBoardActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
