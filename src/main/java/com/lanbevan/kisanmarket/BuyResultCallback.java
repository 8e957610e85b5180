/*
 * Turns the product/buy reply into the search result list on SearchActivity. onSuccess replaces
 * the static searchResults with a new list, builds a Product3 from twelve string fields of each
 * element of data, and attaches a fresh ProductAdapter over that list. onError empties the shared
 * list, refreshes any existing adapter and shows the message.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.adapter.ProductAdapter;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.Product3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BuyResultCallback implements ApiCallback{

    final BuyDialogItemListener listener;

    BuyResultCallback(BuyDialogItemListener listener_){
        this.listener = listener_;
    }

    @Override
    public void onSuccess(String result) {
        // A new list is created before parsing, so results from an earlier search never mix with
        // this reply.
        SearchActivity.searchResults = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.getJSONArray("data");
            // Any product missing one of the twelve keys stops the loop there; products parsed
            // before it stay in the list.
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
        // shown.
        listener.activity.productSource = new ProductAdapter(listener.activity, SearchActivity.searchResults);
        listener.activity.resultList.setAdapter(listener.activity.productSource);
    }

    @Override
    public void onError(String error) {
        // Clears the list in place so that an adapter built over it sees no rows after
        // notifyDataSetChanged.
        SearchActivity.searchResults.clear();
        if(listener.activity.productSource != null)
            listener.activity.productSource.notifyDataSetChanged();
        Utils.showMessageDialog(listener.activity,error);
    }
}
