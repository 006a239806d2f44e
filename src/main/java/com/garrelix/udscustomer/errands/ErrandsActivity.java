/*
 * Screen for booking an errand: the user enters an item, picks a pickup and a drop address, and
 * sees the trip distance and price. onCreate resolves the service from the Intent or from shared
 * Constants and shows its details. It falls back to the dashboard if anything fails. Each
 * onPostResume shows the addresses that MapAddress stored in Constants. Once both addresses exist,
 * it asks the Google Directions API for the route. setDistance then prices the route with
 * applyRule, rewrites the stored cart through addToCart and setObjectBookLater, and fills the
 * shared Constants.bookingRequestObject. Continue then asks the user to accept the terms and moves
 * on to BookingDate.
 */
package com.garrelix.udscustomer.errands;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.udscustomer.BookingDate;
import com.garrelix.udscustomer.DashBoardActivity;
import com.garrelix.udscustomer.MapAddress;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.Distance;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.MyEditText;
import com.garrelix.udscustomer.utils.MyTextView;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ErrandsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Preferences opened from Constants.PREF and their editor, both passed on to the profile image
     * display and the menu handler.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * serviceId is the id resolved in onCreate, and serviceName is that service's name. addToCart
     * stores both with the cart entry.
     */
    String serviceId, serviceName;
    Context activityContext;
    Activity activity;
    @Bind(R.id.what_do_txt)
    MyEditText whatDoTxt;
    @Bind(R.id.enter_pickup_address)
    MyTextView enterPickupAddress;
    @Bind(R.id.pick_up_location_title)
    MyTextView pickUpLocationTitle;
    @Bind(R.id.edit_pickup)
    MyTextView editPickup;
    @Bind(R.id.pick_up_location_txt)
    MyTextView pickUpLocationTxt;

    @Bind(R.id.enter_drop_address)
    MyTextView enterDropAddress;
    @Bind(R.id.drop_location_title)
    MyTextView dropLocationTitle;
    @Bind(R.id.edit_drop)
    MyTextView editDrop;
    @Bind(R.id.drop_location_txt)
    MyTextView dropLocationTxt;

    @Bind(R.id.distance_why)
    MyTextView distanceWhy;
    @Bind(R.id.trip_distance)
    MyTextView tripDistance;
    @Bind(R.id.trip_charges)
    MyTextView tripCharges;
    @Bind(R.id.service_detail)
    WebView serviceDetail;

    /**
     * The category whose service id matches serviceId. All pricing and detail text reads its first
     * sub-service and that sub-service's first specification.
     */
    private CategoryAndSubcategoryResponse categoryData = null;
    private ArrayList<CategoryAndSubcategoryResponse.SubService> serviceArrayList;
    DbSelectedService dbSelectedService;
    RetrofitAPI retrofitApi;

    /**
     * Sets up the custom action bar, resolves the service, loads its HTML details, and wires up
     * the drawer and back arrow. Any exception in the try block sends the user to the dashboard
     * with NEW_TASK and CLEAR_TOP set, and this activity finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errands);
        ButterKnife.bind(this);


        activityContext = this;
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(mCustomView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));

        TextView header = (TextView) mCustomView.findViewById(R.id.toolbar_txt);
        header.setText("Errands");

        ((Toolbar)  mCustomView.getParent()).setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);
        try {
            dbSelectedService = Constants.dbSelectedService;

            Intent intent = getIntent();

            ArrayList<CategoryAndSubcategoryResponse> categoryList = Constants.consCategoryAndSubCategory;
            // An id passed in the Intent takes priority and is stored in Constants for later
            // launches. Without one, the last stored id is used.
            serviceId = intent.getStringExtra("ServiceId");
            if (serviceId != null) {
                // Get the service id from the Intent
                Constants.serviceId = serviceId;
            } else {
                // Fall back to the last selected service id
                serviceId = Constants.serviceId;
            }
            // Ids are compared as strings, ignoring case, and the loop does not stop at a match,
            // so the last matching category wins. For example, a service id of 7 becomes "7"
            // before it is compared.
            for (int i = 0; i < categoryList.size(); i++) {
                CategoryAndSubcategoryResponse category = categoryList.get(i);
                if (String.valueOf(category.getServiceId()).equalsIgnoreCase(serviceId)) {
                    categoryData = category;
                }
            }

            if (categoryData == null) {
                Intent mainIntent = new Intent(this, DashBoardActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("WHichActivity", "DashBoardActivity");
                startActivity(mainIntent);
                this.finish();
            }
            serviceName = categoryData.getServiceName();
            Constants.serviceId = serviceId;
            serviceArrayList = (ArrayList<CategoryAndSubcategoryResponse.SubService>) categoryData.getSubService();
            if (serviceArrayList == null) {
                Intent mainIntent = new Intent(this, DashBoardActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("WHichActivity", "DashBoardActivity");
                startActivity(mainIntent);
                this.finish();
            }

            // Renders the first sub-service's details string as UTF-8 HTML in the WebView.
            serviceDetail.loadData(categoryData.getSubService().get(0).getDetails(), "text/html", "UTF-8");
            preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            retrofitApi = RetrofitAPI.Factory.getInstance(this);

            // navigation view
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            ImageView back = (ImageView) findViewById(R.id.image_arrow);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ImageView navigation = (ImageView) findViewById(R.id.navigation);
            // With zero width and height, the navigation icon takes up no space in the bar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            navigation.setLayoutParams(params);
            ProfileImageDisplay display = new ProfileImageDisplay(activity, navigationView, preferences);
            display.displayImage();

        } catch (Exception ignored) {
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WHichActivity", "DashBoardActivity");
            startActivity(intent);
            this.finish();
        }

    }

    /**
     * Shows an alert with the given title and message inside the travel_distance_popup layout.
     * Okay only dismisses it.
     */
    private void showDialog(String message, String header) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(header);
        View v = getLayoutInflater().inflate(R.layout.travel_distance_popup, null);
        alertDialog.setView(v);
        TextView distanceText = (TextView) v.findViewById(R.id.distance_text);
        distanceText.setText(message);
        alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog adg = alertDialog.create();
        adg.show();
    }

    /**
     * Terms dialog built from the first sub-service's short description. Agree opens BookingDate
     * with the extra "Cart" set to "Cart", then dismisses the dialog. The boolean argument only
     * selects this overload.
     */
    private void showDialog(Boolean message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Terms & Conditions");
        View v = getLayoutInflater().inflate(R.layout.travel_distance_popup, null);
        alertDialog.setView(v);
        TextView distanceText = (TextView) v.findViewById(R.id.distance_text);

        distanceText.setText(categoryData.getSubService().get(0).getShortDescription());
        alertDialog.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ErrandsActivity.this, BookingDate.class);
                intent.putExtra("Cart", "Cart");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog adg = alertDialog.create();
        adg.show();
    }

    /**
     * MenuSelect handles the chosen menu item, and its result is returned as whether the item was
     * handled. The drawer closes at the END edge without animation.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        MenuSelect menuSelect = new MenuSelect(this, id, preferences, preferencesEditor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.END, false);
            }
        });
        return menuSelect.select();
    }

    /**
     * Runs on every resume, so the labels and the price refresh each time the user comes back from
     * MapAddress. An empty part of an address is left out. For example, an empty door number with
     * address "Main St" and landmark "Park" gives "Address - Main St, Land Mark -Park". A non-null
     * address swaps the prompt views for the title and edit views.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        String pickUpaddress = "";
        if (Constants.pickUpAddress != null) {
            if (!Constants.pickUpAddress.getDoorNo().equalsIgnoreCase("")) {
                pickUpaddress = "Door No -" + Constants.pickUpAddress.getDoorNo() + ", ";
            }
            if (!Constants.pickUpAddress.getAddress().equalsIgnoreCase("")) {
                pickUpaddress = pickUpaddress + "Address - " + Constants.pickUpAddress.getAddress();
            }

            if (!Constants.pickUpAddress.getLandMark().equalsIgnoreCase("")) {
                pickUpaddress = pickUpaddress + ", Land Mark -" + Constants.pickUpAddress.getLandMark();
            }
            pickUpLocationTitle.setText(pickUpaddress);
            enterPickupAddress.setVisibility(View.GONE);
            pickUpLocationTitle.setVisibility(View.VISIBLE);
            pickUpLocationTxt.setVisibility(View.GONE);
            editPickup.setVisibility(View.VISIBLE);
        }

        String dropaddress = "";
        if (Constants.dropAddress != null) {
            if (!Constants.dropAddress.getDoorNo().equalsIgnoreCase("")) {
                dropaddress = "Door No -" + Constants.dropAddress.getDoorNo() + ", ";
            }
            if (!Constants.dropAddress.getAddress().equalsIgnoreCase("")) {
                dropaddress = dropaddress + "Address - " + Constants.dropAddress.getAddress();
            }

            if (!Constants.dropAddress.getLandMark().equalsIgnoreCase("")) {
                dropaddress = dropaddress + ", Land Mark -" + Constants.dropAddress.getLandMark();
            }

            dropLocationTitle.setText(dropaddress);
            enterDropAddress.setVisibility(View.GONE);
            dropLocationTitle.setVisibility(View.VISIBLE);
            dropLocationTxt.setVisibility(View.GONE);
            editDrop.setVisibility(View.VISIBLE);
        }
        // calculate the distance

        if (Constants.pickUpAddress != null && Constants.dropAddress != null) {
            final Loader loader = new Loader(this);
            loader.Load();
            String url = "https://maps.googleapis.com/maps/api/directions/json?origin="
                    + Constants.pickUpAddress.getLatitude() + "," + Constants.pickUpAddress.getLongitude()
                    + "&destination=" + Constants.dropAddress.getLatitude() + "," + Constants.dropAddress.getLongitude()
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            Call<Distance> callService = retrofitApi.getDistance(url);
            callService.enqueue(new Callback<Distance>() {
                @Override
                public void onResponse(Call<Distance> call, Response<Distance> response) {
                    loader.Dismiss();
                    if (response.isSuccessful()) {
                        setDistance(response.body());
                    }
                }

                @Override
                public void onFailure(Call<Distance> call, Throwable t) {
                    loader.Dismiss();
                }
            });
        }

    }

    /**
     * Converts the route distance to km, prices it, then rewrites the stored cart and the shared
     * booking request. A null distance text gives an alert. A null anywhere along the route, leg
     * and distance chain, or no route at all, ends in the same alert through the catch.
     */
    private void setDistance(Distance distanceFromAPI) {
        try {


            if (distanceFromAPI.getRoutes().get(0).getLegs().get(0).getDistance().getText() != null) {
                DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
                CategoryAndSubcategoryResponse.PriceRule priceRule = categoryData.getSubService().get(0).getSpecifications().get(0).getPriceRule();
                double value = categoryData.getSubService().get(0).getSpecifications().get(0).getPrice();
                // Converts metres to kilometres and keeps one decimal place. The Locale.US symbols
                // make the separator a dot so that Double.valueOf can parse the result. For
                // example, 12345 m gives 12.345, which is formatted as "12.3" and becomes 12.3.
                double distance = Double.valueOf(df.format(Float.valueOf(distanceFromAPI.getRoutes().get(0).getLegs().get(0).getDistance().getValue() / 1000f)));
                tripDistance.setText(String.valueOf(distance) + " KM");
                Double rules = applyRule(priceRule, value, distance);
                // The price is rounded to a whole number before it is shown and stored. With
                // "#.#", a value of 240.0 displays as "240".
                Double finalPriceAccToDistance = (double) Math.round(rules);
                tripCharges.setText(df.format(finalPriceAccToDistance));

                // The cart has to be rewritten before setObjectBookLater, because that method
                // rebuilds the service list from what the cart now holds.
                addToCart(categoryData.getSubService().get(0), finalPriceAccToDistance);
                setObjectBookLater();
                BookingRequest bookingRequest = new BookingRequest();
                BookingRequest.Errand errand = bookingRequest.new Errand();
                errand.setDropAddress("Door No -" + Constants.dropAddress.getDoorNo() + ", Address -" + Constants.dropAddress.getAddress() + ", Land Mark -" + Constants.dropAddress.getLandMark());
                errand.setLatitude(Constants.dropAddress.getLatitude());
                errand.setLongitude(Constants.dropAddress.getLongitude());
                errand.setTotalKM(distance);
                errand.setTotalPrice(finalPriceAccToDistance);
                errand.setObjName(whatDoTxt.getText().toString());

                // Overwrites the shared booking request. The errand carries the drop point,
                // distance, price and item text, while the booking itself carries the pickup point
                // and the quote.
                Constants.bookingRequestObject.setErrand(errand);
                Constants.bookingRequestObject.setBookingQuote(finalPriceAccToDistance);
                Constants.bookingRequestObject.setLatitude(String.valueOf(Constants.pickUpAddress.getLatitude()));
                Constants.bookingRequestObject.setLongitude(String.valueOf(Constants.pickUpAddress.getLongitude()));
                Constants.bookingRequestObject.setBookingAddress("Door No -" + Constants.pickUpAddress.getDoorNo() + ", Address -" + Constants.pickUpAddress.getAddress() + ", Land Mark -" + Constants.pickUpAddress.getLandMark());
            } else {
                showDialog("Service not available for given location", "Alert");
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            showDialog("Service not available for given location", "Alert");
        }
    }

    /**
     * Prices a distance in three bands set by the rule. Up to range, the base price is charged.
     * Between range and for, the price scales with distance over range: range 5, price 100 and 7
     * km give 7/5*100 = 140. Otherwise, a flat rate is charged per kilometre from from onward, on
     * top of the scaled price up to from-1.
     */
    private Double applyRule(CategoryAndSubcategoryResponse.PriceRule priceRule, Double price, Double calculatedDist) {
        if (calculatedDist <= priceRule.getRange()) {
            return price;
        } else if (calculatedDist > priceRule.getRange() && calculatedDist < priceRule.getFor()) {
            return ((calculatedDist / priceRule.getRange()) * price);
        } else {
            Double kmRate = 0.0;
            Double rate;
            // Worked example with from 10, range 5, price 100, a non-percentage value of 20 and 12
            // km. The factor is 12-10+1 = 3, x is (10-1)/5 = 1.8, y is 180, and the result is 180
            // + 20*3 = 240.
            Double factor = (calculatedDist - priceRule.getFrom() + 1);
            Double x = (double) ((priceRule.getFrom() - 1.0f) / priceRule.getRange());
            Double y = x * price;
            if (priceRule.getIsPercentage()) {
                rate = priceRule.getValue() * kmRate;
            } else {
                rate = priceRule.getValue();
            }
            Double z = y + rate * factor;
            return z;
        }
    }

    /**
     * Handles all six clickable views, which the view binder routes here by id.
     */
    @OnClick({R.id.continueBtn, R.id.distance_why, R.id.edit_drop, R.id.edit_pickup, R.id.enter_drop_address, R.id.enter_pickup_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continueBtn:

                // The titles are filled only in onPostResume once an address exists, so empty text
                // means that address has not been chosen yet.
                String addressFrom = (pickUpLocationTitle.getText().toString());
                String addressTo = (dropLocationTitle.getText().toString());
                if (TextUtils.isEmpty(addressFrom)) {
                    showDialog("Pickup location Cannot be empty", "Address Alert");
                } else if (TextUtils.isEmpty(addressTo)) {
                    showDialog("Drop location Cannot be empty", "Address Alert");
                } else {
                    // Before the terms dialog opens, the errand's item text is refreshed from the
                    // field, in case the user edited it after the price was computed.
                    Constants.bookingRequestObject.getErrand().setObjName(whatDoTxt.getText().toString());
                    showDialog(true);
                }
                break;
            case R.id.distance_why:
                // Shows the rule text of the first specification as the explanation of the
                // distance charge.
                showDialog(categoryData.getSubService().get(0).getSpecifications().get(0).getPriceRule().getRule(), "Travel Distance Calculation");
                break;
            case R.id.edit_drop:
                // Both the edit and the enter views for an address open MapAddress with the same
                // heading. The chosen address comes back through Constants and is picked up in
                // onPostResume.
                startActivity(new Intent(activityContext, MapAddress.class).putExtra("heading", "Drop Address"));

                break;

            case R.id.edit_pickup:
                startActivity(new Intent(activityContext, MapAddress.class).putExtra("heading", "Pickup Address"));

                break;

            case R.id.enter_drop_address:
                startActivity(new Intent(activityContext, MapAddress.class).putExtra("heading", "Drop Address"));
                break;

            case R.id.enter_pickup_address:
                startActivity(new Intent(activityContext, MapAddress.class).putExtra("heading", "Pickup Address"));
                break;


        }
    }

    /**
     * Rebuilds the booking request's service list from the distinct service ids in the stored
     * cart. A service whose id matches an existing entry, ignoring case, keeps that entry's bitmap
     * list and before-service images. Every rebuilt service has its booking date and times cleared
     * to null.
     */
    private void setObjectBookLater() {

        List<BookingRequest.Service> setServiceObjList = new ArrayList<>();
        ArrayList<String> getAllListOfServId = new ArrayList<>();
        getAllListOfServId = dbSelectedService.getDistinctServiceId();

        for (int i = 0; i < getAllListOfServId.size(); i++) {
            BookingRequest bookingRequest = new BookingRequest();
            BookingRequest.Service service = bookingRequest.new Service();

            service = dbSelectedService.getAllSpecificationByServiceId(getAllListOfServId.get(i));
            if (Constants.bookingRequestObject.getServices() != null)
                for (int j = 0; j < Constants.bookingRequestObject.getServices().size(); j++) {
                    BookingRequest.Service existingService = Constants.bookingRequestObject.getServices().get(j);
                    if (service.getServiceId().equalsIgnoreCase(existingService.getServiceId())) {
                        service.setBitmapsList(existingService.getBitmapsList());
                        service.setBeforeServiceImages(existingService.getBeforeServiceImages());
                    }
                }
            service.setBookingDate(null);
            service.setBookingStartTime(null);
            service.setBookingEndTime(null);
            setServiceObjList.add(service);
        }
        Constants.bookingRequestObject.setServices(setServiceObjList);
    }

    /**
     * Clears the stored selections, then stores a single entry for the first specification:
     * quantity 1, offer type "cod", and the computed trip price in the commission field.
     */
    private void addToCart(CategoryAndSubcategoryResponse.SubService SubServiceData, Double specCommission) {

        CategoryAndSubcategoryResponse.Specification GetSpecData;
        List<CategoryAndSubcategoryResponse.Specification> SpecList;

        dbSelectedService.deleteData();

        SpecList = SubServiceData.getSpecifications();
        GetSpecData = SpecList.get(0);

        int specQty = 1;
        String specQtyOfferType = "cod";

        DbStorage dbStorage = new DbStorage(serviceId, serviceName, String.valueOf(SubServiceData.getSubServiceId()),
                SubServiceData.getSubServiceName(), String.valueOf(GetSpecData.getSpecificationId()),
                GetSpecData.getSpecificationName(), String.valueOf(specCommission), String.valueOf(specQty), String.valueOf(GetSpecData.getSpecificationType())
                , GetSpecData.getUnit(), specQtyOfferType, 0, GetSpecData.getMinimumOrder(), GetSpecData.getMaximumOrder()
        );
        dbSelectedService.addData(dbStorage);

    }

    /**
     * Clears the stored cart when leaving, so a later screen does not start from this errand's
     * entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dbSelectedService.deleteData();

    }
}
