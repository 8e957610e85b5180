/*
 * Validates the feedback form and sends it as a POST-style request (type 2) with a spinner,
 * passing the answer to FeedbackCallback. The checks run in order: non-blank text, then a profile,
 * then a non-empty email.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.feedbackEditText.getText().toString().trim().isEmpty()) {
            Utils.showMessageDialog(activity,activity.getResources().getString(R.string.feedback_alert));
        } else if (activity.userProfile == null) {
            Utils.showMessageDialog(activity,activity.getResources().getString(R.string.provide_email));
        } else if (activity.userProfile.getEmail().isEmpty()) {
            Utils.showMessageDialog(activity,activity.getResources().getString(R.string.provide_email));
        } else {
            JSONObject body = new JSONObject();
            try {
                // The user id comes from stored preferences, not from userProfile.
                body.put("userId", Prefs.getLong(activity, "userId"));
                body.put("feedbackText", activity.feedbackEditText.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiTask task = new ApiTask(activity, body, Constants.apiUrl + "feedback", 2, true, new FeedbackCallback(this));
            // Connectivity is checked here before execute, and ApiTask checks again in the
            // background because showProgress is true.
            if (Utils.isNetworkAvailable(activity)) task.execute();
            else Utils.showNoInternetDialog(activity);
        }
    }
}
