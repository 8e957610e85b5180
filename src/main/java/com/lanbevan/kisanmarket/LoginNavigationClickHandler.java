/*
 * Leaves MainActivity without registering: it marks the user as not logged in and opens the screen
 * named by screenName, closing MainActivity behind it.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.view.View;

import com.lanbevan.kisanmarket.alerts.Prefs;

class LoginNavigationClickHandler implements View.OnClickListener {
    final MainActivity activity;

    LoginNavigationClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Written before any branch runs, so isLogin is false whichever screen opens.
        Prefs.putBoolean(this.activity, "isLogin", false);
        // screenName chooses the target: "buy", "sell", "weather", "profile" and "select_lang"
        // each map to their own screen, and any other value falls back to HomeActivity; finish()
        // removes MainActivity in every branch.
        if (this.activity.screenName.equals("buy")) {
            this.activity.startActivity(new Intent(this.activity, BuyProduct.class));
            this.activity.finish();
        } else if (this.activity.screenName.equals("sell")) {
            this.activity.startActivity(new Intent(this.activity, MainSellProduct.class));
            this.activity.finish();
        } else if (this.activity.screenName.equals("weather")) {
            this.activity.startActivity(new Intent(this.activity, WeatherActivity.class));
            this.activity.finish();
        } else if (this.activity.screenName.equals("profile")) {
            this.activity.startActivity(new Intent(this.activity, MyProfile.class));
            this.activity.finish();
        } else if (this.activity.screenName.equals("select_lang")) {
            this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            this.activity.finish();
        }
    }
}
