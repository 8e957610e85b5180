/*
 * Starts SearchActivity with the BuyProduct screen's current product, state, city and category,
 * passing both the shown names and the numeric ids.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;

class SearchClickListener3 implements View.OnClickListener {
    final BuyProduct buyProduct;

    SearchClickListener3(BuyProduct buyProduct) {
        this.buyProduct = buyProduct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(buyProduct, SearchActivity.class);
        // The names come from the visible text fields and the ids from the fields that
        // DialogItemClickListener keeps in step with them.
        intent.putExtra("product", buyProduct.productText.getText().toString());
        intent.putExtra("state", buyProduct.stateText.getText().toString());
        // The keys mix styles ("state_id", "cityId", "commId"), and SearchActivity must read
        // exactly these names.
        intent.putExtra("state_id", buyProduct.stateId);
        intent.putExtra("cityId", buyProduct.cityId);
        intent.putExtra("city", buyProduct.cityText.getText().toString());
        intent.putExtra("commId", buyProduct.productId);
        intent.putExtra("catId", buyProduct.categoryId);
        buyProduct.startActivity(intent);
    }
}
