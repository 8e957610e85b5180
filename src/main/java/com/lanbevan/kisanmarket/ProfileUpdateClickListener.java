/*
 * Validates the profile form and sends the update to users/update, with ProfileUpdateCallback
 * handling the reply. Checks run in order: state and city text, first and last name must be
 * non-empty after trimming, and the mobile number must be exactly 10 characters after trimming.
 * The email is not checked and may be empty. A form that fails any check sends nothing and shows
 * no message.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateClickListener implements View.OnClickListener{

    final MyProfile profile;

    ProfileUpdateClickListener(MyProfile profile_){
        this.profile = profile_;
    }

    @Override
    public void onClick(View v) {
        if(profile.stateView.getText().toString().trim().length() != 0) {
            if(profile.cityView.getText().toString().trim().length() != 0){

                if(profile.firstNameInput.getText().toString().trim().length() != 0){
                    if(profile.lastNameInput.getText().toString().trim().length() != 0){

                        // For example, " 9876543210 " trims to 10 characters and passes, while
                        // "98765" stops here silently.
                        if(profile.mobileView.getText().toString().trim().length() == 10){

                            JSONObject params = new JSONObject();
                            try {
                                // userId is sent as a number here, while the buy search sends it
                                // as a string.
                                params.put("userId", Prefs.getLong(profile, "userId"));
                                params.put("firstName",profile.firstNameInput.getText().toString().trim());
                                params.put("lastName", profile.lastNameInput.getText().toString().trim());
                                params.put("emailId",profile.emailInput.getText().toString().trim());
                                params.put("mobileNo",profile.mobileView.getText().toString().trim());
                                params.put("cityId",profile.cityId);
                                params.put("stateId",profile.stateId);
                                params.put("language", Prefs.getString(profile, "lang"));
                                // These keys were already put above; put replaces them with the
                                // same values.
                                params.put("cityId",profile.cityId);
                                params.put("stateId",profile.stateId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ApiTask task = new ApiTask(profile, params, Constants.apiUrl + "users/update", 2, true, new ProfileUpdateCallback(this));
                            task.execute();
                        }

                    }
                }
            }
        }
    }
}
