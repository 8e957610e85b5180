/*
 * Shows one search result in detail. onCreate reads the "pos" extra, uses it as an index into the
 * static SearchActivity.searchResults list, and casts that entry to Product3. It writes the
 * entry's description, seller name, mobile number, address, price, quantity, quality and photo
 * into the layout. Unit and quality codes are matched ignoring case to localized strings, and the
 * photo is loaded by ImageLoader alongside a progress bar. updateLabels re-reads the contact
 * labels from resources on every resume.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.ImageLoader;
import com.lanbevan.kisanmarket.model.Product3;

public class DetailsActivity extends Activity {

	TextView quantityText, maxPriceText, nameText, mobileText, addressText,
			qualityText ,descriptionText,sellerLabel, nameLabel, addressLabel, mobileLabel;
	ImageView photoView;
	int position;
 
	Product3 listing;

	ActionBar actionBar;
	
	/**
	 * Sets the four contact labels from resources. It is called from onResume, so returning from
	 * SettingsActivity re-reads these strings, and onCreate always binds the labels before that
	 * first call.
	 */
	private void updateLabels() {
		if (sellerLabel != null) {
			sellerLabel.setText(R.string.contact_seller);
			addressLabel.setText(R.string.hint_address);
			nameLabel.setText(R.string.hint_name);
			mobileLabel.setText(R.string.hint_mobile_label);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_fragment);
		
		// Show the Up button in the action bar.
		actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.product_details));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		sellerLabel = (TextView) findViewById(R.id.seller_lbl);
		nameLabel = (TextView) findViewById(R.id.name_label);
		addressLabel = (TextView) findViewById(R.id.address_label);
		mobileLabel = (TextView) findViewById(R.id.mob_label);
		
		qualityText = (TextView) findViewById(R.id.quality);
		quantityText = (TextView) findViewById(R.id.quantity);
		descriptionText = (TextView) findViewById(R.id.desc);
		maxPriceText = (TextView) findViewById(R.id.max_price);
		nameText = (TextView) findViewById(R.id.name_text);
		mobileText = (TextView) findViewById(R.id.mob_text);
		addressText = (TextView) findViewById(R.id.address_txt);
		photoView=(ImageView) findViewById(R.id.addphoto);
		
		
		final ProgressBar progress=(ProgressBar)findViewById(R.id.progress);
		
		// A missing extra gives 0, which shows the first result. The index must be valid for
		// searchResults, which this screen reads but does not fill.
		position=this.getIntent().getIntExtra("pos", 0);
		
		listing=(Product3) SearchActivity.searchResults.get(position);
		
		// An empty description hides the line with GONE, so it takes no space, rather than showing
		// a bare label.
		if(!listing.getDescription().isEmpty()){
			descriptionText.setText(getResources().getString(R.string.desc)+": "+listing.getDescription());
		}else{
			descriptionText.setVisibility(View.GONE);
		}
		// The tabs indent the values under their labels. The mobile number gets a +91 prefix, so a
		// stored number N is shown as +91N.
		nameText.setText("\t"+listing.getOwnerName());
		mobileText.setText("+91"+listing.getMobile());
		addressText.setText("\t \t"+listing.getAddress());
		
		// The three unit checks are separate ifs matched ignoring case, so "kg" takes the KG
		// branch and shows the price followed by "/" and unit_kg. A unit other than Quintal, KG or
		// Dozens leaves the price and quantity texts as the layout had them.
		if(listing.getUnit().equalsIgnoreCase("Quintal")){
			maxPriceText.setText(getResources().getString(R.string.hint_price)
					+ ": " + listing.getPrice()+ "/" + getResources().getString(R.string.unit_qn));
			quantityText.setText(getResources().getString(R.string.hint_quantity)
					+ ": " + listing.getQuantity() + " "
					+ getResources().getString(R.string.unit_qn));
			
		}
		
		if (listing.getUnit().equalsIgnoreCase("KG")) {
			
			maxPriceText.setText(getResources().getString(R.string.hint_price)
					+ ": " + listing.getPrice()+ "/" + getResources().getString(R.string.unit_kg));
			quantityText.setText(getResources().getString(R.string.hint_quantity)
					+ ": " + listing.getQuantity() + " "
					+ getResources().getString(R.string.unit_kg));
			
		}
		
		if (listing.getUnit().equalsIgnoreCase("Dozens")) {
			
			maxPriceText.setText(getResources().getString(R.string.hint_price)
					+ ": " + listing.getPrice()+ "/" + getResources().getString(R.string.unit_dozens));
			quantityText.setText(getResources().getString(R.string.hint_quantity)
					+ ": " + listing.getQuantity() + " "
					+ getResources().getString(R.string.unit_dozens));
			
		}
		
		
		
		// Quality follows the same pattern: Good, Average and Best map to type_good, type_avg and
		// type_best, and any other value leaves the quality text unset.
		if (listing.getQuality().equalsIgnoreCase("Good")) {

			qualityText.setText(getResources().getString(R.string.hint_prod_type)
					+ ": " + getResources().getString(R.string.type_good));
		}
		if (listing.getQuality().equalsIgnoreCase("Average")) {

			qualityText.setText(getResources().getString(R.string.hint_prod_type)
					+ ": " + getResources().getString(R.string.type_avg));
		}
		if (listing.getQuality().equalsIgnoreCase("Best")) {

			qualityText.setText(getResources().getString(R.string.hint_prod_type)
					+ ": " + getResources().getString(R.string.type_best));
		}
		
		// The literal text "null" counts as no image, just like an empty URL: the tips drawable is
		// shown and the progress bar is hidden.
		if("null".equals(listing.getImageUrl()) || (listing.getImageUrl().isEmpty()))
		{
			photoView.setImageDrawable(getResources().getDrawable(R.drawable.tips));
			progress.setVisibility(View.GONE);
		}else{
			progress.setVisibility(View.VISIBLE);
			
		// Screens with density below 3.0 pass 320 to ImageLoader.display and denser screens pass
		// 400, so a density of 2.0 gives 320 and a density of 3.0 gives 400. The progress bar is
		// passed to display together with the image view.
		if (getResources().getDisplayMetrics().density < 3.0){
			ImageLoader imgLoader=new ImageLoader(this);
			 imgLoader.display(listing.getImageUrl(), progress, photoView, 320);
		}
	
		else{
			ImageLoader imgLoader=new ImageLoader(this);
			 imgLoader.display(listing.getImageUrl(), progress,photoView, 400);
		}
		}
		
	}

	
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
	
	/**
	 * Up finishes this screen, returning to the list that started it. The settings item opens
	 * SettingsActivity, and updateLabels runs again when the user comes back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			return true;
			
		case R.id.settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	protected void onResume() {
		super.onResume();
		updateLabels();
		
	}
}
