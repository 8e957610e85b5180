/*
 * Runs one API request off the main thread and reports the outcome to an ApiResultListener.
 * onPreExecute may show a blocking spinner. doInBackground sends the request through ApiClient
 * when the network is up and, depending on mode, either stores districts in the local database or
 * parses commodity prices into items. onPostExecute then reads the reply's status and message to
 * choose between onSuccess, onItemsLoaded and onError. The result string is also a signal: null
 * means failure, empty means no network or an unparsable mode 1 reply, and anything else is the
 * server's JSON.
 */
package com.lanbevan.kisanmarket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lanbevan.kisanmarket.alerts.ApiClient;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.CommodityPrice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestTask extends AsyncTask<Void,Void,String> {


    Context context;
    /**
     * Created only in onPreExecute when showProgress is true, so every dismiss below is guarded by
     * showProgress.
     */
    ProgressDialog progressDialog;

    JSONObject params = new JSONObject();
    String url = "";
    /**
     * Passed unchanged to ApiClient.send; the constructor always replaces this default.
     */
    int  method = 1;
    boolean showProgress = true;



    ApiResultListener listener;
    /**
     * Selects the parsing branch in requestInBackground; only 2 leads to onItemsLoaded.
     */
    int mode = 1;
    /**
     * Filled on the worker thread in mode 2 and handed to onItemsLoaded in onPostExecute, which
     * AsyncTask runs only after doInBackground returns, so the list is complete by then.
     */
    List<CommodityPrice> items = new ArrayList<>();


    public ApiRequestTask(Context context, JSONObject params, String url,int method,boolean showProgress,int mode, ApiResultListener listener) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.method = method;
        this.showProgress = showProgress;
        this.listener = listener;
        this.mode = mode;
    }




    /**
     * Returns an empty string without contacting the server when Utils reports no network.
     * Otherwise the reply is checked against the mode and, if it parses, returned unchanged for
     * handleResponse to inspect.
     */
    protected String requestInBackground(Void... voids) {
        String result = "";
        if (Utils.isNetworkAvailable(context))
            result = ApiClient.send(url,method, this.params);
        else
            return result;
        // a failed request goes to handleResponse as null
        if (result == null)
            return null;

        try{
            // mode 1 refreshes the local district table, mode 2 collects commodity prices
            if(mode == 1){

                // parsed before the old districts are deleted, so a failed reply keeps them
                JSONObject jsonObj = new JSONObject(result);
                JSONObject jsonObject = jsonObj.getJSONObject("data");
                JSONArray jsonArray = jsonObject.getJSONArray("stateDistrict");
                KisanMarketDatabase database = null;
                try {
                    database = new KisanMarketDatabase(context);
                    database.deleteAllDistricts();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Each element must carry District and State strings; a missing key ends the loop
                // through the outer catch, which returns an empty result.
                for(int i = 0;i < jsonArray.length();i++){
                    database.insertDistrict(jsonArray.getJSONObject(i).getString("District"),jsonArray.getJSONObject(i).getString("State"));
                }

            }else{

                // Starts as an empty object so that, when the reply is not JSON at all, optBoolean
                // finds no status and the raw reply is still returned for handleResponse to
                // reject.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj = new JSONObject(result);

                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for(int i = 0;i < jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        CommodityPrice cp = new CommodityPrice(jsonObject.getString("Commodity"),
                                jsonObject.getString("MaxPrice"),
                                jsonObject.getString("MinPrice"),
                                jsonObject.getString("variety"),
                                jsonObject.getString("Market"),
                                jsonObject.getString("District"));
                        this.items.add(cp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // a successful reply whose prices fail to parse is a failure, not an empty list
                    if (jsonObj.optBoolean("status"))
                        return null;
                }
            }
            return result;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when mode 1 parsing fails; handleResponse treats this like no network and
        // shows the no-internet dialog.
        return "";
    }


    /**
     * Runs on the UI thread. context must be an Activity whenever showProgress is true, because
     * the dialogs and the isFinishing checks cast it. The isFinishing check keeps dismiss from
     * running on a window that is being torn down.
     */
    protected void handleResponse(String result) {
        super.onPostExecute(result);

        // A null result is reported to the listener even when showProgress is false, while the
        // server-message paths below call onError only when showProgress is true.
        if (result == null){
            listener.onError(context.getResources().getString(R.string.registraion_failed_alert));
            if (showProgress && !((Activity) context).isFinishing())
                progressDialog.dismiss();
        }
        else if (result.length() == 0) {
            if (showProgress && !((Activity) context).isFinishing())
                progressDialog.dismiss();
            if (showProgress)
                Utils.showNoInternetDialog((Activity) context);
        } else {
            String msg = "";
            try {
                JSONObject response = new JSONObject(result);
                // For example, {"status":true,...} in mode 2 calls onSuccess and then
                // onItemsLoaded, and {"status":false,"message":"x"} calls onError("x"). A reply
                // without status must carry message, or the catch below runs.
                if (response.has("status")) {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        listener.onSuccess(result);
                        if(mode == 2){
                            listener.onItemsLoaded(items);
                        }
                        if (showProgress && !((Activity) context).isFinishing())
                            progressDialog.dismiss();
                    } else {
                        msg = response.getString("message");
                        if (showProgress)
                            listener.onError(msg);
                        if (showProgress && !((Activity) context).isFinishing())
                            progressDialog.dismiss();
                    }
                } else {
                    msg = response.getString("message");
                    if (showProgress)
                        listener.onError(msg);
                    if (showProgress && !((Activity) context).isFinishing())
                        progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // If message was missing, msg is still empty here, so onError can receive an empty
                // string.
                if (showProgress) {
                    listener.onError(msg);
                    if (showProgress && !((Activity) context).isFinishing())
                        progressDialog.dismiss();
                }
            }
        }
    }



    @Override
    protected String doInBackground(Void ... voids) {
        // Runs on AsyncTask's worker thread, so nothing reached from here may touch views.
        return requestInBackground(voids);
    }



    @Override
    protected void onPostExecute(String result) {
        // AsyncTask calls this on the UI thread with the value doInBackground returned.
        handleResponse(result);
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so the user waits until handleResponse dismisses it.
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getResources().getString(R.string.alert_text));
            progressDialog.show();
        }
    }
}
