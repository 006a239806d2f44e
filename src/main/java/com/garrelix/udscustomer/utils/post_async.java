/*
 * Runs one HTTP request off the UI thread for a given screen and hands the reply back to that
 * screen. A constructor takes the screen and an action name. onPreExecute shows a small progress
 * dialog, and doInBackground picks a POST or a GET by how many strings it gets, with each request
 * storing its body in the static response. onPostExecute dismisses this task's dialog and passes
 * the body to GetBackResponse, which calls the screen handler that matches the action. The static
 * invoke methods can also be called on their own, and they too write response.
 */
package com.garrelix.udscustomer.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.garrelix.udscustomer.DashBoardActivity;
import com.garrelix.udscustomer.EditProfileActivity;
import com.garrelix.udscustomer.FaqActivity2;
import com.garrelix.udscustomer.MyProfileActivity;
import com.garrelix.udscustomer.OffersActivity;
import com.garrelix.udscustomer.OnlinePaymentActivity;
import com.garrelix.udscustomer.OnlinePaymentCustomerActivity;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.SaveAddressActivity;
import com.garrelix.udscustomer.SplashActivity;
import com.garrelix.udscustomer.TrackingActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi") 
public class post_async extends  AsyncTask<String, String, String> {
	/**
	 * Shared by every instance and holds the last body read. A request that throws leaves it empty;
	 * one that returns no entity leaves it unchanged.
	 */
	static String response = "";
	/**
	 * Context for the progress dialog; every constructor sets it to the same screen it stores in
	 * its typed field.
	 */
	Activity	activity;
	/**
	 * Each constructor fills just one of these typed fields; GetBackResponse tests them in its own
	 * fixed order to decide where the reply goes.
	 */
	private SplashActivity mSplashActivity;
	private SaveAddressActivity mSaveAddressActivity;
	private OnlinePaymentActivity mOnlinePaymentActivity;
	private OnlinePaymentCustomerActivity mOnlinePaymentCustomerActivity;
	private EditProfileActivity mEditProfileActivity;
    private DashBoardActivity mDashBoardActivity;
	private int action1=-1;
	private MyProfileActivity myProfileActivity;
	private FaqActivity2 mFaqActivity2;
	private OffersActivity mOffersActivity;
	private TrackingActivity mTrackingActivity;
	
	public post_async(FaqActivity2 mFaqActivity2,String action) {
		super();
		this.mFaqActivity2 = mFaqActivity2;
		this.activity = mFaqActivity2;
		this.action=action;
	}
	
	public post_async(OffersActivity mOffersActivity,String action) {
		super();
		this.mOffersActivity = mOffersActivity;
		this.activity = mOffersActivity;
		this.action=action;
	}
	
	public post_async(TrackingActivity mTrackingActivity,String action) {
		super();
		this.mTrackingActivity = mTrackingActivity;
		this.activity = mTrackingActivity;
		this.action=action;
	}
	 public post_async(DashBoardActivity activity,String action) {  
		    super();
		    mDashBoardActivity=activity;
		    this.activity = mDashBoardActivity;
			this.action=action;
		}  
	 
	/**************To edit profile *************/
	 public post_async(EditProfileActivity activity,String action) {  
		    super();
		    this.mEditProfileActivity = activity;
		    this.activity = activity;
			this.action=action;
		} 
	/**************To Save Address*************/
	 public post_async(SaveAddressActivity activity,String action) {  
		    super();
		    this.mSaveAddressActivity = activity;
		    this.activity = activity;
			this.action=action;
		} 
	 public post_async(MyProfileActivity activity,String action) {  
		    super();
		    this.myProfileActivity = activity;
		    this.activity = activity;
			this.action=action;
		} 
	 public post_async(OnlinePaymentActivity activity,String action) {  
		    super();
		    this.mOnlinePaymentActivity = activity;
		    this.activity = activity;
			this.action=action;
		} 
	 public post_async(OnlinePaymentCustomerActivity activity,String action) {  
		    super();
		    this.mOnlinePaymentCustomerActivity = activity;
		    this.activity = activity;
			this.action=action;
		} 
	 
	 public post_async(SplashActivity SplashActivity,String action) {
			super();
			this.mSplashActivity = SplashActivity;
			activity = SplashActivity;
			this.action=action;
		}
	ProgressBar progressBar;
	Dialog dialog;
	/**
	 * Set by the constructor; GetBackResponse reads this task's own action.
	 */
	String action="";
	
	 @Override
		protected void onPreExecute() {
			super.onPreExecute();
		
				// The dialog is kept in Constants.dialog, and in dialog so that onPostExecute
				// dismisses this task's own. It needs a live activity as its context.
				Constants.dialog=new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
				  progressBar=new ProgressBar(activity);
				
					progressBar.setBackgroundResource(R.drawable.progress_background);
					
					Constants.dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					Window window = Constants.dialog.getWindow();
					// The window is 100 by 100 pixels and centred; the bar fills it through
					// MATCH_PARENT.
					window.setLayout(100, 100);
					window.setGravity(Gravity.CENTER);
					Constants.dialog.show();
					dialog=Constants.dialog;
		}
	 
	 /**
	  * Exactly four params match no branch, so the task returns whatever response already holds.
	  * At least one param is needed; with none, params[0] is read and throws.
	  */
	 @Override
	protected String doInBackground(String... params) {
		 // Three params add subServices. With two or more others, only params[0] (link) and
		 // params[1] (json value) are used.
		 if(params.length>1 && params.length!=3){
			 invoke(params[0], params[1]); 
		 }else if(params.length==3){
			 Log.d("System out", "in first one");
			 invoke3(params[0], params[1],params[2]);
		 }else if(params.length!=4){
			 // A single param is a GET URL. Its body lands in the static response.
			 connect_post(params[0]);
		 }
		// The body this task read; tasks run one at a time, so no other task has replaced it yet.
		return response;
	}

	public static String invoke3(String link,String postString, String poststring2) 
	{
		// permitAll lets the calling thread do network work without StrictMode stopping it, so the
		// method also runs when called from the UI thread.
		StrictMode.ThreadPolicy policy =
				new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setHttpElementCharset(params, "UTF-8");
		 httpClient = new DefaultHttpClient(params);
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// 120000 ms, so a read may wait up to two minutes for data before it fails.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET , HTTP.UTF_8);
		// Asks for no Expect: 100-continue handshake, so the form body goes out together with the
		// headers.
		params.setBooleanParameter("http.protocol.expect-continue", false);
		HttpPost httppost = new HttpPost(link);
		httppost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);

		Log.i("System out", "link : " + link);


		//POST THE json
		try{

			for(Header header : httppost.getAllHeaders()){
			}
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("json", postString));
			nameValuePairs.add(new BasicNameValuePair("subServices", poststring2));
			// Encoded as a UTF-8 form; the values a and b, for example, give the body
			// json=a&subServices=b.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
			HttpResponse resp = httpClient.execute(httppost);
			HttpEntity entity = resp.getEntity();   
			if(entity != null)
			{
				response = EntityUtils.toString(entity); 

			}
		}catch(Exception e){
			e.printStackTrace();
			response = "";
		}

		return response;
	}
	




	/**
	 * Posts the json field and two more values under empty names, asks for a JSON reply, and
	 * stores the body in response like the other methods do.
	 */
	public static String invoke(String link,String postString, String poststring2,String poststring3) 
	{
		StrictMode.ThreadPolicy policy =
				new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setHttpElementCharset(params, "UTF-8");
		 httpClient = new DefaultHttpClient(params);
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET , HTTP.UTF_8);
		params.setBooleanParameter("http.protocol.expect-continue", false);
		HttpPost httppost = new HttpPost(link);
		httppost.getParams().setParameter("http.socket..", 120000);
		// The reply is JSON; the body is set below as a URL-encoded form.
		httppost.setHeader("Accept","application/json");
		httppost.setHeader("Content-type", "application/x-www-form-urlencoded");

		Log.i("System out", "link : " + link);

		//POST THE json
		try{

			for(Header header : httppost.getAllHeaders()){
			}
			// Capacity 2 is only the starting size; the list grows to hold the three pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("json", postString));
			// Pairs with empty names encode as a bare =value, so json {} with a and b gives the
			// body json=%7B%7D&=a&=b.
			nameValuePairs.add(new BasicNameValuePair("", poststring2));
			nameValuePairs.add(new BasicNameValuePair("", poststring3));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
			HttpResponse resp = httpClient.execute(httppost);
			HttpEntity entity = resp.getEntity();   
			if(entity != null)
			{
				response = EntityUtils.toString(entity); 
			}
		}catch(Exception e){
			e.printStackTrace();
			response = "";
		}

		return response;
	}

	 @Override
	protected void onPostExecute(String result){
			super.onPostExecute(result);
			
			// Wrapped so that a failure while dismissing, or in the collection requests, still
			// lets the reply reach the screen.
			try {
				if(dialog!=null){
					dialog.dismiss();
					// Clears the shared slot only if it still holds this task's dialog, so a
					// dialog opened by a later task is left in place.
					if(Constants.dialog==dialog)
						Constants.dialog=null;
				}
				// Both calls only ask for a collection; the runtime is free to ignore them.
				System.gc();
				Runtime.getRuntime().gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// result, not the static response, which a later task may already have replaced.
			GetBackResponse(result);				
		}; 
		
		/**
		 * Sends the body to the first non-null screen field, in the order tested here, and then to
		 * the handler whose action matches while ignoring case. An action with no match drops the
		 * reply. For example, a task built with EditProfileActivity and action updateprofile
		 * reaches ResponseUpdatedprofile.
		 */
		private void GetBackResponse(String response)
		{
			if(mSplashActivity!=null)
			{
				if(action.equalsIgnoreCase("Login1"))
				{
					mSplashActivity.ResponseofloginSpl(response);
				}
				
			}
			else if(mEditProfileActivity!=null){
				if(action.equalsIgnoreCase("GetDataForUpdateProfile")){
					mEditProfileActivity.ResponseGetDataForUpdatedprofile(response);
				}else if(action.equalsIgnoreCase("Updateprofile")){
					mEditProfileActivity.ResponseUpdatedprofile(response);
				}
			} 
			else if(mSaveAddressActivity!=null)
			{
				if(action.equalsIgnoreCase("addaddress"))
				{
					mSaveAddressActivity.ResponseAddAddress(response);
				}
			}
			else if(mOnlinePaymentActivity!=null)
			{
				if(action.equalsIgnoreCase("addServiceBookingOnLinePayment"))
				{
					mOnlinePaymentActivity.ResponseAddServiceBookingOnLinePayment(response);
				}
			}
			else if(mOnlinePaymentCustomerActivity!=null)
			{
				if(action.equalsIgnoreCase("updateServiceBookingStatus_NewJobRequestlater"))
				{
					mOnlinePaymentCustomerActivity.ResponseOfUpdateServiceBookingStatus(response);
				}
			}
			
					
			else if(mFaqActivity2!=null)
			{
				if(action.equalsIgnoreCase("FAQList"))
				{
					mFaqActivity2.ResponseToFAQList(response);
				}
			}
			else if(mOffersActivity!=null)
			{
				if(action.equalsIgnoreCase("GetOfferList"))
				{
					mOffersActivity.ResponseOfferList(response);
				}
			}
		}
		
	
	
	 /**
	  * Reads a GET reply line by line and joins the lines with no separator, so a body of a,
	  * newline, b is stored as ab.
	  */
	 private void connect_post(String url) {
	
			// This local shadows the static field, which is why the result is written back through
			// post_async.response.
			StringBuffer response = null;
			try {
				url=new Encode().encodeQuery(url);
				Log.d("System out", "Url==> "+url);
				URL obj = null;
				// If the URL is malformed or the connection cannot be opened, the buffer stays
				// null, toString throws, the outer catch logs it, and response keeps its old
				// value. If only reading the stream fails, response becomes empty.
				try {
					obj = new URL(url);

					HttpURLConnection conn = null;
					// The connection is opened with no method set, so HttpURLConnection sends a
					// GET.
					conn = (HttpURLConnection) obj.openConnection();
					response = new StringBuffer();
					BufferedReader in= new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String line;
					do {
						line = in.readLine();
						if(line!=null)
						{
							response.append(line);
						}
					} while (line != null);
				} catch (IOException e) {
					e.printStackTrace();
				}
				post_async.response = response.toString();
			} catch (Exception e) {
				Log.d("kenjc", "connect_post_error>>" + e.getMessage());
			}
		}
	 
	 /**
	  * Used by doInBackground for two or more params. Posts just the json field as a UTF-8 form,
	  * so json x gives the body json=x, and stores the reply in response.
	  */
	 public static String invoke(String link,String postString) 
		{
		 Log.d("kenjc", "connect_post_error>>" + link);
			StrictMode.ThreadPolicy policy =
					new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setHttpElementCharset(params, "UTF-8");
			 httpClient = new DefaultHttpClient(params);
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);
			httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET , HTTP.UTF_8);
			params.setBooleanParameter("http.protocol.expect-continue", false);
			HttpPost httppost = new HttpPost(link);
			httppost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 120000);

			Log.i("System out", "link : " + link);
			
			//POST THE json
			try{

				for(Header header : httppost.getAllHeaders()){
					Log.i("System out", "headername : " + header.getName() + ", value: "+header.getValue());
				}
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("json", postString));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
				HttpResponse resp = httpClient.execute(httppost);
				HttpEntity entity = resp.getEntity();   
				if(entity != null)
				{
					response = EntityUtils.toString(entity); 


				}
			}catch(Exception e){
				e.printStackTrace();
				response = "";
			}

			return response;
		}
}
