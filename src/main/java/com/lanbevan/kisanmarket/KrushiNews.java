/*
 * Shows the news list: it clears the msg_recv flag, then requests news for the stored userId. A
 * newsTimeStamp of 0 marks a first load, which wipes stored news, sends an empty newsDate and
 * forces a refresh. Otherwise cached news is shown at once, and only news after the latest stored
 * date is requested. Offline, cached news is shown, or a no-internet dialog if none is stored.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.adapter.NewsAdapter;
import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KrushiNews extends Activity {
	KisanMarketDatabase dataStore;
	private ListView listView;
	String newsUrl = "";
	AdView adView;
	public boolean forceRefresh = true;
	/**
	 * Static, so the list outlives this activity; loadNews swaps in a new list each time it runs.
	 */
	public static List newsList = new ArrayList();

	public void loadNews() {
		newsList = dataStore.getNews();
		// Reversed so the list shows in the opposite order to the one getNews returns.
		Collections.reverse(newsList);
		NewsAdapter adapter = new NewsAdapter(KrushiNews.this, newsList);
		listView.setAdapter(adapter);
		// NewsDetails keeps its own adapter, which is told the data changed because newsList was
		// just replaced.
		if (NewsDetails.newsAdapter != null) {
			NewsDetails.newsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		Prefs.putBoolean(KrushiNews.this, "msg_recv", false);
		try {
			dataStore = new KisanMarketDatabase(KrushiNews.this);
		} catch (IOException e3) {
			e3.printStackTrace();
		}

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.krushi_news));
		actionBar.setDisplayHomeAsUpEnabled(true);
		adView = (AdView) findViewById(R.id.adsView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		listView = (ListView) findViewById(R.id.list);

		newsUrl = Constants.apiUrl;
		newsUrl = newsUrl + "news/get";

		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("userId", "" + Prefs.getLong(KrushiNews.this, "userId"));
			if (Prefs.getLong(KrushiNews.this, "newsTimeStamp") == 0) {
				
				// With no timestamp stored, old rows are removed so the full fetch starts from an
				// empty table.
				dataStore.deleteAllNews();
				jsonOb.put("newsDate", "");
			} else {
				jsonOb.put("newsDate", dataStore
						.getLatestNewsUpdated());
			}

		} catch (NumberFormatException e2) {
			e2.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		if ((Prefs.getLong(KrushiNews.this, "newsTimeStamp") == 0)) {
			forceRefresh = true;
		} else {
			forceRefresh = false;
		}
		ApiTask getNews = new ApiTask(KrushiNews.this, jsonOb, newsUrl,
				2, forceRefresh,
				new NewsResponseHandler(this));

		if (Utils.isNetworkAvailable(KrushiNews.this)) {
			
			// On a first load nothing is cached, so the list waits for the response. Otherwise
			// cached news appears while the fetch runs.
			if (Prefs.getLong(KrushiNews.this, "newsTimeStamp") == 0) {
				getNews.execute();
			} else {
				loadNews();
				getNews.execute();
			}

		} else {
			// Offline with an empty table there is nothing to show, so the dialog explains why.
			if (dataStore.getNews().size() == 0) {
				Utils.showNoInternetDialog(KrushiNews.this);
			} else {
				loadNews();
			}
		}
		listView.setOnItemClickListener(new NewsItemClickHandler(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem mi = menu.findItem(R.id.settings);
		Drawable drawable = mi.getIcon();
		drawable.mutate();
		drawable.setColorFilter(Color.argb(255, 255, 255, 255),
				PorterDuff.Mode.SRC_IN);
		mi.setIcon(drawable);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			forceRefresh = true;
			break;

		case R.id.settings:
			startActivity(new Intent(KrushiNews.this, SettingsActivity.class));
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	}
}
