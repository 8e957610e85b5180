/*
 * Builds a share message for one commodity price entry when its row's share image is tapped, and
 * passes it to Utils.shareText with the adapter's context.
 */
package com.lanbevan.kisanmarket.adapter;

import android.view.View;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.CommodityPrice;

import java.util.Date;

class MarketStatusClickListener implements View.OnClickListener {
    final MarketStatusAdapter adapter;
    private final CommodityPrice item;

    MarketStatusClickListener(final MarketStatusAdapter adapter, final CommodityPrice item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The message holds commodity-market, the district, the current time from
        // Utils.formatDate, then the localized max and min price labels separated by a tab.
        String shareText =
        		"Market Status \n" + item.getCommodity() + "-" + item.getMarket() + "\n" + item.getDistrict() + "\n" +  Utils.formatDate(new Date().getTime()) + "\n" + 
				adapter.context.getResources().getString(R.string.max_price) + ": " + item.getMaxPrice() + "\t" + 
        		adapter.context.getResources().getString(R.string.min_price) + ": " + item.getMinPrice();
        Utils.shareText(shareText, adapter.context);
    }
}
