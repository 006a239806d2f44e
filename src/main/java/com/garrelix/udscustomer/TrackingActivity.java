package com.garrelix.udscustomer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garrelix.udscustomer.datamember.AgentTOCustomer;
import com.garrelix.udscustomer.datamember.CallProviderRequest;
import com.garrelix.udscustomer.datamember.CallProviderResponse;
import com.garrelix.udscustomer.datamember.TrackingData;
import com.garrelix.udscustomer.datamember.TrackingRequest;
import com.garrelix.udscustomer.datamember.TrackingResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.CallLoader;
import com.garrelix.udscustomer.utils.CircleImageView;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.JSONParser;
import com.garrelix.udscustomer.utils.MapWrapperLayout;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.PathJSONParser;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own drawer item listener (items go to MenuSelect), click listener for the icons, and
 * map callback, where tracking starts.
 */
public class TrackingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, OnMapReadyCallback {
    private View iv_logo_nevi1_back;
    /**
     * Progress indicator for the call request: callAgent shows it, and both of its callbacks and
     * ResponseAgentToCustomer hide it again.
     */
    private CallLoader loader;
    /**
     * Null until onMapReady; googleMapMarker and drawRoute draw on it, so tracking is first
     * started from the map callback.
     */
    private GoogleMap mGoogleMap;
    /**
     * Falls back to profile_img_defult for an empty URI or a failed load; used for the provider
     * photo and for its full-screen preview.
     */
    private DisplayImageOptions options;
    /**
     * Compared by identity in onClick, so a tap on this view opens the dashboard.
     */
    ImageView dashboardIcon;
    ImageView callIcon;
    /**
     * Holds userId and the values AuthToken turns into request headers; the editor is passed to
     * MenuSelect for drawer actions.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private RetrofitAPI retrofitAPI;
    /**
     * Tapping this layout toggles overlapLayout; lineVisibleView is always set to the opposite
     * visibility of the panel.
     */
    LinearLayout extendLayout;
    LinearLayout overlapLayout;
    ImageView popCloseButton;
    View lineVisibleView;
    Runnable trackRunnable;
    Handler handler;
    private ArrayList<TrackingData> array_trackingdata = new ArrayList<>();
    MapWrapperLayout mapWrapperLayout;
    ProgressBar progressBar;
    Dialog progressDialog;
    /**
     * Filled by GetDirection.fetchRoute and read by drawRoute; stays null until a route has been
     * parsed.
     */
    List<LatLng> routePoints = null;
    /**
     * These four are set by googleMapMarker only when the provider has a latitude, and fetchRoute
     * reads them to build the route endpoints.
     */
    Double customerLatitude;
    Double customerLongitude;
    Double providerLatitude;
    Double providerLongitude;
    private PolylineOptions polyLineOptions;
    /**
     * Read from intent extras as strings and parsed on use: Integer.valueOf in track and
     * Long.valueOf in the call button, so a non-numeric value throws NumberFormatException there.
     */
    String bookingId;
    String bookingLineItemId;
    /**
     * Milliseconds between polls: 60000 ms is one minute.
     */
    private final int delay = 60000;
    /**
     * Replaced in init by the intent extra and in track by a non-null number from the server; the
     * call button is shown only when it is non-empty.
     */
    String providerMobileNo = "";
    ImageView callProviderButton;
    /**
     * Created again on every usable tracking reply, so the camera bounds cover only the markers of
     * that reply.
     */
    LatLngBounds.Builder boundsBuilder;
    /**
     * Polling task: each run calls track() and then posts itself again after delay, so the map
     * refreshes once a minute until pollRunnable is removed from the handler.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            track();
            handler.postDelayed(pollRunnable, delay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_tracking);
        // Private preferences under Constants.PREF; the same instance is read by track, AuthToken
        // and MenuSelect.
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        loader = new CallLoader(this);
        // Reads the intent extras and requests the map; the call button click handler set here
        // reads the id fields filled in the same method.
        init();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The custom view replaces the default title; its toolbar_txt shows the tracking string
        // and its arrow and navigation icons get handlers below.
        View mCustomView = inflator.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbar_title = (TextView) mCustomView.findViewById(R.id.toolbar_txt);
        toolbar_title.setText(R.string.tracking);
        // The custom view's parent toolbar keeps its own insets, so both toolbars are zeroed to
        // let the custom view span the full width.
        final Toolbar parent = (Toolbar) mCustomView.getParent();
        ImageView arrow = (ImageView) mCustomView.findViewById(R.id.image_arrow);
        ImageView navi = (ImageView) mCustomView.findViewById(R.id.navigation);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The navigation icon toggles the drawer on the right side: closes it if open, opens it
        // otherwise.
        navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        parent.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);
        // Built before the touch listeners are attached below; the listener passes every event on,
        // so flings on the panel views reach MyGestureDetector.
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        extendLayout = (LinearLayout) findViewById(R.id.extend_lay);
        overlapLayout = (LinearLayout) findViewById(R.id.overlap_lay);
        popCloseButton = (ImageView) findViewById(R.id.pop_close);
        lineVisibleView = (View) findViewById(R.id.line_visible);
        // bottom_down plays while the panel is hidden and bottom_up while it is shown, so the same
        // tap opens or closes it depending on its current state.
        extendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlapLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(TrackingActivity.this, R.anim.bottom_down);
                    overlapLayout.startAnimation(animation);
                    overlapLayout.setVisibility(View.GONE);
                    lineVisibleView.setVisibility(View.VISIBLE);

                } else {
                    Animation animation = AnimationUtils.loadAnimation(TrackingActivity.this, R.anim.bottom_up);
                    overlapLayout.startAnimation(animation);
                    overlapLayout.setVisibility(View.VISIBLE);
                    lineVisibleView.setVisibility(View.INVISIBLE);

                }
            }
        });
        // Unlike the extend layout, the close icon only ever hides the panel.
        popCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(TrackingActivity.this, R.anim.bottom_down);
                overlapLayout.startAnimation(animation);
                overlapLayout.setVisibility(View.GONE);
                lineVisibleView.setVisibility(View.VISIBLE);
            }
        });
        // The back arrow takes the same path as the system back key, so an open drawer is closed
        // first.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same listener is attached to three views so a fling on any of them slides the panel;
        // lineVisibleView also routes taps to this activity's onClick.
        extendLayout.setOnTouchListener(gestureListener);
        lineVisibleView.setOnTouchListener(gestureListener);
        lineVisibleView.setOnClickListener(this);
        overlapLayout.setOnTouchListener(gestureListener);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Draws the signed-in user's picture into the drawer header from the stored preferences.
        new ProfileImageDisplay(this, navigationView, preferences).displayImage();

        // LIFO order loads the most recently requested image first; cached files are named by MD5
        // of their URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(TrackingActivity.this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader.init(config);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.profile_img_defult)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.profile_img_defult)
                .showImageOnFail(R.drawable.profile_img_defult).cacheOnDisc(true).build();
        ImageLoader.getInstance().init(config);
        try {
            // Wrapped so a logging failure is printed and does not stop the screen from being
            // created.
            Constants.executeLogcat(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // track() sends its requests through this instance, so it must be set before the first
        // track() call.
        retrofitAPI = RetrofitAPI.Factory.getInstance(this);
    }

    private void drawMarker(LatLng point) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_orange));
        mGoogleMap.addMarker(markerOptions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Null when the map never became ready; in that case onMapReady starts the poll itself.
        // The first refresh after returning comes one full delay later.
        if (handler != null) {
            handler.postDelayed(pollRunnable, delay);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops the poll while the screen is not seen; onRestart posts it again. The handler is null
     * until the map is ready.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first; only a second back press leaves for TabbedMyOrders,
        // which CLEAR_TOP brings forward by removing the activities above it.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            Intent dashboard = new Intent(this, TabbedMyOrders.class);
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(dashboard);
            finish();
            if (handler != null) {
                handler.removeCallbacks(trackRunnable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            Constants.executeLogcat(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
        // Constants.dialog is a shared static dialog; it is dismissed here so it does not stay
        // attached to this activity's window after it is destroyed.
        if (!(Constants.dialog == null)) {
            Constants.dialog.dismiss();
        }
        // Removing pollRunnable stops the loop, because each run only continues by re-posting
        // itself.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();

    private void init() {
        // If an extra is absent the matching field becomes null; providerMobileNo can then be null
        // until a server reply supplies a number.
        bookingId = getIntent().getStringExtra("bookingId");
        bookingLineItemId = getIntent().getStringExtra("bookingLineItemId");
        providerMobileNo = getIntent().getStringExtra("ProviderMobileNo");
        callProviderButton = (ImageView) findViewById(R.id.callProvider);
        // Hidden until a tracking reply carries a non-empty provider number.
        callProviderButton.setVisibility(View.GONE);

        callProviderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are parsed on every tap; the line item id goes first, matching callAgent's
                // parameter order.
                callAgent(Long.valueOf(bookingLineItemId), Long.valueOf(bookingId));
            }
        });

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; onMapReady receives it and starts tracking.
        mapFragment.getMapAsync(this);
    }

    public static int getPixelsFromDp(Context context, float dp) {
        // Rounds to the nearest pixel: 59 dp at density 1.5 gives 88.5 + 0.5 = 89.0, cast to 89.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (v == dashboardIcon) {
            Intent dashboard = new Intent(this, DashBoardActivity.class);
            // NEW_TASK with CLEAR_TOP starts the dashboard and removes any activities above an
            // existing instance of it.
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dashboard);
            finish();

        } else if (v == callIcon) {
            // Prefixes +91 to the stored number, so "9876543210" becomes "tel:+919876543210".
            String number = "tel:+91" + providerMobileNo;

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse(number));
            // Without CALL_PHONE granted the tap returns with no call and no permission prompt.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Terrain map with compass, my-location button, rotation and zoom controls enabled.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.map_relative_layout21);
        // Passes the map and 59 dp converted to pixels for this screen's density.
        mapWrapperLayout.init(mGoogleMap, getPixelsFromDp(this, 59));
        // Exceptions from the first track() or the icon check are caught here, so the handler is
        // still created and polling still starts.
        try {
            track();
            if (providerMobileNo.equalsIgnoreCase("")) {
                callIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        // Created on the main thread, so pollRunnable and every later track() run there; the
        // lifecycle methods check it for null because it only exists from this point.
        handler = new Handler();
        // track() has just run, so the first repeat comes one delay later.
        handler.postDelayed(pollRunnable, delay);
    }

    // Decodes an encoded polyline string into a list of coordinates.
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            LatLng latLng = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            poly.add(latLng);
        }
        return poly;
    }

    public Bitmap getGoogleMapThumbbail(String start_Latitude, String start_Longitude, String end_Latitude, String end_Longitude) {
        // Builds a Static Maps request for a 400x250 image: a red path of weight 5 from start to
        // end and a mid-size red marker at each end, e.g. start 12.9,77.6 and end 13.0,77.7 give
        // path=...|12.9,77.6|13.0,77.7.
        String URL = "https://maps.googleapis.com/maps/api/staticmap?" + "size=400x250&path=color:0xff0000ff|weight:5|"
                + start_Latitude + "," + start_Longitude + "|" + end_Latitude
                + "," + end_Longitude + "&markers=size:mid|color:red|"
                + start_Latitude + "," + start_Longitude + "&markers=size:mid|"
                + "color:red|" + end_Latitude + "," + end_Longitude;
        Log.d("System out", "Url:=  "+URL);
        Bitmap bitmap = null;
        Log.d("System out", "In Download Code Path "+URL);
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(URL);
            Log.d("System out", "above http ");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            Log.d("System out", "after http");
            connection.setRequestMethod("GET");
            Log.d("System out", "after get");
            connection.setDoOutput(true);
            // The connection and decode block the calling thread; the bitmap stays null when an
            // IOException or IllegalStateException is caught or when the stream cannot be decoded.
            connection.connect();
            final InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // MenuSelect acts on the chosen item id; the drawer is closed without animation and
        // select()'s result reports whether the item was handled.
        MenuSelect select = new MenuSelect(this, id, preferences, preferencesEditor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END, false);
            }
        });
        return select.select();
    }

    private void track() {
        Log.d("bookingId",bookingId);
        // userId is read with "" as default, so a missing id makes Integer.valueOf throw
        // NumberFormatException before any request is sent.
        TrackingRequest trackingRequestInfo = new TrackingRequest(Integer.valueOf(preferences.getString("userId", "")), Integer.valueOf(bookingId), Integer.valueOf(bookingLineItemId));
        ArrayList<TrackingRequest> listdata = new ArrayList<>();
        listdata.add(trackingRequestInfo);
        Gson gson = new Gson();
        // The server expects a JSON array, so the single request is wrapped in a list before Gson
        // serializes it, e.g. [{...}], then encoded by Encode.encodeQuery.
        String response = gson.toJson(listdata);
        // The call is queued and returns at once; the callback delivers the reply later on the
        // main thread, where it updates views and the map.
        retrofitAPI.getTracking(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(response)).enqueue(new Callback<ArrayList<TrackingResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<TrackingResponse>> call, Response<ArrayList<TrackingResponse>> response) {
                if (response.isSuccessful()) {
                    // A usable reply needs at least one booking with at least one line item; only
                    // the first of each is shown, and anything else shows the "Network Error"
                    // dialog.
                    if (!response.body().isEmpty() && !response.body().get(0).getBookigLineItems().isEmpty()) {
                        // A fresh builder per reply keeps old positions out of the camera bounds;
                        // googleMapMarker depends on it being set here first.
                        boundsBuilder = new LatLngBounds.Builder();
                        TrackingResponse data = response.body().get(0);
                        // Hidden first so a reply without a number leaves it hidden; a null server
                        // number keeps the previous value, which can still show the button.
                        callProviderButton.setVisibility(View.GONE);
                        if (data.getBookigLineItems().get(0).getProviderMobileNo() != null) {
                            providerMobileNo = data.getBookigLineItems().get(0).getProviderMobileNo();
                        }
                        if (providerMobileNo != null && !providerMobileNo.equals("")) {
                            callProviderButton.setVisibility(View.VISIBLE);
                        }
                        googleMapMarker(data);
                    } else {
                        new InfoDialogError().InfoDialog(TrackingActivity.this, "Network Error");
                    }

                } else {
                    // A non-2xx status and a transport failure both show "Server not available";
                    // pollRunnable keeps posting, so the next poll retries.
                    new InfoDialogError().InfoDialog(TrackingActivity.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TrackingResponse>> call, Throwable t) {
                new InfoDialogError().InfoDialog(TrackingActivity.this, "Server not available");
            }
        });
    }

    private void googleMapMarker(final TrackingResponse data) {
        // Removes every marker and polyline before redrawing, so each poll replaces the map
        // contents instead of adding to them.
        mGoogleMap.clear();
        TextView providerName = (TextView) findViewById(R.id.text_ProviderName);
        final CircleImageView image = (CircleImageView) findViewById(R.id.image_Provider);
        TextView serviceBooked = (TextView) findViewById(R.id.text_ServiceBooked);
        TextView text_tracking = (TextView) findViewById(R.id.text_tracking);
        TextView serviceStatus = (TextView) findViewById(R.id.text_ServiceStatus);
        TextView text_datetime = (TextView) findViewById(R.id.text_datetime);
        TextView text_paidAmount = (TextView) findViewById(R.id.text_paidAmount);
        // Only the first line item's provider, status and time are shown.
        if (data.getBookigLineItems().get(0).getProviderName() != null) {
            providerName.setText(data.getBookigLineItems().get(0).getProviderName());
        }
        if (data.getBookigLineItems().get(0).getProviderImage() != null) {
            // The image name from the reply is appended to Constants.SERVER_IMAGEURL_PATH; the
            // load is skipped once the activity is finishing.
            final String providerImageUrl = Constants.SERVER_IMAGEURL_PATH + data.getBookigLineItems().get(0).getProviderImage();
            if (!isFinishing()) {
                imageLoader.displayImage(providerImageUrl, image, options);
            }
            // A tap opens a full-screen preview of the same image; the dialog cannot be cancelled,
            // so only its close button dismisses it, and its delete button is hidden.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(TrackingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.preview_image);
                    Button close = (Button) dialog.findViewById(R.id.btnIvClose);
                    Button delete = (Button) dialog.findViewById(R.id.btnDelete);
                    delete.setVisibility(View.GONE);
                    final ImageView image = (ImageView) dialog.findViewById(R.id.iv_preview_image);
                    imageLoader.displayImage(providerImageUrl, image, options);
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        // The status is shown after "Service ", e.g. "Enroute" gives "Service Enroute".
        serviceStatus.setText("Service " + data.getBookigLineItems().get(0).getStatus());
        text_datetime.setText(data.getBookigLineItems().get(0).getTime() + "");
        // For "Enroute" the tracking label gets the primary color; any other status colors the
        // status label instead.
        if (data.getBookigLineItems().get(0).getStatus().equals("Enroute")) {
            text_tracking.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            serviceStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        String paidAmount = String.valueOf(data.getAmount());
        // The amount is shown after the Rs string resource, e.g. 250.0 gives that prefix followed
        // by "250.0".
        text_paidAmount.setText(getString(R.string.Rs) + paidAmount);
        // An empty provider latitude means only the customer is placed; a non-numeric coordinate
        // makes Double.parseDouble throw NumberFormatException.
        if (!data.getBookigLineItems().get(0).getProviderLatitude().equalsIgnoreCase("")) {
            Log.e("providerLocation", data.toString());
            // Anchor (0.5, 1) puts the bottom centre of the pin on the coordinate, so its tip
            // marks the spot.
            Marker providerMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble((data.getBookigLineItems().get(0).getProviderLatitude())),
                            Double.parseDouble(data.getBookigLineItems().get(0).getProviderLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_orange)).anchor(0.5f, 1));
            Marker customerMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(data.getCustomerLatitude()),
                            Double.parseDouble(data.getCustomerLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_job)).anchor(0.5f, 1));
            boundsBuilder.include(providerMarker.getPosition());
            boundsBuilder.include(customerMarker.getPosition());
            // Fits both markers in a 500 by 500 pixel area with 5 pixels padding and animates the
            // camera there.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 500, 500, 5);
            mGoogleMap.animateCamera(cu);
            // Kept in fields so GetDirection can build its route from provider to customer.
            providerLatitude = Double.parseDouble(data.getBookigLineItems().get(0).getProviderLatitude());
            providerLongitude = Double.parseDouble(data.getBookigLineItems().get(0).getProviderLongitude());
            customerLatitude = Double.parseDouble(data.getCustomerLatitude());
            customerLongitude = Double.parseDouble(data.getCustomerLongitude());
            if (providerLatitude > 0 && providerLongitude > 0) {
            }
        } else {
            // With no provider position, the bounds hold a single point; the camera moves there
            // and then animates to zoom 17 for a close street view.
            Marker customerMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(data.getCustomerLatitude()),
                            Double.parseDouble(data.getCustomerLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_job)).anchor(0.5f, 1));
            boundsBuilder.include(customerMarker.getPosition());
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 500, 500, 5);
            mGoogleMap.moveCamera(cu);
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17F));

        }
    }

    public void ResponseAgentToCustomer(AgentTOCustomer response) {
        // The loader is hidden before the reply is checked, so it also goes away for a null reply.
        loader.Dismiss();
        if (response != null) {
            try {
                // A "403" status shows the server's message; an exception while reading the reply
                // is caught and shown as a short toast instead.
                if (response.getStatus().equalsIgnoreCase("403")) {
                    Toast.makeText(TrackingActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                System.out.println("the erroe is follow that -" + ex.getMessage());
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "SOrry Room Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void callAgent(Long bookingLineItemId, Long bookingId) {
        // The loader stays up until one of the two callbacks below dismisses it.
        loader.Load();
        // The request takes the booking id first and the line item id second, the reverse of this
        // method's parameter order.
        CallProviderRequest call = new CallProviderRequest(bookingId, bookingLineItemId, "CustomerToProvider");
        ArrayList<CallProviderRequest> listdata = new ArrayList<>();
        listdata.add(call);
        Gson gson = new Gson();
        String response = gson.toJson(listdata);
        retrofitAPI.callProvider(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(response)).enqueue(new
                                                                                                                          Callback<ArrayList<CallProviderResponse>>() {
                                                                                                                              @Override
                                                                                                                              public void onResponse(Call<ArrayList<CallProviderResponse>> call, Response<ArrayList<CallProviderResponse>> response) {
                                                                                                                                  loader.Dismiss();
                                                                                                                                  if (response.isSuccessful()) {
                                                                                                                                      ArrayList<CallProviderResponse> data = response.body();
                                                                                                                                      // A reply whose first item is "Success" (any case)
                                                                                                                                      // shows nothing; any other reply shows the server's
                                                                                                                                      // message for a long toast.
                                                                                                                                      if (!data.get(0).getResponse().equalsIgnoreCase("Success")) {
                                                                                                                                          Toast.makeText(getApplicationContext(), data.get(0).getMessage(), Toast.LENGTH_LONG).show();
                                                                                                                                      }
                                                                                                                                  }
                                                                                                                              }

                                                                                                                              @Override
                                                                                                                              public void onFailure(Call<ArrayList<CallProviderResponse>> call, Throwable t) {
                                                                                                                                  loader.Dismiss();
                                                                                                                              }
                                                                                                                          });
    }

    /**
     * Assigned in onCreate before the touch listeners are attached to the panel views.
     */
    private GestureDetector gestureDetector = null;
    private View.OnTouchListener gestureListener = null;

    /**
     * Turns vertical flings on the panel views into opening and closing the bottom panel.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the down event makes the touch listener consume it, so the view
            // keeps receiving the rest of the gesture and onFling can fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            // Screen y grows downward, so the end y minus the start y above 50 is a downward
            // fling, e.g. from y 300 to 420 gives 120; a downward fling toggles the panel.
            if (arg1.getY() - arg0.getY() > 50) {
                if (overlapLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(TrackingActivity.this, R.anim.bottom_down);
                    overlapLayout.startAnimation(animation);
                    overlapLayout.setVisibility(View.GONE);
                    lineVisibleView.setVisibility(View.VISIBLE);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(TrackingActivity.this, R.anim.bottom_up);
                    overlapLayout.startAnimation(animation);
                    overlapLayout.setVisibility(View.VISIBLE);
                    lineVisibleView.setVisibility(View.INVISIBLE);
                }
                return true;
            } else if (arg0.getY() - arg1.getY() > 50) {
                // on swipe up
                if (overlapLayout.getVisibility() != View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(TrackingActivity.this, R.anim.bottom_up);
                    overlapLayout.startAnimation(animation);
                    overlapLayout.setVisibility(View.VISIBLE);
                    lineVisibleView.setVisibility(View.INVISIBLE);
                }
                // An upward fling of more than 50 pixels only opens the panel and never closes it;
                // all flings are reported as consumed.
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * List adapter that shows each TrackingData row with its service name and a static map of the
     * customer-to-provider path.
     */
    public class TrackinAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        public Activity mActivity;
        private ArrayList<TrackingData> marray_Search;

        public TrackinAdapter(Activity activity, ArrayList<TrackingData> array) {
            this.mActivity = activity;
            marray_Search = array;
            mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // One row per element of the list passed in; the list is used as given, not copied.
            return marray_Search.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup arg2) {
            View vi = mInflater.inflate(R.layout.tacking_adapter_layout, null);
            Log.e("System out", "In get View...");
            TextView txt_tracking_name = (TextView) vi.findViewById(R.id.txt_tracking_name);
            TextView txt_tracking_type = (TextView) vi.findViewById(R.id.txt_tracking_type);
            ImageView img = (ImageView) vi.findViewById(R.id.trcking_img);
            // An empty service name clears the type text.
            if (marray_Search.get(i).getServiceName().length() > 0) {
                txt_tracking_type.setText(marray_Search.get(i).getServiceName());
            } else {
                txt_tracking_type.setText("");
            }
            try {
                // The thumbnail runs from customer to provider and is downloaded on the calling
                // thread; a failure is printed and the row is still returned.
                img.setImageBitmap(getGoogleMapThumbbail(marray_Search.get(i).getCustomerLatitude(), marray_Search.get(i).getCustomerLongitude(),
                        marray_Search.get(i).getProviderLatitude(), marray_Search.get(i).getProviderLongitude()));
                // FIT_XY stretches the 400x250 image to the view's size, ignoring its aspect
                // ratio.
                img.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return vi;
        }
    }

    /**
     * Fetches a driving route on a background thread and draws it: onPreExecute shows a progress
     * dialog, doInBackground calls fetchRoute, and onPostExecute passes the points to drawRoute on
     * the main thread.
     */
    class GetDirection extends AsyncTask {
        TrackingActivity activity;

        @Override
        protected Object doInBackground(Object[] params) {
            // The endpoints come from the provider and customer fields set by googleMapMarker, not
            // from params.
            return fetchRoute((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            drawRoute((List<LatLng>) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // A 40 by 40 progress bar in a translucent dialog that cannot be cancelled; drawRoute
            // dismisses it on both the found and not-found paths.
            progressBar = new ProgressBar(activity);
            progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            progressBar.setBackgroundResource(R.drawable.progress_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
            progressDialog.addContentView(progressBar, params);
            Window window = progressDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected List<LatLng> fetchRoute(String... params) {
            List<LatLng> geoPoints = new ArrayList<LatLng>();
            // Origin is the provider and destination the customer, each as "latitude,longitude",
            // e.g. "12.9,77.6".
            String origin = String.valueOf(providerLatitude) + "," + String.valueOf(providerLongitude);
            String dest = String.valueOf(customerLatitude) + "," + String.valueOf(customerLongitude);
            String url = "http://maps.googleapis.com/maps/api/directions/json?origin=" + origin + "&destination=" + dest + "&sensor=false";
            try {
                JSONParser jparser = new JSONParser();
                // Performs a GET for the Directions JSON and logs the raw reply.
                String json = jparser.makeServiceCall(url, "GET");
                Log.d("System out", "Route Response:==  " + json);
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.length() > 0) {
                    PathJSONParser parser = new PathJSONParser();
                    // PathJSONParser yields one list per route, each a list of point maps holding
                    // "lat" and "lng" strings.
                    List<List<HashMap<String, String>>> routes = parser.parse(jsonObject);
                    for (int i = 0; i < routes.size(); i++) {
                        // routePoints is replaced for every route, so after the loop it holds only
                        // the points of the last route parsed.
                        routePoints = new ArrayList<LatLng>();
                        List<HashMap<String, String>> path = routes.get(i);
                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);
                            double latitude = Double.parseDouble(point.get("lat"));
                            double longitude = Double.parseDouble(point.get("lng"));
                            LatLng position = new LatLng(latitude, longitude);
                            routePoints.add(position);
                        }
                    }
                }
            } catch (Exception e1) {
            }
            // Returns the shared field, so when nothing is parsed the result is its earlier value,
            // null before any route.
            return routePoints;
        }

        protected void drawRoute(List<LatLng> result) {
            super.onPostExecute(result);
            // A null result means no route was parsed and leads to the "Route not found" toast
            // instead of a line.
            if (result != null) {
                polyLineOptions = new PolylineOptions();
                polyLineOptions.addAll(routePoints);
                polyLineOptions.width(10);
                polyLineOptions.color(Color.BLUE);
                if ((mGoogleMap != null) && (polyLineOptions != null)) {
                    mGoogleMap.addPolyline(polyLineOptions);
                }
                try {
                    // dismiss can throw IllegalArgumentException when the dialog's window is no
                    // longer attached, so the call is guarded and the dialog reference cleared in
                    // that case.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Route not found", Toast.LENGTH_LONG).show();
                    }
                });
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }
}
