/*
 * Forwards a click on its view to SellProduct.showPhotoDialog; the listener keeps no state of its
 * own.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class PhotoButtonListener implements View.OnClickListener {

	final SellProduct product;

	PhotoButtonListener(SellProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.showPhotoDialog();
	}
}
