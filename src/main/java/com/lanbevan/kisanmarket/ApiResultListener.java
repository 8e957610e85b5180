/*
 * Receives a request's outcome; onItemsLoaded follows onSuccess only in mode 2.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.model.CommodityPrice;

import java.util.List;

public interface ApiResultListener {
    public void onSuccess(String result);
    public void onError(String error);
    void onItemsLoaded(List<CommodityPrice> items);
}
