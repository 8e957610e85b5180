// Stand-in for the GCM client's GCMBroadcastReceiver: hands each received intent to the app's
// GCMIntentService, as the device does.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Takes no wake lock, unlike GCM's receiver.
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
