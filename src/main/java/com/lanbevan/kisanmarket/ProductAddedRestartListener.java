/*
 * Ok handler of the confirmation shown after a photo upload. It closes the dialog, puts a blank
 * Product2 in selectedProduct, opens MainSellProduct and finishes the MarketStatus screen reached
 * through three owners.
 */
package com.lanbevan.kisanmarket;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanbevan.kisanmarket.model.Product2;

class ProductAddedRestartListener implements DialogInterface.OnClickListener {
	final ProductAddedCallback owner;

	ProductAddedRestartListener(ProductAddedCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		SellProduct.selectedProduct = new Product2();
		Intent intent = new Intent(owner.owner.owner.activity,
				MainSellProduct.class);
		owner.owner.owner.activity.startActivity(intent);
		owner.owner.owner.activity.finish();
	}
}
