/*
 * Handles a row tap in one of SellProduct's selection dialogs. The index, fixed at construction,
 * says which field the list belongs to, and position indexes both items and any parallel list on
 * SellProduct. Each case writes the chosen text to its view, updates SellProduct's fields and
 * dismisses the dialog. An index outside 1 to 6 does nothing and leaves the dialog open.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;

import com.lanbevan.kisanmarket.adapter.MarketStatusAdapter;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.model.Category;
import com.lanbevan.kisanmarket.model.Product;

import java.util.List;

class SellProductItemListener implements android.widget.AdapterView.OnItemClickListener {

	final SellProduct product;

	private final List items;

	private final Dialog dialog;

	private final int index;

	SellProductItemListener(SellProduct product, int index, List items, Dialog dialog) {
		super();
		this.product = product;
		this.index = index;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(android.widget.AdapterView parent, View view,
			int position, long id) {
		switch (index) {
			case 1:
				product.selectedPosition = position;
				product.productName = (String)items.get(position);
				product.productNameView.setText((new StringBuilder()).append("").append(product.productName).toString());
				// products must be in the same order as the displayed names, because the same
				// position picks the id.
				product.productId = ((Product)product.products.get(position)).getId();
				dialog.dismiss();
				break;

			case 2:
				product.stateText.setText((new StringBuilder("")).append((String)items.get(position)).toString());
				product.stateName = (String)items.get(position);
				// Choosing a state reloads cityNames from the local database, so the city list
				// follows the selected state.
				product.cityNames = product.database.getCitiesByState(product.stateName);
				dialog.dismiss();
				break;


			case 3:
				product.cityText.setText((new StringBuilder("")).append((String)items.get(position)).toString());
				// A city choice rebuilds the market adapter from the activity; this case stores
				// the city only in the view's text.
				product.marketAdapter = new MarketStatusAdapter(product);
				product.listView.setAdapter(product.marketAdapter);
				dialog.dismiss();
				break;

			case 4:
				product.typeView.setText((new StringBuilder("")).append((String)items.get(position)).toString());
				product.quality = (String)items.get(position);
			// quality first takes the shown text. Positions 0, 1 and 2 then replace it with the
			// fixed values Good, Average and Best, so those rows store the same value in any
			// display language; other rows keep the display text.
			if (position == 0)
				product.quality = "Good";
			if (position ==1)
				product.quality = "Average";
			if (position ==2)
				product.quality = "Best";
			dialog.dismiss();
			break;

			case 5:
				product.qtyTypeView.setText((new StringBuilder("")).append((String)items.get(position)).toString());
				// Only positions 0 to 2 change quantityUnit; any other position keeps the previous
				// unit.
				if (position == 0)
					product.quantityUnit = "Quintal";
				if (position == 1)
					product.quantityUnit = "KG";
				if (position == 2)
					product.quantityUnit = "Dozens";
				dialog.dismiss();
				break;

			case 6:
				// selectedPosition is shared with case 1, so after a category choice it holds the
				// category row until a product is picked.
				product.selectedPosition = position;
				product.categoryView.setText((new StringBuilder("")).append((String)items.get(position)).toString());
				// products and categoryId both come from the tapped category. productNames is then
				// cleared and refilled in the saved lang; for any lang other than en, hi or mr it
				// stays empty.
				product.products = product.database.getCommoditiesByCategory(((Category)product.categories.get(position)).getId());
				product.categoryId = ((Category)product.categories.get(position)).getId();
				product.productNames.clear();
			if (Prefs.getString(product, "lang").equals("en")) {

				for(int i = 0; i < product.products.size(); i++)
					product.productNames.add(((Product)product.products.get(i)).getNameEn());
			} else if (Prefs.getString(product, "lang").equals("hi")) {
				for(int i = 0; i < product.products.size(); i++)
					product.productNames.add(((Product)product.products.get(i)).getNameHi());
			} else if (Prefs.getString(product, "lang").equals("mr")) {
				for(int i = 0; i < product.products.size(); i++)
					product.productNames.add(((Product)product.products.get(i)).getNameMr());

			}
			// the first product of the new category becomes the selection
			product.productId = ((Product)product.products.get(0)).getId();
			// Reading productNames.get(0) needs a non-empty list, which holds only when the
			// category has products and lang is en, hi or mr.
			product.productNameView.setText((new StringBuilder("")).append((String) product.productNames.get(0)).toString());
            dialog.dismiss();
			break;

			default:
				break;
		}
	}
}
