package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.adapter.MarketStatusAdapter;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.util.List;

class MarketListCallback implements ApiResultListener {
	final MarketStatus activity;

	MarketListCallback(MarketStatus activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

	}

	@Override
	public void onItemsLoaded(List items) {
		activity.items = items;
		activity.adapter = new MarketStatusAdapter(activity,
				activity.items);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onError(String error) {
		activity.items.clear();
		activity.adapter = new MarketStatusAdapter(activity,
				activity.items);
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
		Utils.showMessageDialog(activity, error);
	}
}
