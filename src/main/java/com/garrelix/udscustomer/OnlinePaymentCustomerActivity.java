/*
 * Takes payment for an existing booking request in a WebView and then updates that booking's
 * status on the server in two steps. onCreate loads the server's payment page with the amount, the
 * service name and the user's stored details. WebClientClass uses the shared loadingFinished and
 * redirect flags so that only the last page of a redirect chain is checked. When that page is the
 * success URL, the booking is marked "Paid". ResponseOfUpdateServiceBookingStatus reads the shared
 * status field to decide whether to send the follow-up "Completed" update or to open BookingDate.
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

import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.MyTextView;
import com.garrelix.udscustomer.utils.commanClass;
import com.garrelix.udscustomer.utils.post_async;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePaymentCustomerActivity extends Activity implements View.OnClickListener {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private boolean loadingFinished = true;
	private boolean redirect = false;
	boolean paymentFlag = false;

	ImageView backButton, backCallIcon;
	MyTextView titleView;

	public String SelctType = "";
	public String bookingRequestId = "";
	public String txt_cbk_payable_est_price = "";
	public String strDate = "";
	public String serviceName = "";
	/**
	 * Holds the status most recently sent to the server. The response handler branches on it:
	 * "Paid" triggers the second update, and anything else navigates.
	 */
	public String status = "";
	public String Servicename = "";

	WebView webView;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_payment_customer);
		prefs = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
		prefsEditor = prefs.edit();
		bookingRequestId = getIntent().getStringExtra("bookingRequestId");
		txt_cbk_payable_est_price = getIntent().getStringExtra("txt_cbk_payable_est_price");
		Servicename = getIntent().getStringExtra("Servicename");
		Init();
		progressDialog = new Dialog(OnlinePaymentCustomerActivity.this, R.style.Transparent);
		progressDialog.setCancelable(true);
		progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(60, 60));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		WebClientClass webViewClient = new WebClientClass();
		webView.setWebViewClient(webViewClient);

		if (commanClass.hasInternetConnection(this)) {
			// Unlike the card-booking flow, productinfo carries the URI-encoded service name from
			// the intent.
			String param = "amount=" + Uri.encode(txt_cbk_payable_est_price) + "&firstname=" + Uri.encode(prefs.getString("userName", "")) + "&phone=" + Uri.encode(prefs.getString("userMobile", "")) + "&productinfo=" + Uri.encode(Servicename) + "&email=" + Uri.encode(prefs.getString("userEmail", ""));
			String url = Constants.SERVER_URL + "/testPayUmoney.htm?" + param;
			webView.loadUrl(url);
		} else {
			Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
		}
	}

	private void Init() {
		backButton = (ImageView) findViewById(R.id.iv_back_header);
		backCallIcon = (ImageView) findViewById(R.id.iv_back_call_header);
		backCallIcon.setVisibility(View.INVISIBLE);
		titleView = (MyTextView) findViewById(R.id.tv_title_header);
		titleView.setText("PayUMoney Payment");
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

				// Any other final page that finishes with no pending redirect shows the try-again
				// toast.
				if (url.endsWith("testPayUmoneyS.htm")) {
					status = "Paid";
					UpdateServiceBookingStatus(bookingRequestId, status);
				} else {
					progressDialog.dismiss();
					Toast.makeText(OnlinePaymentCustomerActivity.this, "Sorry , Please try again..", Toast.LENGTH_LONG).show();
				}

			} else {
				redirect = false;
				progressDialog.dismiss();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Reject pages with SSL certificate errors
			handler.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	/**
	 * Sends the JSON in the URL's json query parameter as the only execute argument. bookingId is
	 * written unquoted, so bookID must be numeric. For example, "57" with "Paid" gives
	 * ...?json=[{"bookingId":57,"bookingStatus":"Paid"}].
	 */
	private void UpdateServiceBookingStatus(String bookID, String status) {
		if (commanClass.hasInternetConnection(this)) {
			String url = Constants.SERVER_URL + "/Common/updateServiceBookingStatus.htm?";

			String jsn = "[{" + "\"bookingId\":" + bookID + "," + "\"bookingStatus\":\"" + status + "\"" + "}]";
			url = url + "json=" + jsn;
			new post_async(this, "updateServiceBookingStatus_NewJobRequestlater").execute(url);
		} else {
			Toast.makeText(this, "No Internet connection!", Toast.LENGTH_LONG).show();
		}
	}

	public void ResponseOfUpdateServiceBookingStatus(String response) {
		// Replies of two characters or fewer are reported as a failed update. getInt throws
		// JSONException for a non-numeric bookingId, which is caught and only logged.
		if (response.length() > 2) {
			try {
				JSONArray jsonarray = new JSONArray(response);
				if (jsonarray.length() > 0) {
					JSONObject jsonobj = jsonarray.optJSONObject(0);
					if (jsonobj.has("bookingId")) {
						String bookingId = String.valueOf(jsonobj.getInt("bookingId"));

						// A paid booking is marked as completed in a second update
						if (status.equalsIgnoreCase("Paid")) {
							// status is overwritten before the second call, so that call's reply
							// takes the navigation branch instead of looping.
							status = "Completed";
							UpdateServiceBookingStatus(bookingId, status);
						} else if (!bookingId.equalsIgnoreCase("")) {

							Intent bkDate = new Intent(this, BookingDate.class);
							bkDate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							bkDate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(bkDate);

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "booking status not updated successfully", Toast.LENGTH_SHORT).show();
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
