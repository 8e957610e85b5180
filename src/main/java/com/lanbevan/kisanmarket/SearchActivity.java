/*
 * Shows products for sale that match a state, city, category and commodity, all passed in as
 * Intent extras. onCreate reads those ids and fills the city label. It loads the state's cities
 * sorted for the language stored in Prefs, then posts the ids as a JSON body to the product/buy
 * endpoint through ApiTask, with a SearchResultCallback built on this activity. Taps on the city
 * label and on result rows go to separate listener classes that receive this activity, and
 * showCityDialog is the city picker. The ad banner follows the activity's pause, resume and
 * destroy calls.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanbevan.kisanmarket.adapter.ProductAdapter;
import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity {
    AdView adView;


    /**
     * Each id starts at 1, and onCreate also falls back to 1 when the matching extra is absent, so
     * the search request always carries some value for every id.
     */
    int stateId = 1;
    int commodityId = 1;
    int categoryId = 1;
    int cityId = 1;

    List cities;
    String productName;
    String stateName;
    String cityName;
    
    KisanMarketDatabase database;
    ProductAdapter productSource;
    /**
     * Because this list is static, every instance shares it and it outlives the activity; nothing
     * in this class writes to it.
     */
    public static List searchResults = new ArrayList<>();
    TextView cityText;
    ListView resultList;
    ActionBar actionBar;

    /**
     * Does nothing while cityText is still unbound. The hint only shows while the label's text is
     * empty.
     */
    private void setCityHint() {

        if (cityText != null) {

            cityText.setHint(R.string.select_city);

        }

    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);

        adView = (AdView) findViewById(R.id.adsView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        Intent i = getIntent();
        cityName = i.getStringExtra("city");
        cityId = i.getIntExtra("cityId", 1);
        stateId = i.getIntExtra("state_id", 1);
        productName = i.getStringExtra("product");
        stateName = i.getStringExtra("state");
        commodityId = i.getIntExtra("commId", 1);
        categoryId = i.getIntExtra("catId", 1);

        cityText = (TextView) findViewById(R.id.city_txt);

        try {
            database = new KisanMarketDatabase(
                    this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.btn_search));
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The stored language picks the sort order of the city list. When the code is none of en,
        // hi or mr, cities stays null and the label keeps its layout text.
        if (Prefs.getString(SearchActivity.this, "lang").equals("en")) {

            cityText.setText("" + cityName);
            cities = database.getCitiesByStateSortedByEn(stateId);

        } else if (Prefs.getString(SearchActivity.this, "lang").equals("hi")) {

            cityText.setText("" + cityName);
            cities = database.getCitiesByStateSortedByHi(stateId);

        } else if (Prefs.getString(SearchActivity.this, "lang").equals("mr")) {

            cityText.setText("" + cityName);
            cities = database.getCitiesByStateSortedByMr(stateId);

        }



        cityText.setOnClickListener(new SearchClickListener2(this));

        resultList = (ListView) findViewById(R.id.list_search);


        // Every id is added as a string by joining it to "", so a stateId of 5 is sent as the text
        // "5", not the number 5; userId is sent the same way.
        JSONObject buyObj = new JSONObject();
        try {

            buyObj.put("userId", "" + Prefs.getLong(SearchActivity.this, "userId"));
            buyObj.put("stateId", "" + stateId);
            buyObj.put("cityId", "" + cityId);
            buyObj.put("categoryId", "" + categoryId);
            buyObj.put("commodityId", "" + commodityId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiTask apiTask = new ApiTask(this, buyObj, Constants.apiUrl + "product/buy", 2, true, new SearchResultCallback(this));
        apiTask.execute();

        resultList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Builds a cancellable dialog with no title whose single-choice rows show the list in order.
     * The positions BuyDialogItemListener gets therefore index into the same list it is handed,
     * along with the dialog itself.
     */
    public void showCityDialog(List list) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_select_city_dialog, null);
        final Dialog dialog = new Dialog(SearchActivity.this);
        dialog.setCancelable(true);

        ListView nList = (ListView) layout.findViewById(R.id.popupspinner);
        nList.setAdapter(new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice, list));
        nList.setOnItemClickListener(new BuyDialogItemListener(this, list, dialog));
        // The no-title feature has to be requested before setContentView; the platform throws if
        // content was already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.settings);
        Drawable drawable = item.getIcon();
        // mutate gives this icon its own drawable state. The white SRC_IN tint keeps the icon's
        // alpha, replaces its colour, and does not spread to other users of the same resource.
        drawable.mutate().setColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Settings opens SettingsActivity on top of this screen and the up arrow finishes it; any
        // other item gets the default handling, whose result is returned.
        switch (item.getItemId()) {
            case R.id.settings:
                Intent i = new Intent(SearchActivity.this, SettingsActivity.class);
                startActivity(i);
                handled = true;

                break;
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it is
        // only active while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        setCityHint();
        if (adView != null) {
            adView.resume();
        }
    }
}
