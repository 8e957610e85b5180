/*
 * Shows the weather screen, with today's forecast in the top fields and the following days in a
 * list, all read from the local database. When online, it starts WeatherTask if weather was never
 * fetched or is stale, and otherwise shows the stored weather at once. Offline, it only shows a
 * no-connection dialog. The banner ad is loaded on creation and is paused, resumed and destroyed
 * along with the fragment.
 */
package com.lanbevan.kisanmarket;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.adapter.WeatherAdapter;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.DayForecast;

import java.io.IOException;
import java.util.List;

public class WeatherFragment extends Fragment {

	TextView weatherIcon;
	TextView cityField, dayTemp, nightTemp, currentDetailsField;
	TextView detailsField, updatedField;
	ListView listView;
	WeatherAdapter adapter;
	KisanMarketDatabase dbHelper;
	Typeface typeface;
	Handler handler;
	AdView adView;

	public WeatherFragment() {
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_weather, container,
				false);
		adView = (AdView) rootView.findViewById(R.id.adsView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		cityField = (TextView) rootView.findViewById(R.id.city_field);
		updatedField = (TextView) rootView.findViewById(R.id.updated_field);
	
		detailsField = (TextView) rootView.findViewById(R.id.details_field);
		currentDetailsField = (TextView) rootView.findViewById(R.id.current_details_field);
		
		dayTemp = (TextView) rootView.findViewById(R.id.day_temp);
		nightTemp = (TextView) rootView.findViewById(R.id.night_temp);
		weatherIcon = (TextView) rootView.findViewById(R.id.weather_icon);
		listView = (ListView) rootView.findViewById(R.id.listView);

		try {
			dbHelper = new KisanMarketDatabase(getActivity());
		} catch (IOException e) {
			e.printStackTrace();
		}
		rootView.findViewById(R.id.share_img).setOnClickListener(
				new WeatherShareClickListener(this));
		// The icon field uses this asset font, so the strings from showWeatherIcon are drawn as
		// weather glyphs rather than letters.
		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/weather.ttf");
		weatherIcon.setTypeface(typeface);

		if (Utils.isNetworkAvailable(getActivity())) {
			// A stored weatherTimeStamp of 0 means weather was never fetched, so a download starts
			// without a staleness check.
			if (Prefs.getLong(getActivity(),
					"weatherTimeStamp") == 0)
				new WeatherTask(this).execute();
			else {
				if (Utils.isWeatherStale(getActivity()))
					new WeatherTask(this).execute();
				else
					showWeather();
			}
		} else {
			Utils.showNoInternetDialog(getActivity());
		}
		return rootView;
	}

	/**
	 * Reads the stored forecast: the first row is today and fills the top fields, and the
	 * remaining rows feed the list. With no rows, nothing on screen changes.
	 */
	public void showWeather() {
		DayForecast todayForecast = null;
		List<DayForecast> list = dbHelper.getWeather();
		if (list.size() != 0)
			todayForecast = list.get(0);
		if (todayForecast != null) {
			updatedField.setText(getResources().getString(R.string.day_today));

			// The city comes from the id saved under "city", parsed as an int, in the language
			// under "lang". Any other language leaves the field as it was.
			if (Prefs.getString(getActivity(), "lang").equals(
					"en"))
				cityField.setText(dbHelper.getCityEnById(
						Integer.parseInt(Prefs.getString(getActivity(),
								"city"))).getName());
			if (Prefs.getString(getActivity(), "lang").equals(
					"hi"))
				cityField.setText(dbHelper.getCityHiById(
						Integer.parseInt(Prefs.getString(getActivity(),
								"city"))).getName());

			if (Prefs.getString(getActivity(), "lang").equals(
					"mr"))
				cityField.setText(dbHelper.getCityMrById(
						Integer.parseInt(Prefs.getString(getActivity(),
								"city"))).getName());

			dayTemp.setText(getResources().getString(R.string.text_day)
					+ " : " + todayForecast.getDayTemp() + " "
					+ getResources().getString(R.string.ce));
			nightTemp.setText(getResources().getString(R.string.text_night)
					+ " : " + todayForecast.getNightTemp() + " "
					+ getResources().getString(R.string.ce));

			// The description is the string resource named "d" plus the description id, so id 500
			// looks up d500. A missing name gives id 0, and getString then throws
			// Resources.NotFoundException.
			int resId =getResources().getIdentifier("d"+ todayForecast.getDescId(),
					"string", getActivity().getPackageName());
			String descStr = getResources().getString(resId);

			currentDetailsField.setText("" + descStr);

			detailsField.setText(getResources().getString(
					R.string.text_humidity)
					+ " : "
					+ todayForecast.getHumidity()
					+ "%"
					+ "\t\t "
					+ getResources().getString(R.string.text_wind)
					+ " : "
					+ todayForecast.getWind()
					+ " "
					+ getResources().getString(R.string.speed));

			showWeatherIcon(Integer.parseInt(todayForecast.getIcon()));
			// Today is removed from the in-memory list after being shown, so the adapter lists
			// only the following days.
			list.remove(0);

			adapter = new WeatherAdapter(getActivity(), list);

			listView.setAdapter(adapter);
		}
	}

	/**
	 * Chooses the icon by the hundreds of code: 502 gives group 5, the rainy icon. In group 8 only
	 * exactly 800 is sunny, so 801 shows cloudy. Groups with no case, such as 1 or 4, set empty
	 * text and clear any earlier icon.
	 */
	private void showWeatherIcon(int code) {
		String icon = "";
		int group = code / 100;
		switch (group) {
		case 2:
			icon = getActivity().getString(R.string.weather_thunder);
			break;
		case 3:
			icon = getActivity().getString(R.string.weather_drizzle);
			break;
		case 5:
			icon = getActivity().getString(R.string.weather_rainy);
			break;
		case 6:
			icon = getActivity().getString(R.string.weather_snowy);
			break;
		case 7:
			icon = getActivity().getString(R.string.weather_foggy);
			break;
		case 8:
			icon = getActivity().getString(code == 800 ? R.string.weather_sunny : R.string.weather_cloudy);
			break;
		}
		weatherIcon.setText(icon);
	}

	@Override
	public void onDestroy() {
		// adView is null if the view was never created, so each lifecycle step checks it first.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			// The ad is paused before the fragment pauses and resumed only after super.onResume.
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Call the 'resume' callback on the AdView.
		if (adView != null) {
			adView.resume();
		}
	}
}
