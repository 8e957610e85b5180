/*
 * Callback interface that receives a request's raw reply text or an error message.
 */
package com.lanbevan.kisanmarket;

public interface ApiCallback {
    public void onSuccess(String result);
    public void onError(String error);

}
