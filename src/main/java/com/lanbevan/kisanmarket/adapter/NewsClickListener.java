/*
 * Shares a news headline when the row's share image is tapped: the text is "News" on its own line
 * followed by the title, sent through Utils.shareText with the adapter's context.
 */
package com.lanbevan.kisanmarket.adapter;

import android.view.View;

import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.News;

class NewsClickListener implements View.OnClickListener {

    final NewsAdapter adapter;
    private final News news;

    NewsClickListener(final NewsAdapter adapter, final News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        String shareText = "News \n" + this.news.getTitle();
        Utils.shareText(shareText, adapter.context);
    }
}
