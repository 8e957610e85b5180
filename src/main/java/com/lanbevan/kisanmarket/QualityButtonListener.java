package com.lanbevan.kisanmarket;

import android.view.View;

class QualityButtonListener implements View.OnClickListener {

	final SellProduct product;

	QualityButtonListener(SellProduct paramSellProduct) {
		super();
		this.product = paramSellProduct;
	}

	@Override
	public void onClick(View paramView) {
		// Index 4 makes the chosen quality save as Good, Average or Best by position.
		product.showSelectDialog(product.typeNames, 4);
	}
}
