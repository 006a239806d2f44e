/*
 * Screen for entering or confirming an address, which is then either kept in memory or posted to
 * the server. onCreate inflates and binds the layout, reads the title and address parts from
 * intent extras, and pre-fills the address field. Tapping save goes through onClick. For a 'Pickup
 * Address' or 'Drop Address' heading it stores an AddressErrand in a static Constants field and
 * closes. Otherwise saveAddress sends the address with Retrofit, and ResponseAddAddress reports
 * the result and returns to SelectAddress. Coordinates always come from the shared
 * Constants.sellatitude and sellongitude.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.udscustomer.datamember.AddressErrand;
import com.garrelix.udscustomer.datamember.LoginResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MyEditText;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.garrelix.udscustomer.utils.commanClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveAddressActivity extends Activity {

    @Bind(R.id.iv_back_header)
    ImageView backIcon;

    @Bind(R.id.tv_title_header)
    TextView titleText;

    @Bind(R.id.iv_back_call_header)
    ImageView callBackIcon;

    @Bind(R.id.ll_call_header)
    LinearLayout callHeaderLayout;

    @Bind(R.id.ll_header_bg)
    LinearLayout headerBackground;

    @Bind(R.id.closesavefragment)
    ImageView closeButton;

    @Bind(R.id.txt_address_new)
    MyEditText addressInput;

    @Bind(R.id.ed_door_no)
    TextView doorNoView;

    @Bind(R.id.radio_group)
    RadioGroup addressTypeGroup;

    @Bind(R.id.ed_lankmark)
    MyEditText landmarkInput;

    @Bind(R.id.txt_save)
    TextView saveButton;

    @Bind(R.id.llsaveaddress)
    LinearLayout rootLayout;

    @Bind(R.id.title)
    TextView titleView;

    /**
     * Text refused in the landmark field by filter.
     */
    private String blockCharacterSet = "-";
    private String header;

    private RetrofitAPI retrofitAPI;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole inserted text must occur within blockCharacterSet. A single typed '-' is
            // replaced with an empty string, while a paste of 'a-b' is not a substring and passes,
            // because returning null keeps the source as it is.
            if (source != null && blockCharacterSet.contains("" + source))
                return "";
            return null;
        }
    };

    /**
     * Filled from the intent in onCreate and from the inputs in onClick; saveAddress reads them
     * when building its request.
     */
    String emptyText = "", landmarkText = "", addressText = "", cityText = "", zipCodeText = "", addressTitleText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saveaddress);
        ButterKnife.bind(this);

        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();
        landmarkInput.setFilters(new InputFilter[]{filter});
        retrofitAPI = RetrofitAPI.Factory.getInstance(this);
        // The 'heading' extra both titles the screen and later picks the save path in onClick, so
        // its exact text matters; without it the default string resource is shown.
        header = getIntent().getStringExtra("heading");
        if (header == null) {
            titleView.setText(R.string.save_addr);
        } else {
            titleView.setText(header);
        }

        // Hides the shared header's background and controls, so titleView is the only visible
        // title.
        headerBackground.setBackgroundColor(Color.TRANSPARENT);
        backIcon.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        callBackIcon.setVisibility(View.INVISIBLE);
        callHeaderLayout.setVisibility(View.INVISIBLE);

        try {

            Intent intent = getIntent();
            if (intent != null) {
                header  = intent.getStringExtra("heading");
                addressText = intent.getStringExtra("Address");
                cityText = intent.getStringExtra("city");
                addressTitleText = intent.getStringExtra("AdressTitle");
                zipCodeText = intent.getStringExtra("zipCode");
                // getStringExtra gives null for a missing 'Address' extra, so this call throws and
                // the catch below absorbs it, leaving the fields read before it set.
                if (!addressText.equalsIgnoreCase("")) {
                    addressInput.setText(addressTitleText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.closesavefragment, R.id.txt_save})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.closesavefragment:
                finish();
                break;
            case R.id.txt_save:
                landmarkText = landmarkInput.getText().toString();
                addressTitleText = addressInput.getText().toString();
                // Runs of whitespace collapse to one space, e.g. 'Flat  4\n Main St' becomes 'Flat
                // 4 Main St', before the empty check and before sending.
                addressTitleText = addressTitleText.replaceAll("\\s+", " ");
                if (addressTitleText.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please enter your address", Toast.LENGTH_SHORT).show();
                } else {
                    // Headings are compared ignoring case. These two paths never contact the
                    // server and leave the address in static Constants fields that outlive this
                    // activity.
                    if(header != null && header.equalsIgnoreCase("Pickup Address")){
                        Constants.pickUpAddress = new AddressErrand(addressTitleText, Constants.sellatitude, Constants.sellongitude, doorNoView.getText().toString(),landmarkText);
                        finish();
                    }else if(header != null && header.equalsIgnoreCase("Drop Address")){
                        Constants.dropAddress = new AddressErrand(addressTitleText, Constants.sellatitude, Constants.sellongitude, doorNoView.getText().toString(),landmarkText);
                        finish();
                    }else {
                        saveAddress();
                    }
                }
                break;
        }
    }

    void saveAddress() {

        // Without connectivity, only a full-width toast over rootLayout is shown and nothing is
        // sent.
        if (commanClass.hasInternetConnection(SaveAddressActivity.this)) {
            if (addressTitleText.equalsIgnoreCase("")) {
                Toast.makeText(SaveAddressActivity.this, "Please enter your address", Toast.LENGTH_SHORT).show();
            } else {

                // The loader stays up until one of the Retrofit callbacks dismisses it.
                final Loader loader = new Loader(SaveAddressActivity.this);
                loader.Load();

                // The body is a one-element JSON array sent as the json parameter. User id and
                // city id come from preferences with empty defaults, and addressType is the
                // checked radio button's text.
                String url = Constants.SERVER_URL + "/Customer/addAddress.htm?json=";
                // user-typed fields are quoted so that quotes in them cannot break the JSON
                String jsondata = "[{\"umId\":\"" + preferences.getString("userId", "") + "\",\"umAddressTitle\":" + JSONObject.quote(addressTitleText) + ",\"umAddress\":\""
                        + addressText + "\",\"umCity\":\"" + cityText + "\",\"cityId\":\"" + preferences.getString("cityId",
                        "") + "\",\"umLandMark\":" + JSONObject.quote(landmarkText) + ",\"doorNo\":" + JSONObject.quote(doorNoView.getText().toString()) + ",\"addressType\":\"" + ((RadioButton) findViewById(addressTypeGroup.getCheckedRadioButtonId())).getText().toString() + "\",\"umZipcode\":\"" + zipCodeText + "\",\"umLatitude\":\"" + Constants.sellatitude
                        + "\",\"umLongitude\":\"" + Constants.sellongitude + "\"}]";

                // enqueue runs the call in the background and delivers the callbacks on the main
                // thread. An unsuccessful status or a failure only dismisses the loader and shows
                // no message.
                Call call = retrofitAPI.addAddress(AuthToken.getAllHeader(preferences), jsondata);
                call.enqueue(new Callback<ArrayList<LoginResponse>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                        loader.Dismiss();
                        if (response.isSuccessful()) {
                            ResponseAddAddress(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
                        loader.Dismiss();
                    }
                });
            }
        } else {
            Constants.showToastFull(SaveAddressActivity.this, "No Internet connection!", rootLayout);
        }
    }

    public void ResponseAddAddress(ArrayList<LoginResponse> response) {
        // An empty list means nothing was added; otherwise the first entry's status text is shown
        // as the outcome.
        if (!response.isEmpty()) {
            Toast.makeText(SaveAddressActivity.this, response.get(0).getStatus(), Toast.LENGTH_LONG).show();
            // Waits 1500 ms so the toast shows before leaving. CLEAR_TOP brings an existing
            // SelectAddress forward and finishes the activities above it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SaveAddressActivity.this, SelectAddress.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Any non-empty heading, whatever its text, opens SelectAddress titled
                    // 'Address book'.
                    if(header != null && !header.equalsIgnoreCase("")){
                        intent.putExtra("heading", "Address book");
                    }
                    startActivity(intent);
                    finish();
                }
            }, 1500);
        } else {
            Toast.makeText(SaveAddressActivity.this, "Address not Added", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Takes the raw response text. A length above 2 excludes an empty array "[]", and on success
     * it navigates at once, without the delay used above.
     */
    public void ResponseAddAddress(String response) {
        Log.d("System out", "Address response :  " + response);
        if (response.length() > 2) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                Toast.makeText(SaveAddressActivity.this, jsonArray.getJSONObject(0).getString("status"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(SaveAddressActivity.this, SelectAddress.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(header != null && !header.equalsIgnoreCase("")){
                    intent.putExtra("heading", "Address book");
                }
                startActivity(intent);
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(SaveAddressActivity.this, "Address not Added", Toast.LENGTH_LONG).show();
        }
    }
}
