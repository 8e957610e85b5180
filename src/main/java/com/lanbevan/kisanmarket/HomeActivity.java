/*
 * Drives the home screen: it records a screen view, may prompt for a rating, registers for push
 * messages, schedules a repeating weather broadcast, and shows a grid menu loaded from a string
 * array with a banner ad below it. It then opens the local database and builds sync requests whose
 * bodies carry the current local row counts as maxId. Of these, only the commodity request is run
 * here, and only when products are stale and a network is present. The grid is refilled from
 * resources on every onStart and redrawn on every onResume.
 */
package com.lanbevan.kisanmarket;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanbevan.kisanmarket.adapter.MenuAdapter;
import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.GcmRegistrar;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {
	KisanMarketDatabase dataStore;
	ApiTask cityRequest;
	ApiTask stateRequest;
	ApiTask commodityRequest;
	ArrayList gridItems;
	GridView gridView;
	MenuAdapter gridAdapter;
	Tracker tracker;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home);
		KisanMarket application = (KisanMarket) getApplication();
		tracker = application.getTracker();
		tracker.setScreenName("Home");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		if (Utils.shouldShowRateUs(this)) {
			Utils.showRateDialog(this);
		}

		GcmRegistrar.register(HomeActivity.this);

		// ========== schedule the weather broadcast every 12 hours =======

		Intent intent = new Intent(this, WeatherReceiver.class);
		// Request code 0 with the same intent yields the same PendingIntent on every launch, so
		// each setRepeating call below replaces the earlier alarm instead of stacking another one.
		PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar firingCal = Calendar.getInstance();
		Calendar currentCal = Calendar.getInstance();

		// HOUR is the 12-hour field, so with AM_PM set to AM this targets 7:00:00 today.
		firingCal.set(Calendar.HOUR, 7); // At the hour you wanna fire
		firingCal.set(Calendar.MINUTE, 0); // Particular minute
		firingCal.set(Calendar.SECOND, 0); // particular second
		firingCal.set(Calendar.AM_PM, Calendar.AM);
		long intendedTime = firingCal.getTimeInMillis();
		// If 7 AM is still ahead, the first firing is today; otherwise it moves to tomorrow.
		// Example: opened at 9:30, 7:00 has passed, so the first broadcast is at 7:00 the next
		// day. It then repeats every 43200000 ms (12 x 60 x 60 x 1000, twelve hours), which gives
		// 7 AM and 7 PM. RTC does not wake a sleeping device.
		if (intendedTime >= currentCal.getTimeInMillis()) {
			alarmMgr.setRepeating(AlarmManager.RTC, intendedTime,
					43200000L, pIntent);

		} else {
			firingCal.add(Calendar.DAY_OF_MONTH, 1);
			intendedTime = firingCal.getTimeInMillis();
			alarmMgr.setRepeating(AlarmManager.RTC, intendedTime,
					43200000L, pIntent);
		}

		// ========== end ====================================
		getActionBar().setTitle(R.string.home_title);

		gridView = (GridView) findViewById(R.id.grid_view);
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// gridItems is filled once here so the adapter has data from the start; populateGrid
		// refills it in onStart.
		gridItems = new ArrayList();
		String[] tempItems = getResources().getStringArray(R.array.grid_list);
		for (int i = 0; i < tempItems.length; i++) {
			gridItems.add(tempItems[i]);
		}

		gridAdapter = new MenuAdapter(this, gridItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new HomeMenuClickListener(HomeActivity.this));
		try {
			dataStore = new KisanMarketDatabase(HomeActivity.this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		JSONObject cityBody = new JSONObject();
		try {
			// maxId is the count of cities already stored locally.
			cityBody.put("maxId",
					dataStore.countCities());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cityRequest = new ApiTask(HomeActivity.this, cityBody,
				Constants.apiUrl + "list/city", 2, false,
				new CitySyncCallback2(HomeActivity.this));

		JSONObject commodityBody = new JSONObject();
		try {
			commodityBody.put("maxId", dataStore.countCommodities());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commodityRequest = new ApiTask(HomeActivity.this, commodityBody,
				Constants.apiUrl + "list/commodity", 2, false,
				new ProductSyncCallback(HomeActivity.this));

		JSONObject stateBody = new JSONObject();
		try {

			stateBody.put("maxId", dataStore.countStates());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		stateRequest = new ApiTask(HomeActivity.this, stateBody,
				Constants.apiUrl + "list/state", 2, false,
				new StateSyncCallback2(HomeActivity.this));

		// Both conditions must hold; otherwise no commodity sync is started from this screen.
		if (Utils.isProductStale(HomeActivity.this)
				&& (Utils.isNetworkAvailable(HomeActivity.this))) {

			commodityRequest.execute();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem mi = menu.findItem(R.id.settings);
		Drawable drawable = mi.getIcon();
		// mutate gives this icon its own state, so the white SRC_IN filter does not tint other
		// users of the same drawable. SRC_IN keeps the icon's shape but replaces its colour.
		drawable.mutate();
		drawable.setColorFilter(Color.argb(255, 255, 255, 255),
				PorterDuff.Mode.SRC_IN);
		mi.setIcon(drawable);
		return true;
	}

	/**
	 * Rereads the array instead of reusing the old strings, so the labels follow the current
	 * resource configuration, such as a changed language. The adapter is then told to redraw.
	 */
	private void populateGrid() {
		String[] tempItems = getResources().getStringArray(R.array.grid_list);
		gridItems.clear();
		for (int i = 0; i < tempItems.length; i++) {
			gridItems.add(tempItems[i]);
		}
		gridAdapter.notifyDataSetChanged();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.settings:
			
			startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		populateGrid();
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
		// refresh the grid
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
		if (gridView != null) {
			gridView.invalidateViews();
		}

	}
	
}
