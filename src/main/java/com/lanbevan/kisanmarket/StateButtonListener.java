/*
 * On each click, builds a new list of state names from BuyProduct.states in the same order and
 * opens BuyProduct's selection dialog with index 2. Because the order is kept, a row position maps
 * back to the same state.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.model.State;

import java.util.ArrayList;
import java.util.List;

class StateButtonListener implements View.OnClickListener {

	final BuyProduct product;

	StateButtonListener(BuyProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		List stateNames = new ArrayList();
		for (int i = 0; i < product.states.size(); ++i) {
			stateNames.add(((State) product.states.get(i)).getName());
		}
		product.showSelectionDialog(stateNames, 2);
	}
}
