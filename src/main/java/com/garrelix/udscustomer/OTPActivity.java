/*
 * Runs the screen where a customer types a one-time code, sends it with the stored mobile number
 * for checking, and can ask for a new code. Opening the screen sets "OTPVerifiScreen" to "OTP" and
 * "from" to "dashboard" in preferences. Verify and resend each post a one-element JSON array
 * through RetrofitAPI and pass the returned list to a response method that acts on the first
 * element's status. A successful verification clears the flag, shows a green toast and posts
 * finishRunnable after a delay. That runnable wipes the stored user fields and restarts at
 * EasyLogin in a fresh task.
 */
package com.garrelix.udscustomer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrelix.udscustomer.TextViews.roboto_regular_text;
import com.garrelix.udscustomer.datamember.LoginResponse;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MyEditText;
import com.garrelix.udscustomer.utils.MyTextView;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.garrelix.udscustomer.utils.commanClass;
import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back_header;
	private FloatLabeledEditText fled_otp;
	private MyEditText ed_otp;

	private Context mContext;
	private InputMethodManager inputManager;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private MyTextView tv_verity, tv_received_otp;

	private LinearLayout ll_header_bg, ll_call_header, llOTP;
	private roboto_regular_text tv_title_header;
	private RetrofitAPI retrofitAPI;
	/**
	 * Holds the delayed finishRunnable, which uses this same handler to cancel its own pending
	 * posts.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the slide-up animation used as this screen opens.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opt_activity);

		preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
		editor = preferences.edit();
		// The flag stays "OTP" until a verification succeeds, so leaving by back or entering a
		// wrong code keeps it set.
		editor.putString("OTPVerifiScreen","OTP");
		editor.putString("from","dashboard");
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();

		retrofitAPI = RetrofitAPI.Factory.getInstance(OTPActivity.this);

		init();

		// The animation runs ed_otp's alpha from 1 to 1, so its visible opacity stays the same.
		fled_otp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					if (ed_otp.getVisibility() == View.VISIBLE) {
						ObjectAnimator.ofFloat(ed_otp, "alpha", 1f, 1f)
								.start();
					}
				}
			}
		});

	}

	private void init() {
		iv_back_header = (ImageView) findViewById(R.id.iv_back_header);
		fled_otp = (FloatLabeledEditText) findViewById(R.id.fled_otp);
		llOTP = (LinearLayout) findViewById(R.id.llOTP);
		ll_call_header = (LinearLayout) findViewById(R.id.ll_call_header);
		// INVISIBLE hides the call header but keeps its space in the layout, unlike GONE.
		ll_call_header.setVisibility(View.INVISIBLE);
		tv_title_header = (roboto_regular_text) findViewById(R.id.tv_title_header);
		tv_title_header.setText(R.string.verify);
		ed_otp = (MyEditText) findViewById(R.id.ed_otp);
		tv_verity = (MyTextView) findViewById(R.id.tv_verity);
		tv_received_otp = (MyTextView) findViewById(R.id.tv_received_otp);
		iv_back_header.setOnClickListener(this);
		tv_received_otp.setOnClickListener(this);
		tv_verity.setOnClickListener(this);
	
	}


  /*Verify otp code work */

	private void VerifyOtp(final String verfiycode) {
		// The body is built by concatenation, and only the mobile is trimmed. For example, code
		// 1234 and stored mobile " 555 " give
		// [{"otpCode":"1234","umMobile":"555","userType":"Customer"}].
		if (commanClass.hasInternetConnection(OTPActivity.this)) {
			String POST_PARAM = "[{" + "\"otpCode\":" + "\"" + verfiycode + "\"," + "\"umMobile\":" + "\""
					+ preferences.getString("userMobile", "").trim() + "\","
					+ "\"userType\":" + "\"Customer\"" +
					"}]";
			// The loader opens before the call is queued and is dismissed in both callbacks, so it
			// closes on success, on an HTTP error and on a network failure.
			final Loader loader = new Loader(OTPActivity.this);
			loader.Load();
			retrofitAPI.verifyOtp(POST_PARAM).enqueue(new Callback<ArrayList<LoginResponse>>() {
				@Override
				public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
					loader.Dismiss();
					// A non-2xx reply only closes the loader; no message is shown.
					if(response.isSuccessful()) {
						ResponseofOTPVerify(response.body());
					}
				}

				@Override
				public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
					loader.Dismiss();
				}
			});
		} else {
			Constants.showToastFull(OTPActivity.this,"No Internet connection!", llOTP);
		}

	}


	/*Verify Resend otp code work */

	private void ResendVerifyOtp() {
		if (commanClass.hasInternetConnection(OTPActivity.this)) {
			final Loader loader = new Loader(OTPActivity.this);
			loader.Load();
			// Here the stored mobile is not trimmed, so " 555 " is sent as [{"umMobile":" 555 "}].
			String POST_PARAM = "[{" + "\"umMobile\":" + "\""
					+ preferences.getString("userMobile", "") + "\"" +
					"}]";
			 retrofitAPI.resendOtp(POST_PARAM).enqueue(new Callback<ArrayList<LoginResponse>>() {
				 @Override
				 public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
					 loader.Dismiss();
					 if(response.isSuccessful()) {
						 responsofResendopt(response.body());
					 }
				 }

				 @Override
				 public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
					 loader.Dismiss();
				 }
			 });
		} else {
			Constants.showToastFull(OTPActivity.this,"No Internet connection!", llOTP);

		}

	}

   /*Verify Single Click work */

	@Override
	public void onClick(View v) {
		if (v == iv_back_header) {
			finish();
	    }else if (v == tv_verity) {
			String otp = ed_otp.getText().toString();
			// Only a completely empty field is stopped here; text of spaces alone counts as a code
			// and is sent to the server.
			if (otp.equalsIgnoreCase("")) {
				InputMethodManager inputManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				Constants.showToastFull(OTPActivity.this,"Please enter your otp verify code", llOTP);

			} else {
				VerifyOtp(otp);
			}
		} else if (v == tv_received_otp) {
			ResendVerifyOtp();
		}
	}

	@Override
	public void onBackPressed() {
		// Only delegates, so back behaves as the default and finishes this screen.
		super.onBackPressed();
	}

	/**
	 * Acts only on the first element's status, which must match a whole phrase, ignoring case. Any
	 * other status shows nothing, and an empty list shows "No data found!".
	 */
	public void ResponseofOTPVerify(ArrayList<LoginResponse> array) {
			if (!array.isEmpty()) {


				String status = array.get(0).getStatus();
				if (status.equalsIgnoreCase("Otp Verfication successfully")) {
					Constants.showToastFullGreen(OTPActivity.this,""+ status, llOTP);
					// commit writes the cleared flag synchronously, before the delayed
					// finishRunnable runs.
					editor.putString("OTPVerifiScreen","");
					editor.commit();
					// Keeps this screen and its green toast up for 3.5 s before finishRunnable
					// runs.
					handler.postDelayed(finishRunnable,3500);


				} else if (status.equalsIgnoreCase("Invalid Verification Code")) {
					Constants.showToastFull(OTPActivity.this,""+ status, llOTP);

				}
			} else {
				Constants.showToastFull(OTPActivity.this,"No data found!", llOTP);

			}
	}
    /**
     * Applies the same decision to raw JSON text. Text of 2 characters or fewer, such as "[]", is
     * ignored silently, a first object without "status" does nothing, and here the delay before
     * finishRunnable is 3000 ms. Parse errors are only printed.
     */
    public void ResponseofOTPVerify(String jsonObject) {
		if (jsonObject.length() > 2) {
			try {
				JSONArray jsonArray = new JSONArray(jsonObject);
				if (jsonArray.length() > 0) {
					JSONObject json = jsonArray.optJSONObject(0);
					if (json.has("status")) {


						String status = json.optString("status");

					if (status.equalsIgnoreCase("Otp Verfication successfully")) {
						Constants.showToastFullGreen(OTPActivity.this,""+ status, llOTP);
						editor.putString("OTPVerifiScreen","");
						editor.commit();
						handler.postDelayed(finishRunnable,3000);


					} else if (status.equalsIgnoreCase("Invalid Verification Code")) {
						Constants.showToastFull(OTPActivity.this,""+ status, llOTP);

					}
				}
				} else {
					// Reached only when the text parses as an array with no elements.
					Constants.showToastFull(OTPActivity.this,"No data found!", llOTP);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posted on handler, which is created with the activity on the main thread, so runOnUiThread
	 * runs the body at once.
	 */
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						// Drops any other pending post of this runnable, for example a second one
						// from a repeated successful verification, so the login screen is not
						// started twice.
						handler.removeCallbacks(finishRunnable);
						// Clears the stored identity so that EasyLogin starts without a signed-in
						// user.
						editor.putString("userId","");
						editor.putString("status","");
						editor.putString("userMobile","");
						editor.apply();
						Intent i = new Intent(OTPActivity.this, EasyLogin.class);
						// NEW_TASK combined with CLEAR_TASK makes EasyLogin the root of a new task
						// and removes this screen and every activity beneath it.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};
	/**
	 * "OTP sent successfully" shows a green full toast. Every other status, including "Invalid
	 * Mobile Number", is shown in a half toast, and an empty list shows "No data found!".
	 */
	public void responsofResendopt(ArrayList<LoginResponse> array) {
		if (!array.isEmpty()) {


			String status = array.get(0).getStatus();
			if (status.equalsIgnoreCase("OTP sent successfully")) {

				Constants.showToastFullGreen(OTPActivity.this,"" + "OTP sent successfully", llOTP);

			} else if (status.equalsIgnoreCase("Invalid Mobile Number")) {
				Constants.showToastHalf(OTPActivity.this,"Invalid Mobile Number", llOTP);

			} else {
				Constants.showToastHalf(OTPActivity.this,"" + status, llOTP);

			}
		}
		else {
			Constants.showToastFull(OTPActivity.this,"No data found!", llOTP);

		}
	}


	/**
	 * Applies the same status handling to raw JSON text. Text of 2 characters or fewer is ignored,
	 * a parsed empty array shows "No data found!", and a first object without "status" does
	 * nothing.
	 */
	public void responsofResendopt(String jsonObject) {
		if (jsonObject.length() > 2) {
			try {
				JSONArray jsonArray = new JSONArray(jsonObject);
				if (jsonArray.length() > 0) {
					JSONObject json = jsonArray.optJSONObject(0);
					if (json.has("status")) {


						String status = json.optString("status");


						if (status.equalsIgnoreCase("OTP sent successfully")) {

							Constants.showToastFullGreen(OTPActivity.this,"" + "OTP sent successfully", llOTP);

						} else if (status.equalsIgnoreCase("Invalid Mobile Number")) {
							Constants.showToastHalf(OTPActivity.this,"Invalid Mobile Number", llOTP);

						} else {
							Constants.showToastHalf(OTPActivity.this,"" + status, llOTP);

						}
					}
				} else {
					Constants.showToastFull(OTPActivity.this,"No data found!", llOTP);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
