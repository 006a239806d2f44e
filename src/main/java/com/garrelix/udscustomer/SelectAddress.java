/*
 * Shows the user's saved addresses as radio buttons, lets the user pick, add or remove one, and
 * sends the booking on to the next screen. onCreate sets up the toolbar, drawer and cart badge,
 * then getAddress fetches the list and loadAddress builds one row per address. Checking a row
 * copies its coordinates and address text into the shared Constants.bookingRequestObject and, when
 * the cart holds no AMC items, getTimeSlots asks the server whether booking now is possible. The
 * continue buttons then fill in the services through setObject or setObjectBookLater and start
 * OrderSummary or BookingDate. State passes between screens through Constants
 * (bookingRequestObject, addressId, dbSelectedService), not through intent extras.
 */
package com.garrelix.udscustomer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.AddressListResponse;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.DeleteAddressResponse;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotResponse;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotsRequest;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddress extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until a radio button with a known address is checked, and reset to null after a delete
     * is confirmed; every continue button refuses to proceed while it is null.
     */
    AddressListResponse selectedAddress;

    @Bind(R.id.delete_Address)
    LinearLayout deleteAddressButton;

    @Bind(R.id.book)
    LinearLayout bookLayout;

    @Bind(R.id.addAddressButton)
    ImageView addAddressButton;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RetrofitAPI retrofitAPI;
    /**
     * Keyed by userAddressId, which loadAddress also uses as the radio button's view id, so the
     * checkedId from the RadioGroup maps straight back to its address. Entries are only added
     * here; removeAddress leaves the map entry in place.
     */
    private HashMap<Integer, AddressListResponse> responseHashMap = new HashMap<Integer, AddressListResponse>();
    private int addressCount = 0;
    private TextView bookNow, bookLater, badgeText;
    private DbSelectedService dbSelectedService;
    private ImageView cart;
    private String header;
    /**
     * Holds the slots from the last getTimeSlots reply, and only when setStatus accepted them.
     * getTimeSlots empties it before each request, so continue_now reports no slot until a reply
     * arrives.
     */
    private List<GetAvailableTimeSlotResponse> timeSlotResponseListBookNow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        editor = preferences.edit();
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        dbSelectedService = Constants.dbSelectedService;
        // A fresh request object each time this screen is created drops any address, quote or
        // services left over from an earlier booking.
        Constants.bookingRequestObject = new BookingRequest();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        final android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView text = (TextView) v.findViewById(R.id.toolbar_txt);
        // A non-empty "heading" extra switches the screen into address book mode: its text becomes
        // the title, SetTotal hides the footer and booking bar, and add address passes the same
        // mode to MapAddress. With no extra the default title is used; an empty extra leaves the
        // layout's own text.
        header = getIntent().getStringExtra("heading");
        if (header != null) {
            if (!header.equalsIgnoreCase("")) {
                text.setText(header);
            }
        } else {
            text.setText("Select Address");
        }
        final TextView bookSub = (TextView) findViewById(R.id.continue_sub);
        // The continue_sub button is always hidden here; booking goes through continue_now or
        // continue_later.
        bookSub.setVisibility(View.GONE);
        bookNow = (TextView) findViewById(R.id.continue_now);
        bookLater = (TextView) findViewById(R.id.continue_later);
        // When the cart holds AMC items, booking now is not offered, and the radio listener skips
        // the time slot lookup for the same reason.
        if (dbSelectedService.checkAMCCount() > 0) {
            bookNow.setVisibility(View.GONE);
        }

        // The custom action bar view sits inside the toolbar, and both insets are zeroed so the
        // custom view fills the full width without a left gap.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);
        cart = (ImageView) v.findViewById(R.id.cart);
        cart.setVisibility(View.VISIBLE);
        badgeText = (TextView) v.findViewById(R.id.badge_notification);

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SelectAddress.this, Cart.class);
                startActivity(intent);
            }
        });
        final ImageView back = (ImageView) findViewById(R.id.image_arrow);
        ImageView navigation = (ImageView) findViewById(R.id.navigation);
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new ProfileImageDisplay(this, navigationView, preferences).displayImage();
        retrofitAPI = RetrofitAPI.Factory.getInstance(this);
        // The request is asynchronous: the radio listener below is attached before the reply
        // arrives, because Retrofit delivers the callback on the main thread only after onCreate
        // has returned.
        getAddress();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // checkedId is -1 after clearCheck and matches no key, so clearing the group
                // leaves the booking request untouched.
                selectedAddress = responseHashMap.get(checkedId);


                if (selectedAddress != null) {
                    // Remembering the id lets loadAddress re-check the same address the next time
                    // the list is built.
                    Constants.addressId = checkedId;
                    Constants.bookingRequestObject.setLatitude(selectedAddress.getUserLatitude());
                    Constants.bookingRequestObject.setLongitude(selectedAddress.getUserLongitude());
                    // Builds the "Door No -…, Address -…, Land Mark -…" text that getTimeSlots
                    // later splits on "-" to find a zip code, so the labels and their dashes must
                    // stay in this form.
                    Constants.bookingRequestObject.setBookingAddress("Door No -" + selectedAddress.getDoorNo() + ", Address -" + selectedAddress.getUserAddressTitle() + ", Land Mark -" + selectedAddress.getUserLandMark());
                    if (dbSelectedService.checkAMCCount() == 0) {
                        getTimeSlots();
                    }
                }

            }
        });
        // This confirm dialog only clears the selection and leaves the row and the server record
        // in place; getAddress hides this button whenever the server replies with a list.
        deleteAddressButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing is checked; the test is "> 0",
                // so an address whose id is 0 would also count as unselected.
                if (radioGroup.getCheckedRadioButtonId() > 0) {
                    final Dialog dialog = new Dialog(SelectAddress.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.preffereddatentimedialogue5);
                    LinearLayout btn_close = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
                    TextView btn_donotallow = (TextView) dialog.findViewById(R.id.btn_donotallow);
                    TextView bt_allow = (TextView) dialog.findViewById(R.id.bt_allow);
                    View middle_line = (View) dialog.findViewById(R.id.middle_line);
                    TextView line1 = (TextView) dialog.findViewById(R.id.line1);

                    TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
                    dialog_content.setText("Are you sure you want to delete this address permanently?");
                    line1.setVisibility(View.GONE);
                    middle_line.setVisibility(View.GONE);
                    btn_donotallow.setText("No");
                    bt_allow.setText("Yes");

                    btn_donotallow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    bt_allow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            radioGroup.clearCheck();
                            selectedAddress = null;
                            dialog.dismiss();
                        }
                    });
                    btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    InfoDialog("Please select address to delete.");
                }


            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running these on every start, not only on create, updates the total and badge after the
        // user returns from Cart or another screen that changed the cart.
        SetTotal();
        display(badgeText);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer opens from the right, so a back press while it is open closes the drawer
        // instead of leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // MenuSelect decides what the drawer item does; the drawer is closed without animation and
        // its result is returned as the handled flag.
        MenuSelect select = new MenuSelect(this, id, preferences, editor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.END, false);
            }
        });
        return select.select();
    }

    /**
     * Shows the cart item count on the badge, or hides it when the count is zero or less; tapping
     * the badge opens Cart just like the cart icon.
     */
    private void display(TextView badgeText) {
        int data = Constants.dbSelectedService.getProductCount();

        if (data > 0) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(String.valueOf(data));
        } else {
            badgeText.setVisibility(View.GONE);
        }

        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SelectAddress.this, Cart.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sums quantity times price over all cart rows, counting "PriceOnInspection" rows only once
     * per sub service. Example: a normal row of 2 × 100 adds 200, and two inspection rows for the
     * same sub service at 1 × 50 add 50 only once, so the total is 250.0. Quantity and price are
     * parsed with Double.valueOf, which throws on non-numeric text.
     */
    private void SetTotal() {
        Double sum = 0.0;
        DbSelectedService dbSelectedService = Constants.dbSelectedService;

        HashMap<String, String> hashMap = new HashMap<>();
        ArrayList<DbStorage> dbStorageArrayList = dbSelectedService.getAllData();
        for (int i = 0; i < dbStorageArrayList.size(); i++) {
            DbStorage dbStorage = dbStorageArrayList.get(i);
            if (dbStorage.getUnit().equalsIgnoreCase("PriceOnInspection")) {
                // price-on-inspection items count only once per sub service
                if (hashMap.get(dbStorage.getSubServiceId()) == null) {
                    sum = sum + Double.valueOf(dbStorage.getQuantity()) * Double.valueOf(dbStorage.getPrice());
                }
                hashMap.put(dbStorage.getSubServiceId(), "PriceOnInspection");
            } else {
                sum = sum + Double.valueOf(dbStorage.getQuantity()) * Double.valueOf(dbStorage.getPrice());
            }


        }
        TextView textView = (TextView) findViewById(R.id.total_sub_category_amount);
        // The same sum is stored as the booking quote, so the later screens see the figure shown
        // here.
        Constants.bookingRequestObject.setBookingQuote(sum);

        // The Double is appended as is, so whole amounts display with a trailing ".0", for example
        // "250.0".
        textView.setText(getString(R.string.Rs) + (sum));
        // In address book mode there is nothing to book, so the total footer and the booking bar
        // are hidden.
        if (header != null) {
            if (!header.equalsIgnoreCase("")) {
                findViewById(R.id.footer).setVisibility(View.GONE);
                bookLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * All five ids share one handler; the two add buttons behave the same, and continue_sub
     * matches continue_later.
     */
    @OnClick({R.id.AddNewaddress, R.id.continue_sub, R.id.continue_now, R.id.continue_later, R.id.addAddressButton})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.AddNewaddress:
            case R.id.addAddressButton:
                // MapAddress needs fine location; without it the permission is requested with
                // permissionRequestCode, and onRequestPermissionsResult opens MapAddress once it
                // is granted.
                if (hasPermissions(this, locationPermissions)) {
                    Intent intent = new Intent(this, MapAddress.class);
                    if (header != null) {
                        if (!header.equalsIgnoreCase(""))
                            intent.putExtra("heading", "Address book");
                    }
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, locationPermissions, permissionRequestCode);
                }
                break;
            case R.id.continue_sub:
                // Book later copies the cart services into the request with no date or time,
                // clears any booking id so a new booking is made, and lets BookingDate pick the
                // slot.
                if (selectedAddress != null) {
                    setObjectBookLater();
                    Constants.bookingRequestObject.setBookingId(null);
                    startActivity(new Intent(SelectAddress.this, BookingDate.class));
                } else {
                    InfoDialog("Please select address to continue.");
                }
                break;

            case R.id.continue_now:
                if (selectedAddress != null) {
                    // The slot list is non-empty only after getTimeSlots succeeded and setStatus
                    // accepted it, so picking an address and tapping too soon gives the no-slot
                    // message.
                    if (!timeSlotResponseListBookNow.isEmpty()) {
                        setObject(timeSlotResponseListBookNow);
                        Intent intent = new Intent(SelectAddress.this, OrderSummary.class);
                        Constants.bookingRequestObject.setBookingId(null);
                        startActivity(intent);
                    } else {
                        InfoDialog("No time Slot for service now.");

                    }
                } else {
                    InfoDialog("Please select address to continue.");
                }

                break;
            case R.id.continue_later:
                if (selectedAddress != null) {
                    setObjectBookLater();
                    Constants.bookingRequestObject.setBookingId(null);
                    startActivity(new Intent(SelectAddress.this, BookingDate.class));
                } else {
                    InfoDialog("Please select address to continue.");
                }
                break;
        }
    }

    /**
     * Reuses the yes/no confirm layout as a one-button message: the "No" button, the title line
     * and the divider are hidden and the other button reads "OK". The show call is skipped while
     * the activity is finishing, because callbacks can arrive after the user has left.
     */
    public void InfoDialog(String text) {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);

        LinearLayout btn_close = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
        View middle_line = (View) dialog.findViewById(R.id.middle_line);
        TextView btn_donotallow = (TextView) dialog.findViewById(R.id.btn_donotallow);
        TextView bt_allow = (TextView) dialog.findViewById(R.id.bt_allow);
        TextView line1 = (TextView) dialog.findViewById(R.id.line1);


        TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
        dialog_content.setText("" + text);
        line1.setVisibility(View.GONE);
        middle_line.setVisibility(View.GONE);
        btn_donotallow.setText("No");
        bt_allow.setText("OK");
        btn_donotallow.setVisibility(View.GONE);
        btn_donotallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        bt_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog.isShowing())
                    dialog.dismiss();

            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        if (!this.isFinishing())
            dialog.show();

    }

    private void getAddress() {
        final Loader loader = new Loader(this);
        loader.Load();
        // The user id defaults to "1" when none is stored; Long.valueOf throws if the stored value
        // is not numeric. The request is wrapped in a one-element JSON array and encoded before
        // sending.
        GetBookingListRequest requestObject = new GetBookingListRequest(Long.valueOf(preferences.getString("userId", "1")), Constants.selectedCity.getCityId());
        ArrayList<GetBookingListRequest> list = new ArrayList<>();
        list.add(requestObject);
        Gson gson = new Gson();
        String jsonObject = gson.toJson(list);
        retrofitAPI.getAddressList(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(jsonObject)).enqueue(new Callback<ArrayList<AddressListResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressListResponse>> call, Response<ArrayList<AddressListResponse>> response) {
                if (response.isSuccessful()) {
                    ArrayList<AddressListResponse> arrayList = response.body();
                    // The server reports the address count on the first element: a count above 0
                    // means addresses to show, a count of 0 means an empty address book, and an
                    // empty list is treated as an error. A non-successful response only dismisses
                    // the loader without a message.
                    if (!arrayList.isEmpty()) {
                        if (arrayList.get(0).getCount() > 0) {
                            deleteAddressButton.setVisibility(View.GONE);
                            loadAddress(arrayList);
                            loader.Dismiss();
                        } else {
                            loader.Dismiss();
                            deleteAddressButton.setVisibility(View.GONE);
                            radioGroup.removeAllViews();
                            InfoDialog("Please add the address");

                        }

                    } else {
                        loader.Dismiss();
                        InfoDialog("Something Went Wrong");
                    }
                } else {
                    loader.Dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AddressListResponse>> call, Throwable t) {
                loader.Dismiss();
                InfoDialog("Something Went Wrong");
            }
        });
    }

    /**
     * Each address adds three children to the RadioGroup: its radio button, a "Remove" label and a
     * 2 px divider. Clearing the group first keeps a reload from duplicating rows.
     */
    private void loadAddress(ArrayList<AddressListResponse> arrayList) {
        radioGroup.removeAllViews();
        addressCount = arrayList.size();
        for (int i = 0; i < arrayList.size(); i++) {

            final AddressListResponse address = arrayList.get(i);
            final RadioButton rdbtn = new RadioButton(this);
            final View divider = new View(this);
            int color = getResources().getColor(R.color.linecolor);
            divider.setBackgroundColor(color);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    2
            );

            rdbtn.setText("Door No -" + address.getDoorNo() + "," + "\nAddress -" + address.getUserAddressTitle() + "," + "\nLand Mark -" + address.getUserLandMark());

            // The view id is the server's address id, so ids must be unique within the group, and
            // the restore step below finds the button by this same number.
            rdbtn.setId(address.getUserAddressId());
            responseHashMap.put(address.getUserAddressId(), address);

            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding here are raw pixels, not dp, so spacing differs between screen
            // densities.
            radioParams.setMargins(0, 20, 0, 20);
///// remove textview /////////
            final TextView removeText = new TextView(this);
            removeText.setText(" X  Remove ");
            removeText.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            removeText.setBackground(getResources().getDrawable(R.drawable.rectangle));
            removeText.setTextSize(16);
            final int paddingPixel = 10;
            removeText.setPadding(paddingPixel, 8, paddingPixel, 8);


            removeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(SelectAddress.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.preffereddatentimedialogue5);
                    LinearLayout btn_close = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
                    TextView btn_donotallow = (TextView) dialog.findViewById(R.id.btn_donotallow);
                    TextView bt_allow = (TextView) dialog.findViewById(R.id.bt_allow);
                    View middle_line = (View) dialog.findViewById(R.id.middle_line);
                    TextView line1 = (TextView) dialog.findViewById(R.id.line1);

                    TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
                    dialog_content.setText("Are you sure you want to delete this address permanently?");
                    line1.setVisibility(View.GONE);
                    middle_line.setVisibility(View.GONE);
                    btn_donotallow.setText("No");
                    bt_allow.setText("Yes");

                    btn_donotallow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    bt_allow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The three views of this row are passed along so removeAddress can
                            // take them out once the server confirms the delete; the selection is
                            // cleared right away, even before the reply.
                            removeAddress(String.valueOf(address.getUserAddressId()), rdbtn, removeText, divider);
                            radioGroup.clearCheck();
                            selectedAddress = null;
                            dialog.dismiss();
                        }
                    });
                    btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            });
            RadioGroup.LayoutParams removeParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            removeParams.setMargins(100, 0, 0, 10);

            radioGroup.addView(rdbtn, radioParams);
            radioGroup.addView(removeText, removeParams);
            radioGroup.addView(divider, params);

        }
        // performClick checks the remembered button, which fires onCheckedChanged, so the booking
        // request is refilled and time slots are fetched again for that address. If the id is no
        // longer in the list, findViewById returns null and nothing is restored.
        if (Constants.addressId >= 0) {
            RadioButton view = (RadioButton) findViewById(Constants.addressId);
            if (view != null)
                view.performClick();
        }

    }

    /**
     * Sends the delete as a one-element JSON array built by hand, then removes the row's three
     * views only when the server call succeeds; a failed call changes nothing on screen and shows
     * no message.
     */
    void removeAddress(String addressId, final View rdbtn, final View removeText, final View divider) {
        String jsonRequest = "[{\"userAddressId\":\"" + addressId + "\"}]";
        retrofitAPI.deleteAddress(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(jsonRequest)).enqueue(new Callback<ArrayList<DeleteAddressResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<DeleteAddressResponse>> call, Response<ArrayList<DeleteAddressResponse>> response) {
                if (response.isSuccessful()) {
                    radioGroup.removeView(rdbtn);
                    radioGroup.removeView(removeText);
                    radioGroup.removeView(divider);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DeleteAddressResponse>> call, Throwable t) {

            }
        });

    }

    /**
     * Builds one Services entry per distinct service in the cart, each with its sub service ids,
     * and asks for today's "bookNow" slots at the selected location. Long.valueOf and
     * Integer.valueOf throw if a stored service id is not numeric.
     */
    private void getTimeSlots() {
        ArrayList<String> serviceIdList;
        serviceIdList = dbSelectedService.getDistinctServiceId();
        ArrayList<GetAvailableTimeSlotsRequest.Services> servicesList = new ArrayList<>();
        for (String serviceId : serviceIdList) {
            GetAvailableTimeSlotsRequest getAvailableTimeSlotsRequest = new GetAvailableTimeSlotsRequest();
            GetAvailableTimeSlotsRequest.Services services = getAvailableTimeSlotsRequest.new Services();
            services.setServiceId(Long.valueOf(serviceId));
            services.setSubserviceId(dbSelectedService.getDistinctSubServiceIdByServiceId(Integer.valueOf(serviceId)));
            servicesList.add(services);
        }
        String currentDate = new DateTimeFormat().getStringFromDate(Calendar.getInstance().getTime());
        ArrayList<GetAvailableTimeSlotsRequest> getAvailableTimeSlotsRequestArrayList = new ArrayList<>();
        Gson gson = new Gson();

        // look for a six digit zip code in the last parts of the booking address
        String[] array = Constants.bookingRequestObject.getBookingAddress().split("-");
        String zipCode;
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(array[array.length - 2]);
        if (matcher.find()) {
            zipCode = matcher.group();
        } else {
            zipCode = array[array.length - 1];
            matcher = pattern.matcher(zipCode);
            if (matcher.find()) {
                zipCode = matcher.group();
            }
        }

        getAvailableTimeSlotsRequestArrayList.add(new GetAvailableTimeSlotsRequest(servicesList, Constants.bookingRequestObject.getLongitude(), Constants.bookingRequestObject.getLatitude(), currentDate, zipCode, "bookNow"));
        String jsonRequest = gson.toJson(getAvailableTimeSlotsRequestArrayList);
        // The previous result is dropped before the call, so continue_now cannot use slots from an
        // earlier address while this request is pending.
        timeSlotResponseListBookNow = new ArrayList<>();
        final Loader loader = new Loader(this);
        loader.Load();
        retrofitAPI.getAvailableTimeSlots(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(jsonRequest)).enqueue(new Callback<List<GetAvailableTimeSlotResponse>>() {
            @Override
            public void onResponse(Call<List<GetAvailableTimeSlotResponse>> call, Response<List<GetAvailableTimeSlotResponse>> response) {

                loader.Dismiss();
                if (response.isSuccessful()) {

                    // Book now is shown only when every service's first date is available;
                    // otherwise the button is hidden and the slot list stays empty.
                    boolean set = setStatus(response.body());
                    if (set) {
                        timeSlotResponseListBookNow = response.body();
                        bookNow.setVisibility(View.VISIBLE);
                    } else {
                        bookNow.setVisibility(View.GONE);
                    }
                } else {
                    // Any non-successful response is reported as the service not being available
                    // at this location.
                    new InfoDialogError().InfoDialog(SelectAddress.this, "Service not available in this location");
                }

            }

            @Override
            public void onFailure(Call<List<GetAvailableTimeSlotResponse>> call, Throwable t) {
                new InfoDialogError().InfoDialog(SelectAddress.this, "Service not available in this location");
                loader.Dismiss();
            }
        });

    }

    /**
     * Returns false as soon as any service's first date has status "NotAvailable", compared
     * case-insensitively, and true otherwise, including for an empty list. A service with no dates
     * makes get(0) throw.
     */
    public Boolean setStatus(List<GetAvailableTimeSlotResponse> timeSlotResponseList) {
        for (GetAvailableTimeSlotResponse responseSlot : timeSlotResponseList) {
            if (responseSlot.getDates().get(0).getStatus().equalsIgnoreCase("NotAvailable")) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each service in the slot reply, loads the cart's details for that service from the local
     * database and sets the booking date and times from its first date and first time slot. Photos
     * already attached to a service with the same id in the current request are copied over so
     * they survive the rebuild. The finished list replaces the request's services.
     */
    private void setObject(List<GetAvailableTimeSlotResponse> timeSlotResponseList) {
        List<BookingRequest.Service> serviceList = new ArrayList<>();
        for (int i = 0; i < timeSlotResponseList.size(); i++) {
            BookingRequest.Service service = new BookingRequest().new Service();
            service = dbSelectedService.getAllSpecificationByServiceId(String.valueOf(timeSlotResponseList.get(i).getServiceId()));
            service.setBookingDate(timeSlotResponseList.get(i).getDates().get(0).getDate());
            service.setBookingStartTime(timeSlotResponseList.get(i).getDates().get(0).getTimeSlots().get(0).getStartTime());
            service.setBookingEndTime(timeSlotResponseList.get(i).getDates().get(0).getTimeSlots().get(0).getEndTime());
            if (Constants.bookingRequestObject.getServices() != null) {
                for (int j = 0; j < Constants.bookingRequestObject.getServices().size(); j++) {
                    BookingRequest.Service service1 = Constants.bookingRequestObject.getServices().get(j);
                    if (service.getServiceId().equalsIgnoreCase(service1.getServiceId())) {
                        service.setBitmapsList(service1.getBitmapsList());
                        service.setBeforeServiceImages(service1.getBeforeServiceImages());
                    }
                }
            }
            serviceList.add(service);
        }
        Constants.bookingRequestObject.setServices(serviceList);

    }

    /**
     * Same rebuild as setObject, but driven by the distinct service ids in the cart and with the
     * date and times cleared, so BookingDate starts without a chosen slot while earlier photos are
     * kept.
     */
    private void setObjectBookLater() {
        List<BookingRequest.Service> serviceList = new ArrayList<>();
        ArrayList<String> serviceIdList = new ArrayList<String>();
        serviceIdList = dbSelectedService.getDistinctServiceId();

        for (int i = 0; i < serviceIdList.size(); i++) {
            BookingRequest.Service service = new BookingRequest().new Service();
            service = dbSelectedService.getAllSpecificationByServiceId(serviceIdList.get(i));
            if (Constants.bookingRequestObject.getServices() != null) {
                for (int j = 0; j < Constants.bookingRequestObject.getServices().size(); j++) {
                    BookingRequest.Service service1 = Constants.bookingRequestObject.getServices().get(j);
                    if (service.getServiceId().equalsIgnoreCase(service1.getServiceId())) {
                        service.setBitmapsList(service1.getBitmapsList());
                        service.setBeforeServiceImages(service1.getBeforeServiceImages());
                    }
                }
            }
            service.setBookingDate(null);
            service.setBookingStartTime(null);
            service.setBookingEndTime(null);
            serviceList.add(service);
        }

        Constants.bookingRequestObject.setServices(serviceList);

    }

    /**
     * Request code 1 must match the case checked in onRequestPermissionsResult.
     */
    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    int permissionRequestCode = 1;

    /**
     * Returns true below API 23, where permissions are granted at install, and also when the
     * context or the list is null. Otherwise it returns false at the first permission that is not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only one permission is requested, so the first result decides. When it is granted,
        // MapAddress opens with the same address book heading rule as onClick; when it is denied,
        // a toast explains and this app's system settings page opens so the user can grant
        // location there.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, MapAddress.class);
                    if (header != null) {
                        if (!header.equalsIgnoreCase(""))
                            intent.putExtra("heading", "Address book");
                    }
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "Change the permission settings to add address", Toast.LENGTH_LONG).show();

                    Intent intent = new Intent();
                    intent.setAction(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }

                return;
            }
        }
    }

}
