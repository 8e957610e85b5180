package com.lanbevan.kisanmarket;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.model.News;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsResponseHandler implements ApiCallback {
    final KrushiNews news;

    NewsResponseHandler(KrushiNews news) {
        this.news = news;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jObject = new JSONObject(response);

            JSONArray jsonArray = jObject.getJSONArray("data");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    News news2 = new News(jsonObject.getString("newsTitle"), jsonObject.getString("newsDescription"),
                            "", jsonObject.getString("newsLocation"), "", "" + jsonObject.getString("newsDate"));
                    this.news.dataStore.insertNews(news2);
                }
                KrushiNews.newsList.clear();
                this.news.loadNews();
                Prefs.putLong(this.news, "newsTimeStamp", new Date().getTime());
                return;
            }
            this.news.forceRefresh = true;
        } catch (JSONException e) {
            e.printStackTrace();
            onError(this.news.getString(R.string.registraion_failed_alert));
        }
    }

    @Override
    public void onError(String error) {
        if (this.news.forceRefresh) {
            Utils.showMessageDialog(this.news, error);
        }
    }
}
