/*
 * Lets the user register an emergency (SOS) mobile number, confirm it with an OTP, and remove it.
 * onCreate binds views, sets up the custom toolbar and the navigation drawer, and asks the server
 * for the current SOS status. From the reply it shows one of three states: no number (activate
 * button), number awaiting OTP (verify layout), or verified (change button). The buttons call
 * addSOSNumber, verifyOtp, resendOTP and deleteNo. Each sends a one-element JSON list of
 * SosAllRequest through the shared Retrofit api, and the callbacks switch between the same three
 * states.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.datamember.LoginResponseNew;
import com.garrelix.udscustomer.datamember.SosAllRequest;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the navigation listener so that drawer menu clicks arrive in
 * onNavigationItemSelected.
 */
public class SosActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.activate)
    Button activateSosButton;
    @Bind(R.id.verify_layout)
    LinearLayout verifyLayout;
    @Bind(R.id.mobile_no)
    EditText mobileNoField;
    @Bind(R.id.otp)
    EditText otpField;
    @Bind(R.id.tv_received_otp)
    TextView receivedOtpText;
    @Bind(R.id.tv_verity)
    Button verifyButton;
    @Bind(R.id.change)
    Button changeSosNoButton;
    @Bind(R.id.tv_change)
    Button changeNoButton;
    /**
     * The cart icon and badge sit in the custom action bar view and are hidden on this screen.
     */
    ImageView cartIcon;
    TextView badgeNotificationText;
    /**
     * The stored "userId" identifies the user in every request, and "userMobile" is compared
     * against the entered number. The prefs are also passed to AuthToken.getAllHeader for the
     * request headers.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Shared Retrofit service used by all four requests on this screen.
     */
    RetrofitAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);

        // Must come after setContentView; otherwise the bound ids are not in the hierarchy yet and
        // the required-view lookup fails.
        ButterKnife.bind(this);
        prefs = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        api = RetrofitAPI.Factory.getInstance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar_all, null);
        // setDisplayOptions with a single flag replaces all earlier display options, leaving only
        // the custom view shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        cartIcon = (ImageView) v.findViewById(R.id.cart);
        cartIcon.setVisibility(View.GONE);
        badgeNotificationText = (TextView)v.findViewById(R.id.badge_notification);
        badgeNotificationText.setVisibility(View.GONE);

        final TextView headerText = (TextView) v.findViewById(R.id.toolbar_txt);
        headerText.setText(R.string.sos);
        // The custom view's parent is the Toolbar; zeroing both insets lets the custom bar span
        // the full width.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);
        ImageView image = (ImageView) findViewById(R.id.image_arrow);
        ImageView home = (ImageView) findViewById(R.id.navigation);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the drawer at the right edge, while onBackPressed and
                // onNavigationItemSelected close it at END; in a left-to-right layout these are
                // the same side.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Fills the drawer header from the stored profile data in prefs.
        ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this, navigationView, prefs);
        profileImageDisplay.displayImage();

        activateSosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSOSNumber();
            }
        });

        // The status query carries only the user id. Unlike the other requests, its JSON is passed
        // through Encode.encodeQuery before sending.
        SosAllRequest sosAllRequest = new SosAllRequest();
        sosAllRequest.setUmId(prefs.getString("userId", ""));
        ArrayList<SosAllRequest> objectArrayList = new ArrayList<>();
        objectArrayList.add(sosAllRequest);
        String mJson = new Gson().toJson(objectArrayList);
        Call<LoginResponseNew> getSosDetails = api.verifySOSStatus(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(mJson));
        getSosDetails.enqueue(new Callback<LoginResponseNew>() {
            @Override
            public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                if (response.isSuccessful()) {
                    // A true status means the number is verified: show it read-only, hide
                    // activation and verification, and offer the change button.
                    if (response.body().getStatus()) {
                        {
                            mobileNoField.setText(response.body().getResult().getSosNo());
                            activateSosButton.setVisibility(View.GONE);
                            verifyLayout.setVisibility(View.GONE);
                            mobileNoField.setEnabled(false);
                            changeSosNoButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A false status with a non-empty number means an OTP is still pending, so
                        // the verify layout is shown with the number locked.
                        if (response.body().getResult().getSosNo() != null && !response.body().getResult().getSosNo().equalsIgnoreCase("")) {
                            mobileNoField.setText(response.body().getResult().getSosNo());
                            activateSosButton.setVisibility(View.GONE);
                            verifyLayout.setVisibility(View.VISIBLE);
                            mobileNoField.setEnabled(false);
                            changeSosNoButton.setVisibility(View.GONE);
                        } else {
                            // A false status with no number (null or empty) returns to the
                            // activation state so the user can enter one.
                            activateSosButton.setVisibility(View.VISIBLE);
                            verifyLayout.setVisibility(View.GONE);
                            changeSosNoButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Network failures are ignored, so the views stay as the layout defines them.
            @Override
            public void onFailure(Call<LoginResponseNew> call, Throwable t) {

            }
        });
        receivedOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
        // Both change buttons run the same deletion; the user then re-enters a number through the
        // activation flow.
        changeSosNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNo();
            }
        });
        changeNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNo();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Menu handling is delegated to MenuSelect with the clicked id, and its select result is
        // returned as whether the item was handled.
        MenuSelect select = new MenuSelect(SosActivity.this, id, prefs, prefsEditor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the drawer at END without animation.
                drawerLayout.closeDrawer(Gravity.END, false);
            }
        });

        return select.select();
    }

    //Add sos No
    private void addSOSNumber() {
        // The number is rejected when it is empty, shorter than 10 characters, or starts with 0
        // through 5. For example, "9876543210" passes, while "5123456789" and "98765" fail. Only a
        // minimum length is checked, so longer input is accepted.
        String sosNo = mobileNoField.getText().toString().trim();
        if (TextUtils.isEmpty(sosNo) || sosNo.length() < 10 || sosNo.startsWith("0") || sosNo.startsWith("1") || sosNo.startsWith("4") || sosNo.startsWith("2") || sosNo.startsWith("5") || sosNo.startsWith("3")) {
            mobileNoField.setError("Enter the valid Mobile No");
        } else {
            // The number cannot be the user's own stored mobile; the comparison is
            // case-insensitive. If "userMobile" is absent, the empty default never matches a
            // number that passed the checks above.
            if (sosNo.equalsIgnoreCase(prefs.getString("userMobile", ""))) {
                mobileNoField.setError("Registered mobile no cannot be sos number");
            } else {
                SosAllRequest sosAddRequest = new SosAllRequest();
                sosAddRequest.setSosNo(sosNo);
                sosAddRequest.setUmId(prefs.getString("userId", ""));
                ArrayList<SosAllRequest> objectArrayList = new ArrayList<>();
                objectArrayList.add(sosAddRequest);
                String mJson = new Gson().toJson(objectArrayList);
                // This request sends the raw JSON, unlike the encoded status query.
                Call<LoginResponseNew> addSos = api.addSOS(AuthToken.getAllHeader(prefs), mJson);
                addSos.enqueue(new Callback<LoginResponseNew>() {
                    @Override
                    public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatus()) {
                                // On success, lock the number, slide the verify layout in with the
                                // bottom_up animation, and clear any earlier OTP text and error so
                                // the user starts fresh.
                                activateSosButton.setVisibility(View.GONE);
                                mobileNoField.setEnabled(false);
                                Animation animation = AnimationUtils.loadAnimation(SosActivity.this, R.anim.bottom_up);
                                verifyLayout.startAnimation(animation);
                                otpField.setError(null);
                                otpField.setText("");
                                verifyLayout.setVisibility(View.VISIBLE);
                                // The server message is shown only when present; a success without
                                // a message opens no dialog.
                                if (response.body().getResult().getMessage() != null) {
                                    new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                                }
                            } else {
                                if (response.body().getResult().getMessage() != null) {
                                    new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                                } else {
                                    // Fallback text for a rejected add when the server sends no
                                    // message.
                                    new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, "Error while adding sos");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponseNew> call, Throwable t) {
                        // A network failure shows the same fallback text as a rejection without a
                        // message.
                        new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, "Error while adding sos");
                    }
                });
            }
        }
    }

    //verify otp
    private void verifyOtp() {
        // Sends the number and the typed OTP without the user id. The number is read from the
        // locked field, so it matches what was added.
        String sosNo = mobileNoField.getText().toString().trim();
        String otp = otpField.getText().toString().trim();
        // The number is checked before the OTP, so at most one error is shown per tap.
        if (TextUtils.isEmpty(sosNo)) {
            mobileNoField.setError("Enter the valid Mobile No");
        } else if (TextUtils.isEmpty(otp)) {
            otpField.setError("Enter the valid OTP");
        } else {
            SosAllRequest sosAddRequest = new SosAllRequest();
            sosAddRequest.setSosNo(sosNo);
            sosAddRequest.setOtpCode(otp);
            ArrayList<SosAllRequest> objectArrayList = new ArrayList<>();
            objectArrayList.add(sosAddRequest);
            String mJson = new Gson().toJson(objectArrayList);
            Call<LoginResponseNew> verify = api.verifySOSOtp(AuthToken.getAllHeader(prefs), mJson);
            verify.enqueue(new Callback<LoginResponseNew>() {
                @Override
                public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                    if (response.isSuccessful()) {
                        // A verified OTP moves the screen to the same verified state that onCreate
                        // shows for a true status.
                        if (response.body().getStatus()) {
                            new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                            activateSosButton.setVisibility(View.GONE);
                            verifyLayout.setVisibility(View.GONE);
                            changeSosNoButton.setVisibility(View.VISIBLE);
                            mobileNoField.setEnabled(false);
                        } else {
                            // A wrong OTP shows the server message and leaves the verify layout
                            // open so the user can retry or resend.
                            new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                        }
                    }
                }

                // Network failures during verification are ignored without any message.
                @Override
                public void onFailure(Call<LoginResponseNew> call, Throwable t) {

                }
            });
        }
    }

    //resend otp
    private void resendOTP() {
        // A resend needs a number in the field; it sends that number together with the user id.
        String sosNo = mobileNoField.getText().toString().trim();
        if (TextUtils.isEmpty(sosNo)) {
            mobileNoField.setError("Enter the valid Mobile No");
        } else {
            SosAllRequest sosAddRequest = new SosAllRequest();
            sosAddRequest.setSosNo(sosNo);
            sosAddRequest.setUmId(prefs.getString("userId", ""));
            ArrayList<SosAllRequest> objectArrayList = new ArrayList<>();
            objectArrayList.add(sosAddRequest);
            String mJson = new Gson().toJson(objectArrayList);
            Call<LoginResponseNew> verify = api.resendSosOtp(AuthToken.getAllHeader(prefs), mJson);
            verify.enqueue(new Callback<LoginResponseNew>() {
                @Override
                public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                    if (response.isSuccessful()) {
                        // Both outcomes only show the server message; the screen state never
                        // changes on a resend.
                        if (response.body().getStatus()) {
                            new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                        } else {
                            new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponseNew> call, Throwable t) {

                }
            });
        }
    }

    //delete no
    private void deleteNo() {
        // Deletion is keyed on the user id alone, whatever the field currently shows.
        SosAllRequest sosAddRequest = new SosAllRequest();
        sosAddRequest.setUmId(prefs.getString("userId", ""));
        ArrayList<SosAllRequest> objectArrayList = new ArrayList<>();
        objectArrayList.add(sosAddRequest);
        String mJson = new Gson().toJson(objectArrayList);
        Call<LoginResponseNew> verify = api.deleteSOSNo(AuthToken.getAllHeader(prefs), mJson);
        verify.enqueue(new Callback<LoginResponseNew>() {
            @Override
            public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                if (response.isSuccessful()) {
                    // After deletion the screen returns to the activation state, with the field
                    // cleared and editable again.
                    if (response.body().getStatus()) {
                        activateSosButton.setVisibility(View.VISIBLE);
                        verifyLayout.setVisibility(View.GONE);
                        changeSosNoButton.setVisibility(View.GONE);
                        mobileNoField.setText("");
                        mobileNoField.setEnabled(true);
                        // Clears the verified flag on the static Constants.sosResponse, so the
                        // flag held outside this activity no longer says the number is verified.
                        Constants.sosResponse.getResult().setIsSosVerify(false);
                    } else {
                        // A refused deletion shows the server message and keeps the current state.
                        new InfoDialogError().InfoDialogWithOutClose(SosActivity.this, response.body().getResult().getMessage());
                    }
                }
            }

            // Network failures during deletion are ignored, leaving the number shown as before.
            @Override
            public void onFailure(Call<LoginResponseNew> call, Throwable t) {

            }
        });
    }
}
