/*
 * Handles a tap in a selection dialog showing items; mode 1 means products, 2 states and 3
 * districts. Each case writes the choice onto the MarketStatus screen and closes the dialog. The
 * state and district cases also request prices from govdata/getdata. Any other mode leaves the
 * dialog open.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbevan.kisanmarket.adapter.MarketStatusAdapter;
import com.lanbevan.kisanmarket.alerts.Constants;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MarketStatus activity;
	private final int mode;
	private final List items;
	private final Dialog dialog;

	ListItemClickListener(MarketStatus activity, int mode, List items, Dialog dialog) {
		this.activity = activity;
		this.mode = mode;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long itemId) {
		JSONObject json = new JSONObject();
		switch (mode) {
			case 1:
				activity.productText.setText("" + items.get(position));
				dialog.dismiss();
				// If a place is already chosen, the results are replaced by an empty adapter, so
				// prices for the earlier product are not left showing.
				if (activity.stateText.getText().toString().trim()
						.length() > 0
						&& activity.cityText.getText().toString()
						.trim().length() > 0) {
					activity.marketAdapter = new MarketStatusAdapter(
							activity);
					activity.resultList.setAdapter(activity.marketAdapter);
				}
				break;
			case 2:
				activity.stateText.setText("" + items.get(position));
				// In mode 2, items must hold Strings or this cast throws.
				activity.stateName = (String) items.get(position);
				activity.districts = activity.database.getDistrictsByState(activity.stateName);
				// The first district becomes the default city, so the state needs at least one
				// district or get(0) throws.
				activity.cityText.setText("" + activity.districts.get(0));
				try {
					json.put("State", "" + activity.stateName);
					json.put("District", ""
							+ activity.cityText.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new ApiTask(activity, json,
						Constants.apiUrl + "govdata/getdata",
						2, true,
						new GovDataCallback(this)).execute();
				dialog.dismiss();
				break;
			case 3:
				activity.cityText.setText("" + items.get(position));
				try {
					json.put("State", "" + activity.stateName);
					json.put("District", "" + items.get(position));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The same request as in mode 2, but PriceListCallback handles the reply.
				new ApiTask(activity, json,
						Constants.apiUrl + "govdata/getdata",
						2, true,
						new PriceListCallback(this)).execute();
				dialog.dismiss();
				break;
		}
	}
}
