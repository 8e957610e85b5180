/*
 * Receives the result of the feedback submission sent by FeedbackSubmitListener and shows the
 * server's message, or the error text, in a dialog on the feedback screen.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.alerts.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback implements ApiCallback {
    final FeedbackSubmitListener listener;

    FeedbackCallback(FeedbackSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {

        // The input is cleared only on success, so a failed submit keeps the user's text.
        this.listener.activity.feedbackEditText.getText().clear();
        // Stays empty if the response has no "message", and the dialog then shows an empty
        // message.
        String message = "";
        try {
            JSONObject response = new JSONObject(result);
            message = response.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.showMessageDialog(this.listener.activity,message);
    }

    @Override
    public void onError(String errorMessage) {
        Utils.showMessageDialog(this.listener.activity,errorMessage);
    }
}
