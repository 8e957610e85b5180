/*
 * Opens SellProduct and finishes MainSellProduct, so MainSellProduct leaves the back stack instead
 * of waiting behind.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;

class SellProductClickListener implements View.OnClickListener {
	final MainSellProduct activity;

	SellProductClickListener(MainSellProduct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SellProduct.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
