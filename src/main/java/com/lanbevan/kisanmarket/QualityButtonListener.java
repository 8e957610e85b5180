/*
 * Opens SellProduct's selection dialog over typeNames with index 4, which sets both the displayed
 * quality and the stored quality value.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class QualityButtonListener implements View.OnClickListener {

	final SellProduct product;

	QualityButtonListener(SellProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		product.showSelectDialog(product.typeNames, 4);
	}
}
