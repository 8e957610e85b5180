/*
 * Starts MainActivity for a tapped tip, reaching KrushiTips through the owning TipsLoadCallback
 * and sending the tapped tipItems entry as the "details" string extra.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TipsItemClickListener implements AdapterView.OnItemClickListener {
    final TipsLoadCallback owner;

    TipsItemClickListener(TipsLoadCallback tipsLoadCallback) {
        owner = tipsLoadCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.tips.startActivity(new Intent(owner.tips, MainActivity.class).putExtra("details",(String)owner.tips.tipItems.get(position)));
    }
}
