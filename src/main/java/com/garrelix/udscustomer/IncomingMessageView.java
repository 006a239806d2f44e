/*
 * Acts as the entry point when a notification is opened. It records "incoming" under the activity
 * key in preferences, cancels the notification whose id came with the intent, passes that id to
 * the splash screen, then finishes.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garrelix.udscustomer.utils.Constants;

public class IncomingMessageView extends Activity {
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/*
	 * Marks the launch as coming from a notification, cancels that notification
	 * and opens the splash screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putString("activity", "incoming");
		// commit writes synchronously, so the marker is saved before the splash screen is started.
		editor.commit();
		// A missing extra gives id 0, which is cancelled and passed on as 0.
		int notificationId = getIntent().getIntExtra("notificationId", 0);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);

		Intent aIntent = new Intent(getApplicationContext(), SplashActivity.class);
		aIntent.putExtra("notificationId", notificationId);
		startActivity(aIntent);
		finish();
	}
}
