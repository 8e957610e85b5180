package com.lanbevan.kisanmarket;

import android.view.View;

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
        if(profile.stateField.getText().toString().trim().length() != 0) {
            if(profile.cityField.getText().toString().trim().length() != 0){

                if(profile.firstNameField.getText().toString().trim().length() != 0){
                    if(profile.lastNameField.getText().toString().trim().length() != 0){

                        if(profile.mobileField.getText().toString().trim().length() == 10){

                            JSONObject params = new JSONObject();
                            try {
                                params.put("userId", Prefs.getLong2(profile, "userId"));
                                params.put("firstName",profile.firstNameField.getText().toString().trim());
                                params.put("lastName", profile.lastNameField.getText().toString().trim());
                                params.put("emailId",profile.emailField.getText().toString().trim());
                                params.put("mobileNo",profile.mobileField.getText().toString().trim());
                                params.put("cityId",profile.cityId);
                                params.put("stateId",profile.stateId);
                                params.put("language", Prefs.getString2(profile, "lang"));
                                params.put("cityId",profile.cityId);
                                params.put("stateId",profile.stateId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ApiTask task = new ApiTask(profile, params, "http://203.0.113.10/api/users/update", 2, true, new ProfileUpdateCallback(this));
                            task.execute();
                        }

                    }
                }
            }
        }
    }
}
