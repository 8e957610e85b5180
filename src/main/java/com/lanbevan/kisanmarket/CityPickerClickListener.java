/*
 * Opens the city chooser on the BuyProduct screen, reloading that screen's cities for the chosen
 * state in the current app language. The dialog it opens uses mode 3, which
 * DialogItemClickListener handles as a city pick.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.util.ArrayList;
import java.util.List;

class CityPickerClickListener implements View.OnClickListener {
    private final BuyProduct buyProduct;

    CityPickerClickListener(BuyProduct buyProduct) {
        this.buyProduct = buyProduct;
    }

    @Override
    public void onClick(View v) {
        // An empty stateName means no state has been picked yet, so the user is asked to pick one
        // first.
        if (buyProduct.stateName.length() != 0) {
            // A language value other than "en", "hi" or "mr" skips the reload and keeps the
            // previous cities list.
            if (Prefs.getString(buyProduct, "lang").equals("en")) {
                buyProduct.cities = buyProduct.database.getCitiesByStateSortedByEn(buyProduct.stateId);
            } else if (Prefs.getString(buyProduct, "lang").equals("hi")) {
                buyProduct.cities = buyProduct.database.getCitiesByStateSortedByHi(buyProduct.stateId);
            } else if (Prefs.getString(buyProduct, "lang").equals("mr")) {
                buyProduct.cities = buyProduct.database.getCitiesByStateSortedByMr(buyProduct.stateId);
            }
            List<String> cityList = new ArrayList<>();
            for (int i = 0; i < buyProduct.cities.size(); i++) {
                cityList.add(buyProduct.cities.get(i).getName());
            }
            // Mode 3 makes DialogItemClickListener map the tapped index back into
            // buyProduct.cities, so this name list must keep that same order.
            buyProduct.showSelectionDialog(cityList, 3);

        } else
            Utils.showMessageDialog(buyProduct, "Select state first");
    }
}
