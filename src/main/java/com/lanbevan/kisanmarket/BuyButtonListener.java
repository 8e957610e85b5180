/*
 * Opens the activity's selection dialog over its category names, passing 4 as given.
 */
package com.lanbevan.kisanmarket;

import android.view.View;

class BuyButtonListener implements View.OnClickListener{

    final BuyProduct activity;

    BuyButtonListener(BuyProduct activity_){
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.showSelectionDialog(activity.categoryNames,4);
    }
}
