/*
 * Holds the FeedBackActivity it is built with and, on any click, starts a VIEW intent for a fixed
 * web address from that activity, ignoring which view was clicked.
 */
package com.lanbevan.kisanmarket;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the website, as the last settings item does.
 */
class WebsiteClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    WebsiteClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://appmaker.example")));
    }
}
