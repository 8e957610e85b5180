/*
 * Shows the farming tips for one commodity as an expandable list with five fixed sections, plus an
 * ad banner, an analytics screen hit and a settings menu. onCreate reads the commodity name from
 * the "commoditySelected" extra, then opens the database and finds the list view before calling
 * populateTips, which needs both. populateTips loads one KrushiTip for the current language and
 * commodity, turns each HTML field into plain text and maps it under its section title. Group
 * expand, group collapse and child clicks go to separate listener classes that receive this
 * activity.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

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
import java.util.HashMap;
import java.util.List;

public class KrushiDetailActivity extends Activity{

	String commodityName;
	ExpandableListView expandableList;
	List<String> groupTitles;
	HashMap<String, List<String>> childTips;
	KisanMarketDatabase database;
	/**
	 * Starts at 0, matching the group that populateTips expands first.
	 */
	int lastExpandedGroup=0;
	TipExpandableAdapter expandableAdapter;
	AdView adView;
	Tracker tracker;
	ActionBar actionBar;
	
	
	/**
	 * Titles and child lists are paired by position: 0 basic info, 1 weather requirement, 2 soil,
	 * 3 fertilizers, 4 nutrient management. Each section holds exactly one child string.
	 */
	private void populateTips(){
		
		groupTitles=new ArrayList<String>();
		childTips=new HashMap<String,List<String>>();
		
		groupTitles.add(getResources().getString(R.string.krushi_tips_basic_info)+"");
		groupTitles.add(getResources().getString(R.string.krushi_tips_weather_requirement)+"");
		groupTitles.add(getResources().getString(R.string.krushi_tips_soil)+"");
		groupTitles.add(getResources().getString(R.string.krushi_tips_fertilizeres)+"");
		groupTitles.add(getResources().getString(R.string.krushi_tips_nutrient_management)+"");
		
		
		KrushiTip tip = new KrushiTip();
		
		// Looks the tip up by the "lang" preference and the commodity name from the intent.
		tip = database.getKrushiTips(Prefs.getString(this, "lang"), 
				commodityName);

		List<String> item1 = new ArrayList<String>();
		List<String> item2 = new ArrayList<String>();
		List<String> item3 = new ArrayList<String>();
		List<String> item4 = new ArrayList<String>();
		List<String> item5 = new ArrayList<String>();

			// A null category is the only check for a missing tip; in that case no adapter is set
			// and the list shows nothing.
			if(tip.getCategory() !=null){
			// Html.fromHtml(...).toString() drops the markup and keeps the text, so the adapter
			// receives plain strings.
			item1.add(Html.fromHtml(tip.getBasicInfo()).toString());
		
		item2.add(Html.fromHtml(tip.getWeatherRequirement()).toString());
		item3.add(Html.fromHtml(tip.getSoil()).toString());
		item4.add(Html.fromHtml(tip.getFertilizers()).toString());
		item5.add(Html.fromHtml(tip.getNutrientManagement()).toString());
				
		childTips.put(groupTitles.get(0), item1);
		childTips.put(groupTitles.get(1), item2);
		childTips.put(groupTitles.get(2), item3);
		childTips.put(groupTitles.get(3), item4);
		childTips.put(groupTitles.get(4), item5);

		expandableAdapter = new TipExpandableAdapter(this, groupTitles, childTips);
		expandableList.setAdapter(expandableAdapter);   
		// Opens the first section, basic info, when the screen appears.
		expandableList.expandGroup(0);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tips_details_expandable);
		// The same name titles the action bar, tags the analytics screen and keys the tip lookup.
		commodityName = getIntent().getStringExtra("commoditySelected");
		
		actionBar=getActionBar();
		actionBar.setTitle(commodityName);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		KisanMarket application = (KisanMarket) getApplication();
		tracker = application.getTracker();
		
		tracker.setScreenName("Krushi Tips Details "+commodityName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		adView  = (AdView) this.findViewById(R.id.adsView);

		AdRequest adRequest = new AdRequest.Builder()

	       .build();
		adView.loadAd(adRequest);
		
		try {
			database = new KisanMarketDatabase(KrushiDetailActivity.this);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Both the database and this view must be ready before populateTips runs.
		expandableList = (ExpandableListView)findViewById(R.id.lvExp);
		populateTips();

		expandableList.setOnGroupExpandListener(new GroupExpandListener(KrushiDetailActivity.this));

		expandableList.setOnGroupCollapseListener(new GroupCollapseListener(KrushiDetailActivity.this));

		expandableList.setOnChildClickListener(new ChildClickListener(KrushiDetailActivity.this));

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; 

		getMenuInflater().inflate(R.menu.main, menu);
       
		// mutate gives this menu its own drawable state, so the white SRC_IN tint does not alter
		// other uses of the same icon resource.
		MenuItem menuItem = menu.findItem(R.id.settings);  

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
		// Home closes this screen and settings opens SettingsActivity, and both return true as
		// handled; any other item goes to the superclass.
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

	  // The ad is paused before the superclass pause and resumed after the superclass resume,
	  // bracketing the time the activity is in the foreground.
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
