/*
 * Builds a share message for one Product3 when its row's share image is tapped. The message holds
 * owner-commodity, the current time from Utils.formatDate, the localized price label with the
 * price, then quantity/unit. It is sent through Utils.shareText with the adapter's context.
 */
package com.lanbevan.kisanmarket.adapter;

import android.view.View;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.Product3;

import java.util.Date;

class ProductShareListener implements View.OnClickListener {
    final ProductAdapter adapter;
    private final Product3 product;

    ProductShareListener(final ProductAdapter adapter, final Product3 product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
    	String shareText = "Check product \n" + product.getOwnerName() + "-" + product.getCommodity() + "\n" + Utils.formatDate(new Date().getTime()) + "\n" + adapter.context.getResources().
                getString(R.string.hint_price) + ": " + product.getPrice() + "\n" + product.getQuantity() + "/" + product.getUnit();
        Utils.shareText(shareText, adapter.context);
    }
}
