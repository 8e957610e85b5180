/*
 * Shows the commodity prices returned for a list selection. onSuccess parses each element of data
 * into a CommodityPrice and attaches a new MarketStatusAdapter only after every row has parsed. A
 * parse failure falls through to onError, which installs an empty adapter and shows the message.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.adapter.MarketStatusAdapter;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.CommodityPrice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PriceListCallback implements ApiCallback{

    final ListItemClickListener listener;

    PriceListCallback(ListItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public void onSuccess(String result) {
        List<CommodityPrice> items = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            // Each element must carry Commodity, MaxPrice, MinPrice, variety, Market and District,
            // or the whole list is discarded.
            for(int i = 0;i < jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CommodityPrice cp = new CommodityPrice(jsonObject.getString("Commodity"),
                        jsonObject.getString("MaxPrice"),
                        jsonObject.getString("MinPrice"),
                        jsonObject.getString("variety"),
                        jsonObject.getString("Market"),
                        jsonObject.getString("District"));
                items.add(cp);
            }
            listener.activity.marketAdapter = new MarketStatusAdapter(listener.activity,items);
            listener.activity.resultList.setAdapter(listener.activity.marketAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply is shown with the same failure text used elsewhere, not an empty
            // list.
            onError(listener.activity.getString(R.string.registraion_failed_alert));
        }

    }

    @Override
    public void onError(String error) {
        // the rows of the place shown before are cleared
        listener.activity.marketAdapter = new MarketStatusAdapter(listener.activity);
        listener.activity.resultList.setAdapter(listener.activity.marketAdapter);
        Utils.showMessageDialog(listener.activity,error);
    }
}
