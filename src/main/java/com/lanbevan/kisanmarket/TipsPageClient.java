/*
 * Closes KrushiTipsActivity's progress dialog each time the WebView reports that a page has
 * finished loading.
 */
package com.lanbevan.kisanmarket;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TipsPageClient extends WebViewClient {
    final KrushiTipsActivity activity;

    TipsPageClient(KrushiTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}
