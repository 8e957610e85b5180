/*
 * Entry screen for farming tips: shows a grid of tip category names for the current language, or
 * first requests the tips from the server. onCreate clears the "msg_recv" flag, sets up analytics
 * and the ad, and reads the stored tips to find the last tip id. While the "krushiTipsAdded"
 * preference is false, an ApiTask posts the user id and that tip id to the krushitips/get endpoint
 * and passes the reply to TipsLoadCallback. Otherwise the grid is filled from the database, and
 * item clicks go to TipsGridItemClickListener.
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
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanbevan.kisanmarket.ApiTask;
import com.lanbevan.kisanmarket.KisanMarket;
import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.SettingsActivity;
import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KrushiTips extends Activity {
	GridView gridView;
	/**
	 * Raw list assigned from getCategoryNames; the unchecked suppression on onCreate covers its
	 * use with TipsAdapter.
	 */
	ArrayList tipItems;
	KisanMarketDatabase database;
	AdView adView;
	Tracker tracker;
	ActionBar actionBar;
	
	 
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_krushi_tips_main);
		
		Prefs.putBoolean(KrushiTips.this, "msg_recv", false);
		
		actionBar=getActionBar();
		actionBar.setTitle("Krushi Tips");
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		KisanMarket application = (KisanMarket) getApplication();
		tracker = application.getTracker();
		
		tracker.setScreenName("KrushiTipsHome");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Look up the AdView as a resource and load a request.
	  adView  = (AdView) this.findViewById(R.id.adsView);

	  AdRequest adRequest = new AdRequest.Builder()

         .build();
	  adView.loadAd(adRequest);
	  
		gridView = (GridView) findViewById(R.id.grid_view);

		try {
			database = new KisanMarketDatabase(KrushiTips.this);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		List<KrushiTip> ktList = new ArrayList<>();
		ktList= database.getKrushiTipsByLang(Prefs.getString(KrushiTips.this, "lang"));
		// 0 when nothing is stored yet, otherwise the id of the last stored tip
		int id;
		if(!ktList.isEmpty()){
			// The id comes from the list's last element, so the value sent depends on the order
			// getKrushiTipsByLang returns.
			KrushiTip ktip = ktList.get(ktList.size()-1);
			id=ktip.getTipId();
		}else{
			id=0;
		}
		JSONObject object=new JSONObject();
    	try {
			// The body has two keys: UserId from the "userId" preference and KrushiTipsId. A
			// JSONException is only printed, so the body may lack a key.
			object.put("UserId", Prefs.getLong(KrushiTips.this, "userId"));
			object.put("KrushiTipsId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	// Requests the tips from the server while they have not been stored yet
		ApiTask apiTask = new ApiTask(KrushiTips.this,object, Constants.apiUrl + "krushitips/get",2,true,new TipsLoadCallback(KrushiTips.this));
		// This branch only runs the request and sets no grid adapter; the stored-data branch below
		// fills the grid without any network call.
		if(!Prefs.getBoolean(this, "krushiTipsAdded")){
    		apiTask.execute();
    	}
		else{
			tipItems = new ArrayList<>();
			// Category names for the current language become the grid items.
			tipItems = database.getCategoryNames(Prefs.getString(KrushiTips.this, "lang"));
			TipsAdapter tipGridAdapter = new TipsAdapter(KrushiTips.this,
					tipItems);
			gridView.setAdapter(tipGridAdapter);
	
			gridView.setOnItemClickListener(new TipsGridItemClickListener(KrushiTips.this));
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; 

		getMenuInflater().inflate(R.menu.main, menu);
       
		MenuItem menuItem = menu.findItem(R.id.settings);  

		Drawable drawable = menuItem.getIcon(); 
		// Mutating first keeps the white tint on this menu's copy of the icon only.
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
		// Home finishes, settings opens SettingsActivity, and any other item goes to the
		// superclass.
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
		
	  // Pause before the superclass and resume after it, matching the foreground period.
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
