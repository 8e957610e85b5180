/*
 * Handles the news API reply for KrushiNews: each entry in the "data" array is stored in
 * dataStore, then the in-memory list is rebuilt and the fetch time saved. forceRefresh gates error
 * dialogs, so failures stay silent unless it has been set.
 */
package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.News;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsResponseHandler implements ApiCallback {
    final KrushiNews activity;

    NewsResponseHandler(KrushiNews activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jObject = new JSONObject(response);

            JSONArray jsonArray = jObject.getJSONArray("data");
            if (jsonArray.length() != 0) {
                // A missing key throws mid-loop, leaving the entries before it already inserted.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    News newsItem = new News(jsonObject.getString("newsTitle"), jsonObject.getString("newsDescription"),
                            "", jsonObject.getString("newsLocation"), "", "" + jsonObject.getString("newsDate"));
                    this.activity.dataStore.insertNews(newsItem);
                }
                // The static newsList is cleared before loadNews, and the timestamp is saved only
                // when at least one item arrived.
                KrushiNews.newsList.clear();
                this.activity.loadNews();
                Prefs.putLong(this.activity, "newsTimeStamp", new Date().getTime());
                return;
            }
            // An empty array saves no timestamp and sets forceRefresh, which lets later errors
            // reach the user.
            this.activity.forceRefresh = true;
        } catch (JSONException e) {
            e.printStackTrace();
            onError(this.activity.getString(R.string.registraion_failed_alert));
        }
    }

    @Override
    public void onError(String error) {
        if (this.activity.forceRefresh) {
            Utils.showMessageDialog(this.activity, error);
        }
    }
}
