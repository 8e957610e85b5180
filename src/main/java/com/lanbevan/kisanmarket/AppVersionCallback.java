/*
 * Handles the response of the app-version check on the splash screen. The integer data field picks
 * the path: 1 is an optional update prompt, 2 is a forced update prompt, and any other value goes
 * straight on. The server message is saved under appUpdateMsg before the branch, so it is stored
 * even when no dialog is shown. A path that does not wait on a dialog posts a navigator that
 * starts MainActivity and finishes the splash after 2.5 seconds; when a dialog is shown, its
 * button listeners take over.
 */
package com.lanbevan.kisanmarket;

import android.os.Handler;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class AppVersionCallback
        implements ApiCallback
{
    final SplashScreen screen;

    AppVersionCallback(SplashScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jObj = new JSONObject(result);

            int status = jObj.getInt("data");
            String msg = jObj.getString("message");
            Prefs.putString(this.screen, "appUpdateMsg", msg);

            if (status == 1) {
                // Status 1 shows the prompt only when Utils.isOptionalUpdateDue allows it. The
                // timestamp is written before the dialog opens, so the next due check counts from
                // this showing whichever button is pressed.
                if (Utils.isOptionalUpdateDue(this.screen)) {
                    Prefs.putLong(this.screen, "updateOptionalTimeStamp", new Date().getTime());
                    android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(this.screen);
                    // With cancel turned off, back cannot close the dialog and leave the splash
                    // with no navigation posted; one of the two buttons must be pressed.
                    localBuilder.setCancelable(false);
                    localBuilder.setTitle(this.screen.getString(R.string.app_name));
                    localBuilder.setMessage(msg);
                    localBuilder.setPositiveButton("Update Now", new UpdateNowListener(this));
                    localBuilder.setNegativeButton("Not Now", new UpdateCancelListener(this));
                    localBuilder.show();
                } else {
                    // An optional update that is not yet due is treated like no update: the splash
                    // waits the same 2.5 seconds and then moves on.
                    new Handler().postDelayed(new UpdateSkipNavigator(this), 2500L);
                }
            } else if (status == 2) {
                // Status 2 has a single button and cannot be cancelled, so no path here reaches
                // MainActivity directly.
                android.app.AlertDialog.Builder localBuilder2 = new android.app.AlertDialog.Builder(this.screen);
                localBuilder2.setCancelable(false);
                localBuilder2.setTitle(this.screen.getString(R.string.app_name));
                localBuilder2.setMessage(msg);
                localBuilder2.setPositiveButton("Update", new ForceUpdateListener(this));
                localBuilder2.show();
            } else {
                new Handler().postDelayed(new NoUpdateNavigator(this), 2500L);
            }

        }
        catch (JSONException ex) {
            // A response without an integer data or a message counts as a failed check, so the
            // splash goes on as onError does.
            ex.printStackTrace();
            onError(ex.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        // A failed check stores status 0 and still moves on to MainActivity after the same
        // 2.5-second delay.
        Prefs.putLong(this.screen, "status", 0L);
        new Handler().postDelayed(new StatusFailNavigator(this), 2500L);
    }
}
