/*
 * Receives the price reply requested after a state is picked. Each entry of "data" becomes a
 * CommodityPrice, and all of them are shown through a new MarketStatusAdapter. A parse failure
 * goes to onError, which empties the list and shows a message.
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

class GovDataCallback implements ApiCallback {
	final ListItemClickListener owner;

	GovDataCallback(ListItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String response) {
		List<CommodityPrice> newItems = new ArrayList<CommodityPrice>();
		try {
			JSONObject responseJSON = new JSONObject(response);
			JSONArray dataArray = responseJSON.getJSONArray("data");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject dataJSON = dataArray.getJSONObject(i);
				// Each entry needs all six keys. If one is missing, the call throws, and the rows
				// parsed so far are dropped because the adapter is set only after the loop.
				CommodityPrice commodityPrice = new CommodityPrice(
						dataJSON.getString("Commodity"),
						dataJSON.getString("MaxPrice"),
						dataJSON.getString("MinPrice"),
						dataJSON.getString("variety"),
						dataJSON.getString("Market"),
						dataJSON.getString("District"));
				newItems.add(commodityPrice);
			}
			// An empty "data" array gives an adapter with no rows and no error message.
			owner.activity.marketAdapter = new MarketStatusAdapter(owner.activity, newItems);
			owner.activity.resultList.setAdapter(owner.activity.marketAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
			onError(owner.activity.getString(R.string.registraion_failed_alert));
		}
	}

	@Override
	public void onError(String error) {
		// the rows of the place shown before are cleared
		owner.activity.marketAdapter = new MarketStatusAdapter(owner.activity);
		owner.activity.resultList.setAdapter(owner.activity.marketAdapter);
		Utils.showMessageDialog(owner.activity, error);
	}
}
