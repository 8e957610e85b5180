/*
 * Shows daily forecast rows from DayForecast items: a day label, day and night temperatures, a
 * description from a string resource named by the item's description id, and an icon glyph drawn
 * in a font loaded from assets. getView stores the row's icon view in the weatherIcon field before
 * it calls setWeatherIcon, which writes through that field.
 */
package com.lanbevan.kisanmarket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevan.kisanmarket.R;
import com.lanbevan.kisanmarket.model.DayForecast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeatherAdapter extends BaseAdapter {
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("E");
	List items = new ArrayList();
	LayoutInflater inflater;
	Context context;
	/**
	 * Holds the icon view of the row being bound, so setWeatherIcon must only run after getView
	 * has set it to that row's view.
	 */
	TextView weatherIcon;

	public WeatherAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Loads the icon font and picks a glyph from the id's hundreds group; clear sky (800) has its own.
	 */
	private void setWeatherIcon(int actualId) {
		// The font is loaded from assets on every call, so once for each bound row.
		Typeface weatherFont =
		Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
		weatherIcon.setTypeface(weatherFont);
		// Integer division keeps the hundreds group: 801/100 is 8, and since 801 is not exactly
		// 800 it gets the cloudy glyph; 500/100 is 5, rainy. Groups with no case, such as 4 or 9,
		// leave the icon empty.
		int id = actualId / 100;
		String icon = "";

		switch (id) {
		case 2:
			icon = context.getString(R.string.weather_thunder);
			break;
		case 3:
			icon = context.getString(R.string.weather_drizzle);
			break;
		case 5:
			icon = context.getString(R.string.weather_rainy);
			break;
		case 6:
			icon = context.getString(R.string.weather_snowy);
			break;
		case 7:
			icon = context.getString(R.string.weather_foggy);
			break;
		case 8:
			icon = context.getString(actualId == 800 ? R.string.weather_sunny : R.string.weather_cloudy);
			break;

		}

		weatherIcon.setText(icon);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (view == null) {
			view = inflater.inflate(R.layout.temp_item, null);
		}

		DayForecast item = (DayForecast) items.get(pos);

		TextView date = (TextView) view.findViewById(R.id.date_text);
		TextView desc = (TextView) view.findViewById(R.id.details_field);
		TextView dayTemp = (TextView) view.findViewById(R.id.day_temp);
		TextView nightTemp = (TextView) view.findViewById(R.id.night_temp);
		weatherIcon = (TextView) view.findViewById(R.id.weather_icon);
		
		// The first item is labeled with the tomorrow string instead of its own day.
		if (pos == 0) {
			date.setText("" + context.getResources().getString(R.string.day_tomorrow));
		} else {
			date.setText(item.getDay());
		}
		
		dayTemp.setText(context.getResources().getString(R.string.text_day) + " : " + item.getDayTemp() + context.getResources().getString(R.string.ce));
		nightTemp.setText(context.getResources().getString(R.string.text_night) + " : " + item.getNightTemp() + context.getResources().getString(R.string.ce));

		// A description id of 500 looks up the string resource named d500; if no such resource
		// exists, getIdentifier returns 0 and getString throws Resources.NotFoundException.
		String s = "d" + item.getDescId();
		int resourceId = context.getResources().getIdentifier(s, "string", context.getPackageName());
		desc.setText("" + context.getResources().getString(resourceId));
		// getIcon() must hold a decimal integer, or Integer.parseInt throws NumberFormatException.
		setWeatherIcon(Integer.parseInt(item.getIcon()));

		return view;
	}
}
