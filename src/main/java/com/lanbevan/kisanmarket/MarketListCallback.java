/*
 * Receives a parsed market list for the MarketStatus screen. onItemsLoaded keeps the items on the
 * activity and shows them through a new adapter; onSuccess ignores the raw reply.
 */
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
		activity.marketAdapter = new MarketStatusAdapter(activity,
				activity.items);
		activity.resultList.setAdapter(activity.marketAdapter);
	}

	@Override
	public void onError(String error) {
		// The list is cleared in place and any existing adapter refreshed. With no adapter, only
		// the dialog appears.
		activity.items.clear();
		if (activity.marketAdapter != null)
			activity.marketAdapter.notifyDataSetChanged();
		Utils.showMessageDialog(activity, error);
	}
}
