/*
 * Shows a dialog that cannot be cancelled, for one pending booking, with its id, service, provider
 * name and booking time, and collects a star rating and a comment. Pressing the rating button
 * checks the input, wraps the rating in a one-element list, turns it into JSON with Gson, encodes
 * it and sends it through the Retrofit API with the auth headers read from shared preferences. The
 * dialog closes as soon as the call is queued. A successful reply then reopens the dashboard's
 * pending-request popup and shows a green toast.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrelix.udscustomer.DashBoardActivity;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.TextViews.roboto_regular_text;
import com.garrelix.udscustomer.datamember.PendingRatingResponse;
import com.garrelix.udscustomer.datamember.UpdateRatingResponse;
import com.garrelix.udscustomer.datamember.UpdateRatingResquest;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;
import static com.garrelix.udscustomer.utils.Constants.PREF;

public class RatingDialog {
    /**
     * ll_snackBarMore is the layout handed to the toast helpers. dashBoardActivity receives the
     * callback after a successful submit.
     */
    public void showDialog(final Activity activity, final PendingRatingResponse pendingRating, final RetrofitAPI retrofitAPI, final Long customerId, final LinearLayout ll_snackBarMore, final DashBoardActivity dashBoardActivity) {
        //Dialog creation configs
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot close the dialog. The only dismiss call here runs
        // after a rating passes the checks.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rating_dialog);

        final roboto_regular_text dateTime = (roboto_regular_text) dialog.findViewById(R.id.date_time);
        final TextView providerName = (TextView) dialog.findViewById(R.id.rating_name);
        final TextView serviceName = (TextView) dialog.findViewById(R.id.serviceName);
        final roboto_regular_text bookingId = (roboto_regular_text) dialog.findViewById(R.id.bookingid);
        final SharedPreferences preferences = activity.getSharedPreferences(PREF, MODE_PRIVATE);

        // If the id were passed to setText as an int, TextView would read it as a string resource
        // id. String.valueOf makes it literal text.
        bookingId.setText(String.valueOf(pendingRating.getBookingId()));
        serviceName.setText(pendingRating.getServiceName());

        // Parses the booking timestamp, then shows it again with a month name and a 12-hour clock.
        // Both formats use the device's default locale and time zone. A date that does not parse
        // is shown as it came.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        try {
            // If parsing fails, newDate stays null. The line further down then shows the raw
            // server string instead of the reformatted one.
            newDate = simpleDateFormat.parse(pendingRating.getBookingDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat hrDateFormat = new SimpleDateFormat("MMMM dd, hh:mm a");
        dateTime.setText(newDate == null ? pendingRating.getBookingDate() : hrDateFormat.format(newDate));

        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rating_bar);

        providerName.setText(pendingRating.getName());


        final EditText comments = (EditText) dialog.findViewById(R.id.comments);

        roboto_regular_text ratingButton = (roboto_regular_text) dialog.findViewById(R.id.rating_button);
        ratingButton.setClickable(true);

        // Validate and submit the rating
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is boxed here and unboxed again by the comparisons below. A RatingBar
                // value is never null, so unboxing cannot fail.
                Float rating = ratingBar.getRating();
                // Zero stars shows a toast and sends nothing. A rating from above zero up to 3,
                // such as 2.5, needs a comment. Above 3, for example 3.5, the comment may stay
                // empty and is sent as "".
                if (rating == 0) {
                    Constants.showToastFull(activity, "Please Rate the provide", ll_snackBarMore);
                    return;
                } else if (rating <= 3) {
                    // TextUtils.isEmpty only rejects a zero-length string, so a comment made only
                    // of spaces passes.
                    if (TextUtils.isEmpty(comments.getText().toString()))
                    {
                        comments.setError("Please provide  your comments");
                        return;
                    }
                }
                UpdateRatingResquest request = new UpdateRatingResquest();
                request.setBookingId(pendingRating.getBookingId());
                request.setBookingLineItemId(pendingRating.getBookingLineItemId());
                request.setCustomerId(customerId);
                request.setProviderId(pendingRating.getProviderId());
                request.setRating(rating);
                request.setComments(comments.getText().toString());
                // The request always travels as a JSON array holding this single entry.
                List<UpdateRatingResquest> list = new ArrayList<>();
                list.add(request);
                String jsonList = new Gson().toJson(list);

                // Headers come from AuthToken.getAllHeader with the stored preferences. The JSON
                // array passes through Encode.encodeQuery before it is sent.
                retrofitAPI.updateRating(AuthToken.getAllHeader(preferences), new Encode().encodeQuery(jsonList)).enqueue(new Callback<ArrayList<UpdateRatingResponse>>() {
                    @Override
                    public void onResponse(Call<ArrayList<UpdateRatingResponse>> call, Response<ArrayList<UpdateRatingResponse>> response) {
                        // A non-2xx reply shows nothing and does not reopen the popup.
                        if (response.isSuccessful()) {
                            dashBoardActivity.openPendingRequestPopup();
                            Constants.showToastFullGreen(activity, "Rated Successfully!", ll_snackBarMore);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<UpdateRatingResponse>> call, Throwable t) {

                    }
                });
                // Dismissal happens right after the call is queued, before any reply arrives. The
                // callback still runs later and uses activity and dashBoardActivity.
                dialog.dismiss();
            }
        });
        // Showing a dialog on a finishing or destroyed activity would fail because its window is
        // gone, so in that case the dialog is never shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
}
