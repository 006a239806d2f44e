/*
 * Runs an online card payment in a WebView and, once the gateway reaches its success page, books
 * the service on the server. onCreate reads the booking details from intent extras and the order
 * rows from the local database. It then loads the server's payment page with the amount and the
 * user's stored name, phone and email as query parameters. WebClientClass uses the shared
 * loadingFinished and redirect flags so that only the last page of a redirect chain is checked for
 * the success URL. That page triggers addServiceBooking, which posts a hand-built JSON booking.
 * ResponseAddServiceBookingOnLinePayment turns the server's reply into local cleanup and
 * navigation.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garrelix.udscustomer.database.DBAdapter;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.MyTextView;
import com.garrelix.udscustomer.utils.commanClass;
import com.garrelix.udscustomer.utils.post_async;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePaymentActivity extends Activity implements View.OnClickListener {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * False while a page load is in progress; onPageFinished sets it back to true only when no
	 * redirect is pending.
	 */
	private boolean loadingFinished = true;
	/**
	 * Set when a new URL is requested before the previous load finished; the next onPageFinished
	 * clears it and treats that finish as belonging to a superseded page.
	 */
	private boolean redirect = false;
	public String couponId = "";
	public String couponCode = "";
	public String discount = "";
	public String subServiceId = "";
	public String userCouponHistoryId = "";

	public DBAdapter db = null;

	ImageView backButton, backCallIcon;
	MyTextView titleView;
	public String SelctType = "";
	public String bookingRequestId = "";
	public String startTime = "";
	public String EndTime = "";
	public String Date11 = "";
	public String PriceOnInspection = "No";
	public String txt_cbk_payable_est_price = "";
	public String et_specialinstruction_details = "";
	public String strDate = "";
	public String serviceName = "";
	public String estiBit = "";

	/**
	 * Each map must carry the keys subServiceId, SPECIFICATIONID, QUANTITY, TOTAL and HOURLYBIT,
	 * which addServiceBooking reads for every row.
	 */
	public ArrayList<HashMap<String, String>> getallOrderData = new ArrayList<HashMap<String, String>>();
	public Date curntTIme;

	WebView webView;
	private Dialog progressDialog;

	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_payment);
		prefs = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
		prefsEditor = prefs.edit();
		try {
			Constants.executeLogcat(OnlinePaymentActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db = new DBAdapter(OnlinePaymentActivity.this);
		// getStringExtra returns null for a missing extra, replacing the "" defaults.
		// addServiceBooking calls equalsIgnoreCase on couponId, userCouponHistoryId and
		// et_specialinstruction_details, so callers must supply those extras.
		bookingRequestId = getIntent().getStringExtra("bookingRequestId");
		strDate = getIntent().getStringExtra("strDate");
		startTime = getIntent().getStringExtra("startTime");
		EndTime = getIntent().getStringExtra("EndTime");
		SelctType = getIntent().getStringExtra("SelctType");
		txt_cbk_payable_est_price = getIntent().getStringExtra("txt_cbk_payable_est_price");
		et_specialinstruction_details = getIntent().getStringExtra("et_specialinstruction_details");
		couponId = getIntent().getStringExtra("couponId");
		userCouponHistoryId = getIntent().getStringExtra("userCouponHistoryId");
		estiBit = getIntent().getStringExtra("estiBit");

		// A database failure is only logged, and getallOrderData stays the empty list.
		try {
			db.open();
			getallOrderData = db.getallOrderData();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Init();
		// The 60x60 spinner dialog is shown on every page start and dismissed from onPageFinished.
		progressDialog = new Dialog(OnlinePaymentActivity.this, R.style.Transparent);
		progressDialog.setCancelable(true);
		progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(60, 60));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21 on, http resources are blocked on https pages. Older versions skip the
			// call because the setting does not exist there.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		WebClientClass webViewClient = new WebClientClass();
		webView.setWebViewClient(webViewClient);

		if (commanClass.hasInternetConnection(this)) {
			// Each user value is URI-encoded so spaces, '&' or '+' cannot break the query; for
			// example, the name "A B" becomes "A%20B". productinfo is a fixed literal.
			String param = "amount=" + Uri.encode(txt_cbk_payable_est_price) + "&firstname=" + Uri.encode(prefs.getString("userName", "")) + "&phone=" + Uri.encode(prefs.getString("userMobile", "")) + "&productinfo=" + "test" + "&email=" + Uri.encode(prefs.getString("userEmail", ""));
			String url = Constants.SERVER_URL + "/testPayUmoney.htm?" + param;

			try {
				webView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
		}
	}

	private void Init() {
		backButton = (ImageView) findViewById(R.id.iv_back_header);
		backCallIcon = (ImageView) findViewById(R.id.iv_back_call_header);
		backCallIcon.setVisibility(View.INVISIBLE);
		titleView = (MyTextView) findViewById(R.id.tv_title_header);
		titleView.setText(R.string.payumoney);
		webView = (WebView) findViewById(R.id.webView1);
		backButton.setOnClickListener(this);
	}

	public class WebClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
			loadingFinished = false;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				progressDialog.dismiss();

				// The success page of the payment gateway triggers the booking
				if (url.endsWith("testPayUmoneyS.htm")) {
					// endsWith only matches when the success URL carries no query string or
					// fragment.
					addServiceBooking();
				} else {
					progressDialog.dismiss();
				}

			} else {
				redirect = false;
				progressDialog.dismiss();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The load proceeds only when no SslError object is passed; any reported certificate
			// error cancels it.
			if (error == null) {
				// No error. Proceed as normal.
				handler.proceed();
			} else {
				handler.cancel();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	private void addServiceBooking() {
		Constants.executeLogcat(OnlinePaymentActivity.this);

		String detrail_et_specialinstruction_details = "";

		// Line breaks in the remarks become "<br>", so "Gate 2\nRing bell" is sent as "Gate
		// 2<br>Ring bell".
		if (!et_specialinstruction_details.equalsIgnoreCase("")) {
			if (et_specialinstruction_details.contains("\n")) {
				detrail_et_specialinstruction_details = et_specialinstruction_details.replace("\n", "<br>");
			} else {
				detrail_et_specialinstruction_details = et_specialinstruction_details;
			}
		}
		if (commanClass.hasInternetConnection(this)) {
			String url = Constants.SERVER_URL + "/Customer/addServiceBooking.htm";
			String json_specification = "";
			for (int i = 0; i < getallOrderData.size(); i++) {
				// TOTAL is parsed and rounded to a whole number, so "249.6" is sent as "250". A
				// null or non-numeric TOTAL throws NumberFormatException here.
				json_specification = json_specification + "{\"subServiceId\":\"" + getallOrderData.get(i).get("subServiceId") + "\",\"specificationId\":" + "\"" + getallOrderData.get(i).get("SPECIFICATIONID") + "\",\"quantity\":" + "\"" + getallOrderData.get(i).get("QUANTITY") + "\"," + "\"price\":" + "\"" + Math.round(Double.parseDouble(getallOrderData.get(i).get("TOTAL"))) + "\"," + "\"hourlyBit\":" + "\"" + getallOrderData.get(i).get("HOURLYBIT") + "\"},";
			}
			// Drops the trailing comma and wraps the objects in brackets, so "{a},{b}," becomes
			// "[{a},{b}]".
			if (json_specification.length() > 0) {
				json_specification = "[" + json_specification.substring(0, json_specification.length() - 1) + "]";
			}
			// Empty coupon IDs are sent as "0".
			if (couponId.equalsIgnoreCase("")) {
				couponId = "0";
			}
			if (userCouponHistoryId.equalsIgnoreCase("")) {
				userCouponHistoryId = "0";
			}
			// paymentStatus "Paid", paymentMode "CARD" and requiredEstimation "No" are fixed.
			// couponAmount comes from the "discount" preference, which the response handler
			// clears.
			String jsn = "[{" + "\"umId\":\"" + prefs.getString("userId", "") + "\"," + "\"couponId\":\"" + couponId + "\"," + "\"bookingRequestId\":\"" + bookingRequestId + "\"," + "\"bookingDate\":\"" + strDate + "\"," + "\"bookingStartTime\":\"" + startTime + "\"," + "\"bookingEndTime\":\"" + EndTime + "\"," + "\"bookingType\":\"" + SelctType + "\"," + "\"bookingQuote\":\"" + txt_cbk_payable_est_price + "\"," + "\"longitude\":\"" + prefs.getString("Long", "") + "\"," + "\"latitude\":\"" + prefs.getString("Lat", "") + "\"," + "\"bookingRemarks\":\"" + detrail_et_specialinstruction_details + "\"," + "\"serviceId\":\"" + Constants.serviceId + "\"," + "\"userCouponHistoryId\":\"" + userCouponHistoryId + "\"," + "\"specifications\":" + json_specification + "," + "\"paymentStatus\":\"" + "Paid" + "\"," + "\"couponAmount\":\"" + prefs.getString("discount", "") + "\"," + "\"bookingAddress\":\"" + prefs.getString("bookingAddress", "") + "\"," + "\"paymentMode\":\"" + "CARD" + "\",\"requiredEstimation\":" + "\"No\"" + "}]";
			// The tag string names this request to post_async; the URL and the JSON body are
			// passed as the two execute arguments.
			new post_async(OnlinePaymentActivity.this, "addServiceBookingOnLinePayment").execute(url, jsn);
		} else {
			Toast.makeText(OnlinePaymentActivity.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
		}
	}

	public void ResponseAddServiceBookingOnLinePayment(String response) {

		// A reply of two characters or fewer, such as "" or "[]", counts as a failure. The user is
		// then sent to DashBoardActivity, and this activity is not finished.
		if (response.length() > 2) {

			try {
				JSONArray jsonarray = new JSONArray(response);
				if (jsonarray.length() > 0) {
					JSONObject jsonobj = jsonarray.optJSONObject(0);

					if (jsonobj.has("status")) {
						String status = jsonobj.optString("status"), msg = jsonobj.optString("msg");
						String bookingId = jsonobj.optString("bookingId");
						// The stored discount is cleared whenever a status is present, whether or
						// not the booking succeeded.
						prefs.edit().putString("discount", "").commit();
						if (status.equalsIgnoreCase("Service Book Succesful")) {

							Toast.makeText(OnlinePaymentActivity.this, "Service has been booked successfully.", Toast.LENGTH_SHORT).show();

							// Emptying the local order table means the next booking starts with no
							// leftover specification rows.
							db.open();
							db.deleteall("Specification_Order_Detail");
							db.close();

							// Immediate bookings open tracking for the returned bookingId; every
							// other type returns to BookingDate. Both paths finish this activity.
							if (SelctType.equalsIgnoreCase("Immediate")) {
								Intent detailAct = new Intent(OnlinePaymentActivity.this, TrackingActivity.class);
								detailAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								detailAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								detailAct.putExtra("bookingId", bookingId);
								startActivity(detailAct);

								finish();
							} else {
								Intent bkDate = new Intent(OnlinePaymentActivity.this, BookingDate.class);
								bkDate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								bkDate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(bkDate);

								finish();
							}

						} else {
							Toast.makeText(OnlinePaymentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(OnlinePaymentActivity.this, "" + "" + "", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(OnlinePaymentActivity.this, "Error in Booking service. Please try again later.", Toast.LENGTH_SHORT).show();
			Intent gooff = new Intent(OnlinePaymentActivity.this, DashBoardActivity.class);
			gooff.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			gooff.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(gooff);

		}
	}

	class MyJavaScriptInterface {
		@SuppressWarnings("unused")
		private Context ctx;

		@SuppressWarnings("unused")
		public void showHTML(String html) {

		}

	}
}
