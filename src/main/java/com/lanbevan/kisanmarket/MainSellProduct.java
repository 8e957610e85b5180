/*
 * Shows the signed-in user's stored products in a list with an add button. Users without the Prefs
 * flag isLogin are sent to MainActivity with a "screen" extra of "sell", and this activity
 * finishes. onCreate loads the products from KisanMarketDatabase once and picks either the list or
 * a no-records message by count. Clicks and long clicks go to listener classes that receive this
 * activity. The banner ad follows the activity lifecycle: it is loaded in onCreate, paused in
 * onPause, resumed in onResume and destroyed in onDestroy.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.adapter.MyProductAdapter;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.alerts.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainSellProduct extends Activity {

	/**
	 * These views are looked up only in the logged-in branch of onCreate, so they stay null when
	 * the activity redirects to login and finishes.
	 */
	Button addButton;
	ListView listView;
	TextView noRecordText;
	KisanMarketDatabase database;
	MyProductAdapter adapter;
	AdView adView;
	/**
	 * Products shown in the list
	 */
	List products = new ArrayList<>();

	/**
	 * Runs on each resume to reload the button label and empty-list text from string resources.
	 * The addButton check skips this when onCreate took the not-logged-in path and never looked up
	 * the views.
	 */
	private void updateEmptyState() {
		if (addButton != null) {
			addButton.setText(R.string.btn_add_prod);
			noRecordText.setText(R.string.no_records);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sell_main);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.sell_prod));
		actionBar.setDisplayHomeAsUpEnabled(true);

		adView = (AdView) findViewById(R.id.adsView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// isLogin is read from Prefs. When it is false, the user is sent to MainActivity with
		// "screen" set to "sell" and this activity is closed, so nothing below is set up.
		if (!Prefs.getBoolean(MainSellProduct.this, "isLogin")) {
			startActivity(new Intent(MainSellProduct.this, MainActivity.class)
					.putExtra("screen", "sell"));
			MainSellProduct.this.finish();
		} else {
			addButton = (Button) findViewById(R.id.addBtn);
			listView = (ListView) findViewById(R.id.list_search);
			noRecordText = (TextView) findViewById(R.id.no_record);
			try {
				database = new KisanMarketDatabase(MainSellProduct.this);
			} catch (IOException e) {
				e.printStackTrace();
			}
			products = database.getProducts();

			// With zero products, the ListView is hidden and no adapter is created. The list only
			// gets MyProductAdapter when there is at least one product.
			if (products.size() == 0) {
				noRecordText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				noRecordText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter = new MyProductAdapter(MainSellProduct.this, products);
				listView.setAdapter(adapter);
			}
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Both listeners are built with this activity instance, not with a copy of the
			// products list.
			addButton.setOnClickListener(new SellProductClickListener(this));
			listView.setOnItemLongClickListener(new ProductLongClickListener(
					this));
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.settings);
		// change the icon to white
		Drawable drawable = item.getIcon();
		// mutate gives this drawable its own state, so the white SRC_IN tint does not spread to
		// other users of the same icon resource.
		drawable.mutate().setColorFilter(Color.argb(255, 255, 255, 255),
				PorterDuff.Mode.SRC_IN);
		item.setIcon(drawable);
		return true;
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Home closes the screen and settings opens SettingsActivity; both report the item as handled.
	 * Any other item goes to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		case R.id.settings:
			startActivity(new Intent(MainSellProduct.this, SettingsActivity.class));
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		updateEmptyState();
		if (adView != null) {
			adView.resume();
		}
	}

}
