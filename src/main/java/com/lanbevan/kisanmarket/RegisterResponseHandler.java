/*
 * Finishes a successful registration: it saves the server-assigned user id, stores the form's
 * details as a local UserProfile, marks the user logged in, opens the screen named by screenName,
 * and saves the state, language and city preferences. It reads everything through
 * RegisterClickHandler's activity, so the form and selections must still hold what was sent.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.UserProfile;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler implements ApiCallback {
    final RegisterClickHandler registerClick;

    RegisterResponseHandler(RegisterClickHandler registerClick) {
        this.registerClick = registerClick;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            // A reply without a numeric "data" is only logged; the profile is still saved and the
            // user is still marked logged in.
            Prefs.putLong(this.registerClick.activity, "userId", jObject.getLong("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.registerClick.activity.dataStore.insertUser(new UserProfile(this.registerClick.activity.firstNameField.getText().toString().trim(), this.registerClick.activity.lastNameField.getText().toString().trim(),
                this.registerClick.activity.mobileField.getText().toString().trim(), this.registerClick.activity.emailField.getText().toString().trim(),
                this.registerClick.activity.selectedState, this.registerClick.activity.selectedCity, ""));
        Prefs.putBoolean(this.registerClick.activity, "isLogin", true);
        // Any screenName other than the four listed, "select_lang" included, opens HomeActivity;
        // finish() closes MainActivity in every branch.
        if (this.registerClick.activity.screenName.equals("buy")) {
            this.registerClick.activity.startActivity(new Intent(this.registerClick.activity, BuyProduct.class));
            this.registerClick.activity.finish();
        } else if (this.registerClick.activity.screenName.equals("sell")) {
            this.registerClick.activity.startActivity(new Intent(this.registerClick.activity, MainSellProduct.class));
            this.registerClick.activity.finish();
        } else if (this.registerClick.activity.screenName.equals("weather")) {
            this.registerClick.activity.startActivity(new Intent(this.registerClick.activity, WeatherActivity.class));
            this.registerClick.activity.finish();
        } else if (this.registerClick.activity.screenName.equals("profile")) {
            this.registerClick.activity.startActivity(new Intent(this.registerClick.activity, MyProfile.class));
            this.registerClick.activity.finish();
        } else {
            this.registerClick.activity.startActivity(new Intent(this.registerClick.activity, HomeActivity.class));
            this.registerClick.activity.finish();
        }
        // These writes still run after finish(), which does not end the current method. The city
        // id is read from cityItems at cityIndex, so both must still match the city that was
        // picked.
        Prefs.putString(this.registerClick.activity, "state", "" + this.registerClick.activity.selectedStateId);
        Prefs.putString(this.registerClick.activity, "lang", this.registerClick.activity.languageCode);
        Prefs.putString(this.registerClick.activity, "city", "" + ((WeatherCondition) this.registerClick.activity.cityItems.get(this.registerClick.activity.cityIndex)).getId());
    }

    @Override
    public void onError(String error) {
        // The error text is shown as-is in a dialog.
        Utils.showMessageDialog(this.registerClick.activity, error);
    }
}
