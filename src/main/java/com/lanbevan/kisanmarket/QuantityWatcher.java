/*
 * Empty TextWatcher for SellProduct's quantity field: each callback returns without reading or
 * changing the Editable, and the constructor keeps no reference to the activity.
 */
package com.lanbevan.kisanmarket;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches SellProduct's quantity field. Nothing reads what it could keep, so it does nothing.
 */
class QuantityWatcher implements TextWatcher {

    QuantityWatcher(SellProduct activity) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
    }
}
