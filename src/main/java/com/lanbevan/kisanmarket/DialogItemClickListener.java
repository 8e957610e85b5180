/*
 * Handles taps in the BuyProduct selection dialog and writes the choice back into the screen's
 * fields. The mode picks the list: 1 product, 2 state, 3 city, 4 category. A tapped index is used
 * both on the displayed items and on the matching model list, so the two lists must be in the same
 * order.
 */
package com.lanbevan.kisanmarket;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbevan.kisanmarket.alerts.Prefs;

import java.util.List;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
    private final BuyProduct buyProduct;
    /**
     * The same value that BuyProduct.showSelectionDialog was called with, as in 3 from
     * CityPickerClickListener.
     */
    private final int mode;
    private final List items;
    private final Dialog dialog;

    DialogItemClickListener(BuyProduct buyProduct, int mode, List items, Dialog dialog) {
        this.buyProduct = buyProduct;
        this.mode = mode;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {

        switch (this.mode) {
            case 1:
                buyProduct.productId = buyProduct.products.get(index).getId();
                // Adding "" turns the raw List element into a String for setText.
                buyProduct.productText.setText(items.get(index) + "");
                dialog.dismiss();

                break;
            case 2:

                // stateIndex is set first because the lines below read states through it.
                buyProduct.stateIndex = index;
                buyProduct.stateText.setText(items.get(index) + "");
                buyProduct.stateName = (String) items.get(index);
                buyProduct.stateId = buyProduct.states.get(buyProduct.stateIndex).getId();
                if (Prefs.getString(buyProduct, "lang").equals("en")) {
                    // The city list is reloaded for the new state in the current language so the
                    // city picker shows only that state's cities.
                    buyProduct.cities = buyProduct.database.getCitiesByStateSortedByEn(buyProduct.states.get(buyProduct.stateIndex).getId());
                } else if (Prefs.getString(buyProduct, "lang").equals("hi")) {
                    buyProduct.cities = buyProduct.database.getCitiesByStateSortedByHi(buyProduct.states.get(buyProduct.stateIndex).getId());
                } else if (Prefs.getString(buyProduct, "lang").equals("mr")) {
                    buyProduct.cities = buyProduct.database.getCitiesByStateSortedByMr(buyProduct.states.get(buyProduct.stateIndex).getId());
                }
                // Changing state auto-selects its first city, so cityId and cityIndex never stay
                // pointing at a city of the old state.
                buyProduct.cityText.setText(buyProduct.cities.get(0).getName() + "");
                buyProduct.cityId = buyProduct.cities.get(0).getId();
                buyProduct.cityIndex = 0;
                dialog.dismiss();
                break;
            case 3:

                buyProduct.cityIndex = index;
                buyProduct.cityText.setText(items.get(index) + "");
                dialog.dismiss();
                // The id is read from cities, which must still be the list the dialog's names came
                // from.
                buyProduct.cityId = buyProduct.cities.get(index).getId();
                break;
            case 4:
                buyProduct.categoryIndex = index;
                buyProduct.categoryText.setText(items.get(index) + "");
                buyProduct.categoryId = buyProduct.categories.get(index).getId();
                // Choosing a category reloads its commodities and selects the first one, so
                // productId always belongs to the chosen category.
                buyProduct.products = buyProduct.database.getCommoditiesByCategory(buyProduct.categories.get(index).getId());
                buyProduct.productId = buyProduct.products.get(0).getId();
                // Cleared before refilling so names from the previous category do not remain in
                // the list used by the product picker.
                buyProduct.productNames.clear();
                if (Prefs.getString(buyProduct, "lang").equals("en")) {
                    for (int i = 0; i < buyProduct.products.size(); i++) {
                        buyProduct.productNames.add(buyProduct.products.get(i).getNameEn());
                    }
                } else if (Prefs.getString(buyProduct, "lang").equals("hi")) {
                    for (int i = 0; i < buyProduct.products.size(); i++) {
                        buyProduct.productNames.add(buyProduct.products.get(i).getNameHi());
                    }
                } else if (Prefs.getString(buyProduct, "lang").equals("mr")) {
                    for (int i = 0; i < buyProduct.products.size(); i++) {
                        buyProduct.productNames.add(buyProduct.products.get(i).getNameMr());
                    }
                }
                // Index 0 matches the productId chosen from products.get(0) above.
                buyProduct.productText.setText(buyProduct.productNames.get(0) + "");
                dialog.dismiss();
                break;
        }

    }
}
