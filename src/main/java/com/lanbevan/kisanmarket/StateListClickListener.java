/*
 * Opens the selection dialog over the activity's states in mode 2, which ListItemClickListener
 * treats as a state choice.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class StateListClickListener implements View.OnClickListener {
	final MarketStatus activity;

	StateListClickListener(MarketStatus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showSelectionDialog(activity.states, 2);
	}
}
