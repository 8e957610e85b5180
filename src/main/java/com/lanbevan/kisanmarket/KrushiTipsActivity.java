/*
 * Shows a tips web page, with JavaScript enabled, under a banner ad. When a network is present it
 * loads the page, shows a spinner and installs TipsPageClient, which is given this activity.
 * Offline it only shows a no-internet dialog and loads nothing. The settings item is hidden in
 * this screen's menu.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.alerts.Utils;

public class KrushiTipsActivity extends Activity {

	WebView webView;
	ProgressDialog progressDialog;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_krushi_tips);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.krushi_tips));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// ======== setting banner ads =====
		adView = (AdView) findViewById(R.id.adsView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		if (Utils.isNetworkAvailable(KrushiTipsActivity.this)) {
			webView.loadUrl("http://tips.example/kisanmarket/krushitips/krushitips.html");
			// progressDialog is only created on this online path, so it stays null when offline.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(
					R.string.alert_text));
			progressDialog.show();
			webView.setWebViewClient(new TipsPageClient(KrushiTipsActivity.this));
		} else {
			Utils.showNoInternetDialog(KrushiTipsActivity.this);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Hides whatever item sits first in the inflated menu, chosen by position rather than by
		// id.
		MenuItem item=menu.getItem(0);
		item.setVisible(false);
		// set the settings icon on action bar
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
		// The up arrow closes this screen and returns to the previous activity.
		case android.R.id.home:
			finish();
			break;

		case R.id.settings:
			// Selecting settings only hides the item. With no break it falls into default and
			// returns the superclass result instead of opening settings.
			item.setVisible(false);
			// falls through to the default handling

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
