/*
 * Shows the logged-in user's profile from KisanMarketDatabase and lets the user edit it and set a
 * profile photo. onCreate fills the name, email and mobile fields. It turns the saved state and
 * city ids from Prefs into names in the language stored under "lang" (en, hi or mr) and loads
 * matching sorted state and city lists. The edit menu item unlocks the fields through
 * enableEditing. A photo from the camera or gallery arrives through onActivityResult, is decoded
 * and rewritten with Utils, and its path is kept in Prefs under profileImagePath so later launches
 * show it.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.UserProfile;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyProfile extends Activity {

	ImageView photoView;
	TextView stateView;
	TextView cityView;
	EditText firstNameInput;
	EditText lastNameInput;
	EditText emailInput;
	TextView mobileView;
	KisanMarketDatabase database;
	Button updateButton;
	UserProfile profile;

	/**
	 * onActivityResult only compares requestCode against requestCamera (0) and requestGallery (1).
	 */
	int requestCamera = 0, requestGallery = 1, requestReserved = 2;
	/**
	 * Set in onActivityResult before onImagePicked runs. It picks between a bitmap in the result's
	 * extras and a content Uri in its data.
	 */
	boolean fromCamera = false;
	TextView lineState, lineCity, firstNameLine, lastNameLine, lineEmail;
	int savedStateId = 0;
	int savedCityId = 0;
	/**
	 * State List
	 */
	List states = new ArrayList<String>();

	/**
	 * Cities List
	 */
	List cities = new ArrayList<String>();

	/**
	 * State Name
	 */
	String stateName = "";

	String cityName = "";

	String districtName = "";

	String langCode = "";
	String pendingValue = "";

	/**
	 * Image Path String
	 */
	public String imagePath = "";

	public String statusText = "";

	/**
	 * These start at 1 but are overwritten in onCreate with the ids stored in Prefs.
	 */
	int stateId = 1;
	int cityId = 1;
	int stateIndex = 0;
	int cityIndex = 0;

	/**
	 * Offers two choices, camera or gallery. PhotoSourceDialogListener receives the same item
	 * array to tell them apart.
	 */
	final void showPhotoChooser() {
		final CharSequence[] mediaItems = { "Take Photo", "Choose from Gallery" };

		AlertDialog.Builder mediaBuilder = new AlertDialog.Builder(
				MyProfile.this);
		mediaBuilder.setTitle("Add Photo!");
		mediaBuilder.setItems(mediaItems,
				new PhotoSourceDialogListener(this, mediaItems));
		mediaBuilder.show();
	}

	/**
	 * Called from onStart, so the hints are reloaded from resources each time the activity becomes
	 * visible.
	 */
	private void applyHints() {
		stateView.setHint(R.string.select_state);
		cityView.setHint(R.string.select_city);
		firstNameInput.setHint(R.string.hint_fname);
		lastNameInput.setHint(R.string.hint_lname);
		emailInput.setHint(R.string.hint_email);
		mobileView.setHint(R.string.hint_mobile);
	}

	/**
	 * Enabling the editable fields
	 */
	private void enableEditing() {
		// The mobile number stays disabled even in edit mode. Only the state, city, name and email
		// fields open up, and their underline views are shown.
		stateView.setEnabled(true);
		cityView.setEnabled(true);
		firstNameInput.setEnabled(true);
		lastNameInput.setEnabled(true);
		emailInput.setEnabled(true);
		mobileView.setEnabled(false);

		lineState.setVisibility(View.VISIBLE);

		lineCity.setVisibility(View.VISIBLE);
		firstNameLine.setVisibility(View.VISIBLE);
		lastNameLine.setVisibility(View.VISIBLE);
		lineEmail.setVisibility(View.VISIBLE);

		updateButton.setVisibility(View.VISIBLE);
		updateButton.setEnabled(true);
	}

	/**
	 * Disable editing fields
	 */
	final void disableEditing() {
		// The underline views are not hidden here, only the inputs and the update button.
		stateView.setEnabled(false);
		cityView.setEnabled(false);
		firstNameInput.setEnabled(false);
		lastNameInput.setEnabled(false);
		emailInput.setEnabled(false);
		mobileView.setEnabled(false);

		updateButton.setEnabled(false);
		updateButton.setVisibility(View.GONE);
	}

	/**
	 * Save Image
	 */
	public Uri saveImage(Context context, Bitmap b) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// insertImage returns the new MediaStore row's Uri as a string, which is parsed back into
		// a Uri for getImagePath.
		return Uri.parse(MediaStore.Images.Media.insertImage(
				context.getContentResolver(), b, "Title", null));
	}

	/**
	 * Returns Image Path
	 */
	public String getImagePath(Uri photoUri) {
		// Reads the DATA column of the first row. The Uri must resolve to at least one row for
		// moveToFirst and getString to yield a path.
		Cursor cursor = getContentResolver().query(photoUri, null, null, null,
				null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		cursor.close();
		return path;
	}

	/**
	 * Set Images
	 */
	public void onImagePicked(Intent res) {

		// Cleared first so that a path from an earlier pick cannot carry over into this one.
		imagePath = "";
		Bitmap scaledImage;
		if (fromCamera) {
			// The camera result holds a bitmap under the "data" extra. It is inserted into
			// MediaStore so that a file path exists for Utils.decodeFile.
			Bitmap photo = (Bitmap) res.getExtras().get("data");
			imagePath = getImagePath(saveImage(getApplicationContext(), photo));
			scaledImage = Utils.decodeFile(new File(imagePath));
		} else {
			Uri selectedImage = res.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imagePath = cursor.getString(columnIndex);
			cursor.close();
			scaledImage = Utils.decodeFile(new File(imagePath));
		}
		// imagePath becomes the path returned by Utils.saveBitmap. An empty path is not written to
		// Prefs, so the previously saved photo path remains.
		imagePath = Utils.saveBitmap(getApplicationContext(), scaledImage);

		if (!imagePath.isEmpty()) {
			Prefs.putString(MyProfile.this, "profileImagePath", imagePath);
		}

		// The density check picks the drawable size: below 3.0 (for example 2.0) gives 120, and
		// 3.0 or higher gives 90.
		float density = getResources().getDisplayMetrics().density;
		if (density < 3.0f) {
			photoView.setImageDrawable(Utils.toScaledDrawable(scaledImage,
					MyProfile.this, 120));
		} else {
			photoView.setImageDrawable(Utils.toScaledDrawable(scaledImage,
					MyProfile.this, 90));
		}
		photoView.setBackground(getResources().getDrawable(R.drawable.img_border));
	}

	/**
	 * Show Selection Dialog
	 * 
	 * @param listItems
	 * @param isCities
	 */
	public void showSelectionDialog(final List listItems, final boolean isCities) {
		LayoutInflater layoutInflater = (LayoutInflater) MyProfile.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(
				R.layout.custom_select_city_dialog, null);
		final Dialog dialog = new Dialog(MyProfile.this);
		dialog.setCancelable(true);

		final ListView listView = (ListView) popupView
				.findViewById(R.id.popupspinner);
		listView.setAdapter(new ArrayAdapter(MyProfile.this,
				android.R.layout.select_dialog_singlechoice, listItems));

		TextView titleTxt = (TextView) popupView.findViewById(R.id.titleTxt);
		if (isCities) {
			titleTxt.setText(getResources().getString(R.string.select_city));
		} else {
			titleTxt.setText(getResources().getString(R.string.select_state));
		}

		// StateDialogItemListener gets isCities, the list shown and the dialog, so it works for
		// both pickers.
		listView.setOnItemClickListener(new StateDialogItemListener(
				this, isCities, listItems, dialog));

		// Must come before setContentView, because Android rejects window feature requests after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(popupView);
		dialog.show();

	}

	/**
	 * On Activity Result
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent res) {
		super.onActivityResult(requestCode, resultCode, res);
		// Results other than RESULT_OK, and request codes other than camera or gallery, are
		// ignored. fromCamera is set first because onImagePicked branches on it.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestCamera) {
				fromCamera = true;
				onImagePicked(res);
			} else if (requestCode == requestGallery) {
				fromCamera = false;
				onImagePicked(res);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.edit_profile));
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Without isLogin, the user is sent to MainActivity with "screen" set to "profile" and the
		// activity finishes. The views are then never looked up.
		if (!Prefs.getBoolean(MyProfile.this, "isLogin")) {
			startActivity(new Intent(MyProfile.this, MainActivity.class)
					.putExtra("screen", "profile"));
			MyProfile.this.finish();
		} else {
			photoView = (ImageView) findViewById(R.id.addphoto);
			stateView = (TextView) findViewById(R.id.state_txt);
			cityView = (TextView) findViewById(R.id.city_txt);
			firstNameInput = (EditText) findViewById(R.id.fname);
			lastNameInput = (EditText) findViewById(R.id.lname);
			emailInput = (EditText) findViewById(R.id.email);
			mobileView = (TextView) findViewById(R.id.mobile);

			lineState = (TextView) findViewById(R.id.lineState);
			lineCity = (TextView) findViewById(R.id.lineCity);
			firstNameLine = (TextView) findViewById(R.id.lineFname);
			lastNameLine = (TextView) findViewById(R.id.lineLname);
			lineEmail = (TextView) findViewById(R.id.lineEmail);

			updateButton = (Button) findViewById(R.id.updateBtn);

			String path = Prefs.getString(MyProfile.this,
					"profileImagePath");
			// A saved photo is decoded and sized with the same density rule as onImagePicked. The
			// border background is applied whether or not a photo exists.
			if (!path.isEmpty()) {
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				float density = getResources().getDisplayMetrics().density;
				if (density < 3.0f) {
					photoView.setImageDrawable(Utils.toScaledDrawable(bitmap,
							MyProfile.this, 120));
				} else {
					photoView.setImageDrawable(Utils.toScaledDrawable(bitmap,
							MyProfile.this, 90));
				}
			}
			photoView.setBackground(getResources().getDrawable(R.drawable.img_border));

			try {
				database = new KisanMarketDatabase(MyProfile.this);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The profile fields are printed through string concatenation, so a null field shows
			// as the text "null".
			profile = database.getUser();

			firstNameInput.setText("" + profile.getFirstName());
			lastNameInput.setText("" + profile.getLastName());
			emailInput.setText("" + profile.getEmail());
			mobileView.setText("" + profile.getUserNumber());

			// Prefs "state" and "city" must hold integer strings here, because Integer.parseInt
			// throws NumberFormatException on an empty or non-numeric value.
			stateId = Integer.parseInt(Prefs.getString(MyProfile.this,
					"state"));
			cityId = Integer.parseInt(Prefs.getString(MyProfile.this,
					"city"));

			// The value of "lang" picks which name columns and sort order are used. Any value
			// other than en, hi or mr leaves the names blank and the state and city lists empty.
			if (Prefs.getString(MyProfile.this, "lang")
					.equals("en")) {
				State state = database.getStateEnById(Integer.parseInt(Prefs
						.getString(MyProfile.this, "state")));
				if(state!=null)
					stateName = state.getName();
				stateView.setText(stateName);
				if (database
						.getCityEnById(Integer.parseInt(Prefs.getString(
								MyProfile.this, "city"))) != null)
					cityView.setText(""
							+ database.getCityEnById(
									Integer.parseInt(Prefs.getString(
											MyProfile.this,
											"city"))).getName());
				states = database.getStatesSortedByEn();
				// When the state row exists, stateId is replaced by its id; otherwise the Prefs id
				// stays. Cities are then loaded for that id.
				if(state!=null)
					stateId = state.getId();
				cities = database.getCitiesByStateSortedByEn(stateId);
			} else if (Prefs.getString(MyProfile.this, "lang")
					.equals("hi")) {
				State state = database.getStateHiById(Integer.parseInt(Prefs
						.getString(MyProfile.this, "state")));
				if(state!=null)
				stateName = state.getName();
				stateView.setText(stateName);
				if (database
						.getCityHiById(Integer.parseInt(Prefs.getString(
								MyProfile.this, "city"))) != null)
					cityView.setText(""
							+ database.getCityHiById(
									Integer.parseInt(Prefs.getString(
											MyProfile.this,
											"city"))).getName());
				states = database.getStatesSortedByHi();
				if(state!=null)
					stateId = state.getId();
				cities = database.getCitiesByStateSortedByHi(stateId);
			} else if (Prefs.getString(MyProfile.this, "lang")
					.equals("mr")) {
				State state = database.getStateMrById(Integer.parseInt(Prefs
						.getString(MyProfile.this, "state")));
				if(state!=null)
				stateName = state.getName();
				stateView.setText(stateName);
				if (database.getCityMrById(Integer.parseInt(Prefs
						.getString(MyProfile.this, "city"))) != null)
					cityView.setText(""
							+ database.getCityMrById(
									Integer.parseInt(Prefs.getString(
											MyProfile.this,
											"city"))).getName());
				states = database.getStatesSortedByMr();
				if(state!=null)
					stateId = state.getId();
				cities = database.getCitiesByStateSortedByMr(stateId);
			}

			// Each listener is built with this activity. The state field's listener is
			// CommodityListClickListener2 and the city field's is CityDropdownClickListener.
			photoView.setOnClickListener(new ProfileClickListener(this));

			updateButton.setOnClickListener(new ProfileUpdateClickListener(this));

			stateView.setOnClickListener(new CommodityListClickListener2(this));

			cityView.setOnClickListener(new CityDropdownClickListener(this));
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.profile_edit, menu);
		MenuItem item = menu.findItem(R.id.edit);
		// change the icon to white
		Drawable drawable = item.getIcon();
		drawable.mutate().setColorFilter(Color.argb(255, 255, 255, 255),
				PorterDuff.Mode.SRC_IN);
		item.setIcon(drawable);
		// Returns the superclass result instead of a plain true after inflating and tinting the
		// edit icon.
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;
		case R.id.edit:
			enableEditing();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		applyHints();
	}

}
