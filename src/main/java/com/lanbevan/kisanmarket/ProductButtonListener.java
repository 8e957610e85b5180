/*
 * Opens SellProduct's selection dialog over productNames with index 1, so the chosen row sets the
 * product name and id.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class ProductButtonListener implements View.OnClickListener {


	final SellProduct product;

	ProductButtonListener(SellProduct product) {
		super();
		this.product = product;
	}
	@Override
	public void onClick(View v) {
        product.showSelectDialog(product.productNames, 1);
	}
}
