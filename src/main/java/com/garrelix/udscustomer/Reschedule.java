/*
 * Shows a reschedule summary for one booking and lets the user confirm it. The booking id, new
 * date and start time come from a RescheduleRequest passed in the intent, and the old date and
 * service name come from string extras. The service's specification lines come from the shared
 * Constants.bookingRequestObject. On start, the request is sent as JSON to verifyReschedule, and
 * the reply fills in the old total, discount, extra charge and revised amount. The button sends
 * the same request to reschedule, then returns to DashBoardActivity on success.
 */
package com.garrelix.udscustomer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.LoginResponseNew;
import com.garrelix.udscustomer.datamember.RescheduleRequest;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.DateTimeFormat;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reschedule extends AppCompatActivity {
    @Bind(R.id.reschedule)
    Button rescheduleButton;
    @Bind(R.id.service_name)
    TextView serviceName;
    @Bind(R.id.booking_id)
    TextView bookingId;
    @Bind(R.id.previous_date)
    TextView previousDate;
    @Bind(R.id.service_layout)
    LinearLayout serviceLayout;
    @Bind(R.id.current_date)
    TextView currentDate;
    @Bind(R.id.previous_total)
    TextView previousTotal;
    @Bind(R.id.additional_layout)
    LinearLayout additionalLayout;
    @Bind(R.id.additional_text)
    TextView additionalText;
    @Bind(R.id.additional_amount)
    TextView additionalAmount;
    @Bind(R.id.discount_layout)
    LinearLayout discountLayout;
    @Bind(R.id.discount_amount)
    TextView discountAmount;
    @Bind(R.id.revised_amount)
    TextView revisedAmount;
    /**
     * Built once in onCreate and used by both network calls, the verify call and the reschedule
     * call.
     */
    private RetrofitAPI retrofitAPI;
    /**
     * Filled from the intent and never changed afterwards, so the verified request and the
     * confirmed request serialize to the same JSON.
     */
    private RescheduleRequest rescheduleRequest;
    private String previousDateStr, serviceStr;
    /**
     * Passed to AuthToken.getAllHeader for each request, so the auth headers come from whatever is
     * stored under Constants.PREF at call time.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding has to follow setContentView, because the lookups search the layout that was
        // just set. It also has to come before any use of the annotated fields further down.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_actionbar_all, null);
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, which also
        // clears the home and title flags that were set just above.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        ImageView cart = (ImageView) customView.findViewById(R.id.cart);
        cart.setVisibility(View.GONE);

        TextView badge_notification = (TextView) customView.findViewById(R.id.badge_notification);
        badge_notification.setVisibility(View.GONE);

        TextView toolbar_txt = (TextView) customView.findViewById(R.id.toolbar_txt);
        toolbar_txt.setText(R.string.reschedule);
        // Once it is attached by setCustomView, the custom view sits inside a Toolbar. Zeroing
        // both its insets and the activity toolbar's insets lets the custom bar span the full
        // width.
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        toolbar.getContentInsetEnd();
        toolbar.setPadding(0, 0, 0, 0);

        ImageView imageArrow = (ImageView) findViewById(R.id.image_arrow);
        imageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
        editor = preferences.edit();
        retrofitAPI = RetrofitAPI.Factory.getInstance(Reschedule.this);
        // Precondition: the starting intent must carry a "RescheduleRequest" extra. The lines below
        // call methods on it directly, so onCreate cannot complete without it.
        rescheduleRequest = (RescheduleRequest) getIntent().getSerializableExtra("RescheduleRequest");
        previousDateStr = getIntent().getStringExtra("previousDate");
        serviceStr = getIntent().getStringExtra("previousService");
        previousDate.setText(new DateTimeFormat().getFormatDateTimeYMD(previousDateStr));
        serviceName.setText(serviceStr);
        // A booking id of 123 is shown as "#123".
        bookingId.setText(String.format("#%s", String.valueOf(rescheduleRequest.getBookingId())));
        // Shows the new date, then a comma, then the formatted start time.
        currentDate.setText(String.format("%s, %s", rescheduleRequest.getReScheduleDate(), new DateTimeFormat().getFormetTime(rescheduleRequest.getStartTime())));

        ImageView navigation = (ImageView) findViewById(R.id.navigation);
        navigation.setVisibility(View.GONE);

        /** To get the spec. of service**/
        ArrayList<BookingRequest.Specification> specification = new ArrayList<>();
        // Only the first service's specifications are listed. This needs
        // Constants.bookingRequestObject to be set and to hold at least one service before this
        // screen opens, or the call here throws.
        specification.addAll(Constants.bookingRequestObject.getServices().get(0).getSpecifications());
        for (int i = 0; i < specification.size(); i++) {
            TextView specView = new TextView(Reschedule.this);
            specView.setPadding(0, 2, 0, 2);

            // A quantity of 2 and a specification named Wash produce "2  X  Wash", with two spaces
            // on each side of the X.
            specView.setText(String.format("%s  X  %s", specification.get(i).getQuantity(), specification.get(i).getSpecificationName()));
            serviceLayout.addView(specView);
        }

        // The verify call receives the same serialized request that the button later sends, so the
        // amounts shown are the ones the server works out for that exact request.
        String json = new Gson().toJson(rescheduleRequest);
        final Loader loader = new Loader(Reschedule.this);
        // The loader stays up until either onResponse or onFailure dismisses it.
        loader.Load();
        retrofitAPI.verifyReschedule(AuthToken.getAllHeader(preferences), json).enqueue(new Callback<LoginResponseNew>() {
            @Override
            public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                loader.Dismiss();
                if (response.isSuccessful()) {
                    // When the status is false, the server's message is shown in a dialog and the
                    // amount fields stay as the layout left them.
                    if (response.body().getStatus()) {
                        LoginResponseNew loginResponseNew = response.body();
                        previousTotal.setText(loginResponseNew.getResult().getOrginalOldCost());
                        revisedAmount.setText(loginResponseNew.getResult().getTotalCost());
                        boolean isPrice = true;
                        // The discount row appears only when the value is present and not "0". A
                        // discount of "50" is shown as "(-)50".
                        if (loginResponseNew.getResult().getDiscount() != null) {
                            if (loginResponseNew.getResult().getDiscount().equalsIgnoreCase("0")) {
                                discountLayout.setVisibility(View.GONE);
                            } else {
                                discountAmount.setText(String.format("(-)%s", loginResponseNew.getResult().getDiscount()));
                                discountLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            discountLayout.setVisibility(View.GONE);
                        }

                        // Weekend charges take priority over night charges. isPrice is left true
                        // only when a weekend charge other than "0" is shown. For example, a
                        // weekend charge of "200" is shown and the night charge is not checked. A
                        // weekend charge of "0" with a night charge of "150" shows "150" under the
                        // adnprice label instead.
                        if (loginResponseNew.getResult().getWeekendCharges() != null) {
                            if (loginResponseNew.getResult().getWeekendCharges().equalsIgnoreCase("0")) {
                                additionalLayout.setVisibility(View.GONE);
                                isPrice = false;
                            } else {
                                additionalText.setText(R.string.adwprice);
                                additionalAmount.setText(loginResponseNew.getResult().getWeekendCharges());
                                additionalLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            additionalLayout.setVisibility(View.GONE);
                            isPrice = false;
                        }
                        if (!isPrice) {
                            if (loginResponseNew.getResult().getNightTimeCharges() != null) {
                                if (loginResponseNew.getResult().getNightTimeCharges().equalsIgnoreCase("0")) {
                                    additionalLayout.setVisibility(View.GONE);
                                } else {
                                    additionalText.setText(R.string.adnprice);
                                    additionalAmount.setText(loginResponseNew.getResult().getNightTimeCharges());
                                    additionalLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                additionalLayout.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        new InfoDialogError().InfoDialog(Reschedule.this, response.body().getResult().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginResponseNew> call, Throwable t) {
                loader.Dismiss();
                new InfoDialogError().InfoDialog(Reschedule.this, "Try Again After Some Time");
            }
        });

        rescheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JSON is rebuilt at click time from the same request object, and each click
                // gets its own loader.
                String json = new Gson().toJson(rescheduleRequest);
                final Loader loader = new Loader(Reschedule.this);
                loader.Load();
                retrofitAPI.reschedule(AuthToken.getAllHeader(preferences), json).enqueue(new Callback<LoginResponseNew>() {
                    @Override
                    public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                        loader.Dismiss();
                        if (response.isSuccessful()) {
                            if (response.body().getStatus()) {
                                Toast.makeText(getApplicationContext(), response.body().getResult().getMessage(), Toast.LENGTH_SHORT).show();
                                Intent mIntent = new Intent(Reschedule.this, DashBoardActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                                // DashBoardActivity in the task. Calling finish also removes this
                                // screen, so Back does not return to it.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                                finish();
                            } else {
                                // A false status here keeps the user on this screen with the
                                // server's message, so the request can be tried again.
                                new InfoDialogError().InfoDialogWithOutClose(Reschedule.this, response.body().getResult().getMessage());
                            }
                        } else {
                            new InfoDialogError().InfoDialog(Reschedule.this, "Try Again After Some Time");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponseNew> call, Throwable t) {
                        loader.Dismiss();
                        new InfoDialogError().InfoDialog(Reschedule.this, "Try Again After Some Time");
                    }
                });
            }
        });
    }
}
