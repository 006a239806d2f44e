/*
 * Shows the services held in the shared selected-service store as a list with a running total, and
 * sends the user on to login, address, date or summary screens. onCreate wires the toolbar, drawer
 * and buttons, then loadPage reads the store and switches between the list with its footer and the
 * empty text. SetTotal recomputes the total after each change, and row edits come back through
 * OnCartListener, which writes them to the store first. isServiceSelected, set by loadPage and
 * SetTotal, decides whether back behaves normally or resets the booking state. getAll replaces the
 * local store with the server's cart items.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.Adapter.MyCartListViewAdaptor;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.CartSaveOrUpdateRequest;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.GetAllAndDeleteAllRequest;
import com.garrelix.udscustomer.datamember.GetAllCartItems;
import com.garrelix.udscustomer.listener.OnCartListener;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RemoteCart;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Cart extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnCartListener {


    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty)
    TextView emptyView;
    /**
     * Holds the user keys such as userId and cityId that Continue and getAll read.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    DbSelectedService selectedServiceDb;
    /**
     * Set to this activity in onCreate and handed to the list adapter, so row edits call back into
     * OnCartListener.
     */
    private OnCartListener onCartListener;
    @Bind(R.id.footer)
    View footerView;
    @Bind(R.id.continue_sub)
    TextView continueSubButton;
    /**
     * Starts true; loadPage and SetTotal set it false when the store is empty, and SetTotal sets
     * it back to true when rows exist.
     */
    private Boolean isServiceSelected = true;
    private RetrofitAPI retrofitAPI;
    private RemoteCart remoteCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run after setContentView, because the required views are looked up in the inflated
        // layout; until then the bound fields are null.
        ButterKnife.bind(this);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        onCartListener = this;


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its sizing comes from the LayoutParams passed to
        // setCustomView below.
        final View customActionBarView = inflater.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customActionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        TextView toolbar_title = (TextView) customActionBarView.findViewById(R.id.toolbar_txt);
        toolbar_title.setText("Cart");
        // Zeroing the insets of both the custom view's parent toolbar and the activity toolbar
        // lets the custom bar fill the full width.
        Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ImageView back = (ImageView) findViewById(R.id.image_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final ImageView navigation = (ImageView) findViewById(R.id.navigation);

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

        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(Cart.this, navigationView, preferences);
        profileImageDisplay.displayImage();
        retrofitAPI = RetrofitAPI.Factory.getInstance(Cart.this);
        remoteCart = new RemoteCart(getApplicationContext());
        // Kept hidden until loadPage finds at least one stored row.
        footerView.setVisibility(View.GONE);
        continueSubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Continue();

            }
        });

        loadPage();
    }


    /**
     * Reads every row from the shared Constants.dbSelectedService store. An empty list shows only
     * the empty text and clears isServiceSelected; otherwise a new adapter is built over the rows
     * and SetTotal fills in the footer amount.
     */
    private void loadPage() {
        selectedServiceDb = Constants.dbSelectedService;
        ArrayList<DbStorage> dataList = selectedServiceDb.getAllData();

        if (dataList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            isServiceSelected = false;
            listView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter receives onCartListener, so a quantity change in a row reaches addToDb
            // and then SetTotal.
            MyCartListViewAdaptor myCartListViewAdaptor = new MyCartListViewAdaptor(dataList, this, onCartListener, this);
            listView.setAdapter(myCartListViewAdaptor);

            SetTotal();

        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            loadPage();
            if (isServiceSelected) {
                super.onBackPressed();
            } else {
                Constants.bookingRequestObject = new BookingRequest();
                Constants.timeHash.clear();
                Constants.dateHash.clear();
                Intent intent = new Intent(Cart.this, DashBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The search item is consumed here with no further action.
        if (id == R.id.search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The drawer is closed without animation before MenuSelect handles the chosen id, and its
        // select result is returned as the handled flag.
        MenuSelect menuSelect = new MenuSelect(Cart.this, id, preferences, preferencesEditor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.END, false);
            }
        });
        return menuSelect.select();
    }


    @Override
    public void OnCartListener(DbStorage dbStorage) {
        addToDb(dbStorage);
    }

    /**
     * The store's incrementOrDecrement takes a list, so the single changed row is wrapped in one;
     * the total is then recomputed from the updated store.
     */
    private void addToDb(DbStorage dbStorage) {
        ArrayList<DbStorage> dbStorageList = new ArrayList<>();
        dbStorageList.add(dbStorage);
        selectedServiceDb.incrementOrDecrement(dbStorageList);
        SetTotal();
    }

    /**
     * Sums quantity times price over every stored row and writes the result into the total view.
     * An empty store also hides the list and footer, and the total is then shown as 0.0.
     */
    private void SetTotal() {
        selectedServiceDb = Constants.dbSelectedService;
        double totalAmmount = 0.0;
        HashMap<String, String> subServiceHash = new HashMap<>();
        ArrayList<DbStorage> serviceList = selectedServiceDb.getAllData();
        if (serviceList.isEmpty()) {
            isServiceSelected = false;
            footerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            isServiceSelected = true;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            DbStorage dbStoragePojo = serviceList.get(i);
            if (dbStoragePojo.getUnit().equalsIgnoreCase("PriceOnInspection")) {
                // price-on-inspection items are counted once per sub service
                if (subServiceHash.get(dbStoragePojo.getSubServiceId()) == null) {
                    // Integer.valueOf requires a whole-number quantity here. For example, two rows
                    // with sub service 7, quantity 1 and price 100 add 100, not 200, because the
                    // second finds the id already in the map.
                    totalAmmount += Integer.valueOf(dbStoragePojo.getQuantity()) * Double.valueOf(dbStoragePojo.getPrice());
                }
                subServiceHash.put(dbStoragePojo.getSubServiceId(), "PriceOnInspection");
            } else {
                // Other units allow fractional quantities; quantity 1.5 at price 20 adds 30.0.
                float quantity = Float.valueOf(dbStoragePojo.getQuantity());
                double price = Double.valueOf(dbStoragePojo.getPrice());
                totalAmmount += quantity * price;
            }

        }

        TextView totalAmount = (TextView) findViewById(R.id.total_sub_category_amount);
        // The amount is the double's default text after the currency string, so a total of 250
        // shows as 250.0.
        totalAmount.setText(getString(R.string.Rs) + String.valueOf(totalAmmount));

    }

    /**
     * Without a stored userId, resets the login-related preference keys, records dashboard as the
     * origin and starts EasyLogin in a cleared task. Otherwise the shared booking request chooses
     * the next screen: no address goes to SelectAddress, no services or any service with a null
     * booking date goes to BookingDate, and anything else goes to OrderSummary, with this activity
     * finished in each case.
     */
    public void Continue() {
        if (preferences.getString("userId", "").equalsIgnoreCase("")) {
            preferencesEditor.putString("from", "dashboard");
            preferencesEditor.putString("userId", "");
            preferencesEditor.putString("status", "");
            preferencesEditor.putString("userMobile", "");
            preferencesEditor.apply();
            Intent login = new Intent(Cart.this, EasyLogin.class);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
        } else {
            // Computed before the branches; a null services list leaves it false, and that case is
            // caught by the services check below.
            boolean isBookingDateBlank = false;
            if (Constants.bookingRequestObject.getServices() != null) {
                for (BookingRequest.Service service : Constants.bookingRequestObject.getServices()) {
                    if (service.getBookingDate() == null) {
                        isBookingDateBlank = true;
                        break;
                    }
                }

            }

            if (Constants.bookingRequestObject.getBookingAddress() == null) {
                Intent intent = new Intent(Cart.this, SelectAddress.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
            } else if (Constants.bookingRequestObject.getServices() == null || Constants.bookingRequestObject.getServices().isEmpty()) {
                Intent intent = new Intent(Cart.this, BookingDate.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();

            } else {
                if (isBookingDateBlank) {
                    Intent intent = new Intent(Cart.this, BookingDate.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                } else {
                    Intent intent = new Intent(Cart.this, OrderSummary.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                }

            }
        }
    }

    public void getAll() {
        // Long.valueOf throws NumberFormatException when userId or cityId is empty or not numeric,
        // so this needs a logged-in user with a stored city.
        GetAllAndDeleteAllRequest getAll = new GetAllAndDeleteAllRequest(Long.valueOf(preferences.getString("userId", "")), Long.valueOf(preferences.getString("cityId", "")));
        String jsonRequest = new Gson().toJson(getAll);
        // The loader is shown before the request and dismissed in both callbacks.
        final Loader loader = new Loader(Cart.this);
        loader.Load();
        Call<GetAllCartItems> getAllCall = retrofitAPI.getAll(AuthToken.getAllHeader(preferences), jsonRequest);
        getAllCall.enqueue(new Callback<GetAllCartItems>() {
            @Override
            public void onResponse(Call<GetAllCartItems> call, Response<GetAllCartItems> response) {
                loader.Dismiss();
                // An unsuccessful HTTP response only dismisses the loader and leaves the local
                // store and views as they are.
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        ArrayList<CartSaveOrUpdateRequest.Cart> cartList = response.body().getCartList();
                        // The local store is cleared first, then filled with the server's items,
                        // each converted to one DbStorage row.
                        Constants.dbSelectedService.deleteData();
                        DbSelectedService dbSelectedService = Constants.dbSelectedService;
                        ArrayList<DbStorage> dbStorageArray = new ArrayList<>();

                        for (CartSaveOrUpdateRequest.Cart cart : cartList) {
                            dbStorageArray.add(new DbStorage(cart));
                        }
                        dbSelectedService.insertFromRemote(dbStorageArray);

                        // Rebuilds the adapter and total from the freshly inserted rows.
                        loadPage();
                    } else {
                        // A false status clears the local store, and SetTotal then shows the empty
                        // state with a zero total.
                        Constants.dbSelectedService.deleteData();
                        emptyView.setVisibility(View.VISIBLE);
                        SetTotal();
                    }

                }
            }

            @Override
            public void onFailure(Call<GetAllCartItems> call, Throwable t) {
                loader.Dismiss();
                // On a network failure the local store is kept and only the total is recomputed.
                SetTotal();
            }
        });
    }
}
