/*
 * Handles Google Cloud Messaging callbacks from the GCM client library. onMessage reads the
 * "message" and "notificationType" extras, updates preference flags and posts a notification that
 * opens KrushiTips or KrushiNews. onRegistered saves the registration id as "device_token" and
 * sends it with the saved user id to the users/DeviceToken endpoint through ApiTask, with
 * GcmCallback passed for the reply. The remaining callbacks do nothing or defer to the base class.
 */
package com.lanbevan.kisanmarket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.krushitips.KrushiTips;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * The base class is given the sender id whose messages this service receives.
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	private static void showNotification(Context context, String msg,
			String type) {
		NotificationManager mNotificationManager;
		// The id is the current time in milliseconds cut to an int, so each message gets a new id
		// and does not replace an earlier notification unless both are posted in the same
		// millisecond.
		int NOTIFICATION_ID = (int) System.currentTimeMillis();
		Intent intent;
		// Only the type "KrushiTips" (in any case) opens KrushiTips; every other type, including
		// unknown ones, opens KrushiNews.
		if (!type.equalsIgnoreCase("KrushiTips")) {

			intent = new Intent(context, KrushiNews.class);
		} else {

			intent = new Intent(context, KrushiTips.class);

		}

		// With CLEAR_TOP and SINGLE_TOP, an already running instance of the target is brought
		// forward and receives the intent, and activities above it are cleared instead of a new
		// copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications for the same activity
		// share one PendingIntent, which is updated in place.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Notification.Builder notificationBuilder;
		notificationBuilder = new Notification.Builder(context);

		// Accent color is only applied on API 21 and above
		if (Build.VERSION.SDK_INT > 20) {
			// The vibration pattern waits 100 ms and then vibrates for 250 ms.
			notificationBuilder
					.setContentTitle(
							context.getResources()
									.getString(R.string.app_name))
					.setContentText(msg)
					.setAutoCancel(true)
					.setStyle(
							new Notification.BigTextStyle()
									.bigText(msg))
					.setColor(context.getResources().getColor(R.color.not_bg_color)).setSmallIcon(R.drawable.ic_launcher)
					.setSound(alarmSound).setVibrate(new long[] { 100, 250 });
		} else {
			notificationBuilder
					.setContentTitle(
							context.getResources()
									.getString(R.string.app_name))
					.setContentText(msg)
					.setAutoCancel(true)
					.setStyle(
							new Notification.BigTextStyle()
									.bigText(msg))
					.setSmallIcon(R.drawable.ic_launcher).setSound(alarmSound)
					.setVibrate(new long[] { 100, 250 });
		}
		notificationBuilder.setContentIntent(contentIntent);
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(NOTIFICATION_ID,
				notificationBuilder.build());

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getExtras().getString("message");
		String notificationType = intent.getExtras().getString(
				"notificationType");
		// For tips messages, "krushiTipsAdded" is reset to false before the notification is shown.
		// "msg_recv" is set to true after every message of any type.
		if (notificationType.equalsIgnoreCase("KrushiTips")) {
			Prefs.putBoolean(context, "krushiTipsAdded", false);
		}

		showNotification(context, message, notificationType);
		Prefs.putBoolean(context, "msg_recv", true);

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	public void onError(Context context, String text) {

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		// The token is stored locally before the request is built, so saving it does not depend on
		// the request.
		Prefs.putString(context, "device_token", registrationId);

		JSONObject postJson = new JSONObject();
		// If a put throws JSONException, the trace is printed and the request is still sent with
		// whatever fields were already added.
		try {
			postJson.put("userid", Prefs.getLong(context, "userId"));
			postJson.put("deviceKey", registrationId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new ApiTask(GCMIntentService.this, postJson,
				Constants.apiUrl + "users/DeviceToken", 2, false, new GcmCallback(
						GCMIntentService.this)).execute();
	}

	@Override
	protected void onUnregistered(Context context, String text) {

	}

}
