// Stand-in for the GCM client's GCMBaseIntentService: hands REGISTRATION intents to onRegistered
// and RECEIVE intents (pushes) to onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Never calls onError, onUnregistered or onDeletedMessages, which the real GCM service
		// calls for those intents.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			onRegistered(this, intent.getStringExtra("registration_id"));
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onDeletedMessages(Context context, int total);

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	protected abstract void onError(Context context, String errorId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
