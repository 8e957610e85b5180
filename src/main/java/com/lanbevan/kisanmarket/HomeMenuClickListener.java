/*
 * Maps taps on the home screen menu to screens, logging an analytics event with category "Action"
 * before each start. Position 0 is market status, 1 news, 2 buy, 3 sell, 4 weather and 5 tips.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;

class HomeMenuClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
                            long id) {
        // The checks are separate ifs, but pos has one value, so at most one matches; positions
        // above 5 do nothing.
        if (pos == 0) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Market Status screen")
                    .build());
            // isSell false opens MarketStatus in its non-sell mode; the sell flow starts from
            // MainSellProduct at position 3.
            activity.startActivity(new Intent(activity, MarketStatus.class).putExtra("isSell", false));
        }

        if (pos == 1) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Krushi News screen")
                    .build());
            // Every branch sends the tracker event before startActivity, so the event is logged
            // even when the new screen fails to start.
            activity.startActivity(new Intent(activity, KrushiNews.class));
        }

        if (pos == 2) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Buy Product screen")
                    .build());
            activity.startActivity(new Intent(activity, BuyProduct.class));
        }

        if (pos == 3) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Sell Product screen")
                    .build());
            activity.startActivity(new Intent(activity, MainSellProduct.class));
        }
        if (pos == 4) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Weather Alert Screen")
                    .build());
            // The event action names are the labels shown in analytics, so changing them splits
            // the reports.
            activity.startActivity(new Intent(activity, WeatherActivity.class));
        }

        if (pos == 5) {
            activity.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Krushi Tips Screen")
                    .build());
            activity.startActivity(new Intent(activity, KrushiTipsActivity.class));
        }

    }
}
