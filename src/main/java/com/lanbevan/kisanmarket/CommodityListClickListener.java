/*
 * Opens the selection dialog over the activity's products in mode 1, which ListItemClickListener
 * treats as a product choice.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class CommodityListClickListener implements View.OnClickListener {
	final MarketStatus activity;

	CommodityListClickListener(MarketStatus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showSelectionDialog(activity.products, 1);
	}
}
