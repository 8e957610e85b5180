/*
 * Shows market data for a chosen state, district and product, with state and city preselected from
 * Prefs and falling back to "Maharashtra" and "Solapur". onCreate fills the three selector
 * TextViews and shows the price input, its underline and its button only when the launching intent
 * carries isSell as true. It wires click and text listeners that receive this activity. It then
 * builds a JSON body with State and District for the govdata/getdata endpoint and, when
 * Utils.isDataStale reports true, first runs the GetSDCList request. showSelectionDialog is the
 * shared picker for products, states and cities.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.adapter.MarketStatusAdapter;
import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.WeatherCondition;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketStatus extends Activity {

	/**
	 * State TextView
	 */
	TextView stateText;

	/**
	 * City TextView
	 */
	TextView cityText;

	/**
	 * Product TextView
	 */
	TextView productText;

	/**
	 * Market adapter instance
	 */
	MarketStatusAdapter marketAdapter;

	/**
	 * ListView to show the market details
	 */
	ListView resultList;

	KisanMarketDatabase database;
	EditText priceInput;
	TextView lineView;
	Button priceButton;

	/**
	 * states is filled from getDistrictStateNames in onCreate. districts is filled only when the
	 * fallback paths in onCreate need it.
	 */
	List states = new ArrayList<String>();
	List cities = new ArrayList<String>();
	List districts = new ArrayList<String>();

	String stateFilter = "";
	String cityFilter = "";

	List products = new ArrayList<String>();
	List items = new ArrayList();

	/**
	 * Both hold the resolved selection. onCreate sets them before the initial request is built
	 * from the text views.
	 */
	String stateName;
	String cityName;

	AdView adView;

	/**
	 * Called on each resume to reload the state and city hints from resources.
	 */
	private void updateHints() {
		if (cityText != null) {
			stateText.setHint(R.string.select_state);
			cityText.setHint(R.string.select_city);
		}
	}

	/**
	 * Builds a cancelable, untitled dialog that lists choices as single-choice rows. The title
	 * follows type: 1 for product, 2 for state and any other value for city. ListItemClickListener
	 * gets the same type, list and dialog.
	 */
	public void showSelectionDialog(final List choices, final int type) {
		LayoutInflater layoutInflater = (LayoutInflater) MarketStatus.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(
				R.layout.custom_select_city_dialog, null);
		final Dialog dialog = new Dialog(MarketStatus.this);
		dialog.setCancelable(true);

		final ListView listView = (ListView) popupView
				.findViewById(R.id.popupspinner);
		listView.setAdapter(new ArrayAdapter(MarketStatus.this,
				android.R.layout.select_dialog_singlechoice, choices));

		TextView titleTxt = (TextView) popupView.findViewById(R.id.titleTxt);
		if (type == 1) {
			titleTxt.setText(getResources().getString(R.string.select_product));
		} else if (type == 2) {
			titleTxt.setText(getResources().getString(R.string.select_state));
		} else {
			titleTxt.setText(getResources().getString(R.string.select_city));
		}

		listView.setOnItemClickListener(new ListItemClickListener(
				this, type, choices, dialog));

		// Android requires window features to be requested before content is added, so this call
		// must stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(popupView);
		dialog.show();

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_market);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.market_status));
		actionBar.setDisplayHomeAsUpEnabled(true);

		adView = (AdView) findViewById(R.id.adsView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		stateText = (TextView) findViewById(R.id.state_txt);
		cityText = (TextView) findViewById(R.id.city_txt);
		productText = (TextView) findViewById(R.id.prod_txt);
		resultList = (ListView) findViewById(R.id.list_search);
		priceInput = (EditText) findViewById(R.id.inputPrice);
		priceButton = (Button) findViewById(R.id.btnPrice);
		lineView = (TextView) findViewById(R.id.line);

		try {
			database = new KisanMarketDatabase(MarketStatus.this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Prefs keeps the state and city as numeric id strings, and an empty string means nothing
		// is saved. The state id is resolved through getStateEnById.
		states = database.getDistrictStateNames();
		if (!Prefs.getString(MarketStatus.this, "state")
				.isEmpty()) {
			State state = database.getStateEnById(
					Integer.parseInt(Prefs.getString(MarketStatus.this,
							"state")));
			// A missing state row gives an empty name, which the check further down replaces with
			// "Maharashtra".
			stateName = state != null ? state.getName() : "";
		} else {
			stateName = "Maharashtra";
		}

		stateText.setText(stateName);
		// With no saved city, "Solapur" is shown. With a saved id but no matching row, cityText
		// keeps whatever text the layout gave it.
		if (Prefs.getString(MarketStatus.this, "city")
				.isEmpty()) {
			cityText.setText("Solapur");
		} else {
			WeatherCondition city = database.getCityEnById(Integer.parseInt(Prefs
					.getString(MarketStatus.this, "city")));
			if (city != null)
				cityText.setText("" + city.getName());
		}

		// A product already held in SellProduct.selectedProduct is shown preselected.
		if (SellProduct.selectedProduct != null)
			productText.setText(SellProduct.selectedProduct.getName());
		// If the looked-up state name is empty, it falls back to "Maharashtra" and districts is loaded
		// with every district.
		if (!stateName.isEmpty()) {
			stateText.setText(stateName);
		} else {
			stateName = "Maharashtra";
			stateText.setText(stateName);
			districts = database.getDistrictNames();
		}

		// This reads back whatever city text was set above, so the district fallback below only
		// applies when both the saved lookup and the layout text are empty.
		cityName = cityText.getText().toString().trim();
		// An empty city name takes the first entry of districts, loaded with the state's districts
		// when empty. With no district stored yet it stays empty.
		if (cityName.isEmpty() && districts.isEmpty())
			districts = database.getDistrictsByState(stateName);
		if (cityName.isEmpty() && !districts.isEmpty()) {
			cityName = (String) districts.get(0);
			cityText.setText("" + cityName);
		} else {
			cityText.setText("" + cityName);

		}

		// The isSell extra defaults to false, so the price input, underline and button are hidden
		// unless the caller asks for them.
		if (getIntent().getBooleanExtra("isSell", false)) {
			priceInput.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			priceButton.setVisibility(View.VISIBLE);
		} else {
			priceInput.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			priceButton.setVisibility(View.GONE);
		}

		priceInput.addTextChangedListener(new PriceTextWatcher(this));

		priceButton.setOnClickListener(new AddProductClickListener(this));

		stateText.setOnClickListener(new StateListClickListener(this));

		cityText.setOnClickListener(new SearchClickListener(MarketStatus.this));

		productText.setOnClickListener(new CommodityListClickListener(this));

		// A JSONException from put is only logged, so the request still goes out with whichever
		// keys were added.
		JSONObject tempObj = new JSONObject();
		try {
			tempObj.put("State", "" + stateText.getText().toString());
			tempObj.put("District", "" + cityText.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The market-data request posts tempObj to govdata/getdata, and its result goes to
		// MarketListCallback built with this activity.
		ApiRequestTask apiRequestTask = new ApiRequestTask(MarketStatus.this,
				tempObj, Constants.apiUrl + "govdata/getdata",
				2, true, 2, new MarketListCallback(this));
		// Both tasks are built but only one is executed. The SDC-list task is handed
		// apiRequestTask through TimestampCallback, which keeps the market-data request
		// reachable after the SDC list response.
		ApiRequestTask timestampRequestTask = new ApiRequestTask(
				MarketStatus.this, new JSONObject(),
				Constants.apiUrl + "govdata/GetSDCList",
				1, true, 1, new TimestampCallback(this, apiRequestTask));
		// Request the SDC list or the market data, depending on Utils.isDataStale
		if (Utils.isDataStale(MarketStatus.this)) {
			timestampRequestTask.execute();
		} else {
			apiRequestTask.execute();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.settings);
		// change the icon to white
		Drawable drawable = item.getIcon();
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

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		case R.id.settings:
			startActivity(new Intent(MarketStatus.this, SettingsActivity.class));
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
		updateHints();
		if (adView != null) {
			adView.resume();
		}
	}

}
