/*
 * Starts MainActivity when a tip item is tapped, sending the tapped entry of KrushiTips.tipItems
 * as the "details" extra.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TipsGridItemClickListener implements AdapterView.OnItemClickListener {
    final KrushiTips tips;

    TipsGridItemClickListener(KrushiTips krushiTips) {
        tips = krushiTips;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tipItems is read when the tap happens, not when the listener is built, so it reflects
        // the current list.
        tips.startActivity(new Intent(tips, MainActivity.class).putExtra("details",(String)tips.tipItems.get(position)));
    }
}
