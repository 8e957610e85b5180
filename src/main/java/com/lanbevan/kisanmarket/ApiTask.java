/*
 * Wraps one background API request in an AsyncTask: onPreExecute optionally shows a blocking
 * spinner, doInBackground calls ApiClient.send, and onPostExecute sorts the raw response string
 * into a call to the ApiCallback. The showProgress flag controls both the spinner and the network
 * check, and when it is false the context is never cast to Activity. Every branch that reaches the
 * callback also dismisses the spinner when one was shown and the activity is not finishing.
 */
package com.lanbevan.kisanmarket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lanbevan.kisanmarket.alerts.ApiClient;
import com.lanbevan.kisanmarket.alerts.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTask extends AsyncTask<Void, Void, String> {
    JSONObject requestBody = new JSONObject();
    String url = "";
    Context context;
    int requestType = 1;
    ProgressDialog progressDialog;
    ApiCallback callback;
    /**
     * When false, the request is sent without a connectivity check and no dialog is shown, so any
     * Context can be used.
     */
    boolean showProgress = true;

    public ApiTask(Context context, JSONObject requestBody, String url, int requestType, boolean showProgress, ApiCallback callback) {
        this.context = context;
        this.requestBody = requestBody;
        this.url = url;
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Without a spinner the request goes straight out, so this path never returns the
        // empty-string "no network" marker.
        if (!showProgress) {
            return ApiClient.send(this.url, this.requestType, this.requestBody);
        }
        if (Utils.isNetworkAvailable(context)) {
            return ApiClient.send(this.url, this.requestType, this.requestBody);
        } else {
            // An empty string is the marker for no network, which onPostExecute handles separately
            // from a null failure.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result is reported to the callback with the failed-request string from resources.
        if (result == null) {
            callback.onError(context.getResources().getString(R.string.registraion_failed_alert));
            if (showProgress && !((Activity) context).isFinishing()) {
                progressDialog.dismiss();
            }
        } else if (result.length() == 0) {
            if (showProgress && !((Activity) context).isFinishing()) {
                progressDialog.dismiss();
            }
            // Only requests with a spinner tell the user about a missing connection; silent
            // requests with no network get no callback at all.
            if (showProgress) {
                Utils.showNoInternetDialog((Activity) context);
            }
        } else {

            // Starts empty so that a JSON parse failure below reports an empty message to onError.
            String errorMessage = "";

            try {
                JSONObject response = new JSONObject(result);
                // Success needs a "status" key that is true; false or a missing key sends the
                // server's "message" to onError.
                if (response.has("status")) {
                    if (response.getBoolean("status")) {
                        callback.onSuccess(result);
                        if (showProgress && !((Activity) context).isFinishing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        errorMessage = response.getString("message");
                        callback.onError(errorMessage);
                        if (showProgress && !((Activity) context).isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // If "message" is also missing, getString throws and the catch reports the
                    // still-empty errorMessage.
                    errorMessage = response.getString("message");
                    callback.onError(errorMessage);
                    if (showProgress && !((Activity) context).isFinishing()) {
                        progressDialog.dismiss();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(errorMessage);
                if (showProgress && !((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here on the UI thread, so onPostExecute can only dismiss it when
        // showProgress was true.
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getResources().getString(R.string.alert_text));
            progressDialog.show();
        }
    }
}
