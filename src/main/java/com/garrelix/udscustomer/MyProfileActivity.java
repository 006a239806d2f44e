/*
 * Shows the signed-in user's profile and saved addresses, with a navigation drawer on the right.
 * onCreate binds views, sets up the image loader and starts the profile request. The profile
 * callback fills the name, mobile, email and picture, then requests the address list. That result
 * is turned into maps and drawn as rows. The user id saved under "userId" in shared preferences
 * keys both requests, and leaving by back clears the booking address in the saved booking request.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.datamember.AddressListResponse;
import com.garrelix.udscustomer.datamember.DeleteAddressResponse;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.datamember.LoginResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.BookingRequestUtil;
import com.garrelix.udscustomer.utils.CircleImageView;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.MyTextView;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    ImageView profileImageView;
    LinearLayout addressLayout;
    LinearLayout profileLayout;
    LinearLayout headerAddressLayout;
    TextView titleView;
    private SharedPreferences.Editor editor;
    CircleImageView profileImage;
    LinearLayout editProfileLayout;
    MyTextView nameText;
    MyTextView mobileText;
    MyTextView emailText;
    MyTextView passwordText;
    /**
     * Must not be private, because the binder in the same package assigns it directly; it is null
     * until ButterKnife.bind runs.
     */
    @Bind(R.id.iv_menu_header)
    ImageView menuToggle;
    HashMap<String, String> addressMap = null;
    ArrayList<HashMap<String, String>> addressRows = new ArrayList<HashMap<String, String>>();
    String mobile = "";
    String email = "";
    String userLocation = "";
    String userName = "";
    String profileImageName = "";
    /**
     * Holds the addresses from the last successful list load, one map per address keyed by field
     * name; ResponseGetAddress clears and refills it.
     */
    ArrayList<HashMap<String, String>> addressList = new ArrayList<HashMap<String, String>>();
    private SharedPreferences preferences;
    //image
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private RetrofitAPI retrofitAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_activity);
        preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Has to run before the menuToggle listener is set below, or that field is still null.
        ButterKnife.bind(this);
        retrofitAPI = RetrofitAPI.Factory.getInstance(this);

        //menu
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open right-side drawer closes and a closed one opens.
        menuToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.RIGHT))
                    drawer.closeDrawer(Gravity.RIGHT);
                else
                    drawer.openDrawer(Gravity.RIGHT);
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //image
        new ProfileImageDisplay(MyProfileActivity.this, navigationView, preferences, true).displayImage();
        // Images load on lower-priority threads, newest request first. Disc cache files are named
        // by MD5 hash, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                MyProfileActivity.this).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader.init(config);
        // A missing or failed image falls back to the default profile drawable, and loaded images
        // are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.profile_img_defult)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.profile_img_defult)
                .showImageOnFail(R.drawable.profile_img_defult)
                .cacheOnDisc(true).build();
        ImageLoader.getInstance().init(config);
        try {
            Constants.executeLogcat(MyProfileActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init must run before the profile request so the views its callback writes to are already
        // found.
        init();
        try {
            GetDataForUpdateProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views and turns the header's icon into a back button under the title Profile.
     * It also routes the edit-profile row to onClick.
     */
    private void init() {
        headerAddressLayout = (LinearLayout) findViewById(R.id.header_addresslayoutProvile);
        titleView = (TextView) findViewById(R.id.tv_title_header);
        profileImageView = (ImageView) findViewById(R.id.iv_call_header);
        profileImageView.setImageResource(R.drawable.simple_back);
        titleView.setText("Profile");

        profileImage = (CircleImageView) findViewById(R.id.cv_myprofile);
        editProfileLayout = (LinearLayout) findViewById(R.id.ll_edit_profile);
        profileLayout = (LinearLayout) findViewById(R.id.llMyPro);

        addressLayout = (LinearLayout) findViewById(R.id.ll_address);

        nameText = (MyTextView) findViewById(R.id.tv_name_myprofile);
        mobileText = (MyTextView) findViewById(R.id.tv_no_mypro);
        emailText = (MyTextView) findViewById(R.id.tv_email_profile);
        passwordText = (MyTextView) findViewById(R.id.tv_pass_profile);
        editProfileLayout.setOnClickListener(this);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the saved user id in a one-element JSON array built by hand: id "8" gives
     * [{"umId":"8"}], and a missing id gives an empty umId. A loader shows until either callback
     * runs. A successful non-empty reply hands its first element on, while an empty or
     * unsuccessful one shows "No data found!". A failed call only hides the loader, so no address
     * request follows.
     */
    private void GetDataForUpdateProfile() {
        final Loader loader = new Loader(MyProfileActivity.this);
        loader.Load();
        String packetforgetDataUpdateProfile = "";
        packetforgetDataUpdateProfile = "[{\"umId\":\"" + preferences.getString("userId", "") + "\"}]";
        retrofitAPI.getUpdatedProfile(AuthToken.getAllHeader(preferences), packetforgetDataUpdateProfile).enqueue(new Callback<ArrayList<LoginResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                loader.Dismiss();
                if (response.isSuccessful()){
                    if (!response.body().isEmpty()){
                        ResponseGetDataForUpdatedprofileMY(response.body().get(0));
                    }else {
                        Constants.showToastFull(MyProfileActivity.this, "No data found!", profileLayout);
                    }
                }else{
                    Constants.showToastFull(MyProfileActivity.this, "No data found!", profileLayout);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
                loader.Dismiss();
            }
        });

    }

    /**
     * Loads addresses afterwards whether or not the reply carried a user. A user id of 0 is taken
     * as a failed lookup, and its status is shown as a toast. An empty name, mobile or email
     * leaves that view's current text unchanged.
     */
    public void ResponseGetDataForUpdatedprofileMY(LoginResponse userMyprfile) {

        if (userMyprfile.getUserId() != 0) {
            profileImageName = userMyprfile.getUserProfileImage();
            mobile = userMyprfile.getUserMobile();
            email = userMyprfile.getUserEmail();
            userName = userMyprfile.getUserName();
            if (!TextUtils.isEmpty(userName))
                nameText.setText(userName);
            if (!TextUtils.isEmpty(mobile))
                mobileText.setText(mobile);
            if (!TextUtils.isEmpty(email))
                emailText.setText(email);
            // No image name shows the bundled default picture directly, without the loader.
            if (TextUtils.isEmpty(profileImageName)) {
                profileImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.profile_img_defult));
            } else {
                if (profileImageName.contains("Profile_Image")) {
                    // This removes the signed-in user's prefix wherever it appears. For example, for
                    // user 8, "user8_Profile_Image" becomes "" and no load is made. Any other
                    // name containing "Profile_Image" is left unchanged.
                    profileImageName = profileImageName.replace("user" + preferences.getString("userId", "") + "_Profile_Image", "");
                }
                // A name left empty after stripping skips the load and keeps whatever the image
                // view already shows.
                if (profileImageName.length() > 0) {
                    try {
                        // The URL is the server image base followed by the name; the loader
                        // fetches it asynchronously and applies the fallback options built in
                        // onCreate.
                        String path = Constants.SERVER_IMAGEURL_PATH + profileImageName;
                        imageLoader.displayImage(path, profileImage, options);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Constants.showToastFull(MyProfileActivity.this, "Could not post image due to insufficient storage memory", profileLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            Constants.showToastFull(MyProfileActivity.this, userMyprfile.getStatus() + "", profileLayout);
        }
        getAddress();
    }


    @Override
    public void onClick(View v) {
        // Only the edit-profile row is handled here. This screen finishes after starting the
        // editor, so going back from the editor does not return here.
        if (v == editProfileLayout) {
            startActivity(new Intent(MyProfileActivity.this, EditProfileActivity.class));
            finish();
        }

    }

    /**
     * Removes earlier rows first so a reload does not duplicate them. It then adds one inflated
     * row per map inside a single new vertical container. An empty list leaves the area empty.
     */
    public void DataDisplayAddress(final ArrayList<HashMap<String, String>> mapsAddress) {
        if (addressLayout.getChildCount() > 0) addressLayout.removeAllViews();
        if (mapsAddress.size() > 0) {
            LinearLayout layoutIt = new LinearLayout(this);
            LinearLayout.LayoutParams layoutItParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutIt.setLayoutParams(layoutItParams);
            // The rows stack top to bottom.
            layoutIt.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mapsAddress.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With no parent, the layout parameters on the row's root are dropped, and the row
                // takes the container's default sizing when added.
                final View view = inflater.inflate(R.layout.address_infelater_layout, null);
                TextView txt_location_no = (TextView) view.findViewById(R.id.txt_addresscount);
                TextView txt_location = (TextView) view.findViewById(R.id.txt_address);
                ImageView delete = (ImageView) view.findViewById(R.id.delete_Address);
                delete.setVisibility(View.GONE);
                // Joins title, city and zip code with spaces, e.g. "Home", "Pune", "411001" gives
                // "Home Pune 411001". The row shows this only when the street address is non-empty
                // and is blank otherwise.
                if (mapsAddress.get(i).get("userAddrss").length() > 0)
                    txt_location.setText(mapsAddress.get(i).get("userAddressTitle") + " " + mapsAddress.get(i).get("userCity") + " " + mapsAddress.get(i).get("userZipcode"));
                else
                    txt_location.setText("");
                // The index replaces the id from the layout, so each icon's listener can find its
                // own map.
                delete.setId(i);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only Yes deletes; either button dismisses the dialog afterwards.
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(MyProfileActivity.this);
                        alertbox.setMessage("Are you sure you want to delete this address permanently?");
                        alertbox.setCancelable(true);
                        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // the view id holds the row index set above
                                deleteAddress(mapsAddress.get(v.getId()).get("userAddressId"));
                                arg0.cancel();
                            }
                        });
                        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.cancel();

                            }
                        });
                        alertbox.create().show();
                    }
                });
                layoutIt.addView(view);
            }
            addressLayout.addView(layoutIt);
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it clears the booking address in the saved
     * booking request, writes the request back and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            final ServiceBookingRequest request = BookingRequestUtil.getRequest(preferences);
            request.setBookingAddress(null);
            BookingRequestUtil.saveRequest(preferences, request);
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Calls Activity's own back handling directly, so unlike onBackPressed here it neither closes
     * the drawer first nor clears the saved booking address.
     */
    public void addAnother(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    /**
     * Hands the chosen item to MenuSelect, closes the drawer without animation, and returns
     * MenuSelect's result. NavigationView uses that result to decide whether the item is shown as
     * selected. runOnUiThread runs the task at once when already on the main thread.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        MenuSelect mSelectItem = new MenuSelect(MyProfileActivity.this, id, preferences, editor);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.END, false);
            }
        });

        return mSelectItem.select();
    }

    /**
     * Uses the saved user id, or 1 when none is saved; a non-numeric saved id makes Long.valueOf
     * throw before any request. The id goes into a one-element list serialised by Gson and passed
     * through Encode.encodeQuery. The loader is dismissed on every path. Only a reply whose first
     * element reports a count above 0 reaches ResponseGetAddress; otherwise the rows already shown
     * stay.
     */
    private void getAddress() {
        final Loader loader = new Loader(MyProfileActivity.this);
        loader.Load();
        final GetBookingListRequest request = new GetBookingListRequest(Long.valueOf(preferences.getString("userId", "1")));
        ArrayList<GetBookingListRequest> req = new ArrayList<GetBookingListRequest>();
        req.add(request);
        String json = new Gson().toJson(req);
        Encode encode = new Encode();
        String jsonString = encode.encodeQuery(json);
        retrofitAPI.getAddressList(AuthToken.getAllHeader(preferences), jsonString).enqueue(new Callback<ArrayList<AddressListResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressListResponse>> call, Response<ArrayList<AddressListResponse>> response) {

                if (response.isSuccessful()){
                    ArrayList<AddressListResponse> data = response.body();
                    if (!data.isEmpty()){
                        if (data.get(0).getCount() > 0){
                            ResponseGetAddress(data);
                            loader.Dismiss();
                        }else{
                            loader.Dismiss();
                        }
                    }else {
                        loader.Dismiss();
                    }
                }else {
                    loader.Dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AddressListResponse>> call, Throwable t) {
                loader.Dismiss();
            }
        });




    }

    /**
     * Clears the previous list first, so a reload replaces it rather than appending. Each response
     * is copied into a string map under the keys DataDisplayAddress reads, with the address id
     * turned into text by String.valueOf. The header becomes visible once any address exists and
     * is not hidden again here. An empty list only shows a toast, leaving rows from an earlier
     * load on screen.
     */
    public void ResponseGetAddress(ArrayList<AddressListResponse> addressListResponses) {
        addressList.clear();
        if (!addressListResponses.isEmpty()) {
            for (int i = 0; i < addressListResponses.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userAddressId", String.valueOf(addressListResponses.get(i).getUserAddressId()));
                map.put("userAddressTitle", addressListResponses.get(i).getUserAddressTitle());
                map.put("userZipcode", addressListResponses.get(i).getUserZipcode());
                map.put("userAddrss", addressListResponses.get(i).getUserAddrss());
                map.put("userCity", addressListResponses.get(i).getUserCity());
                map.put("userLongitude", addressListResponses.get(i).getUserLongitude());
                map.put("userLatitude", addressListResponses.get(i).getUserLatitude());
                addressList.add(map);
            }
            if (addressList.size() > 0)
                headerAddressLayout.setVisibility(View.VISIBLE);
            DataDisplayAddress(addressList);

        } else {
            Constants.showToastFull(MyProfileActivity.this, "Not Getting Address", profileLayout);
        }

    }

    /**
     * Builds the packet by hand before encoding: id "12" gives [{"userAddressId":"12"}]. A
     * successful reply with at least one element reloads the list, which also redraws the rows.
     * Any other outcome, including a failed call, changes nothing and shows nothing.
     */
    void deleteAddress(String addressId) {

        String deleteJsonPacket = "[{\"userAddressId\":\"" + addressId + "\"}]";
        retrofitAPI.deleteAddress(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(deleteJsonPacket)).enqueue(new Callback<ArrayList<DeleteAddressResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<DeleteAddressResponse>> call, Response<ArrayList<DeleteAddressResponse>> response) {
                if (response.isSuccessful()){
                    if (response.body().size() > 0){
                        getAddress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DeleteAddressResponse>> call, Throwable t) {

            }
        });
    }
}
