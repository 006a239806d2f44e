/*
 * Reviews a pending booking held in the static Constants.bookingRequestObject and submits it.
 * onCreate takes an estimate's request from the intent when one is given, works out each service's
 * cost, fills the service and photo lists, and asks the server for the cost breakup and the saved
 * alternative number. The wallet box and the coupon button both re-price through the request built
 * by couponRequest(); a successful coupon writes its id, code, amount and per-service discounts
 * into the booking. placeOrder() completes the booking fields and posts them, and on success
 * orderPlaced() clears every piece of cart state before opening BookingConformation. Photos pass
 * from the picker through CropImageActivity and the static capturedBitmap into the chosen service.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.Adapter.MyImageViewExpandableAdapter;
import com.garrelix.udscustomer.Adapter.MyOrderSummaryExpandableListAdapter;
import com.garrelix.udscustomer.datamember.AlternativeMobileNoResponse;
import com.garrelix.udscustomer.datamember.ApplayCouponResponse;
import com.garrelix.udscustomer.datamember.ApplyCouponRequest;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.datamember.ServiceBookingResponse;
import com.garrelix.udscustomer.datamember.TaxCalculationResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.BookingRequestUtil;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RemoteCart;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.garrelix.udscustomer.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Summary of Constants.bookingRequestObject before it is booked: services with their slots and
 * up to two photos each, the address, the cost breakup, a coupon, the wallet, an alternative
 * number. Placing the order empties the cart, then opens the confirmation; payment follows the
 * invoice, from My orders.
 */
public class OrderSummary extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by CropImageActivity before it returns RESULT_OK.
     */
    public static Bitmap capturedBitmap;

    /**
     * Request code for CropImageActivity. It differs from the picker's own code so
     * onActivityResult can tell the two steps apart.
     */
    private static final int CROP_IMAGE_REQUEST_CODE = 1521;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RetrofitAPI retrofit;
    private ExpandableListView orderList, imageList;
    private MyImageViewExpandableAdapter imageAdapter;
    private TextView totalText, costBreakupText;
    private EditText couponText, alternativeNumber, specialInstruction;
    private CheckBox walletCheck;
    /**
     * Cost of each service, keyed by service id, as the cart totals count it.
     */
    private HashMap<String, Double> cost = new HashMap<>();
    /**
     * True when the booking comes from an accepted estimate ("RebookData" holding the request).
     */
    private boolean isEstimate = false;
    /**
     * The service the pending photo belongs to. The addImage listener sets it before the picker
     * opens, and onActivityResult reads it when the crop comes back.
     */
    private String imageServiceId;
    /**
     * Shows at most two decimals and drops trailing zeros, so 1250.5 shows as 1250.5 and 1250.0 as
     * 1250.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Called by the summary adapter's add-image icon with the service the photo is for.
     */
    public interface AddImage {
        void addImage(String serviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();
        // One RetrofitAPI instance serves the breakup, coupon, alternative-number and booking
        // calls.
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
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbarText = (TextView) v.findViewById(R.id.toolbar_txt);
        toolbarText.setText("Order Summary");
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

        // BookingDate passes the request itself for an estimate, or the text "Cart" for a cart
        // booking whose request is already in Constants.
        Serializable rebookData = getIntent().getSerializableExtra("RebookData");
        // Any other extra, including the text "Cart", leaves the existing request in Constants and
        // isEstimate false.
        if (rebookData instanceof BookingRequest) {
            Constants.bookingRequestObject = (BookingRequest) rebookData;
            isEstimate = true;
        }
        BookingRequest booking = Constants.bookingRequestObject;
        // Costs are computed once here, then reused by the summary adapter and by every
        // couponRequest() call.
        for (BookingRequest.Service service : booking.getServices()) {
            cost.put(service.getServiceId(), serviceCost(service));
        }

        orderList = (ExpandableListView) findViewById(R.id.order_list);
        // The date pencil reopens BookingDate over the cart, which an estimate is not in.
        orderList.setAdapter(new MyOrderSummaryExpandableListAdapter(this, booking, cost, addImage, !isEstimate));
        // Every service group is expanded before fitHeight measures the list, so the height covers
        // the open rows.
        for (int i = 0; i < booking.getServices().size(); i++) {
            orderList.expandGroup(i);
        }
        fitHeight(orderList);
        imageList = (ExpandableListView) findViewById(R.id.image_list);
        // imageAdapter is kept in a field so the photo list can be refreshed after each crop.
        imageAdapter = new MyImageViewExpandableAdapter(this, booking);
        imageList.setAdapter(imageAdapter);
        fitHeight(imageList);

        ((TextView) findViewById(R.id.booking_address)).setText(booking.getBookingAddress());
        totalText = (TextView) findViewById(R.id.total_sub_category_amount);
        // Shows the booking's own quote until showCostBreakup replaces it with the server's
        // payable total.
        totalText.setText(getString(R.string.Rs) + decimalFormat.format(booking.getBookingQuote()));
        costBreakupText = (TextView) findViewById(R.id.cost_breakup);
        couponText = (EditText) findViewById(R.id.coupon_code);
        alternativeNumber = (EditText) findViewById(R.id.alternative_number);
        specialInstruction = (EditText) findViewById(R.id.special_instruction);
        walletCheck = (CheckBox) findViewById(R.id.wallet_check);
        walletCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An applied coupon is checked again, since its breakup includes the wallet.
                if (Constants.bookingRequestObject.getCouponCode() != null) {
                    applyCoupon(Constants.bookingRequestObject.getCouponCode());
                } else {
                    getCostBreakup();
                }
            }
        });
        findViewById(R.id.apply_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, and an empty one never reaches the server.
                String code = couponText.getText().toString().trim();
                if (code.equalsIgnoreCase("")) {
                    Toast.makeText(OrderSummary.this, "Please enter coupon code", Toast.LENGTH_SHORT).show();
                } else {
                    applyCoupon(code);
                }
            }
        });
        findViewById(R.id.continue_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });

        // Both requests start together and fill their views as their answers arrive; only the
        // breakup shows the loader.
        getCostBreakup();
        getAlternativeNumber();
    }

    /**
     * Quantity times price for each line, with a price-on-inspection line counted once per sub
     * service, as in the cart totals.
     */
    private double serviceCost(BookingRequest.Service service) {
        // Example: two PriceOnInspection lines of the same sub service at quantity 1 and price
        // 199, plus a line of quantity 2 at price 350, give 199 + 700 = 899, because the second
        // inspection line is skipped.
        double total = 0.0;
        // Records the sub-service ids already counted for an inspection line; the stored value is
        // only a marker.
        HashMap<String, String> inspected = new HashMap<>();
        for (BookingRequest.Specification specification : service.getSpecifications()) {
            if ("PriceOnInspection".equalsIgnoreCase(specification.getUnit())) {
                if (inspected.get(specification.getSubServiceId()) != null) {
                    continue;
                }
                inspected.put(specification.getSubServiceId(), "PriceOnInspection");
            }
            total += Double.valueOf(specification.getQuantity()) * Double.valueOf(specification.getPrice());
        }
        return total;
    }

    /**
     * Ids travel as text; one that is not a whole number is left out of the request.
     */
    private Integer toInteger(String value) {
        // For example, "42" gives 42, while "" or "4.2" gives null.
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The request both the cost breakup and the coupon check take; couponCode is null for the
     * plain breakup.
     */
    private String couponRequest(String couponCode) {
        BookingRequest booking = Constants.bookingRequestObject;
        // A missing cityId gives "" and so a null city id. The quote, the wallet box and the
        // estimate flag go in as they stand when the call is made.
        ApplyCouponRequest request = new ApplyCouponRequest(toInteger(preferences.getString("cityId", "")), couponCode, null,
                preferences.getString("userId", ""), booking.getBookingQuote(), walletCheck.isChecked(), isEstimate);
        List<ApplyCouponRequest.Service> services = new ArrayList<>();
        for (BookingRequest.Service service : booking.getServices()) {
            List<ApplyCouponRequest.SubService> subServices = new ArrayList<>();
            for (BookingRequest.Specification specification : service.getSpecifications()) {
                // Each sub service carries its own line amount (quantity times price) with no
                // inspection de-duplication, unlike the service total taken from cost.
                subServices.add(request.new SubService(toInteger(specification.getSpecificationId()), toInteger(specification.getSubServiceId()),
                        Double.valueOf(specification.getQuantity()) * Double.valueOf(specification.getPrice())));
            }
            // The service cost goes as text, so 899.0 becomes "899.0".
            services.add(request.new Service(subServices, toInteger(service.getServiceId()), String.valueOf(cost.get(service.getServiceId())),
                    service.getBookingDate(), service.getBookingStartTime()));
        }
        request.setServices(services);
        ArrayList<ApplyCouponRequest> list = new ArrayList<>();
        list.add(request);
        // The server receives a JSON array holding this one request, passed through
        // Encode.encodeQuery like the other requests.
        return new Encode().encodeQuery(new Gson().toJson(list));
    }

    private void getCostBreakup() {
        final Loader loader = new Loader(this);
        loader.Load();
        // Passing a null coupon code makes this the plain breakup request.
        retrofit.getTaxCalculation(AuthToken.getAllHeader(preferences), couponRequest(null)).enqueue(new Callback<ArrayList<TaxCalculationResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<TaxCalculationResponse>> call, Response<ArrayList<TaxCalculationResponse>> response) {
                loader.Dismiss();
                // A failed, empty or unreachable answer leaves the previous breakup and total
                // showing without any message.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    showCostBreakup(response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TaxCalculationResponse>> call, Throwable t) {
                loader.Dismiss();
            }
        });
    }

    private void applyCoupon(final String couponCode) {
        final Loader loader = new Loader(this);
        loader.Load();
        retrofit.applyCoupon(AuthToken.getAllHeader(preferences), couponRequest(couponCode)).enqueue(new Callback<ArrayList<ApplayCouponResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<ApplayCouponResponse>> call, Response<ArrayList<ApplayCouponResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    ApplayCouponResponse coupon = response.body().get(0);
                    BookingRequest booking = Constants.bookingRequestObject;
                    // The coupon is applied only when the status reads "success", in any letter
                    // case.
                    if ("success".equalsIgnoreCase(coupon.getStatus())) {
                        // The booking keeps the coupon, so placeOrder sends it and the wallet
                        // listener applies it again on each toggle.
                        booking.setCouponId(String.valueOf(coupon.getCouponId()));
                        booking.setCouponCode(couponCode);
                        booking.setCouponAmt(coupon.getCouponAppliedDiscount());
                        List<BookingRequest.ServiceDiscount> discounts = new ArrayList<>();
                        if (coupon.getServices() != null) {
                            for (ApplayCouponResponse.Service service : coupon.getServices()) {
                                BookingRequest.ServiceDiscount discount = booking.new ServiceDiscount();
                                discount.setServiceId(service.getServiceId());
                                discount.setServiceDicountAmount(service.getServiceDicountAmount());
                                discounts.add(discount);
                            }
                        }
                        // Replaces any earlier discounts, and stores an empty list when the server
                        // names no services.
                        booking.setServiceDiscount(discounts);
                        if (coupon.getCostBreakup() != null) {
                            showCostBreakup(coupon.getCostBreakup());
                        }
                    } else {
                        // A refused code drops any coupon applied before.
                        booking.setCouponId(null);
                        booking.setCouponCode(null);
                        booking.setCouponAmt(0.0);
                        booking.setServiceDiscount(null);
                        // With the coupon removed, the plain breakup is fetched again so the total
                        // drops the old discount.
                        getCostBreakup();
                    }
                    // The server's message is shown for an accepted code and a refused one alike.
                    Toast.makeText(OrderSummary.this, coupon.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    new InfoDialogError().InfoDialogWithOutClose(OrderSummary.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ApplayCouponResponse>> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialogWithOutClose(OrderSummary.this, "Server not available");
            }
        });
    }

    /**
     * One line per charge the server sent and that is not zero; the payable total goes to the
     * footer.
     */
    private void showCostBreakup(TaxCalculationResponse breakup) {
        StringBuilder lines = new StringBuilder();
        // The model maps the key "cost" (the services' cost) to totalCost and "totalCost" to cost.
        addLine(lines, "Service cost", breakup.getTotalCost());
        addLine(lines, "Weekend charges", breakup.getWeekendCharges());
        addLine(lines, "Night charges", breakup.getNightTimeCharges());
        addLine(lines, "Discount", breakup.getDiscount());
        addLine(lines, "CGST (" + breakup.getCGSTPercentage() + "%)", breakup.getCGST());
        addLine(lines, "SGST (" + breakup.getSGSTPercentage() + "%)", breakup.getSGST());
        addLine(lines, "Wallet", breakup.getWalletDeduction());
        costBreakupText.setText(lines.toString().trim());
        // Without a payable total in the answer, the footer keeps its last amount.
        if (breakup.getCost() != null) {
            totalText.setText(getString(R.string.Rs) + decimalFormat.format(breakup.getCost()));
        }
    }

    private void addLine(StringBuilder lines, String name, Double amount) {
        // Null and zero amounts are left out; a breakup with no weekend charge, for example, has
        // no weekend line.
        if (amount != null && amount != 0) {
            lines.append(name).append(": ").append(getString(R.string.Rs)).append(decimalFormat.format(amount)).append("\n");
        }
    }

    /**
     * Fills the number field with the last alternative number the customer gave.
     */
    private void getAlternativeNumber() {
        ArrayList<GetBookingListRequest> list = new ArrayList<>();
        // The request is a one-item JSON array holding the user id.
        list.add(new GetBookingListRequest(Long.valueOf(preferences.getString("userId", ""))));
        retrofit.getAlternativeMobile(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(new Gson().toJson(list))).enqueue(new Callback<AlternativeMobileNoResponse>() {
            @Override
            public void onResponse(Call<AlternativeMobileNoResponse> call, Response<AlternativeMobileNoResponse> response) {
                if (response.isSuccessful() && response.body().getAlternativeContactNumbers() != null
                        && !response.body().getAlternativeContactNumbers().isEmpty()) {
                    ArrayList<String> numbers = response.body().getAlternativeContactNumbers();
                    // Takes the last number in the list. For example, ["111", "222"] fills "222".
                    // The answer can arrive after the user has typed, and it replaces that text.
                    alternativeNumber.setText(numbers.get(numbers.size() - 1));
                }
            }

            @Override
            public void onFailure(Call<AlternativeMobileNoResponse> call, Throwable t) {
            }
        });
    }

    private void placeOrder() {
        BookingRequest booking = Constants.bookingRequestObject;
        booking.setUmId(preferences.getString("userId", ""));
        booking.setCityId(preferences.getString("cityId", ""));
        booking.setisWalletApplied(walletCheck.isChecked());
        // Every booking from this screen goes out as "cod".
        booking.setPaymentMode("cod");
        booking.setSpecialInstruction(specialInstruction.getText().toString().trim());
        String number = alternativeNumber.getText().toString().trim();
        // An empty field sends null rather than an empty list, while a typed number becomes a
        // one-item list.
        ArrayList<String> numbers = null;
        if (!number.equalsIgnoreCase("")) {
            numbers = new ArrayList<>();
            numbers.add(number);
        }
        booking.setAlternativeContactNumbers(numbers);
        ArrayList<BookingRequest> list = new ArrayList<>();
        list.add(booking);
        // Only exposed fields go out, so the photos' bitmaps stay behind; their text form is sent.
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(list);
        final Loader loader = new Loader(this);
        loader.Load();
        retrofit.ServiceBooking(AuthToken.getAllHeader(preferences), json).enqueue(new Callback<List<ServiceBookingResponse>>() {
            @Override
            public void onResponse(Call<List<ServiceBookingResponse>> call, Response<List<ServiceBookingResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    // A false status shows the server's message and keeps the summary open so the
                    // order can be placed again.
                    if (response.body().get(0).isStatus()) {
                        orderPlaced(response.body().get(0));
                    } else {
                        new InfoDialogError().InfoDialogWithOutClose(OrderSummary.this, response.body().get(0).getMessage());
                    }
                } else {
                    new InfoDialogError().InfoDialogWithOutClose(OrderSummary.this, "Server not available");
                }
            }

            @Override
            public void onFailure(Call<List<ServiceBookingResponse>> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialogWithOutClose(OrderSummary.this, "Network not available. Try again later.");
            }
        });
    }

    /**
     * The booking is on the server now, so the cart is emptied the way a finished payment empties
     * it.
     */
    private void orderPlaced(ServiceBookingResponse response) {
        // A fresh BookingRequest replaces the static one so the next booking starts empty. The
        // time, date and sub-service maps, the stored selection, the remote cart and the saved
        // request are all cleared before the screen changes.
        Constants.bookingRequestObject = new BookingRequest();
        Constants.timeHash.clear();
        Constants.dateHash.clear();
        Constants.selectedSubService.clear();
        Constants.dbSelectedService.deleteData();
        new RemoteCart(getApplicationContext()).deleteAll();
        BookingRequestUtil.clearBookingRequest(preferences);
        Intent intent = new Intent(this, BookingConformation.class);
        // Because Message is set, BookingConformation shows a confirmation rather than a payment
        // result. MyOrders is not set, so Done there leads to the dashboard.
        intent.putExtra("Message", response.getMessage());
        intent.putExtra("BookingId", response.getBookingSerialNo());
        startActivity(intent);
        finish();
    }

    /**
     * A class cannot implement its own nested interface, so the listener is this field.
     */
    private AddImage addImage = new AddImage() {
        @Override
        public void addImage(String serviceId) {
            // The id is kept in a field because the picker's result comes back in onActivityResult
            // without it.
            imageServiceId = serviceId;
            CropImage.startPickImageActivity(OrderSummary.this);
        }
    };

    /**
     * A picked image goes through CropImageActivity; the cropped bitmap is added to the service
     * it was picked for, with its text form for the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends here with nothing changed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // The URI goes as text, and the crop's result comes back under
                // CROP_IMAGE_REQUEST_CODE.
                Intent crop = new Intent(this, CropImageActivity.class);
                crop.putExtra("ImageUri", imageUri.toString());
                crop.putExtra("WhichActivity", "OrderSummary");
                startActivityForResult(crop, CROP_IMAGE_REQUEST_CODE);
            }
        } else if (requestCode == CROP_IMAGE_REQUEST_CODE && capturedBitmap != null) {
            for (BookingRequest.Service service : Constants.bookingRequestObject.getServices()) {
                // Ids are compared ignoring case, and every service whose id matches receives the
                // photo.
                if (service.getServiceId().equalsIgnoreCase(imageServiceId)) {
                    if (service.getBitmapsList() == null) {
                        service.setBitmapsList(new ArrayList<Bitmap>());
                    }
                    if (service.getBeforeServiceImages() == null) {
                        service.setBeforeServiceImages(new ArrayList<String>());
                    }
                    service.getBitmapsList().add(capturedBitmap);
                    // The bitmap and its text form are added together, so the display list and the
                    // request list grow in step.
                    service.getBeforeServiceImages().add(Constants.BitMapToString(capturedBitmap));
                }
            }
            // Cleared so that a later crop result cannot add the same bitmap again.
            capturedBitmap = null;
            imageAdapter.update(Constants.bookingRequestObject);
            // The photo list has just grown inside the scroll view, so its height is fitted again.
            Utils.setListViewHeightBasedOnChildren(imageList);
        }
    }

    /**
     * The lists sit in a scroll view, so each is sized to its rows on every expand and collapse.
     */
    private void fitHeight(final ExpandableListView listView) {
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Utils.setListViewHeightBasedOnChildren(listView);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Utils.setListViewHeightBasedOnChildren(listView);
            }
        });
        // Also fitted once now, for the rows present at setup.
        Utils.setListViewHeightBasedOnChildren(listView);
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
