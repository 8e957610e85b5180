/*
 * Handles the tips API reply. Each object in the JSON "data" array becomes a KrushiTip that is
 * stored through the KrushiTips database, and a preference flag then records the load. Whether or
 * not parsing succeeds, the grid is then refilled from the database with category names for the
 * saved language and given a click listener. Errors are logged and shown in a dialog.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.util.Log;

import com.lanbevan.kisanmarket.ApiCallback;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TipsLoadCallback implements ApiCallback {
    final KrushiTips tips;

    TipsLoadCallback(KrushiTips krushiTips) {
        tips = krushiTips;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("####", response);
        // A missing key or a wrong type throws JSONException and ends the loop, but rows inserted
        // before it stay stored.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for(int i =0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                KrushiTip krushiTip = new KrushiTip(object.getInt("KrushiTipsId"),object.getString("SoilCondition"),
                        object.getString("WeatherWater"),object.getString("GetBetterOutput"),
                        object.getString("NotToDo"),object.getString("BestFertilisers"),
                        object.getString("Language"),object.getString("PossiblePesticidesPrevention"),
                        object.getString("Commodity"),object.getString("Category"), object.getString("CategoryImage"),
                        object.getString("CommodityImage"), object.getString("CommodityDescription")
                );
                tips.database.insertKrushiTips(krushiTip);
            }
            // This line is reached only when every row parses, so krushiTipsAdded stays unset
            // after a partial load.
            Prefs.putBoolean(tips,"krushiTipsAdded",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tips.tipItems = new ArrayList<String>();
        // This runs even after a parse failure, so the grid shows whatever the database already
        // holds.
        tips.tipItems = tips.database.getCategoryNames(Prefs.getString(tips,"lang"));
        TipsAdapter adapter = new TipsAdapter(tips, tips.tipItems);
        tips.gridView.setAdapter(adapter);
        tips.gridView.setOnItemClickListener(new TipsItemClickListener(this));
    }

    @Override
    public void onError(String error) {
        Log.e("####", error);
        Utils.showMessageDialog(tips, error);
    }
}
