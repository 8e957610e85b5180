/*
 * Feedback screen: onCreate loads a banner ad, binds the text field and send button, opens
 * KisanMarketDatabase and reads the stored UserProfile. It then hands this activity to
 * FeedbackSubmitListener and WebsiteClickListener, which work from its fields, while the AdView is
 * paused, resumed and destroyed with the activity.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.UserProfile;

import java.io.IOException;

public class FeedBackActivity extends Activity {

	EditText feedbackEditText;
	Button sendButton;

	AdView adView;

	KisanMarketDatabase database;

	UserProfile userProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.feedback);
		actionBar.setDisplayHomeAsUpEnabled(true);

		adView = (AdView) this.findViewById(R.id.adsView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		this.adView.loadAd(adRequest);

		feedbackEditText = (EditText) this.findViewById(R.id.editText);

		sendButton = (Button) this.findViewById(R.id.sendBtn);

		findViewById(R.id.website).setOnClickListener(
				new WebsiteClickListener(this));

		try {
			database = new KisanMarketDatabase(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// userProfile is read once here, before the send listener is attached, so the field is
		// already set when a send click arrives.
		userProfile = database.getUser();

		sendButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	/**
	 * Returns true without inflating anything, so the screen shows no option items. The Up button
	 * is still handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
	 * Only Up is consumed here, by finishing the activity. Every other id goes to the superclass,
	 * and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {

		case android.R.id.home:

			finish();
			consumed = true;
			break;

		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}

	/**
	 * The ad is paused before super.onPause and resumed after super.onResume.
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
		// Resume the AdView.
		if (adView != null) {
			adView.resume();
		}
	}
}
