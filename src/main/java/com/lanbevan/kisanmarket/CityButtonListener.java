/*
 * Opens SellProduct's selection dialog over categoryNames with index 6, which
 * SellProductItemListener handles as a category choice.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class CityButtonListener implements View.OnClickListener {

	final SellProduct product;

	CityButtonListener(SellProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void onClick(View v) {
        product.showSelectDialog(product.categoryNames, 6);
	}
}
