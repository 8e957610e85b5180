/*
 * Builds the buy-product search screen. After a login check, it reads the saved language, state
 * and city from Prefs and loads states, cities, categories and products from KisanMarketDatabase
 * in that language. It then fills the selector texts with the saved place and with the first
 * category and product. The ids and name lists it sets are shared with the click listeners it
 * attaches, which each receive this activity. showSelectionDialog lets those listeners open a
 * single-choice list whose item clicks go to DialogItemClickListener. The banner ad follows the
 * activity lifecycle through onPause, onResume and onDestroy.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.Category;
import com.lanbevan.kisanmarket.model.Product;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BuyProduct extends Activity {

	/**
	 * These views are bound only for a logged-in user. When onCreate redirects to login they stay
	 * null, which is why updateHints checks searchButton first.
	 */
	TextView productText, cityText, stateText, categoryText;
	Button searchButton;
	ActionBar actionBar;

	List<Product> products = new ArrayList<>();
	List<Category> categories = new ArrayList<>();
	/**
	 * Raw lists of display names in the chosen language, filled in the same order as categories
	 * and products, so position i in a name list matches entry i in its model list.
	 */
	List categoryNames = new ArrayList<>(), productNames = new ArrayList<>();

	
	List<State> states = new ArrayList<>();
	 List<WeatherCondition> cities = new ArrayList<>();

	String stateName;

	int stateIndex = 0, cityIndex = 0;
	/**
	 * The default of 1 stays when the saved state id finds no state, and the city list is then
	 * loaded for state id 1.
	 */
	int stateId = 1, cityId = 1;

	int categoryIndex = 0;
	/**
	 * onCreate sets these to the id of the first category and the id of the first product in that
	 * category.
	 */
	int categoryId = 1, productId = 1;

	KisanMarketDatabase database;
	AdView adView;

	/**
	 * The type code picks the title: 1 product, 2 state, 3 city, 4 category; any other value keeps
	 * the layout's title. The item-click listener is given the same type, the list and the dialog
	 * itself, so the choice is handled outside this method.
	 */
	public void showSelectionDialog(List list, int type) {
		LayoutInflater inflater = (LayoutInflater) BuyProduct.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialoglayout = inflater.inflate(
				R.layout.custom_select_city_dialog, null);
		final Dialog popDialog = new Dialog(BuyProduct.this);
		// A cancelable dialog can be dismissed with the Back key without making a choice.
		popDialog.setCancelable(true);
		ListView listView = (ListView) dialoglayout
				.findViewById(R.id.popupspinner);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				BuyProduct.this,
				android.R.layout.select_dialog_singlechoice, list);
		listView.setAdapter(adapter);
		TextView titleText=(TextView)dialoglayout
				.findViewById(R.id.titleTxt);
		if(type==1){
			titleText.setText(getResources().getString(R.string.select_product));
		}else if(type==2){
			titleText.setText(getResources().getString(R.string.select_state));
	}else if(type==3){
		titleText.setText(getResources().getString(R.string.select_city));
		}else if(type==4){
			titleText.setText(getResources().getString(R.string.select_category));
			}
		listView.setOnItemClickListener(new DialogItemClickListener(BuyProduct.this,type,
				list,popDialog));
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popDialog.setContentView(dialoglayout);
		popDialog.show();
	}
	
	
	/**
	 * Re-applies the search button text and the state and city hints from resources on each
	 * resume. The null check covers the redirect case, where the views were never bound.
	 */
	private void updateHints() {
		if (searchButton != null) {
			searchButton.setText(R.string.btn_search);
			stateText.setHint(R.string.select_state);
			cityText.setHint(R.string.select_city);
		}
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_product);

		// Show the Up button in the action bar.
		actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.buy_prod));
		actionBar.setDisplayHomeAsUpEnabled(true);

		adView = (AdView) this.findViewById(R.id.adsView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		this.adView.loadAd(adRequest);

		// Without the "isLogin" flag the user is sent to MainActivity with "screen" set to "buy"
		// and this activity finishes, so none of the setup below runs.
		if (Prefs.getBoolean(BuyProduct.this, "isLogin") == false) {
			Intent goToMainIntent = new Intent(BuyProduct.this,
					MainActivity.class).putExtra("screen", "buy");
			startActivity(goToMainIntent);
			this.finish();
		} else {
			searchButton = (Button) findViewById(R.id.btnSearch);
			
			stateText = (TextView) findViewById(R.id.state_txt);
			cityText = (TextView) findViewById(R.id.city_txt);
			productText = (TextView) findViewById(R.id.prod_txt);
			categoryText = (TextView) findViewById(R.id.category_name);

			try {
				database = new KisanMarketDatabase(this);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The three branches repeat the same steps using the en, hi or mr lookups and name
			// getters. A "lang" value other than these leaves every text empty and every id at its
			// default.
			if (Prefs.getString(BuyProduct.this, "lang").equals("en")) {
				// The saved "state" and "city" preferences are parsed as integer ids, and the
				// state name is used only when the lookup returns a state.
				State tempState = database.getStateEnById(Integer
						.parseInt(Prefs.getString(BuyProduct.this, "state")));
				if (tempState != null) {
					stateName = tempState.getName();
				}
				stateText.setText(stateName);
				com.lanbevan.kisanmarket.model.WeatherCondition city = database.getCityEnById(Integer.parseInt(Prefs.getString(BuyProduct.this, "city")));
				if (city != null)
					cityText.setText("" + city.getName());
				states = database.getStatesSortedByEn();
				if (tempState != null)
					stateId = tempState.getId();
				// Cities are fetched for the saved state's id, or for id 1 when the state lookup
				// returned null.
				cities = database.getCitiesByStateSortedByEn(stateId);
				cityId = Integer.parseInt(Prefs.getString(BuyProduct.this,
						"city"));
				categories = database.getCategories();
				// Only the first category's products are loaded. Index 0 of both lists is read
				// below, so the code relies on at least one category existing and on that category
				// having at least one product.
				products = database.getCommoditiesByCategory(categories
						.get((0)).getId());
				
				for (int i = 0; i < products.size(); i++) {
					productNames.add(products.get(i).getNameEn());
				}

				for (int i = 0; i < categories.size(); i++) {
					categoryNames.add(categories.get(i).getNameEn());
				}
				// The casts are needed because the name lists are raw. Position 0 of each list
				// pairs with the categoryId and productId set just after.
				categoryText.setText((CharSequence) categoryNames.get((0)));
				productText.setText((CharSequence) productNames.get(0));
				categoryId = categories.get((0)).getId();
				productId = products.get(0).getId();
			} else if (Prefs.getString(BuyProduct.this, "lang").equals("hi")) {
				State tempState = database.getStateHiById(Integer
						.parseInt(Prefs.getString(BuyProduct.this, "state")));
				if (tempState != null) {
					stateName = tempState.getName();
				}
				stateText.setText(stateName);
				com.lanbevan.kisanmarket.model.WeatherCondition city = database.getCityHiById(Integer.parseInt(Prefs.getString(BuyProduct.this, "city")));
				if (city != null)
					cityText.setText("" + city.getName());
				states = database.getStatesSortedByHi();
				if (tempState != null)
					stateId = tempState.getId();
				cities = database.getCitiesByStateSortedByHi(stateId);
				cityId = Integer.parseInt(Prefs.getString(BuyProduct.this,
						"city"));
				categories = database.getCategories();
				products = database.getCommoditiesByCategory(categories
						.get((0)).getId());
				for (int i = 0; i < products.size(); i++) {
					productNames.add(products.get(i).getNameHi());
				}

				for (int i = 0; i < categories.size(); i++) {
					categoryNames.add(categories.get(i).getNameHi());
				}
				categoryText.setText((CharSequence) categoryNames.get((0)));
				productText.setText((CharSequence) productNames.get(0));
				categoryId = categories.get((0)).getId();
				productId = products.get(0).getId();
			} else if (Prefs.getString(BuyProduct.this, "lang").equals("mr")) {
				State tempState = database.getStateMrById(Integer
						.parseInt(Prefs.getString(BuyProduct.this, "state")));
				if (tempState != null) {
					stateName = tempState.getName();
				}
				stateText.setText(stateName);
				com.lanbevan.kisanmarket.model.WeatherCondition city = database.getCityMrById(Integer.parseInt(Prefs.getString(BuyProduct.this, "city")));
				if (city != null)
					cityText.setText("" + city.getName());
				states = database.getStatesSortedByMr();
				if (tempState != null)
					stateId = tempState.getId();
				cities = database.getCitiesByStateSortedByMr(stateId);
				cityId = Integer.parseInt(Prefs.getString(BuyProduct.this,
						"city"));
				categories = database.getCategories();
				products = database.getCommoditiesByCategory(categories
						.get((0)).getId());
				for (int i = 0; i < products.size(); i++) {
					productNames.add(products.get(i).getNameMr());
				}

				for (int i = 0; i < categories.size(); i++) {
					categoryNames.add(categories.get(i).getNameMr());
				}
				categoryText.setText((CharSequence) categoryNames.get((0)));
				productText.setText((CharSequence) productNames.get(0));
				categoryId = categories.get((0)).getId();
				productId = products.get(0).getId();
			}

			// Each selector text gets its own listener holding this activity, and the search
			// button gets the listener that reads the selections.
			productText.setOnClickListener(new BuyProductClickListener(this));
			categoryText
					.setOnClickListener(new BuyButtonListener(this));
			stateText.setOnClickListener(new StateButtonListener(this));
			cityText.setOnClickListener(new CityPickerClickListener(this));
			searchButton.setOnClickListener(new SearchClickListener3(this));
		}
	}

	/**
	 * mutate() gives the icon its own drawable state, so the tint does not reach other users of
	 * that drawable. SRC_IN with opaque white turns every visible pixel white and keeps
	 * transparent pixels transparent.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.settings);
		Drawable drawable = item.getIcon();
		drawable.mutate().setColorFilter(Color.argb(255, 255, 255, 255),
				PorterDuff.Mode.SRC_IN);
		item.setIcon(drawable);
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

	/**
	 * Up only finishes this screen and returns to the activity below it. The settings item opens
	 * SettingsActivity and keeps this screen on the back stack.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		case R.id.settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The ad is paused before the activity pauses and resumed after it resumes, so ad work runs
	 * only while the screen is in the foreground.
	 */
	@Override
	public void onPause() {
		// Pause the AdView.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Hints are refreshed only when logged in, which is the same case in which onCreate bound
		// the views.
		if (Prefs.getBoolean(BuyProduct.this, "isLogin") == true)
			updateHints();

		// Resume the AdView.
		if (adView != null) {
			adView.resume();
		}
	}
}
