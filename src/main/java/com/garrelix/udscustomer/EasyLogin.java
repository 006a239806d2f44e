/*
 * Runs the app's phone-number login as a set of fragments inside one activity. The login fragment
 * sends a mobile number; the server's status code decides whether an OTP screen, a registration
 * screen or the dashboard comes next. One shared EasyLoginRequest collects the mobile, OTP and
 * profile fields across these steps, and each call sends it as a one-element JSON array. On a
 * successful login, user fields and login tokens are saved to SharedPreferences so that later
 * authenticated calls can use them. The Firebase device token is fetched asynchronously and copied
 * into each request just before it is sent.
 */
package com.garrelix.udscustomer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garrelix.udscustomer.datamember.EasyLoginOtpResponse;
import com.garrelix.udscustomer.datamember.EasyLoginRequest;
import com.garrelix.udscustomer.datamember.EasyLoginResponse;
import com.garrelix.udscustomer.datamember.LoginResponse;
import com.garrelix.udscustomer.fragments.EasyLoginFragment;
import com.garrelix.udscustomer.fragments.EasyLoginOtpFragment;
import com.garrelix.udscustomer.fragments.EasyLoginRegistration;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.garrelix.udscustomer.utils.commanClass;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target for all three login fragments, so each fragment reports its user
 * input here and this activity makes the network call and chooses the next screen.
 */
public class EasyLogin extends AppCompatActivity implements EasyLoginFragment.OnFragmentInteractionListener, EasyLoginOtpFragment.OnFragmentInteractionListener, EasyLoginRegistration.OnFragmentInteractionListener {

    private FrameLayout frameLayout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RetrofitAPI retrofitAPI;
    /**
     * Built once in onCreate and changed by every step, so later requests carry the fields set by
     * earlier ones.
     */
    private EasyLoginRequest easyLoginRequest;
    private Gson gson;
    private String TAG ="EasyLogin";
    /**
     * Filled only when the Firebase token task completes, so it can still be null when early
     * requests are built.
     */
    private String regId;
    /**
     * True for three seconds after the first back press on the last screen; a second press in that
     * time leaves the app.
     */
    private Boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_login);

        // Starts the token lookup early; the result arrives later and is picked up by requests
        // made after it lands.
        getRegId();

        frameLayout = findViewById(R.id.fragment_container);
        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();

        easyLoginRequest = new EasyLoginRequest();
        // The city id is stored as a string, with "0" when none is saved; Integer.valueOf throws
        // NumberFormatException on a non-numeric value.
        easyLoginRequest.setCityId(Integer.valueOf(preferences.getString("cityId","0")));
        easyLoginRequest.setUmApp("Customer");
        easyLoginRequest.setUmDeviceType("Android");
        easyLoginRequest.setUserType("Customer");
        // May set null if the token has not arrived yet; each request method sets it again before
        // sending.
        easyLoginRequest.setUmDeviceToken(regId);

        retrofitAPI = RetrofitAPI.Factory.getInstance(this);
        gson = new Gson();

        // A saved "OK" status, a new-user flag that is still true and a stored mobile number mean
        // the OTP was verified but registration was never finished, so the user is taken straight
        // back to registration.
        if(preferences.getString("status","").equalsIgnoreCase("OK") & preferences.getBoolean("isNewUser",true) & !preferences.getString("userMobile","").equalsIgnoreCase("")) {
            easyLoginRequest.setUmMobile(preferences.getString("userMobile", ""));
            // The login fragment is added first so that pressing back from registration returns to
            // it instead of to an empty container.
            setLoginFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment f = new EasyLoginRegistration();
            Bundle args = new Bundle();
            args.putString("mobileNo", preferences.getString("userMobile", ""));
            // Tells the registration fragment that it was opened at startup and not after an OTP
            // check.
            args.putBoolean("isDirectLogin", true);
            f.setArguments(args);
            transaction.replace(R.id.fragment_container, f).addToBackStack(null);
            transaction.commit();
        }else{
            // Clears any earlier skip choice whenever a normal login starts.
            editor.putBoolean("isSkipped",false);
            editor.apply();
            setLoginFragment();
        }
    }

    private void setLoginFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment f = new EasyLoginFragment();
        // Every screen change goes onto the back stack, so onBackPressed can tell from the entry
        // count whether there is a screen to go back to.
        transaction.replace(R.id.fragment_container, f,"LOGIN").addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onLoginFragmentInteraction(String mobileNo) {
        easyLoginRequest.setUmMobile(mobileNo);
        // Copies the token again in case it arrived after onCreate.
        easyLoginRequest.setUmDeviceToken(regId);
        ArrayList<EasyLoginRequest> request = new ArrayList<>();
        request.add(easyLoginRequest);
        // The server expects a JSON array even for a single request, e.g.
        // [{"umMobile":"...",...}].
        String easyLogin = gson.toJson(request);

        final Loader loader = new Loader(this);
        loader.Load();
        retrofitAPI.easyLogin(easyLogin).enqueue(new Callback<ArrayList<EasyLoginResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<EasyLoginResponse>> call, Response<ArrayList<EasyLoginResponse>> response) {
                loader.Dismiss();
                // A failed HTTP status or an empty list only closes the loader; no message is
                // shown.
                if(response.isSuccessful()){
                    if(!response.body().isEmpty()){
                        EasyLoginResponse dataResponse = response.body().get(0);
                        // A false status means the server rejected the request; its message is
                        // shown in a dialog.
                        if(dataResponse.getStatus()){
                            nextAction(dataResponse);
                        }else{
                            new InfoDialogError().InfoDialogWithOutClose(EasyLogin.this,dataResponse.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EasyLoginResponse>> call, Throwable t) {
                loader.Dismiss();
            }
        });
    }

    @Override
    public void onOtpFragmentInteraction(String otp, String type) {
        // The OTP fragment uses the type string to mean back, resend or submit; any other type is
        // treated as an OTP submission.
        if(type.equalsIgnoreCase("BACK")){
            onBackPressed();
        }else if(type.equalsIgnoreCase("RESEND")){
            ResendVerifyOtp();
        }else{
            easyLoginRequest.setOtpCode(otp);
            easyLoginRequest.setUmDeviceToken(regId);
            ArrayList<EasyLoginRequest> request = new ArrayList<>();
            request.add(easyLoginRequest);
            String easyLogin = gson.toJson(request);
            final Loader loader = new Loader(this);
            loader.Load();
            retrofitAPI.easyLoginOtp(easyLogin).enqueue(new Callback<ArrayList<EasyLoginOtpResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<EasyLoginOtpResponse>> call, Response<ArrayList<EasyLoginOtpResponse>> response) {
                    loader.Dismiss();
                    if(response.isSuccessful()){
                        if(!response.body().isEmpty()){
                            EasyLoginOtpResponse dataResponse = response.body().get(0);
                            if(dataResponse.getStatus()){
                                // Removes the OTP screen first, so the next screen does not stack
                                // on top of it.
                                getSupportFragmentManager().popBackStack();
                                nextAction(dataResponse.getUserDetails());
                            }else{
                                new InfoDialogError().InfoDialogWithOutClose(EasyLogin.this,dataResponse.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<EasyLoginOtpResponse>> call, Throwable t) {
                    loader.Dismiss();
                }
            });
        }
    }

    @Override
    public void onRegisterFragmentInteraction(String userName, String userEmail, String userPromo, String type) {
        if(type.equalsIgnoreCase("BACK")){
            onBackPressed();
        }else {
            // Adds profile fields to the request that already holds the mobile number and OTP from
            // earlier steps.
            easyLoginRequest.setPromoCode(userPromo);
            easyLoginRequest.setFirstName(userName);
            easyLoginRequest.setEmail(userEmail);
            easyLoginRequest.setUmDeviceToken(regId);
            final ArrayList<EasyLoginRequest> request = new ArrayList<>();
            request.add(easyLoginRequest);
            String easyLogin = gson.toJson(request);
            final Loader loader = new Loader(this);
            loader.Load();
            // Sends the login headers that nextAction saved after OTP verification, so
            // registration only works once that step has succeeded.
            retrofitAPI.easyLoginRegister(AuthToken.getAllHeader(preferences),easyLogin).enqueue(new Callback<ArrayList<EasyLoginResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<EasyLoginResponse>> call, Response<ArrayList<EasyLoginResponse>> response) {
                    loader.Dismiss();
                    if(response.isSuccessful()){
                        if(!response.body().isEmpty()){
                            EasyLoginResponse dataResponse = response.body().get(0);
                            if(dataResponse.getStatus()){
                                // Forces the existing-user path, so nextAction stores
                                // isNewUser=false and opens the dashboard instead of showing
                                // registration again.
                                dataResponse.setIsNewUser(false);
                                nextAction(dataResponse);
                            }else{
                                new InfoDialogError().InfoDialogWithOutClose(EasyLogin.this,dataResponse.getMessage());

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<EasyLoginResponse>> call, Throwable t) {
                    loader.Dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With only the root login fragment on the stack the count is 1, so popping would leave a
        // blank container; the exit logic runs instead.
        if(getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() > 1){
            getSupportFragmentManager().popBackStack();
        }else {
            if (exit) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                exit = true;
                // Clears the flag after 3 * 1000 ms, so a second press must come within three
                // seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);
            }
        }
    }

    private void nextAction(EasyLoginResponse dataResponse){
        // OTP_PENDING means the number was accepted and a code was sent; every other status code
        // counts as logged in.
        if(dataResponse.getStatusCode().equalsIgnoreCase("OTP_PENDING")){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment f = new EasyLoginOtpFragment();
            Bundle args = new Bundle();
            args.putString("mobileNo", easyLoginRequest.getUmMobile());
            f.setArguments(args);
            transaction.replace(R.id.fragment_container, f ,"OTP").addToBackStack(null);
            transaction.commit();
        }else{
            // Fields the server leaves null keep their earlier stored values instead of being
            // overwritten.
            if (dataResponse.getUserId() != null) {
                editor.putString("userId", String.valueOf(dataResponse.getUserId()));
            }
            if (dataResponse.getUserMobile() != null) {
                editor.putString("userMobile",dataResponse.getUserMobile());
            }
            if (dataResponse.getUserProfileImage() != null) {
                editor.putString("userProfileImage",dataResponse.getUserProfileImage());
            }
            if (dataResponse.getUserType() != null) {
                editor.putString("userType",dataResponse.getUserType());
            }
            if (dataResponse.getUserName() != null) {
                editor.putString("userName",dataResponse.getUserName());
            }
            if (dataResponse.getStatusCode() != null) {
                editor.putString("status",dataResponse.getStatusCode());
            }
            // Always written, so a later onCreate can tell whether registration still has to be
            // finished.
            editor.putBoolean("isNewUser",dataResponse.getIsNewUser());
            if (dataResponse.getCallCenterNumber() != null) {
                // Dashes are removed, so "1800-123-456" is stored as "1800123456".
                editor.putString("callCenterNumber",dataResponse.getCallCenterNumber().replace("-",""));
            }
            // commit writes synchronously, so the stored values are in place before the next
            // screen reads them.
            editor.commit();
            
            // The id, key and token are saved only when a login token is present;
            // AuthToken.getAllHeader later reads them back for authenticated calls.
            if (dataResponse.getLoginToken() != null) {
                AuthToken.saveLoginIDRequest(preferences,dataResponse.getLoginId());
                AuthToken.saveLoginKeyRequest(preferences,dataResponse.getLoginKey());
                AuthToken.saveLoginTokenRequest(preferences,dataResponse.getLoginToken());
            }

            // A new user has to finish registration before reaching the dashboard.
            if(dataResponse.getIsNewUser()){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment f = new EasyLoginRegistration();
                Bundle args = new Bundle();
                args.putString("mobileNo", easyLoginRequest.getUmMobile());
                f.setArguments(args);
                transaction.replace(R.id.fragment_container, f).addToBackStack(null);
                transaction.commit();
            }else{
                Intent intent = new Intent(this, DashBoardActivity.class);
                // Clears the login task, so back from the dashboard does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    private void ResendVerifyOtp() {
        if (commanClass.hasInternetConnection(this)) {
            // The JSON is built by hand; gson.toJson quotes and escapes the number, so 9876543210
            // gives [{"umMobile":"9876543210"}].
            String bodyData = "[{\"umMobile\":" + gson.toJson(easyLoginRequest.getUmMobile()) + "}]";
            final Loader loader = new Loader(EasyLogin.this);
            loader.Load();
            retrofitAPI.resendOtp(bodyData).enqueue(new Callback<ArrayList<LoginResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                    loader.Dismiss();
                    if (response.isSuccessful()) {
                        responsofResendopt(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
                    loader.Dismiss();
                }
            });
        } else {
            Toast.makeText(this, "No Internet connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the server's status text from the first element, or a generic error when the list is
     * empty.
     */
    public void responsofResendopt(ArrayList<LoginResponse> response) {
        if(!response.isEmpty()){
        LoginResponse resendOtpResponse = response.get(0);
        Toast.makeText(this, resendOtpResponse.getStatus(), Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the Firebase instance token asynchronously; on failure it only logs, and regId stays
     * as it was.
     */
    public void getRegId() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        } else {
                            regId = task.getResult().getToken();
                            // Saved both in a static constant and in preferences so that other
                            // screens can read it.
                            Constants.DEVICE_TOKEN = regId;
                            editor.putString("umDeviceToken", regId).commit();
                            Log.d(TAG, "Device token received");
                        }

                    }
                });
    }
}
