/*
 * Applies a commodity sync response to the home screen's database and then moves on to the state
 * sync when that data is stale. It runs inserts, then updates, then deletions, and stores the
 * current time as the product timestamp. Together with StateSyncCallback2, which always runs
 * cityRequest, this forms a chain: products, then states if stale, then cities.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.model.Product;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductSyncCallback implements ApiCallback {
    final HomeActivity activity;

    ProductSyncCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONObject data = response.getJSONObject("data");

            JSONArray insertNew = data.getJSONArray("insertNew");
            JSONArray updateOld = data.getJSONArray("updateOld");



            for (int i = 0; i < insertNew.length(); i++) {
                // Ids arrive as strings and are parsed, while the created and modified dates are
                // kept as the server's strings.
                Product commodity = new Product(Integer.parseInt(insertNew.getJSONObject(i).getString("CommodityId")), insertNew.getJSONObject(i).getString("CommodityEn"), insertNew.getJSONObject(i).getString("CommodityHi"), insertNew.getJSONObject(i).getString("CommodityMr"),insertNew.getJSONObject(i).getString("CreatedDate"),insertNew.getJSONObject(i).getString("ModifiedDate"),Integer.parseInt(insertNew.getJSONObject(i).getString("CategoryId")));
                this.activity.dataStore.insertCommodity(commodity);
            }
            for (int i = 0; i < updateOld.length(); i++) {
                Product commodity = new Product(Integer.parseInt(updateOld.getJSONObject(i).getString("CommodityId")), updateOld.getJSONObject(i).getString("CommodityEn"), updateOld.getJSONObject(i).getString("CommodityHi"), updateOld.getJSONObject(i).getString("CommodityMr"),updateOld.getJSONObject(i).getString("CreatedDate"),updateOld.getJSONObject(i).getString("ModifiedDate"),Integer.parseInt(updateOld.getJSONObject(i).getString("CategoryId")));
                this.activity.dataStore.updateCommodity(commodity);
            }
            // Deletions carry only CommodityId, read as an int.
            JSONArray delete = data.getJSONArray("deleteOld");
            for (int i = 0; i < delete.length(); i++) {
                this.activity.dataStore.deleteCommodity(delete.getJSONObject(i).getInt("CommodityId"));
            }
            // Stored only after every list is applied, so a JSONException above leaves the old
            // timestamp and the next run syncs again.
            Prefs.putLong(this.activity, "product_timestamp", new Date().getTime());
            // stateRequest is an AsyncTask, and each instance can run only once, so the chain
            // depends on it not having been executed already. When states are fresh, the chain
            // stops here and cities are not synced by this path.
            if (Utils.isStateStale(this.activity)) this.activity.stateRequest.execute();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
    }
}
