/*
 * Shows a stored push message on a dialog-style screen and starts a sound when it opens. The
 * notification id from the launching intent selects which saved message, order id and type to read
 * from shared preferences. Pressing OK deletes those entries and stops the sound, then closes the
 * screen. For an invoice feedback notification it first opens the order details.
 */
package com.garrelix.udscustomer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import java.io.IOException;

public class NotificationMsgDisplayActivity extends Activity {
	TextView messageView;
	Button okButton;
	public MediaPlayer mMediaPlayer;
	private SharedPreferences preferences;
	int notificationId;
	String pushMessage = "", activityName = "", pushTitle = "", orderId = "", notificationType = "";
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushdialog);
		preferences = getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
		editor = preferences.edit();
		messageView = (TextView) findViewById(R.id.txt_message);
		messageView.setMovementMethod(new ScrollingMovementMethod());
		okButton = (Button) findViewById(R.id.btn_ok);
		try {
			String testing = "test";
			if (testing.equalsIgnoreCase("test")) {
				playWhistle(NotificationMsgDisplayActivity.this);
			} else {
				playSound(NotificationMsgDisplayActivity.this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing extra gives id 0, so the keys read become PushMsgkey0, id0 and type0.
		notificationId = getIntent().getIntExtra("notificationId", 0);
		activityName = preferences.getString("whichActivityOpenNamekey", "");
		pushMessage = preferences.getString("PushMsgkey" + String.valueOf(notificationId), "");
		orderId = preferences.getString("id" + String.valueOf(notificationId), "");
		notificationType = preferences.getString("type" + String.valueOf(notificationId), "");

		messageView.setText(pushMessage);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this notification's entries are removed, so messages saved under other ids
				// stay; apply writes in the background.
				editor.remove("PushMsgkey" + String.valueOf(notificationId));
				editor.remove("id" + String.valueOf(notificationId));
				editor.remove("type" + String.valueOf(notificationId));
				editor.apply();
				stopPlaying();

				// Only this type, compared ignoring case, opens the order details with the saved
				// order id and status "dd".
				if (notificationType.equalsIgnoreCase("invoicefeedback")) {
					Intent i = new Intent(NotificationMsgDisplayActivity.this,
							MyOrderViewDetails.class);
					i.putExtra("ordId", orderId);
					i.putExtra("status", "dd");
					startActivity(i);
					finish();
				} else if (pushMessage.contains("You have received estimation for")) {
					finish();
				}
				else {
					finish();
				}
			}
		});

	}

	public void playWhistle(Context context) {

		// MediaPlayer.create returns an already prepared player, so start can follow at once.
		// Keeping it in the field lets stopPlaying release it.
		mMediaPlayer = MediaPlayer.create(NotificationMsgDisplayActivity.this,
				R.raw.samsungwhistle);
		mMediaPlayer.start();
		mMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mp != null && mp.isPlaying()) {
							mp.stop();

						} else {
							mp.stop();
						}
					}
				});

	}

	/**
	 * Plays the default notification sound on the alarm stream, only when the alarm volume is
	 * above zero. It uses its own local player, not the field, so stopPlaying does not reach it.
	 */
	public void playSound(Context context) throws IOException {
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		MediaPlayer mMediaPlayer = new MediaPlayer();

		mMediaPlayer.setDataSource(context, soundUri);
		final AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		}
	}

	@Override
	protected void onDestroy() {

		// Releases the whistle if the screen closes without OK. After OK the field is already
		// null, so nothing is released twice.
		stopPlaying();

		super.onDestroy();
	}

	/**
	 * Stops and releases the player, playing or finished, and then drops the reference. A null
	 * player is left alone.
	 */
	private void stopPlaying() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}
}
