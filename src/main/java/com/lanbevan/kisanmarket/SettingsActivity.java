/*
 * Shows the settings list from a string-array resource and changes the app language. Row taps go
 * to SettingsMenuItemListener together with the language list. showLanguageDialog opens a
 * single-choice picker pre-checked from the language in Prefs. setLanguage switches the resource
 * locale and reloads the rows so they appear in the new language. The ad banner follows the
 * activity lifecycle, and the first entry of the shared menu is hidden on this screen.
 */
package com.lanbevan.kisanmarket;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.alerts.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends Activity {

    ListView listView;
    /**
     * The adapter is built on this exact list, so reloadSettingsList refills it in place instead
     * of replacing it.
     */
    List settingItems;
    AdView adView;

    int selectedLangIndex = 0;
    String pendingLanguage = "";

    /**
     * Clearing and re-adding keeps the adapter's backing list object. invalidateViews then redraws
     * the visible rows with the strings of the current locale.
     */
    private void reloadSettingsList() {
        String[] settings = getResources().getStringArray(R.array.settings_list);

        settingItems.clear();

        for (int i = 0; i < settings.length; i++) {
            settingItems.add(settings[i]);
        }

        listView.invalidateViews();
    }

    // Opens the page in the Facebook app when it is installed, otherwise in the browser.
    public Intent openFacebookIntent() {
        String FACEBOOK_URL = "https://www.facebook.com/000000000000000";
        String FACEBOOK_PAGE_ID = "000000000000000";

        try {
            // Any exception here, not just the one for a missing package, leads to the web-address
            // intent.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            String facebookUrl = "fb://page/" + FACEBOOK_PAGE_ID;
            Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
            return fbIntent;
        } catch (Exception e) {
            Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
            return fbIntent;
        }
    }


    /**
     * An empty code is ignored. Otherwise both the JVM default locale and the base context's
     * resource configuration switch, so later string lookups use the new language. The choice is
     * not written to Prefs here.
     */
    public void setLanguage(String lang) {
        if (!lang.equalsIgnoreCase("")) {

            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            SettingsActivity.this.getBaseContext().getResources().updateConfiguration(config,
                    SettingsActivity.this.getBaseContext().getResources().getDisplayMetrics());

            reloadSettingsList();

        }
    }

    public void showLanguageDialog(List list) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_select_city_dialog, null);

        final Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setCancelable(true);

        ListView nList = (ListView) layout
                .findViewById(R.id.popupspinner);

        TextView titleTxt = (TextView) layout.findViewById(R.id.titleTxt);

        titleTxt.setText(getResources().getString(R.string.select_lang));


        nList.setAdapter(new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice, list));
        // Single-choice mode is what allows setItemChecked to mark exactly one row as the current
        // language.
        nList.setChoiceMode(
                ListView.CHOICE_MODE_SINGLE);

        // Each code has a fixed row: en 0, mr 1, hi 2, so lang_list must keep that order. When the
        // stored code matches none of them, no row is checked and selectedLangIndex keeps its
        // earlier value.
        if (Prefs.getString(SettingsActivity.this, "lang").equals("en")) {

            selectedLangIndex = 0;
            nList.setItemChecked(0, true);
      
            
        }
        if (Prefs.getString(SettingsActivity.this, "lang").equals("mr")) {

            selectedLangIndex = 1;
            nList.setItemChecked(1, true);
           
        }

        if (Prefs.getString(SettingsActivity.this, "lang").equals("hi")) {

            selectedLangIndex = 2;
            nList.setItemChecked(2, true);
            

        }


        nList.setOnItemClickListener(new LanguageSelectListener(this, nList, dialog));


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.action_settings));
        actionBar.setDisplayHomeAsUpEnabled(true);


        adView = (AdView) findViewById(R.id.adsView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.list);

        final List list = new ArrayList();
        String[] items = getResources().getStringArray(R.array.lang_list);
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }

        // settingItems is filled here the same way reloadSettingsList refills it later, and the
        // adapter draws each entry with the settings_row layout.
        settingItems = new ArrayList();
        String[] settings = getResources().getStringArray(R.array.settings_list);

        for (int i = 0; i < settings.length; i++) {
            settingItems.add(settings[i]);
        }

        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.settings_row, settingItems);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsMenuItemListener(this, list));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Hides the item by its position, index 0 of the shared main menu, not by its id.
        MenuItem settingsMenu = menu.getItem(0);
        settingsMenu.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            // Choosing settings also hides that item, then falls through to the default handling,
            // whose result is returned.
            case R.id.settings:
                item.setVisible(false);
                // falls through
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume; destroy runs
        // before super.onDestroy.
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
