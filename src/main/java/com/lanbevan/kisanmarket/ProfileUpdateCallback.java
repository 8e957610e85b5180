/*
 * Finishes a successful profile update. It saves the values currently in the MyProfile form to the
 * local user record, stores the chosen state and city ids in preferences, and resets
 * weatherTimeStamp to 0. It then shows a toast and closes the screen. On error it only shows the
 * message, and the form stays open.
 */
package com.lanbevan.kisanmarket;

import android.widget.Toast;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateCallback implements ApiCallback{

    final ProfileUpdateClickListener listener;

    ProfileUpdateCallback(ProfileUpdateClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {

        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The profile is built from the form fields as they are now, not from the server's reply.
        UserProfile profile = new UserProfile(listener.profile.firstNameInput.getText().toString().trim(),
                listener.profile.lastNameInput.getText().toString().trim(),
                listener.profile.mobileView.getText().toString().trim(),
                listener.profile.emailInput.getText().toString().trim(),
                listener.profile.stateView.getText().toString().trim(),
                listener.profile.cityView.getText().toString().trim(),
                listener.profile.imagePath);

        listener.profile.database.updateUser(profile);
        // The ids are stored as strings, for example stateId 5 becomes "5".
        Prefs.putString(listener.profile, "state", "" + listener.profile.stateId);
        Prefs.putString(listener.profile, "city", "" + listener.profile.cityId);
        Prefs.putLong(listener.profile, "weatherTimeStamp", 0L);

        Toast.makeText(listener.profile, "Update Profile successfully", Toast.LENGTH_SHORT).show();
        // finish runs last, after the database and preference writes.
        listener.profile.finish();
    }

    @Override
    public void onError(String error) {
        Utils.showMessageDialog(listener.profile, error);
    }
}
