/*
 * Empty TextWatcher for the MarketStatus price field: the constructor stores no reference to the
 * activity, and every callback returns at once without touching the text.
 */
package com.lanbevan.kisanmarket;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches MarketStatus' price field. Nothing reads what it could keep, so it does nothing.
 */
class PriceTextWatcher implements TextWatcher {

    PriceTextWatcher(MarketStatus activity) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
    }
}
