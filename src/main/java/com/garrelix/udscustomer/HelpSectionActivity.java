/*
 * Help screen that lists help topics plus fixed cards for About, Contact, Terms, Privacy and FAQ.
 * The topics come from the shared list in Constants, or are fetched through Retrofit when that
 * list is empty. Tapping a topic titled FAQ opens FaqActivity2; any other topic opens
 * AboutActivity with its url and title. The call icon dials the stored call-centre number once the
 * CALL_PHONE permission is held, asking for it under request code 101 if needed. Going back clears
 * the address from the saved booking request.
 */
package com.garrelix.udscustomer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrelix.udscustomer.Adapter.MyHelpListViewAdaptor;
import com.garrelix.udscustomer.datamember.HelpResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingRequest;
import com.garrelix.udscustomer.utils.BookingRequestUtil;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.InfoDialogError;
import com.garrelix.udscustomer.utils.Loader;
import com.garrelix.udscustomer.utils.MenuSelect;
import com.garrelix.udscustomer.utils.ProfileImageDisplay;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpSectionActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

	private RetrofitAPI retrofitAPI;
	private DisplayImageOptions options;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	String placeholderText1 = "";
	String placeholderText2 = "";
	String placeholderText3 = "";
	/**
	 * Help topics now shown in listView. It is set together with the adapter, and the item click
	 * handler reads from it by position.
	 */
	private ArrayList<HelpResponse> helpResponseArrayList;

	TextView headerTitle;
	ImageView menuIcon;
	ImageView callIcon;
	LinearLayout callContainer;
	CardView aboutUsCard;
	CardView contactUsCard;
	CardView privacyPolicyCard;
	CardView termsCard;
	CardView faqCard;
	private ListView listView;

	/**
	 * Filled by ButterKnife.bind in onCreate through the view binder. It is the same view that
	 * init later stores in menuIcon.
	 */
	@Bind(R.id.iv_menu_header)
	ImageView menuToggle;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_section);

		preferences = getSharedPreferences(Constants.PREF, MODE_PRIVATE);
		editor = preferences.edit();

		// Must come after setContentView, because the binder looks up iv_menu_header in the
		// inflated layout and throws if it is missing.
		ButterKnife.bind(this);

		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// This listener handles taps on the menu icon, since init never registers the activity as
		// that view's click listener.
		menuToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					drawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					drawerLayout.openDrawer(Gravity.RIGHT);
				}
			}
		});


		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		ProfileImageDisplay profileImageDisplay = new ProfileImageDisplay(this, navigationView, preferences);
		profileImageDisplay.displayImage();

		try {

			Constants.executeLogcat(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.profile_img_defult)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.profile_img_defult)
				.showImageOnFail(R.drawable.profile_img_defult)
				.cacheOnDisc(true)
				.build();

		ImageLoader.getInstance().init(config);

		init();
	}

	public ImageLoader imageLoader = ImageLoader.getInstance();

	private void init() {

		listView = (ListView) findViewById(R.id.help_list);
		menuIcon = (ImageView) findViewById(R.id.iv_menu_header);
		callIcon = (ImageView) findViewById(R.id.iv_call_header);
		callContainer = (LinearLayout) findViewById(R.id.ll_call_header);
		aboutUsCard = (CardView) findViewById(R.id.click_aboutus);
		contactUsCard = (CardView) findViewById(R.id.click_contactus);
		privacyPolicyCard = (CardView) findViewById(R.id.click_privacypolicy);
		termsCard = (CardView) findViewById(R.id.click_terms);
		faqCard = (CardView) findViewById(R.id.click_FAQ);

		headerTitle = (TextView) findViewById(R.id.tv_title_header);
		headerTitle.setText("Help");

		ViewGroup.LayoutParams layoutParams = callIcon.getLayoutParams();
		// LayoutParams sizes are in pixels, so the call icon is 50x50 px whatever the screen
		// density.
		layoutParams.width = 50;
		layoutParams.height = 50;
		callIcon.setLayoutParams(layoutParams);

		callIcon.setOnClickListener(this);
		callContainer.setOnClickListener(this);
		aboutUsCard.setOnClickListener(this);
		contactUsCard.setOnClickListener(this);
		termsCard.setOnClickListener(this);
		faqCard.setOnClickListener(this);
		privacyPolicyCard.setOnClickListener(this);

		retrofitAPI = RetrofitAPI.Factory.getInstance(this);

		// Runs after retrofitAPI is assigned, because the network path of getList uses it.
		getList();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A title of "FAQ" (any case) opens FaqActivity2 with the topic's url. Every other
				// topic opens AboutActivity with its url and uses its title as the heading.
				if(helpResponseArrayList.get(position).getTitle().equalsIgnoreCase("FAQ"))
				{
					Intent intent = new Intent(HelpSectionActivity.this,FaqActivity2.class);
					intent.putExtra("url",helpResponseArrayList.get(position).getUrl());
					startActivity(intent);
				}

				else
				{
					Intent intent = new Intent(HelpSectionActivity.this, AboutActivity.class);
					intent.putExtra("url", helpResponseArrayList.get(position).getUrl());
					intent.putExtra("HeadingName", helpResponseArrayList.get(position).getTitle());
					startActivity(intent);
				}


				}


			});

	}

	private void getList() {
		// A non-empty shared list in Constants is reused with no network call.
		if (!Constants.helpResponses.isEmpty()) {
			MyHelpListViewAdaptor adaptor = new MyHelpListViewAdaptor(this, Constants.helpResponses);
			listView.setAdapter(adaptor);
			helpResponseArrayList = Constants.helpResponses;
		}

		else
		{
			final Loader loader = new Loader(this);
			loader.Load();

			// The loader stays up until one of the callbacks dismisses it. Retrofit on Android
			// runs these callbacks on the main thread, so views are updated directly.
			retrofitAPI.getHelp().enqueue(new Callback<ArrayList<HelpResponse>>() {
				@Override
				public void onResponse(Call<ArrayList<HelpResponse>> call, Response<ArrayList<HelpResponse>> response) {
					if (response.isSuccessful()) {
						// An empty body or an unsuccessful status shows the same "Server not
						// available" dialog and leaves the list unset.
						if (!response.body().isEmpty()) {
							MyHelpListViewAdaptor adaptor = new MyHelpListViewAdaptor(HelpSectionActivity.this, response.body());
							listView.setAdapter(adaptor);
							helpResponseArrayList = response.body();
						} else {
							new InfoDialogError().InfoDialog(HelpSectionActivity.this, "Server not available");
						}
					} else {
						new InfoDialogError().InfoDialog(HelpSectionActivity.this, "Server not available");
					}
					loader.Dismiss();
				}

				@Override
				public void onFailure(Call<ArrayList<HelpResponse>> call, Throwable t) {
					loader.Dismiss();
					new InfoDialogError().InfoDialog(HelpSectionActivity.this, "Server not available");
				}
			});

		}
	}


	/**
	 * If CALL_PHONE is already held, dials the stored callCenterNumber straight away. Otherwise it
	 * asks for the permission with request code 101, which onRequestPermissionsResult matches.
	 * Runtime requests exist only from API 23, so below that nothing happens when the permission
	 * is missing.
	 */
	private void requestCallPhonePermission() {

		int hasCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
		String[] PERMISSIONS_CALL_PHONE = {Manifest.permission.CALL_PHONE};

		if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(PERMISSIONS_CALL_PHONE, 101);
			}
		} else {
			String uri = "tel:" + preferences.getString("callCenterNumber", "").trim();
			Log.e("uri", "" + uri);
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			startActivity(intent);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 101: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// process the normal flow
					String uri = "tel:" + preferences.getString("callCenterNumber", "").trim();
					Log.e("uri", "" + uri);

					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));

					// Checked again because starting ACTION_CALL without the permission throws a
					// SecurityException.
					if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}

					startActivity(intent);
				} else {
					Toast.makeText(this, "To get help change the call permission in settings", Toast.LENGTH_LONG).show();
				}
				return;
			}
			default:
				// Other request codes go to the default handling.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	@Override
	public void onClick(View v) {
		if (v == callIcon) {
			// This URI is only logged. The call itself is placed by requestCallPhonePermission, or
			// by onRequestPermissionsResult after a grant.
			final String uri = "tel:" + preferences.getString("callCenterNumber", "").trim();
			Log.e("uri", "" + uri);

			requestCallPhonePermission();

		} else if (v == aboutUsCard) {
			// Each card gives AboutActivity a fixed heading and a fixed url value.
			Intent intent = new Intent(this, AboutActivity.class);
			intent.putExtra("HeadingName", "About Us");
			intent.putExtra("url", "aboutus");
			startActivity(intent);

		} else if (v == contactUsCard) {

			Intent intent = new Intent(this, AboutActivity.class);
			intent.putExtra("HeadingName", "Contact us");
			intent.putExtra("url", "contactus");
			startActivity(intent);

		} else if (v == termsCard) {
			Intent intent = new Intent(this, AboutActivity.class);
			intent.putExtra("HeadingName", "Terms and Conditions");
			intent.putExtra("url", "terms N conditions");
			startActivity(intent);

		} else if (v == privacyPolicyCard) {

			Intent intent = new Intent(this, AboutActivity.class);
			intent.putExtra("HeadingName", "Privacy Policy");
			intent.putExtra("url", "Privacy Policy");
			startActivity(intent);
		}
		else if (v == faqCard) {
			// Started without a url extra, so FaqActivity2 requests Constants.CURRENT_URL with
			// nothing appended.
			startActivity(new Intent(this,FaqActivity2.class));

		}

		else if (v == menuIcon) {

			final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		}


	}

	@Override
	public void onBackPressed() {
		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// An open end drawer is closed first, and the activity stays.
		if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
			drawerLayout.closeDrawer(GravityCompat.END);
		} else {
			// Reads the stored booking request, clears its address and saves it back before the
			// default back action runs.
			ServiceBookingRequest request = BookingRequestUtil.getRequest(preferences);
			request.setBookingAddress(null);
			BookingRequestUtil.saveRequest(preferences, request);
			HelpSectionActivity.super.onBackPressed();
			finish();
		}
	}

	/**
	 * Does the default back action without the booking-address reset done in onBackPressed.
	 */
	public void addAnother(View v) {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	/**
	 * Passes the menu id to MenuSelect, closes the end drawer without animation, and returns
	 * MenuSelect's result, which NavigationView uses to decide whether to mark the item as
	 * selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		final int id = item.getItemId();

		MenuSelect select = new MenuSelect(this, id, preferences, editor);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
				drawer.closeDrawer(GravityCompat.END, false);
			}
		});

		return select.select();
	}
}
