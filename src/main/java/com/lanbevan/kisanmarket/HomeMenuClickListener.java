package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HomeMenuClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
                            long id) {
        if (pos == 0) {
            activity.tracker.a(new com.google.android.gms.analytics.m()
                    .a("Action")
                    .b("Market Status screen")
                    .a());
            activity.startActivity(new Intent(activity, MarketStatus.class).putExtra("isSell", false));
        }

        if (pos == 1) {
            activity.tracker.a(new com.google.android.gms.analytics.m()
                    .a("Action")
                    .b("Krushi News screen")
                    .a());
            activity.startActivity(new Intent(activity, KrushiNews.class));
        }

        if (pos == 2) {
            activity.tracker.a(new com.google.android.gms.analytics.m()
                    .a("Action")
                    .b("Buy Product screen")
                    .a());
            activity.startActivity(new Intent(activity, BuyProduct.class));
        }

        if (pos == 3) {
            activity.tracker.a(new com.google.android.gms.analytics.m()
                    .a("Action")
                    .b("Sell Product screen")
                    .a());
            activity.startActivity(new Intent(activity, MainSellProduct.class));
        }
        if (pos == 4) {
            activity.tracker.a(new com.google.android.gms.analytics.m()
                    .a("Action")
                    .b("Weather Alert Screen")
                    .a());
            activity.startActivity(new Intent(activity, WeatherActivity.class));
        }

        if (pos == 5) {
            activity.tracker.a(new com.google.android.gms.analytics.m()
                    .a("Action")
                    .b("Krushi Tips Screen")
                    .a());
            activity.startActivity(new Intent(activity, KrushiTipsActivity.class));
        }

    }
}
