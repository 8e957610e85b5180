package com.lanbevan.kisanmarket.adapter;

import android.view.View;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.Product2;

import java.util.Date;

/**
 * Builds share text for the user's product at a fixed list position.
 */
class MyProductClickListener implements View.OnClickListener {
    final MyProductAdapter adapter;
    private final int position;

    MyProductClickListener(final MyProductAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The city is the English name of the id in the "city" preference. The price comes from
        // getPrice() and the unit after "/" from getUnit().
        String shareText = "Check my product \n" + ((Product2) adapter.items.get(position)).getName() + " " + adapter.database.getCityEnById(Integer.parseInt(Prefs.getString(adapter.context, "city"))).getName() + "\n" +
                Utils.formatDate(new Date().getTime()) + "\n" + adapter.context.getResources().
                getString(R.string.hint_price) + ": " + ((Product2) adapter.items.get(position)).getPrice() + "/" + 
        		((Product2) adapter.items.get(position)).getUnit();
        Utils.shareText(shareText, adapter.context);
    }
}
