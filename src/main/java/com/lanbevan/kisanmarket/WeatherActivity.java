/*
 * Sets the action bar title and up arrow, then checks the isLogin preference before attaching
 * WeatherFragment as the whole content view. The options menu shows a white settings icon that
 * opens SettingsActivity, and the home arrow finishes the screen.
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

import com.lanbevan.kisanmarket.alerts.Prefs;

/**
 * Hosts WeatherFragment. Without a login, the user is sent to MainActivity with screen "weather"
 * and this activity finishes.
 */
public class WeatherActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.weather));
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (!Prefs.getBoolean(WeatherActivity.this, "isLogin")) {
			startActivity(new Intent(WeatherActivity.this, MainActivity.class)
					.putExtra("screen", "weather"));
			WeatherActivity.this.finish();
		} else if (savedInstanceState == null) {
			// Adds the fragment only on a fresh start: after re-creation the fragment manager
			// restores the earlier WeatherFragment, and adding it again would stack a second one.
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new WeatherFragment()).commit();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.settings);
		// change the icon to white
		Drawable drawable = item.getIcon();
		// mutate() gives this item its own drawable state, so the white filter does not tint other
		// users of the same icon resource.
		drawable.mutate().setColorFilter(Color.argb(255, 255, 255, 255),
				PorterDuff.Mode.SRC_IN);
		item.setIcon(drawable);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home finishes instead of navigating to a parent, so the user returns to whatever
			// screen started this one.
			finish();
			ret = true;
			break;
		case R.id.settings:
			startActivity(new Intent(WeatherActivity.this, SettingsActivity.class));
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
}
