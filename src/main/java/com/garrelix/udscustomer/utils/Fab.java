/*
 * Adds, shows, hides and removes a round SOS button, and sends the SOS call request when it is
 * tapped. addFab finds the button in the activity's content view by its tag, builds it only when
 * it is absent, and then sets its visibility. remove detaches it again. The click listener calls
 * callSOS, which builds the request from preferences and Constants.sosResponse and sends it
 * asynchronously through Retrofit, reporting the outcome as a toast. Constants.sosResponse must
 * hold a result before the button is tapped, because callSOS reads it directly.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.datamember.CallSOSRequest;
import com.garrelix.udscustomer.datamember.LoginResponseNew;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The floating SOS button at the bottom right of a screen. A tap asks the server to call the
 * customer's verified SOS number for the booking item named in Constants.sosResponse.
 */
public class Fab {

    /**
     * The tag is what links addFab and remove: both find the button by it, which keeps an activity
     * to a single button.
     */
    private static final String TAG = "sosFab";

    /**
     * Adds the button to the activity's content, once; isVisible shows or hides it.
     */
    public void addFab(final Activity activity, boolean isVisible, final SharedPreferences preferences) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // findViewWithTag searches the whole content tree, so a repeated addFab call reuses the
        // existing button and only changes its visibility.
        View fab = content.findViewWithTag(TAG);
        if (fab == null) {
            // Sizes are given in dp and multiplied by density; on a 2.0 density screen, 56 dp
            // becomes 112 px and the 16 dp margins become 32 px.
            float density = activity.getResources().getDisplayMetrics().density;
            TextView button = new TextView(activity);
            button.setTag(TAG);
            button.setText("SOS");
            button.setTextColor(Color.WHITE);
            button.setTypeface(null, Typeface.BOLD);
            button.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#D32F2F"));
            button.setBackground(circle);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (56 * density), (int) (56 * density),
                    Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity and preferences captured here come from the addFab call that
                    // built the button; later calls with other preferences leave the listener
                    // unchanged.
                    callSOS(activity, preferences);
                }
            });
            content.addView(button, params);
            fab = button;
        }
        // Visibility is applied on every call, whether the button was just built or found.
        fab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void remove(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View fab = content.findViewWithTag(TAG);
        // The button is removed from its own parent, which for a button added here is the content
        // view; with no button present, nothing happens.
        if (fab != null) {
            ((ViewGroup) fab.getParent()).removeView(fab);
        }
    }

    /**
     * Sends [{"customerNo","itemId","sosNo"}] and shows the server's message.
     */
    private void callSOS(final Activity activity, SharedPreferences preferences) {
        // The customer number is the stored "userMobile" value, or "" if absent; the item id is
        // sent as text.
        CallSOSRequest request = new CallSOSRequest(preferences.getString("userMobile", ""),
                String.valueOf(Constants.sosResponse.getResult().getItemId()),
                Constants.sosResponse.getResult().getSosNo());
        ArrayList<CallSOSRequest> list = new ArrayList<>();
        list.add(request);
        // The body is a JSON array holding one request, sent with the stored auth headers; enqueue
        // runs the call off the UI thread, and on Android Retrofit delivers the callbacks on the
        // main thread.
        RetrofitAPI.Factory.getInstance(activity).callSOS(AuthToken.getAllHeader(preferences), new Gson().toJson(list))
                .enqueue(new Callback<LoginResponseNew>() {
                    @Override
                    public void onResponse(Call<LoginResponseNew> call, Response<LoginResponseNew> response) {
                        // An unsuccessful HTTP code or an empty body gives the same retry toast as
                        // a network failure.
                        if (response.isSuccessful() && response.body() != null) {
                            String message = response.body().getResult().getMessage();
                            // An empty or null server message is replaced by a fixed text chosen
                            // by the status flag.
                            if (message == null || message.isEmpty()) {
                                message = response.body().getStatus() ? "SOS call placed" : "SOS call failed";
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "Try Again After Some Time", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponseNew> call, Throwable t) {
                        Toast.makeText(activity, "Try Again After Some Time", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
