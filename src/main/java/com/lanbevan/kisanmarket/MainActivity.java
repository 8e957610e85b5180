/*
 * Handles first-run registration and language choice. When isLogin is false it builds the form: it
 * stores "en" as the language if none is set, and hides the later button and shows an alert when
 * another screen sent the user here. It also applies the saved locale, makes the T&C text a link,
 * fills the email from the device account, loads states sorted for the chosen language and
 * attaches click handlers. Once logged in, it only applies the saved locale, opens HomeActivity
 * and finishes. The click handler classes call back into setLanguage, showSelectionDialog and
 * showTermsDialog.
 */
package com.lanbevan.kisanmarket;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.alerts.Utils;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.State;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MainActivity extends Activity {
	Button registerButton = null;
	Button laterButton = null;
	TextView englishButton = null;
	TextView marathiButton = null;
	TextView hindiButton = null;
	TextView stateText = null;
	TextView cityText = null;
	TextView acceptTermsText = null;
	KisanMarketDatabase dataStore;
	CheckBox acceptCheckBox = null;
	EditText firstNameField = null;
	String selectedState = "";
	String selectedCity = "";
	String selectedStateCode = "";
	String selectedCityCode = "";
	int textColor;
	int langBgColor;
	EditText lastNameField = null;
	EditText emailField = null;
	EditText mobileField = null;
	String selectedLanguage = "";
	List stateItems = new ArrayList();
	List cityItems = new ArrayList();
	ArrayAdapter listAdapter;
	List stateNames;
	List cityNames;
	int stateIndex = 0;
	int cityIndex = 0;
	String screenName = "";
	String languageCode = "en";
	int selectedCityId=1;
	int selectedStateId=1;
	String defaultLanguage = "en";

	/**
	 * Relabels the form after a locale change, because views already on screen keep their old
	 * text. It does nothing while stateText is null. That is the case during the setLanguage call
	 * inside onCreate, which runs before stateText is looked up, and in the logged-in branch.
	 */
	private void resetForm() {
		if (stateText != null) {
			stateText.setText("");
			cityText.setText("");
			firstNameField.getText().clear();
			lastNameField.getText().clear();
			mobileField.getText().clear();
			registerButton.setText(R.string.btn_register);
			stateText.setHint(R.string.hint_state);
			cityText.setHint(R.string.hint_city);
			firstNameField.setHint(R.string.hint_fname);
			lastNameField.setHint(R.string.hint_lname);
			mobileField.setHint(R.string.hint_mobile);
			laterButton.setText(R.string.later_btn);
		}
	}

	public void showTermsDialog() {

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.webview, null);

		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.setCancelable(true);
		WebView webView = (WebView) layout.findViewById(R.id.webView);
		// The terms are read from a bundled asset, so the dialog needs no network.
		webView.loadUrl("file:///android_asset/terms_and_conditions.html");
		ImageView btnClose = (ImageView) layout
				.findViewById(R.id.imageView_close);
		btnClose.setOnClickListener(new DismissDialogClickListener(MainActivity.this, dialog));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();

	}

	/**
	 * An empty code only records languageCode and changes nothing else. Otherwise the default
	 * Locale is replaced process-wide and the base context resources are updated, so later
	 * getString calls return text in the new language. The form is then relabelled through
	 * resetForm.
	 */
	public void setLanguage(String langCode) {
		languageCode = langCode;

		if (!langCode.equalsIgnoreCase("")) {

			Locale locale = new Locale(langCode);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext()
					.getResources()
					.updateConfiguration(
							config,
							getBaseContext().getResources()
									.getDisplayMetrics());
			resetForm();
		}
	}

	/**
	 * Builds a single-choice list dialog for either states or cities. isCityStep picks the title
	 * and is passed, with the list and the dialog, to the item handler. The listAdapter field is
	 * replaced with this dialog's adapter.
	 */
	public void showSelectionDialog(List itemList, boolean isCityStep) {

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_select_city_dialog, null);

		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.setCancelable(true);

		ListView listView = (ListView) layout.findViewById(R.id.popupspinner);
		listAdapter = new ArrayAdapter(MainActivity.this,
				android.R.layout.select_dialog_singlechoice, itemList);
		listView.setAdapter(listAdapter);

		TextView title = (TextView) layout.findViewById(R.id.titleTxt);
		if (isCityStep) {
			title.setText(getResources().getString(R.string.select_city));
		} else {
			title.setText(getResources().getString(R.string.select_state));
		}

		listView.setOnItemClickListener(new StateCityItemClickHandler(MainActivity.this,
				isCityStep, itemList, dialog));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();

	}

	/**
	 * Checks only the first account. Example: if accounts[0] is named "work" and accounts[1] is an
	 * email address, the result is "" because the second account is never looked at. With no
	 * accounts the result is also "".
	 */
	public String getAccountEmail() {

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager manager = AccountManager.get(MainActivity.this);
		Account[] accounts = manager.getAccounts();

		if (accounts.length > 0 && emailPattern.matcher(accounts[0].name).matches()) {
			return accounts[0].name;
		} else
			return "";

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		textColor = getResources().getColor(R.color.text_color);
		langBgColor = getResources().getColor(R.color.lang_bg_color);
		if (Prefs.getBoolean(MainActivity.this, "isLogin") == false) {
			// Only API levels above 11 get the title set here.
			if (android.os.Build.VERSION.SDK_INT > 11) {
				getActionBar().setTitle(
						getResources().getString(R.string.btn_register));
			}

			// == check if language is set or not

			if (Prefs.getString(MainActivity.this, "lang").isEmpty()) {
				Prefs.putString(MainActivity.this, "lang", "en");
			}
			// ======== end =========
			// ========== get button values ========
			registerButton = (Button) findViewById(R.id.register_btn);
			// ========= end ======
			// ======= hide the skip button when another screen requires
			// registration first
			laterButton = (Button) findViewById(R.id.later_btn);
			 
			// The screen extra names the screen that requires registration first. Without it,
			// screenName stays "" and the later button remains visible.
			if (getIntent().getStringExtra("screen") != null) {

				screenName = getIntent().getStringExtra("screen");

			} 
			if (screenName.equals("buy") | screenName.equals("sell")) {
				laterButton.setVisibility(View.GONE);
				Utils.showMessageDialog(MainActivity.this, getResources().getString(
								R.string.register_first_alert));

			} else

			if (screenName.equals("weather")) {
				Utils.showMessageDialog(MainActivity.this, getResources().getString(
								R.string.weather_first_alert));
				laterButton.setVisibility(View.GONE);
			} else if (screenName.equals("profile")) {
				Utils.showMessageDialog(MainActivity.this, getResources().getString(
								R.string.profile_first_alert));
				laterButton.setVisibility(View.GONE);
			} else if (screenName.equals("select_lang")) {

				Utils.showMessageDialog(MainActivity.this, getResources().getString(
								R.string.language_first_alert));
				laterButton.setVisibility(View.GONE);
			}
			// ==== end ===========

			// ========== fix language =========
			if (Prefs.getString(MainActivity.this, "lang").length() == 0) {

				setLanguage("en");
			} else {
				setLanguage(""
						+ Prefs.getString(MainActivity.this, "lang"));
			}
			// ===== end ==============

			cityText = (TextView) findViewById(R.id.city_txt);
			acceptTermsText = (TextView) findViewById(R.id.acceptTV);
			acceptCheckBox = (CheckBox) findViewById(R.id.chkBox);

			SpannableString ss = new SpannableString("I accept T&C*");
			ss.setSpan(new LinkSpan(MainActivity.this), 9, 13,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			acceptTermsText.setText(ss);
			acceptTermsText.setClickable(true);
			// LinkMovementMethod routes touches to the span; without it the LinkSpan would not
			// receive clicks.
			acceptTermsText.setMovementMethod(LinkMovementMethod.getInstance());

			acceptTermsText.setOnClickListener(new MainMenuClickHandler(MainActivity.this));

			firstNameField = (EditText) findViewById(R.id.fname);
			lastNameField = (EditText) findViewById(R.id.lname);
			emailField = (EditText) findViewById(R.id.email);
			mobileField = (EditText) findViewById(R.id.mobile);
			// Prefilled from the first device account and disabled, so the user cannot type a
			// different address.
			emailField.setText("" + getAccountEmail());
			emailField.setEnabled(false);

			try {
				dataStore = new KisanMarketDatabase(MainActivity.this);
			} catch (IOException e3) {

				e3.printStackTrace();
			}

			// stateItems starts empty on each new activity, so this branch always loads. A lang
			// other than en, hi or mr leaves it empty and the state list blank.
			if (stateItems.size() == 0) {

				if (Prefs.getString(MainActivity.this, "lang").equals(
						"en")) {
					stateItems = dataStore.getStatesSortedByEn();
				} else if (Prefs.getString(MainActivity.this, "lang").equals(
						"hi")) {
					stateItems = dataStore.getStatesSortedByHi();

				} else if (Prefs.getString(MainActivity.this, "lang").equals(
						"mr")) {
					stateItems = dataStore.getStatesSortedByMr();

				}
			}

			// Only names are shown in the list; stateItems keeps the full State objects.
			stateNames = new ArrayList();
			for (int i = 0; i < stateItems.size(); i++) {
				stateNames.add(((State) stateItems.get(i)).getName());
			}

			cityNames = new ArrayList();
			stateText = (TextView) findViewById(R.id.state_txt);

			// This dropdown adapter over stateNames is replaced whenever showSelectionDialog runs.
			listAdapter = new ArrayAdapter(MainActivity.this,
					android.R.layout.simple_dropdown_item_1line, stateNames);

			// ========== Attach listeners to the button ===========
			stateText.setOnClickListener(new StateListClickHandler(MainActivity.this));
			cityText.setOnClickListener(new CityListClickHandler(MainActivity.this));

			laterButton.setOnClickListener(new LoginNavigationClickHandler(MainActivity.this));
			registerButton.setOnClickListener(new RegisterClickHandler(MainActivity.this));

			// ======= end =================

			englishButton = (TextView) findViewById(R.id.english_btn);
			hindiButton = (TextView) findViewById(R.id.hindi_btn);
			marathiButton = (TextView) findViewById(R.id.marathi_btn);

			// The active language button is drawn in langBgColor and the other two in textColor.
			if (Prefs.getString(MainActivity.this, "lang")
					.equals("en")) {
				englishButton.setTextColor(langBgColor);
				hindiButton.setTextColor(textColor);
				marathiButton.setTextColor(textColor);
			} else if (Prefs.getString(MainActivity.this, "lang").equals(
					"hi")) {
				englishButton.setTextColor(textColor);
				hindiButton.setTextColor(langBgColor);
				marathiButton.setTextColor(textColor);
			} else if (Prefs.getString(MainActivity.this, "lang").equals(
					"mr")) {
				englishButton.setTextColor(textColor);
				hindiButton.setTextColor(textColor);
				marathiButton.setTextColor(langBgColor);
			}

			englishButton.setOnClickListener(new LanguageResetClickHandler(MainActivity.this));

			marathiButton.setOnClickListener(new MarathiClickListener(MainActivity.this));

			hindiButton.setOnClickListener(new HindiClickListener(MainActivity.this));
		} else {

			// ========== fix language =========
			if (Prefs.getString(MainActivity.this, "lang").length() == 0) {

				setLanguage("en");
			} else {
				setLanguage(""
						+ Prefs.getString(MainActivity.this, "lang"));
			}
			// ===== end ==============
			startActivity(new Intent(MainActivity.this, HomeActivity.class));
			// finish removes this screen from the back stack, so Back from HomeActivity does not
			// return here. The locale is set just before, so HomeActivity starts in the saved
			// language.
			finish();
		}
	}
}
