/*
 * Chains two requests on the MarketStatus screen. When the first succeeds, it records the time
 * under "timestamp", reloads the state names from the database if any exist, and then starts task.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.alerts.Prefs;

import java.util.Date;
import java.util.List;

class TimestampCallback implements ApiResultListener {
	final MarketStatus activity;
	private final ApiRequestTask task;

	TimestampCallback(MarketStatus activity, ApiRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess(String response) {
		Prefs.putLong(activity, "timestamp", new Date().getTime());
		if (activity.database != null
				&& activity.database.getDistrictStateNames().size() > 0)
			activity.states = activity.database.getDistrictStateNames();
		task.execute();
	}

	@Override
	public void onItemsLoaded(List items) {

	}

	/**
	 * Errors are ignored here, so the chained task is never started after a failure.
	 */
	@Override
	public void onError(String error) {

	}
}
