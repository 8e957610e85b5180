/*
 * Opens DetailsActivity for a tapped search result and passes the row's position as the "pos"
 * extra.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener{

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity_){
        this.activity = activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("pos",position));
    }
}
