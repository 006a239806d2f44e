/*
 * Runs an online payment for one booking inside a full-screen WebView. onCreate reads the user
 * details from preferences and the booking serial number and line item id from the intent, then
 * initiatePayment posts them to the server. A reply with a body hands its mobile payment link to
 * setWebView, which configures the WebView and loads the link. The WebView client checks each URL
 * the page navigates to: the success URL closes this screen and opens the booking confirmation
 * marked charged or not. The back button opens the same confirmation marked not charged, and the
 * shared progressDialog is shown while pages load.
 */
package com.garrelix.udscustomer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.datamember.CreatePaymentOrderResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.BookingRequestUtil;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.RemoteCart;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IMPaymentActivity extends Activity {
	WebView webView;
	String bookingSerialNo;
	private SharedPreferences preferences;
	private String hashSequence;
	private String hash;
	private ArrayList<String> post_val = new ArrayList<String>();
	private String post_Data = "";
	/**
	 * Keeps a reference to this activity for the anonymous client and callbacks, where this would
	 * mean the inner object.
	 */
	final Activity activity = this;
	private String tag = "PayMentGateWay";
	String payuKey = "YOUR_PAYU_KEY";
	String payuSalt = "YOUR_PAYU_SALT";
	String paymentLink = "";
	String payuBaseUrl = "https://test.payu.in";
	int counter = 0;
	ProgressDialog progressDialog;
	/**
	 * Set in onCreate when the launching intent has a MyOrders extra, and passed on to the
	 * confirmation screen both on the success redirect and on back press.
	 */
	Boolean fromMyOrders = false;
	String pendingValue = "";
	/**
	 * Prefixes matched against each navigated URL with startsWith, so query parameters such as
	 * status may follow them.
	 */
	String successUrl = Constants.SERVER_URL + "/payment/success.htm";
	String failureUrl = Constants.SERVER_URL + "/payment/failure.htm";
	/**
	 * Static, so the values last read in onCreate are shared by every instance of this activity; a
	 * missing preference is stored as an empty string.
	 */
	static String userName;
	static String userMobile;
	static String userEmail;
	/**
	 * Created during construction on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	private String serviceLineItemId;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(activity);
		preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
		// Window features must be requested before setContentView below, otherwise the call
		// throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		webView = new WebView(IMPaymentActivity.this);
		setContentView(webView);
		if (getIntent().hasExtra("MyOrders")) {
			fromMyOrders = true;
		}
		userName = preferences.getString("userName", "");
		userMobile = preferences.getString("userMobile", "");
		userEmail = preferences.getString("userEmail", "");
		bookingSerialNo = getIntent().getStringExtra("bookingSerialNo");
		// A missing extra gives the default 0, so the request then carries the string "0" as the
		// line item id.
		serviceLineItemId = String.valueOf(getIntent().getLongExtra("serviceLineItemId", 0));
		BookingRequestUtil.getRequest(preferences);
		// The payment request starts as soon as the screen is created; the WebView stays empty
		// until the server replies.
		initiatePayment(bookingSerialNo);
	}

	/**
	 * Called from the network callback with the server reply; a null reply leaves the WebView
	 * blank. The client is installed before the settings and the load, so the first page already
	 * passes through its callbacks.
	 */
	public void setWebView(CreatePaymentOrderResponse response) {
		if (response != null) {

			paymentLink = response.getPaymentLinks().getMobileLink();
			webView.setWebViewClient(new MyWebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					// The isFinishing check keeps the dialog untouched while the activity is
					// closing after a redirect.
					if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
						progressDialog.dismiss();
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					if (!progressDialog.isShowing() && !isFinishing())
						progressDialog.show();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// On the success redirect the page itself is never loaded: the result is read
					// from the URL, the confirmation screen is opened, and true tells the WebView
					// the URL was handled.
					if (url.startsWith(successUrl)) {
						final Intent intent = new Intent(IMPaymentActivity.this, BookingConformation.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						String status = "";

						// For a success URL followed by ?status=CHARGED the status is CHARGED,
						// compared ignoring case; any other value, or a URL with no query
						// parameters so status stays empty, marks the payment as not charged.
						Uri uri = Uri.parse(url);
						Set<String> args = uri.getQueryParameterNames();
						for (String key : args) {
							status = uri.getQueryParameter("status");
						}
						if (fromMyOrders) {
							intent.putExtra("MyOrders", true);
						}
						if ("CHARGED".equalsIgnoreCase(status)) {
							intent.putExtra("status", true);
						} else {
							intent.putExtra("status", false);
						}

						if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
							progressDialog.dismiss();
						intent.putExtra("BookingId", bookingSerialNo);
						startActivity(intent);
						// Closes this screen so it is not left behind the confirmation screen.
						finish();
						return true;
					} else if (url.startsWith(failureUrl)) {
						Toast.makeText(activity, "Payment Failed! " + url, Toast.LENGTH_SHORT).show();
						return false;
					}
					// Any other URL goes to MyWebViewClient, which loads http and https links
					// inside this same WebView.
					return super.shouldOverrideUrlLoading(view, url);

				}

			});
			webView.setVisibility(View.VISIBLE);

			webView.getSettings().setBuiltInZoomControls(true);
			// Caching is turned off and the cache and history are cleared so each payment session
			// starts from a fresh page load.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setDomStorageEnabled(true);
			webView.clearHistory();
			webView.clearCache(true);
			// Enable Javascript
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setUseWideViewPort(false);
			webView.getSettings().setLoadWithOverviewMode(false);

			// The link is loaded with a plain GET, so no form fields are sent with it.
			webview_ClientPost(webView, paymentLink, null);
		}
	}

	/**
	 * Base client: a URL starting with http, which includes https, is loaded in the same WebView
	 * with the progress dialog shown and returns true; other schemes return false and are left to
	 * the WebView.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http")) {
				progressDialog.show();
				// Load the page clicked in this WebView
				view.loadUrl(url);
				System.out.println("myresult " + url);
				return true;
			}
			return false;
		}
	}

	/**
	 * Sends a JSON array holding one object with bookingSerialNo and serviceLineItemId, plus the
	 * auth headers. A successful reply with a body goes to setWebView; an empty or unsuccessful
	 * reply shows a server error dialog, and a network failure shows InfoDialog. The loader is
	 * dismissed on each path.
	 */
	public void initiatePayment(String BookingSerialNo) {

		RetrofitAPI api = RetrofitAPI.Factory.getInstance(IMPaymentActivity.this);
		Gson gson = new Gson();
		List<IMPaymentActivity.TransactionIdRequest> parameters = new ArrayList<IMPaymentActivity.TransactionIdRequest>();
		TransactionIdRequest dm = new TransactionIdRequest();
		dm.setBookingSerialNo(BookingSerialNo);
		dm.setServiceLineItemId(serviceLineItemId);
		parameters.add(dm);
		final Loader loader = new Loader(this);
		String requestParams = gson.toJson(parameters);
		try {
			loader.Load();
			final Call<CreatePaymentOrderResponse> responseCall = api.initiateInstaMojoPayment(AuthToken.getAllHeader(preferences), requestParams);
			responseCall.enqueue(new Callback<CreatePaymentOrderResponse>() {

				@Override
				public void onResponse(Call<CreatePaymentOrderResponse> call, Response<CreatePaymentOrderResponse> response) {
					loader.Dismiss();
					if (response.isSuccessful()) {
						if (response.body() != null) {
							CreatePaymentOrderResponse responseObject = response.body();
							setWebView(responseObject);
						} else {
							InfoDialogError error = new InfoDialogError();
							error.InfoDialog(IMPaymentActivity.this, "Server not available");
						}
					} else {
						InfoDialogError error = new InfoDialogError();
						error.InfoDialog(IMPaymentActivity.this, "Server not available");
					}
				}

				@Override
				public void onFailure(Call<CreatePaymentOrderResponse> call, Throwable t) {
					loader.Dismiss();
					InfoDialog();
				}
			});
		} catch (Exception e) {
			loader.Dismiss();
		}
	}

	/**
	 * Sets the shared progress dialog's style and message before loading; onPageStarted is what
	 * actually shows it.
	 */
	public void webview_ClientPost(WebView webView, String url, Collection<Map.Entry<String, String>> collection) {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Loading. Please wait...");
		webView.loadUrl(url);
	}

	/**
	 * Methods marked JavascriptInterface are called from page JavaScript on a background thread,
	 * so each one posts its work to the handler to run on the UI thread.
	 */
	private final class PayUJavaScriptInterface {
		IMPaymentActivity activity;

		@JavascriptInterface
		public void success(final String id, final String message) {
			activity.handler.post(new Runnable() {

				@Override
				public void run() {
					activity.handler = null;
					BookingRequestUtil.clearBookingRequest(activity.preferences);
					Intent intent = new Intent(activity, DashBoardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("BookingId", id);
					Constants.bookingRequestObject = new BookingRequest();
					Constants.timeHash.clear();
					Constants.dateHash.clear();

					Constants.dbSelectedService.deleteData();
					new RemoteCart(activity.getApplicationContext()).deleteAll();
					clearData();
					activity.startActivity(intent);
					Toast.makeText(activity.getApplicationContext(), "Successfully payment", Toast.LENGTH_LONG).show();
				}
			});
		}

		/*
		 * Resets the saved booking request and clears the selected sub services
		 */
		private void clearData() {
			final ServiceBookingRequest serviceBookingRequest = new ServiceBookingRequest();
			BookingRequestUtil.saveRequest(activity.preferences, serviceBookingRequest);
			Constants.selectedSubService.clear();

		}

		@JavascriptInterface
		public void failure(final String id, final String message) {
			activity.handler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(activity, OrderSummary.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("BookingSerialNo", id);
					activity.startActivity(intent);
					Toast.makeText(activity.getApplicationContext(), "Payment failed", Toast.LENGTH_LONG).show();
				}
			});
		}

		@JavascriptInterface
		public void failure() {
			failure("");
		}

		@JavascriptInterface
		public void failure(String message) {
			activity.handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity.getApplicationContext(), "Failed payment", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Shown when the payment request cannot reach the server. OK closes both the dialog and this
	 * activity, while the close icon or cancelling closes only the dialog and leaves the payment
	 * screen empty.
	 */
	public void InfoDialog() {
		final Dialog dialog = new Dialog(IMPaymentActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.preffereddatentimedialogue5);
		LinearLayout crossbtn = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
		TextView txt_dialog = (TextView) dialog.findViewById(R.id.dialog_content);
		txt_dialog.setText("Network not available. Try again later.");
		TextView btn_donotallow = (TextView) dialog.findViewById(R.id.btn_donotallow);
		btn_donotallow.setVisibility(View.GONE);
		TextView btn_allow = (TextView) dialog.findViewById(R.id.bt_allow);
		btn_allow.setText("OK");
		// if decline button is clicked, close the custom dialog
		btn_donotallow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});
		btn_allow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
				finish();
			}
		});
		crossbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		final Intent intent = new Intent(IMPaymentActivity.this, BookingConformation.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("status", false);
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
			progressDialog.dismiss();
		if (fromMyOrders) {
			intent.putExtra("MyOrders", true);
		}
		intent.putExtra("BookingId", bookingSerialNo);
		startActivity(intent);
		finish();

	}

	/**
	 * One item of the payment request body, turned into JSON by Gson in initiatePayment.
	 */
	class TransactionIdRequest {
		private String bookingSerialNo;

		public String getServiceLineItemId() {
			return serviceLineItemId;
		}

		public void setServiceLineItemId(String serviceLineItemId) {
			this.serviceLineItemId = serviceLineItemId;
		}

		public String getBookingSerialNo() {
			return bookingSerialNo;
		}

		public void setBookingSerialNo(String bookingSerialNo) {
			this.bookingSerialNo = bookingSerialNo;
		}

		private String serviceLineItemId;

	}

}
