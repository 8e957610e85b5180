/*
 * Opens BuyProduct with the isBids flag set to true for whichever row of the bids list is tapped.
 * The tapped position is not passed on.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BidsItemClickListener implements AdapterView.OnItemClickListener{

    final MyBids activity;

    BidsItemClickListener(MyBids activity_){
        this.activity = activity_;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, BuyProduct.class).putExtra("isBids",true));
    }
}
