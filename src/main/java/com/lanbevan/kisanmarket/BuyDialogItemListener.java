/*
 * Reacts to a city picked in SearchActivity's dialog and starts the buy search. It stores the
 * chosen name and id on the activity, sends the user, state, city, category and commodity ids as
 * strings to product/buy, and lets BuyResultCallback fill the result list.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BuyDialogItemListener implements AdapterView.OnItemClickListener{

    final SearchActivity activity;
    private final List items;
    private final Dialog dialog;

    BuyDialogItemListener(SearchActivity activity, List items, Dialog dialog){
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // items and activity.cities must be in the same order, because the shown name and the
        // stored id are both read at the same position.
        activity.cityText.setText("" + (String) items.get(position));
        activity.cityId = ((WeatherCondition) activity.cities.get(position)).getId();

        JSONObject params = new JSONObject();
        try {
            // Every id is turned into a string with "" + value before it is sent.
            params.put("UserId",""+ Prefs.getLong(activity, "userId"));
            params.put("stateId",""+activity.stateId);
            params.put("cityId",""+activity.cityId);
            params.put("categoryId",""+activity.categoryId);
            params.put("commodityId",""+activity.commodityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiTask task = new ApiTask(activity,params,Constants.apiUrl + "product/buy",2,true,new BuyResultCallback(this));
        task.execute();

        // The dialog closes right after the request starts, not when the reply arrives.
        dialog.dismiss();
    }
}
