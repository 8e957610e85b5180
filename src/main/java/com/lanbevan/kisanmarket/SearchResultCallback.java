/*
 * Fills SearchActivity's result list from a search reply. onSuccess replaces the static
 * searchResults with a new list, builds a Product3 from twelve string fields of each element of
 * data, and attaches a new ProductAdapter. onError only shows the message, so the previous results
 * stay on screen.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.adapter.ProductAdapter;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.Product3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback implements ApiCallback{


    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity_){
        this.activity = activity_;
    }


    @Override
    public void onSuccess(String result) {
        // A fresh list is made for each reply, so earlier results never carry over into this one.
        SearchActivity.searchResults = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.getJSONArray("data");
            // A product missing any key stops the loop; products parsed before it are kept and
            // shown.
            for(int i = 0;i < array.length();i++){
                JSONObject product = array.getJSONObject(i);
                Product3 listing = new Product3(
                        product.getString("productId"),
                        product.getString("commodity"),
                        product.getString("productType"),
                        product.getString("productDescription"),
                        product.getString("productQuantity"),
                        product.getString("quantityUnit"),
                        product.getString("productPrice"),
                        product.getString("photoUrl"),
                        product.getString("userId"),
                        product.getString("ownerName"),
                        product.getString("ownerContact"),
                        product.getString("ownerLocation")
                );

                SearchActivity.searchResults.add(listing);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is attached even after a parse failure, so a partial or empty list is still
        // displayed.
        activity.productSource = new ProductAdapter(activity, SearchActivity.searchResults);
        activity.resultList.setAdapter(activity.productSource);
    }

    @Override
    public void onError(String error) {
        Utils.showMessageDialog(activity,error);
    }
}
