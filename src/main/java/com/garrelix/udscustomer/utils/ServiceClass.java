/*
 * Runs as a location helper built around an Android context: the context-taking constructor
 * registers this object as the shared location listener, reads the last known position through
 * getLocation, then subscribes through startListening. Each fix arrives in onLocationChanged,
 * which stores it and copies the coordinates and speed into static fields of Constants and this
 * class, where other code and DistanceBetweenTwoPoints read them. The locationManager and
 * locationListener fields are static, so every instance shares them, and stopListening clears the
 * manager for all instances. The remaining methods are distance, time and JSON helpers that work
 * on values passed in.
 */
package com.garrelix.udscustomer.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SimpleDateFormat", "NewApi"})
public class ServiceClass extends Service implements LocationListener
{
	// Filled once from the calendar in the constructor, never refreshed later.
	int second, minute, hour, day, month, year;
	SharedPreferences prefs;
	String dateText, timeText;
	private Handler mHandler = new Handler();

	/** Min distance between location updates in meters */
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

	/** Min time between location updates in milliseconds */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

	// Used only by startListening, so that path asks for fixes every 500 ms with no minimum
	// movement, far more often than the constants above.
	private static final int gpsMinTime = 500;
	private static final int gpsMinDistance = 0;

	// flag for GPS status
	boolean gpsEnabled = false;
	boolean networkEnabled = false;

	// flag for whether a location can be obtained
	boolean canGetLocation = false;

	// Metres per second from the latest fix, static so any instance or caller sees the last value
	// received.
	public static double speed;

	// Location
	Location lastLocation; // location
	double lastLatitude; // latitude
	double lastLongitude; // longitude
	private static LocationManager locationManager;
	private static LocationListener locationListener;
	private Dialog progressDialog;
	private Thread thread;

	private final Context mContext;

	// Leaves mContext null, so only methods that don't touch mContext are usable on an instance
	// built this way.
	public ServiceClass()
	{
		super();
		mContext = null;
	}

	public ServiceClass(Context context)
	{
		this.mContext = context;
		// Stored before getLocation and startListening, because startListening registers whatever
		// locationListener holds.
		locationListener = this;
		getLocation();

		startListening(mContext);
		prefs = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);

		Calendar c = Calendar.getInstance();

		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		second = c.get(Calendar.SECOND);
		minute = c.get(Calendar.MINUTE);
		hour = c.get(Calendar.HOUR);

		// No zero padding, e.g. 9:05:03 becomes "9:5:3".
		timeText = hour + ":" + minute + ":" + second;
		dateText = year + "-" + month + "-" + day;

		// Allows network and disk work on the calling thread for the rest of its life, not just
		// inside this constructor.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		Log.e("System out", "In service class");
	}

	// Tries the network provider first and falls back to GPS only when no last known network
	// position was found. Returns null if neither gives a position, and any exception, such as a
	// SecurityException when permission is missing, is printed and also ends with the current
	// lastLocation.
	public Location getLocation()
	{
		try
		{
			locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (networkEnabled)
			{
				this.canGetLocation = true;

				// location permission check
				if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				{

				}
				// Registers for network updates with zero time and distance limits, on top of the
				// registrations made by startListening.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

				if (locationManager != null)
				{
					lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

					if (lastLocation != null)
					{
						Log.i("System out", "in network : Location : " + lastLocation.getLatitude() + ", " + lastLocation.getLongitude());
						lastLatitude = lastLocation.getLatitude();
						lastLongitude = lastLocation.getLongitude();

					}
					else
					{
						Log.i("System out", "Else in network");
					}
				}
			}

			// canGetLocation becomes true when either provider is enabled, even if no position has
			// been read yet.
			if (gpsEnabled)
			{
				this.canGetLocation = true;

				if (lastLocation == null)
				{
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

					if (locationManager != null)
					{
						lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

						if (lastLocation != null)
						{
							lastLatitude = lastLocation.getLatitude();
							lastLongitude = lastLocation.getLongitude();

						}
						else
						{
							Log.i("System out", "Else in gps");
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return lastLocation;
	}

	/**
	 * Stop using GPS listener Calling this function will stop using GPS in your
	 * app
	 * */
	public void stopUsingGPS()
	{
		// Removes every registration made with this object, both from getLocation and from
		// startListening when this object is the shared listener.
		if (locationManager != null)
		{
			locationManager.removeUpdates(ServiceClass.this);
		}
	}

	/**
	 * Function to get latitude
	 * */
	public double getLatitude()
	{
		// Falls back to the last stored value, 0.0 before any fix, when no location object exists.
		if (lastLocation != null)
		{
			lastLatitude = lastLocation.getLatitude();
		}

		// return latitude
		return lastLatitude;
	}

	/**
	 * Function to get longitude
	 * */
	public double getLongitude()
	{
		if (lastLocation != null)
		{
			lastLongitude = lastLocation.getLongitude();
		}
		return lastLongitude;
	}

	/**
	 * Function to check GPS/wifi enabled
	 * 
	 * @return boolean
	 * */
	public boolean canGetLocation()
	{
		return canGetLocation;
	}

	public boolean isGPSEnable()
	{
		return gpsEnabled;
	}

	/**
	 * Function to show settings alert dialog On pressing Settigns button will
	 * lauch Settings Options
	 * */
	public void showSettingsAlert(Activity inAct)
	{
		AlertDialog.Builder alertDialog = null;

		// An activity embedded in another one gets its dialog built on the parent window.
		if (inAct.getParent() != null)
		{
			alertDialog = new AlertDialog.Builder(inAct.getParent());
		}
		else
		{
			alertDialog = new AlertDialog.Builder(inAct);
		}

		// Setting Dialog Title
		alertDialog.setTitle("GPS is settings");

		// Setting Dialog Message
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mContext.startActivity(intent);
				// Set as soon as the settings screen opens, whether or not the user then turns GPS
				// on.
				gpsEnabled = true;
			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(final Location location)
	{
		lastLocation = location;
		// getSpeed is in metres per second and is 0 when the provider supplies no speed.
		speed = location.getSpeed();

		// Both Constants pairs receive the same coordinates on every fix.
		Constants.sellatitude = location.getLatitude();
		Constants.sellongitude = location.getLongitude();

		Constants.OriLatitute = location.getLatitude();
		Constants.OriLongitute = location.getLongitude();
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	int speedKmh;

	// Measures the straight-line distance in metres between the two points and converts the stored
	// speed to km/h. When the device is online it builds a progress dialog and dismisses it only
	// if it is already showing.
	public void DistanceBetweenTwoPoints(Double olatitude, Double olongitude, Double sellatitude, Double sellongitude)
	{
		Log.e("System out", "In service class distance between two points");

		double d = 0;

		Location locationA = new Location("");
		locationA.setLatitude(olatitude);
		locationA.setLongitude(olongitude);

		Location locationB = new Location("");
		locationB.setLatitude(sellatitude);
		locationB.setLongitude(sellongitude);

		d = locationA.distanceTo(locationB);

		// speed is in m/s, converted to km/h
		speedKmh = (int) (speed * 3600.0 / 1000.0);

		boolean internet = IsNetworkConnection.checkNetworkConnection(mContext);

		if (!internet)
		{

		}
		else
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			progressDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

			progressDialog.setCancelable(true);
			progressDialog.addContentView(new ProgressBar(mContext), new ViewGroup.LayoutParams(40, 40));

			if (progressDialog != null)
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		}

	}

	public void AverageSpeed(Double speed, Double olatitude, Double olongitude, Double sellatitude, Double sellongitude)
	{
		// Create 2 locations: one for the destination and one for the current
		// lat longs
		Location destination = new Location("");
		destination.setLatitude(olatitude);
		destination.setLongitude(olongitude);

		Location current = new Location("");
		current.setLatitude(sellatitude);
		current.setLongitude(sellongitude);

		// distanceTo returns metres.
		double miles = destination.distanceTo(current);
	}

	public void CalcKm(String latitudea, String longitudea, Double latitude, Double longitude)
	{
		// Throws NumberFormatException for text that isn't a number.
		Double olatitude = Double.parseDouble(latitudea);
		Double olongitude = Double.parseDouble(longitudea);

		Location locationA = new Location("");
		locationA.setLatitude(olatitude);
		locationA.setLongitude(olongitude);

		Location locationB = new Location("");
		locationB.setLatitude(latitude);
		locationB.setLongitude(longitude);

		locationA.distanceTo(locationB);
	}

	// Parses both times as 24-hour "HH:mm" and returns the whole hours between them as a positive
	// number. For example, "09:30" to "11:45" gives 8,100,000 ms, long division gives 2, and the
	// 15 leftover minutes are not part of the result. "11:00" to "09:00" gives -2, flipped to 2.
	// Unparsable text returns 0.
	public double CalcTime(String fromTime, String toTime)
	{
		double diffMinutes = 0, diffHours = 0;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");

		try
		{
			Date date1 = format.parse(fromTime);
			Date date2 = format.parse(toTime);
			long diff = date2.getTime() - date1.getTime();
			int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
			diff = diff - (diffDays * 24 * 60 * 60 * 1000);
			// Long division, so part-hours are dropped before the value becomes a double.
			diffHours = diff / (60 * 60 * 1000);
			int remainder = (int) (diff - (diffHours * 60 * 60 * 1000));
			diffMinutes = remainder / (60 * 1000);
			if (diffHours < 0)
			{
				diffHours = -diffHours;

			}
		}
		catch (ParseException ex)
		{
			ex.printStackTrace();
		}
		return diffHours;
	}

	// OVERRIDE FUNCTION

	@Override
	public IBinder onBind(Intent arg0)
	{
		// Null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d("System out", "In destroy...");
		stopSelf();

	}

	@Override
	public void onStart(Intent intent, int startid)
	{
		Log.d("System out", "In start Service...");
		super.onStart(intent, startid);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		stopSelf();
		Log.d("System out", "In onUnbind...");
		return super.onUnbind(intent);
	}

	// DIALOG HANDLER
	Handler handler = new Handler()
	{
		// Every message, whatever its what value, dismisses the progress dialog if it is showing.
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			if (progressDialog != null)
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
			switch (msg.what)
			{
				default:
					break;
			}

		}
	};

	
	// Asks for the best enabled provider that meets the criteria and registers the shared listener
	// on it. With no such provider it registers on every enabled provider instead, and that path
	// does no permission check.
	public void startListening(Context context)
	{

		// Reuses the manager getLocation already fetched, and fetches it again only after
		// stopListening has cleared it.
		if (locationManager == null)
		{
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
		}

		final Criteria criteria = new Criteria();

		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setSpeedRequired(true);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		final String bestProvider = locationManager.getBestProvider(criteria, true);

		Log.i("System out", "bestProvider : " + bestProvider);

		if (bestProvider != null && bestProvider.length() > 0)
		{
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			{
				return;
			}
			locationManager.requestLocationUpdates(bestProvider, gpsMinTime, gpsMinDistance, locationListener);
		}
		else
		{
			final List<String> providers = locationManager.getProviders(true);
			for (final String provider : providers)
			{
				locationManager.requestLocationUpdates(provider, gpsMinTime, gpsMinDistance, locationListener);
			}
		}

	}

	public void stopListening()
	{
		try
		{
			if (locationManager != null && locationListener != null)
			{
					locationManager.removeUpdates(locationListener);
			}

			// Cleared so the next startListening fetches the manager again.
			locationManager = null;

		}
		catch (final Exception ex)
		{

		}
	}

	// Each run registers for GPS updates and reposts itself on mHandler one minute later, so once
	// started it repeats until removed from the handler.
	private Runnable onRequestLocation = new Runnable()
	{
		@SuppressLint("NewApi")
		public void run()
		{
			if (ActivityCompat.checkSelfPermission(ServiceClass.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ServiceClass.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			{
				return;
			}
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ServiceClass.this);
			mHandler.postDelayed(this, MIN_TIME_BW_UPDATES);
		}

	};

	// Rounds half up to the given number of places, e.g. 1.2367 with 2 gives 1.24. The BigDecimal
	// is built from the exact binary value of the double.
	private double roundDecimal(double value, final int decimalPlace)
	{
		BigDecimal bd = new BigDecimal(value);

		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
		value = bd.doubleValue();

		return value;
	}

	// Expects a JSON array whose first object has "status" and "logId" strings, and shows a toast
	// only when logId isn't "0" and status isn't "false". An empty array or a missing key raises
	// JSONException, which is printed.
	public void ResponseofSetLogs(String result)
	{
		try
		{

			JSONArray jsonArray = new JSONArray(result);
			JSONObject jObjOfGetAppointment = jsonArray.getJSONObject(0);

			String returnStatus = jObjOfGetAppointment.getString("status");
			String logId = jObjOfGetAppointment.getString("logId");

			if (logId.equalsIgnoreCase("0") || returnStatus.equalsIgnoreCase("false"))
			{
			}
			else
			{

				Toast.makeText(this, "Log Added", Toast.LENGTH_SHORT).show();

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	// Distance divided by speed, in whatever units the caller uses. A speed of 0 gives infinity,
	// or NaN when the distance is also 0.
	public double ExtimatedTime(double sp, double distance)
	{
		double timeHours = distance / sp;
		return timeHours;
	}

}
