/*
 * Opens KrushiDetailActivity for the tapped row of MainActivity's list, passing that row's item as
 * the "commoditySelected" string extra.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainItemClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if the item at this position is not a String.
        activity.startActivity(new Intent(activity, KrushiDetailActivity.class).putExtra("commoditySelected",(String)activity.items.get(position)));
    }
}
