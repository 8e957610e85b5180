/*
 * Lists the commodity names in one tip category for the current language, with the same ad banner,
 * analytics hit and settings menu as the other tip screens. The category arrives in the "details"
 * extra and serves as the action bar title, part of the analytics screen name and the database
 * filter. A tap on a row is handled by MainItemClickListener, which receives this activity.
 */
package com.lanbevan.kisanmarket.krushitips;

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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanbevan.kisanmarket.KisanMarket;
import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.SettingsActivity;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity {
	ListView listView;
	TipsAdapter adapter;
	/**
	 * Raw list from getCommodityNames, shown through TipsAdapter, the same adapter class
	 * KrushiTips uses for categories.
	 */
	ArrayList items;
	String category;
	KisanMarketDatabase database;
	AdView adView;
	Tracker tracker;
	ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_krushi_detaills);
		
		category = getIntent().getStringExtra("details");
		
		actionBar=getActionBar();
		actionBar.setTitle(category);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		KisanMarket application = (KisanMarket) getApplication();
		tracker = application.getTracker();
		
		tracker.setScreenName("Krushi Tips "+category+" List");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Look up the AdView as a resource and load a request.
		adView  = (AdView) this.findViewById(R.id.adsView);

	    AdRequest adRequest = new AdRequest.Builder()

	       .build();
		adView.loadAd(adRequest);
		
		listView = (ListView) findViewById(R.id.list);
		
		try {
			database = new KisanMarketDatabase(MainActivity.this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Filtered by both the "lang" preference and the category from the intent.
		items = database.getCommodityNames(Prefs.getString(
				MainActivity.this, "lang"), category);
		adapter = new TipsAdapter(MainActivity.this, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MainItemClickListener(MainActivity.this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; 

		getMenuInflater().inflate(R.menu.main, menu);
       
		MenuItem menuItem = menu.findItem(R.id.settings);  

		// Mutating first keeps the white SRC_IN tint on this menu's icon only.
		Drawable drawable = menuItem.getIcon(); 
		drawable.mutate();
		drawable.setColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN);
		menuItem.setIcon(drawable);
        
		return true;
	}
	
	
	
	@Override
	public void onDestroy() {
	  // Destroy the AdView.
	  if (adView != null) {
	    adView.destroy();
	  }
	  super.onDestroy();
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Home finishes, settings opens SettingsActivity, and both report the item handled; others
		// go to the superclass.
		switch (item.getItemId()) 
		{                
			case android.R.id.home:
	
				finish();	
               
				break;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			 
		default:
			return super.onOptionsItemSelected(item);
		
		}
		return true;
	}
	

	@Override
	public void onPause() {
		
	  // The ad pauses before the superclass pause and resumes after the superclass resume.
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
