/*
 * Opens the product picker on the BuyProduct screen. It reloads all categories, fetches the
 * commodities of the category at categoryIndex and refills productNames in the language saved
 * under "lang". The three branches differ only in the name getter they call.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;

class BuyProductClickListener implements View.OnClickListener {
	final BuyProduct activity;

	BuyProductClickListener(BuyProduct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only "en", "hi" and "mr" are handled. Any other value skips the reload, so the dialog
		// shows whatever productNames already held.
		if (Prefs.getString(activity, "lang").equals("en")) {
			// categoryIndex must be a valid index into the category list, or get throws before any
			// dialog opens.
			activity.categories = activity.database.getCategories();
			activity.products = activity.database
					.getCommoditiesByCategory(activity.categories
							.get(activity.categoryIndex).getId());
			activity.productNames.clear();
			for (int i = 0; i < activity.products.size(); i++) {
				activity.productNames.add(activity.products.get(i).getNameEn());
			}
		} else if (Prefs.getString(activity, "lang").equals(
				"hi")) {
			activity.categories = activity.database.getCategories();
			activity.products = activity.database
					.getCommoditiesByCategory(activity.categories
							.get(activity.categoryIndex).getId());
			activity.productNames.clear();
			for (int i = 0; i < activity.products.size(); i++) {
				activity.productNames.add(activity.products.get(i).getNameHi());
			}
		} else if (Prefs.getString(activity, "lang").equals(
				"mr")) {
			activity.categories = activity.database.getCategories();
			activity.products = activity.database
					.getCommoditiesByCategory(activity.categories
							.get(activity.categoryIndex).getId());
			activity.productNames.clear();
			for (int i = 0; i < activity.products.size(); i++) {
				activity.productNames.add(activity.products.get(i).getNameMr());
			}
		}
		activity.showSelectionDialog(activity.productNames, 1);
	}
}
