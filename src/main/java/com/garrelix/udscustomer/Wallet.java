/*
 * Shows the signed-in customer's wallet balance and transaction history. onCreate sets up the
 * custom action bar, the back arrow and the right-side drawer, then calls Initialize. Initialize
 * creates the list adapter, the loader and the customer id before callWallet runs, because
 * callWallet and its callback use all three. callWallet fetches the wallet asynchronously and
 * fills the balance text and the list.
 */
package com.garrelix.udscustomer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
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

import com.garrelix.udscustomer.Adapter.MyWalletAdapter;
import com.garrelix.udscustomer.datamember.WalletResponse;
import com.garrelix.udscustomer.datamember.WalletTransaction;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wallet extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The list that receives the adapter in Initialize; listView refers to the same wallet_history
     * view.
     */
    ListView historyList;
    TextView emptyMessage;
    TextView balanceText;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MyWalletAdapter adapter;
    /**
     * Backing list handed to MyWalletAdapter; transactions from the server are appended through
     * the adapter.
     */
    List<WalletTransaction> transactions = new ArrayList<>();
    private long customerId;
    private Loader loader;
    private ListView listView;
    private RetrofitAPI retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);


        retrofit = RetrofitAPI.Factory.getInstance(this);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        editor = preferences.edit();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflator.inflate(R.layout.custom_actionbar_all, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        TextView toolbar_title_txt = (TextView) v.findViewById(R.id.toolbar_txt);
        toolbar_title_txt.setText(R.string.wallet);

        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ((ImageView) v.findViewById(R.id.image_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow in the custom action bar behaves like the system back key.
                onBackPressed();
            }
        });

        listView = (ListView) findViewById(R.id.wallet_history);
        emptyMessage = (TextView) findViewById(R.id.empty_message);

        ((ImageView) findViewById(R.id.navigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is attached to the right edge, so the toggle checks and opens
                // Gravity.RIGHT.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        new ProfileImageDisplay(this, navigationView, preferences).displayImage();
        Initialize();
    }

    private void callWallet(){
        loader.Load();
        // The body is built by hand as a one-element JSON array holding the id as a string; for
        // example, customer 42 gives [{"umId":"42"}]. It is then passed through Encode.encodeQuery
        // and sent with the auth headers.
        String jsonBody = "[{\"umId\":\""+String.valueOf(customerId)+"\"}]";
        retrofit.getWallet(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(jsonBody)).enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                loader.Dismiss();
                // A non-successful status dismisses the loader but changes nothing else and shows
                // no dialog.
                if(response.isSuccessful()){
                    WalletResponse walletResponse = response.body();
                    // The balance is shown as String.valueOf of whatever getBalance returns, with
                    // no currency formatting.
                    balanceText.setText(String.valueOf(walletResponse.getBalance()));
                    // A null or empty transaction list shows "No Credit History"; otherwise the
                    // entries are appended to the adapter, the list is refreshed and the message
                    // is hidden.
                    if(walletResponse.getWalletTransaction() == null || walletResponse.getWalletTransaction().isEmpty()){
                        emptyMessage.setText("No Credit History");
                        emptyMessage.setVisibility(View.VISIBLE);
                    }else{
                        adapter.addAll(walletResponse.getWalletTransaction());
                        adapter.notifyDataSetChanged();
                        emptyMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                // A failure dismisses the loader and says so. The balance and the list keep their
                // initial contents.
                loader.Dismiss();
                t.getMessage();
                new InfoDialogError().InfoDialog(Wallet.this, "Server not available");
            }
        });
    }

    /**
     * Must run after preferences is set in onCreate; it assigns balanceText, adapter and loader
     * before calling callWallet, which reads all of them.
     */
    private void Initialize() {
        adapter = new MyWalletAdapter(this, transactions, this);
        balanceText = (TextView) findViewById(R.id.wallet_amount_placeholder);
        historyList = (ListView) findViewById(R.id.wallet_history);
        historyList.setAdapter(adapter);
        loader = new Loader(this);
        // Falls back to "0" when no userId is stored, so the parse still yields a number and the
        // request is sent for customer 0.
        customerId = Long.valueOf(preferences.getString("userId", "0"));
        callWallet();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // MenuSelect carries out the tapped drawer item; the drawer is closed without animation
        // and select()'s result is returned.
        MenuSelect menuSelect = new MenuSelect(this, id, preferences, editor);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.END, false);
            }
        });
        return menuSelect.select();
    }
}
