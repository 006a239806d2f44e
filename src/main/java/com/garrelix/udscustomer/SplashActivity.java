/*
 * Runs the launch screen: it checks the installed version with the server, picks a city, preloads
 * banners and categories, and then opens the next screen. onCreate calls forceUpgrade. An accepted
 * version leads either to the notification screen or to selectCity. selectCity reuses the stored
 * city through preLoadService or lets the user pick one in showCity. Only the category callback in
 * getCategory moves on, through EasyLogin, to the dashboard or the login screen. Every step shares
 * one SharedPreferences with its editor and static fields in Constants. Each failure ends in
 * InfoDialog, where the forceUpdate flag decides whether OK opens the store listing before the
 * activity finishes.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.Adapter.MyCityRecyclerAdapter;
import com.garrelix.udscustomer.datamember.AppVersionCodeResponse;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryRequest;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.GetBannerResponse;
import com.garrelix.udscustomer.datamember.GetCityResponse;
import com.garrelix.udscustomer.utils.AsyncNetworkCall;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.IsNetworkConnection;
import com.garrelix.udscustomer.utils.RecyclerItemClickListener;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
    LinearLayout splashLayout;
    /**
     * Becomes true only when the server rejects the installed version. InfoDialog's OK handler
     * reads it, and forceUpgrade resets it to false before each check.
     */
    Boolean forceUpdate = false;
    private String TAG = "SplashActivity";
    /**
     * Holds the most recently scheduled navigation. Each call to EasyLogin or login replaces both
     * fields, and nothing in this class removes the posted callback.
     */
    Handler delayHandler;
    Runnable navigateTask;
    /**
     * Filled asynchronously by getRegId, so it stays null until the instance-id task completes.
     */
    private String regId;
    private FirebaseAnalytics mFirebaseAnalytics;

    TextView versionText, personNameText;
    ImageView profileImage;
    private RetrofitAPI retrofitAPI;
    /**
     * One editor, created in onCreate, serves every method. Values written through it persist only
     * after commit or apply.
     */
    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    /**
     * Preferences, the editor and retrofitAPI are set up before getRegId and forceUpgrade run,
     * because the callbacks those two start use all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashLayout = findViewById(R.id.llSplash);
        IsNetworkConnection.checkConnection(SplashActivity.this);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        retrofitAPI = RetrofitAPI.Factory.getInstance(this);
        AuthToken.getAllConstantRequest(preferences);
        personNameText = findViewById(R.id.person_name);
        versionText = findViewById(R.id.version_code);
        profileImage = findViewById(R.id.profile_image);
        getRegId();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // If either connectivity check passes, the version check starts. If both fail, the dialog
        // appears with forceUpdate still false, so OK simply closes the app.
        if (IsNetworkConnection.checkNetworkConnection(this)) {
            forceUpgrade();
        } else if (IsNetworkConnection.checkConnection(SplashActivity.this)) {
            forceUpgrade();
        } else {
            InfoDialog("Check the network connection and try again.");
        }
        // Any exception from the logcat helper is only printed, so startup continues.
        try {
            Constants.executeLogcat(SplashActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("app_open", params);
        // A returning user is one whose stored status is "OK" and whose isNewUser flag is false. A
        // missing flag defaults to true and so counts as new. EasyLogin repeats this same test.
        // With `&`, both sides are always evaluated.
        if (preferences.getString("status", "").equalsIgnoreCase("OK") & !preferences.getBoolean("isNewUser", true)) {
            profileImage.setVisibility(View.VISIBLE);
            personNameText.setVisibility(View.VISIBLE);
            String userName = preferences.getString("userName", "");
            String ImageString = preferences.getString("ProfileImage_Load", "");
            // The profile picture is kept in preferences as a string and turned back into a bitmap
            // here. A missing value arrives as an empty string.
            profileImage.setImageBitmap(Constants.StringToBitMap(ImageString));
            personNameText.setText(userName);
        } else {
            profileImage.setVisibility(View.GONE);
            personNameText.setVisibility(View.GONE);
        }
        versionText.setText("Version : 2.7.2");
    }

    /**
     * Sends the version code and routes on the reply. The caller in onCreate ignores the Boolean
     * return value.
     */
    private Boolean forceUpgrade() {
        PackageInfo packageInfo = null;
        try {
            // If the package lookup fails, packageInfo stays null, no request is sent and the
            // splash stays up with no dialog.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        forceUpdate = false;
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;
            // Example: versionCode 27 gives {"appVersionCode":27}, which Encode.encodeQuery turns
            // into the query value.
            String appversioncode = "{\"appVersionCode\":" + packageInfo.versionCode + "}";
            retrofitAPI.appVersionCode(new Encode().encodeQuery(appversioncode)).enqueue(new Callback<AppVersionCodeResponse>() {

                @Override
                public void onResponse(Call<AppVersionCodeResponse> call, Response<AppVersionCodeResponse> response) {
                    // A non-2xx reply falls through every branch, so the splash stays up with no
                    // dialog.
                    if (response.isSuccessful()) {
                        // A true status means this version may run. False means an update is
                        // required, and the body's message is shown.
                        if (response.body().isStatus()) {
                            // The value is 0 when the launching intent carries no notificationId
                            // extra.
                            Integer notificationIdValue = getIntent().getIntExtra(("notificationId"), 0);
                            // An "activity" value of "incoming" marks a pending notification. The
                            // key is removed synchronously before the screen opens, so the next
                            // launch takes the normal city route.
                            if (preferences.getString("activity", "").equalsIgnoreCase("incoming")) {
                                Intent intent = new Intent(SplashActivity.this, NotificationMsgDisplayActivity.class);
                                intent.putExtra("notificationId", notificationIdValue);
                                preferences.edit().remove("activity").commit();
                                startActivity(intent);
                            } else {
                                selectCity();
                            }
                        } else {
                            // This is set before the dialog is built, so its OK button opens the
                            // store listing.
                            forceUpdate = true;
                            InfoDialog(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppVersionCodeResponse> call, Throwable t) {
                    InfoDialog("Your network connection may be slow! Check network connection.");
                }
            });
        }
        return null;
    }

    /**
     * Shows msg in a custom dialog with the second button hidden. OK dismisses the dialog, opens
     * the store when forceUpdate is set, and always finishes the activity. The close area and the
     * back key only dismiss it, which leaves the splash screen open. The dialog is not shown once
     * the activity is finishing.
     */
    public void InfoDialog(String msg) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);
        LinearLayout ll_cancel = dialog.findViewById(R.id.close_btn_rl);
        TextView text = dialog.findViewById(R.id.dialog_content);
        text.setText(msg);
        TextView cancel = dialog.findViewById(R.id.btn_donotallow);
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
                }
                if (forceUpdate) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market: scheme asks the device's store app for this package's listing
                    // page.
                    intent.setData(Uri.parse("market://details?id=com.garrelix.udscustomer"));
                    startActivity(intent);
                }
                SplashActivity.this.finish();
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        if (!SplashActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Computes a SHA-1 digest of each signing certificate, Base64-encodes it and writes it to the
     * log and to stdout. If the lookup or the digest fails, the exception is swallowed and nothing
     * is printed.
     */
    public void  printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.garrelix.udscustomer",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("com.garrelix.mmap", "keyHash: " + hashKey);
                Log.d("System out", "HashKey22:= " + hashKey);
                System.out.println("HashKey23:= " + hashKey);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    /**
     * Parses a JSON array and reads only its first object. Results of two characters or fewer,
     * such as "[]", are ignored without any message. A status of "User Login Successfully" saves
     * the profile and opens the dashboard. The verification-code status saves the id and mobile
     * number and opens OTPActivity. Any other status is shown as a toast.
     */
    public void ResponseofloginSpl(String result) {

        // Example: "[]" has length 2 and is skipped, while "[{}]" is parsed but has no status key,
        // so nothing happens.
        if (result.length() > 2) {
            try {
                JSONArray jsonarray = new JSONArray(result);
                if (jsonarray.length() > 0) {
                    JSONObject jobj = jsonarray.optJSONObject(0);

                    if (jobj.has("status")) {
                        String Status = jobj.optString("status");
                        if (Status.equalsIgnoreCase("User Login Successfully")) {
                            String UserId = jobj.optString("userId");
                            String Gender = jobj.optString("gender");
                            String UserMobile = jobj.optString("userMobile");
                            String UserEmail = jobj.optString("userEmail");
                            String UserType = jobj.optString("userType");
                            String UserName = jobj.optString("userName");
                            String UserProfileImage = jobj.optString("userProfileImage");
                            String callCenterNo = jobj.optString("callCenterNumber");
                            editor.putString("userId", UserId);
                            editor.putString("userMobile", UserMobile);
                            editor.putString("userProfileImage", UserProfileImage);
                            editor.putString("gender", Gender);
                            editor.putString("userEmail", UserEmail);
                            editor.putString("userType", UserType);
                            editor.putString("userName", UserName);
                            editor.putString("status", Status);
                            editor.putString("useremail", UserEmail);
                            // Writes back the password already stored, so the login keeps the
                            // existing value.
                            editor.putString("userpassword", preferences.getString("userpassword", ""));
                            editor.putString("callCenterNumber", callCenterNo);
                            // The commit is synchronous and happens before the dashboard starts,
                            // so that screen reads the new values.
                            editor.commit();
                            startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                            finish();
                        } else if (Status.equalsIgnoreCase("Please Verify with verification code")) {
                            Intent otp = new Intent(SplashActivity.this, OTPActivity.class);
                            // Each put is committed on its own before OTPActivity starts.
                            editor.putString("userId", jobj.optString("userId")).commit();
                            editor.putString("userMobile", jobj.optString("userMobile")).commit();
                            startActivity(otp);
                        } else {
                            Constants.showToastFull(this, "" + Status, splashLayout);
                        }
                    }
                } else {
                    Constants.showToastFull(this, "No data found!", splashLayout);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Starts the banner and category requests at the same time. Only the category reply moves the
     * user on. Banners are best effort.
     */
    private void preLoadService(final int cityId) {
        setBannerImage(cityId);
        getCategory(cityId);
    }

    private void getCategory(int cityId) {
        // The request is wrapped in a one-element list, so Gson produces a JSON array, which is
        // then encoded like the version query.
        CategoryAndSubcategoryRequest category = new CategoryAndSubcategoryRequest(400, 1, 0, cityId);
        ArrayList<CategoryAndSubcategoryRequest> arrayList = new ArrayList<>();
        arrayList.add(category);
        Gson gson = new Gson();
        String data = gson.toJson(arrayList);
        Log.v("AppInit", "true");

        retrofitAPI.getCategoryAndSubCategory(new Encode().encodeQuery(data)).enqueue(new Callback<List<CategoryAndSubcategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryAndSubcategoryResponse>> call, Response<List<CategoryAndSubcategoryResponse>> response) {
                if (response.isSuccessful()) {
                    // A non-empty list is cached in Constants for later screens before navigation.
                    if (!response.body().isEmpty()) {
                        Constants.consCategoryAndSubCategory = (ArrayList<CategoryAndSubcategoryResponse>) response.body();
                        EasyLogin();
                    } else {
                        // An empty list, an HTTP error and a transport failure all show this
                        // message. forceUpdate is false, so OK closes the app.
                        InfoDialog("Server not available. Try again later.");
                    }
                } else {
                    InfoDialog("Server not available. Try again later.");
                }
            }

            @Override
            public void onFailure(Call<List<CategoryAndSubcategoryResponse>> call, Throwable t) {
                InfoDialog("Server not available. Try again later.");
            }
        });
    }

    /**
     * Asynchronous. On success, the token goes to regId, to Constants.DEVICE_TOKEN and to the
     * "umDeviceToken" preference. On failure, only a warning is logged, and any token stored
     * earlier remains.
     */
    public void getRegId() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        regId = task.getResult().getToken();
                        Constants.DEVICE_TOKEN = regId;
                        editor.putString("umDeviceToken", regId).commit();
                        Log.d(TAG, regId);
                    }
                });
    }

    private void setBannerImage(final int cityId) {
        // Example: cityId 3, stored token "t" and userId "17" give
        // [{"clientType":"MobileView","cityId":3,"umDeviceToken":"t","umId":17}]. The userId is
        // inserted without quotes, and with no stored userId umId is null. The token is whatever
        // was stored last, because getRegId may not have finished yet.
        String userId = preferences.getString("userId", "");
        String BannerRequest = "[{\"clientType\":\"MobileView\",\"cityId\":" + cityId + ",\"umDeviceToken\":\"" + preferences.getString("umDeviceToken", "") + "\",\"umId\":" + (userId.isEmpty() ? "null" : userId) + "}]";

        // This query is encoded with URLEncoder instead of the Encode helper used by the other
        // requests.
        retrofitAPI.getBanners(URLEncoder.encode(BannerRequest)).enqueue(new Callback<ArrayList<GetBannerResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBannerResponse>> call, Response<ArrayList<GetBannerResponse>> response) {
                if (response.isSuccessful()) {
                    // A non-empty banner list is cached in Constants and passed to
                    // AsyncNetworkCall to store the images. Empty lists, HTTP errors and failures
                    // are ignored, and navigation does not wait for them.
                    if (!response.body().isEmpty()) {
                        Constants.consBanner = response.body();
                        new AsyncNetworkCall(getApplicationContext()).store_image(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetBannerResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * Opens OTPActivity when the "OTPVerifiScreen" preference equals "OTP", and the dashboard
     * otherwise, each after about 100 ms.
     */
    private void login() {
        try {
            if (preferences.getString("OTPVerifiScreen", "").equalsIgnoreCase("OTP")) {
                // The OTP branch sleeps on a background thread and then returns to the UI thread
                // with runOnUiThread, because activities must be started from there.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            SplashActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, OTPActivity.class);
                                    SplashActivity.this.startActivity(intent);
                                    SplashActivity.this.finish();
                                }
                            });
                        } catch (Exception e) {
                            Log.w("Exception in splash", e);
                        }
                    }
                }).start();
            } else {
                delayHandler = new Handler();
                navigateTask = new Runnable() {
                    public void run() {
                        Intent i = new Intent(SplashActivity.this, DashBoardActivity.class);
                        startActivity(i);
                        SplashActivity.this.finish();
                    }
                };
                // The other branch reaches the same delay by posting to a Handler on the main
                // looper instead of using a thread.
                delayHandler.postDelayed(navigateTask, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only after categories load. It applies the same returning-user test as onCreate.
     * Returning users get the dashboard and everyone else gets the EasyLogin screen, each posted
     * 100 ms later. Finishing the splash keeps it out of the back stack.
     */
    private void EasyLogin() {
        if (preferences.getString("status", "").equalsIgnoreCase("OK") & !preferences.getBoolean("isNewUser", true)) {
            delayHandler = new Handler();
            navigateTask = new Runnable() {
                public void run() {
                    Intent i = new Intent(SplashActivity.this, DashBoardActivity.class);
                    startActivity(i);
                    SplashActivity.this.finish();
                }
            };
            delayHandler.postDelayed(navigateTask, 100);
        } else {
            delayHandler = new Handler();
            navigateTask = new Runnable() {
                public void run() {
                    Intent i = new Intent(SplashActivity.this, EasyLogin.class);
                    startActivity(i);
                    SplashActivity.this.finish();
                }
            };
            delayHandler.postDelayed(navigateTask, 100);
        }
    }

    /**
     * Fetches the city list, caches it in Constants, and reuses the stored cityId only if that id
     * still appears in the list. Example: stored "5" with listed ids 2 and 5 goes straight to
     * preLoadService(5). Stored "9", or nothing stored, opens the picker instead.
     */
    private void selectCity() {
        retrofitAPI.getCityList().enqueue(new Callback<ArrayList<GetCityResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCityResponse>> call, Response<ArrayList<GetCityResponse>> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        String selectedCityId = preferences.getString("cityId", "");
                        boolean cityStillListed = false;
                        Constants.cityResponseArrayList = response.body();
                        // An empty stored id skips the parse below, so a first launch always
                        // reaches showCity.
                        if (!selectedCityId.equalsIgnoreCase("")){
                            for(GetCityResponse city : Constants.cityResponseArrayList){
                                // The stored id comes from String.valueOf of an int in showCity,
                                // so Integer.valueOf can parse it.
                                if(city.getCityId() == Integer.valueOf(selectedCityId)){
                                    cityStillListed = true;
                                }
                            }
                        }
                        if (cityStillListed) {
                            preLoadService(Integer.valueOf(selectedCityId));
                        } else {
                            showCity();
                        }
                    } else {
                        InfoDialog("Server not available. Try again later.");
                    }
                } else {
                    InfoDialog("Server not available. Try again later.");
                }

            }

            @Override
            public void onFailure(Call<ArrayList<GetCityResponse>> call, Throwable t) {
                InfoDialog("Server not available. Try again later.");
            }
        });
    }

    /**
     * Lists the cached cities in a dialog that cannot be cancelled, so the user must choose one. A
     * tap closes the dialog, saves the choice and starts the preload for that city.
     */
    private void showCity() {
        final Dialog cityDialog = new Dialog(this, R.style.Theme_Dialog);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cityDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        cityDialog.setCancelable(false);
        cityDialog.setContentView(R.layout.dialog_city);
        RecyclerView list = (RecyclerView) cityDialog.findViewById(R.id.list_city);
        // use a linear layout manager
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same list that the click handler indexes, so a position maps to
        // the tapped city.
        list.setAdapter(new MyCityRecyclerAdapter(this, Constants.cityResponseArrayList));

        if (!this.isFinishing()) {
            cityDialog.show();
        }
        // The touch listener is attached after show, but a tap can only arrive once the dialog is
        // visible, so the order does not matter.
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (cityDialog.isShowing()) {
                    cityDialog.dismiss();
                }
                Constants.selectedCity = Constants.cityResponseArrayList.get(position);
                Gson gson = new Gson();
                // The whole city object is saved as JSON, and its name and id are also saved as
                // separate keys. selectCity reads the "cityId" key on the next launch.
                String json = gson.toJson(Constants.cityResponseArrayList.get(position));
                editor.putString("selectedCity", json);
                Constants.location = true;
                editor.putString("city855", Constants.cityResponseArrayList.get(position).getCityName());
                editor.putString("cityId", String.valueOf(Constants.cityResponseArrayList.get(position).getCityId()));
                // apply writes in the background. preLoadService takes the id as an argument and
                // does not read cityId from preferences, so it does not depend on this write
                // finishing.
                editor.apply();
                preLoadService(Constants.cityResponseArrayList.get(position).getCityId());
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }
}
