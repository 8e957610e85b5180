/*
 * Validates MainActivity's registration form and, when every check passes and the terms box is
 * ticked, posts the user's details as JSON to the users/register endpoint. Checks run in a fixed
 * order and stop at the first failure, each showing its own message. The reply goes to
 * RegisterResponseHandler, which finishes the sign-up.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterClickHandler implements View.OnClickListener {
    final MainActivity activity;

    RegisterClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String errorMessage;
        if (this.activity.firstNameField.getText().toString().trim().length() > 0) {
            // The pattern tests the untrimmed text and allows spaces, so "Ann Marie" passes while
            // "Ann2" or a name with a dot fails.
            if (!this.activity.firstNameField.getText().toString().matches("[a-zA-Z ]+")) {
                errorMessage = this.activity.getResources().getString(R.string.alphabets_only);
                Utils.showMessageDialog(this.activity, errorMessage);
            } else if (this.activity.lastNameField.getText().toString().trim().length() > 0) {
                if (!this.activity.lastNameField.getText().toString().matches("[a-zA-Z ]+")) {
                    errorMessage = this.activity.getResources().getString(R.string.alphabets_only);
                    Utils.showMessageDialog(this.activity, errorMessage);
                } else if (this.activity.mobileField.getText().toString().trim().length() < 10) {
                    errorMessage = this.activity.getResources().getString(R.string.valid_mobile);
                    Utils.showMessageDialog(this.activity, errorMessage);
                } else if (this.activity.stateText.getText().toString().length() == 0) {
                    errorMessage = this.activity.getResources().getString(R.string.valid_state);
                    Utils.showMessageDialog(this.activity, errorMessage);
                } else if (this.activity.stateText.getText().toString().length() == 0 || this.activity.cityText.getText().toString().length() == 0 || this.activity.firstNameField.getText().toString().trim().length() == 0 || this.activity.lastNameField.getText().toString().trim().length() == 0 || this.activity.mobileField.getText().toString().trim().length() != 10) {
                    Prefs.putBoolean(this.activity, "isLogin", false);
                    errorMessage = this.activity.getResources().getString(R.string.toast_msg_register);
                    Utils.showMessageDialog(this.activity, errorMessage);
                } else {
                    // The terms checkbox is checked last, after all field rules, so its message
                    // appears only for an otherwise complete form.
                    if (this.activity.acceptCheckBox.isChecked()) {
                        String API_URL = Constants.apiUrl + "users/register";
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("firstName", this.activity.firstNameField.getText().toString().trim());
                            obj.put("lastName", this.activity.lastNameField.getText().toString().trim());
                            obj.put("emailId", this.activity.emailField.getText().toString().trim());
                            obj.put("mobileNo", this.activity.mobileField.getText().toString().trim());
                            // City and state are sent as the ids set by StateCityItemClickHandler,
                            // not as the text shown in the fields.
                            obj.put("cityId", this.activity.selectedCityId);
                            obj.put("stateId", this.activity.selectedStateId);
                            obj.put("language", this.activity.languageCode);
                            obj.put("deviceKey", Prefs.getString(this.activity, "device_token"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply handler keeps this click handler so it can reach the same
                        // activity and its form fields.
                        new ApiTask(this.activity, obj, API_URL, 2, true, new RegisterResponseHandler(this)).execute();
                    } else {
                        Utils.showMessageDialog(this.activity, this.activity.getResources().getString(R.string.tandc_alert));
                    }
                }
            } else {
                errorMessage = this.activity.getResources().getString(R.string.last_name_blank);
                Utils.showMessageDialog(this.activity, errorMessage);
            }
        } else {
            errorMessage = this.activity.getResources().getString(R.string.name_blank);
            Utils.showMessageDialog(this.activity, errorMessage);
        }
    }
}
