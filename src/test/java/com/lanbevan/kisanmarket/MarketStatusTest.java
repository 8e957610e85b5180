/*
 * Robolectric tests of the market price screen, run against a StubServer. Each test starts the
 * screen through Host, then checks the state and district labels, the requests logged under
 * /api/govdata/ and the price rows. The district list is fetched only when the stored timestamp is
 * stale, and the fetched list replaces the districts in the local database. Prices for the chosen
 * place are fetched on every change of place. The private helpers filter the request log, flatten
 * list rows into pipe-joined strings and drive the picker dialog that tapping a label opens.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketStatusTest {

    /**
     * One hour in milliseconds, used to age the stored district list timestamp on either side of
     * the refresh limit.
     */
    private static final long HOUR = 3600000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeOpensPricesOfDefaultPlaceAfterFetchingTheDistrictList() throws Exception {
        // Nothing is saved yet, so the first home tile leads to the default place, Solapur in
        // Maharashtra.
        StubServer server = Host.server();
        HomeActivity home = Host.start(HomeActivity.class);
        ((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        MarketStatus market = (MarketStatus) Host.follow();
        Host.idle(0);

        assertEquals("Maharashtra", market.stateText.getText().toString());
        assertEquals("Solapur", market.cityText.getText().toString());
        assertEquals(View.GONE, market.priceInput.getVisibility());
        // With no stored timestamp, the district list is fetched first, with an empty body after
        // the path. The prices for the chosen place are fetched after it.
        assertEquals(Arrays.asList("/api/govdata/GetSDCList ",
                "/api/govdata/getdata {\"State\":\"Maharashtra\",\"District\":\"Solapur\"}"), govdata(server));
        // A successful fetch stamps the current time, so the stored timestamp is less than a
        // minute old.
        assertTrue(System.currentTimeMillis() - Prefs.getLong(context, "timestamp") < 60000);
        // The fetched districts are saved per state, in the server's order.
        assertEquals(Arrays.asList("Solapur", "Pune", "Nashik"),
                new KisanMarketDatabase(context).getDistrictsByState("Maharashtra"));
        List<String> rows = rows(market);
        assertEquals(5, rows.size());
        // Each row reads commodity|max|min|district|market, as built by rows(). Row 2 checks a
        // market whose name differs from its district.
        assertEquals("Onion (Red)|Max Price: 2100/Qtl|Min Price: 800/Qtl|Solapur|Solapur", rows.get(0));
        assertEquals("Wheat (Lokwan)|Max Price: 3300/Qtl|Min Price: 2700/Qtl|Solapur|Barshi", rows.get(2));
    }

    @Test
    public void freshDistrictListGoesStraightToPricesAndAStaleOneIsReplaced() throws Exception {
        StubServer server = Host.server();
        // Saved picks are positions. These two give Karnataka and Bengaluru, as the asserts below
        // show.
        Prefs.putString(context, "state", "2");
        Prefs.putString(context, "city", "4");
        KisanMarketDatabase database = new KisanMarketDatabase(context);
        database.insertDistrict("Bengaluru", "Karnataka");
        // A district under a state the server never lists, used later to tell whether the stored
        // list was replaced.
        database.insertDistrict("Oldtown", "Nowhere");
        // Six hours 58 minutes old is still fresh, so only the price request is expected.
        Prefs.putLong(context, "timestamp", System.currentTimeMillis() - 6 * HOUR - 58 * 60000);

        MarketStatus market = Host.start(MarketStatus.class);
        assertEquals("Karnataka", market.stateText.getText().toString());
        assertEquals("Bengaluru", market.cityText.getText().toString());
        assertEquals(Arrays.asList("/api/govdata/getdata {\"State\":\"Karnataka\",\"District\":\"Bengaluru\"}"),
                govdata(server));
        assertEquals(Arrays.asList("Tomato (Hybrid)|Max Price: 1500/Qtl|Min Price: 700/Qtl|Bengaluru|Binny Mill (F&V)",
                "Rice (Sona Masoori)|Max Price: 4800/Qtl|Min Price: 3800/Qtl|Bengaluru|Bangalore"), rows(market));
        // While the list is fresh, the state picker offers only the states in the local database,
        // including Nowhere.
        assertEquals(Arrays.asList("Karnataka", "Nowhere"), picker(market.stateText));
        pick(1);
        // Nowhere has no prices on the server, so the screen shows an alert naming the place and
        // empties the rows.
        assertEquals("No market prices for Oldtown, Nowhere.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, rows(market).size());

        server.log.clear();
        // Seven hours one minute old is stale. The district list is fetched again, the timestamp
        // is renewed and Nowhere leaves the picker.
        Prefs.putLong(context, "timestamp", System.currentTimeMillis() - 7 * HOUR - 60000);
        market = Host.start(MarketStatus.class);
        assertEquals(Arrays.asList("/api/govdata/GetSDCList ",
                "/api/govdata/getdata {\"State\":\"Karnataka\",\"District\":\"Bengaluru\"}"), govdata(server));
        assertTrue(System.currentTimeMillis() - Prefs.getLong(context, "timestamp") < 60000);
        assertEquals(Arrays.asList("Maharashtra", "Karnataka", "Gujarat", "Madhya Pradesh"), picker(market.stateText));
        assertEquals(2, rows(market).size());
    }

    @Test
    public void pickingAStateShowsItsFirstDistrictAndPickingADistrictShowsItsPrices() throws Exception {
        StubServer server = Host.server();
        MarketStatus market = Host.start(MarketStatus.class);
        assertEquals(Arrays.asList("Maharashtra", "Karnataka", "Gujarat", "Madhya Pradesh"), picker(market.stateText));
        // The picker dialog's title names the label that opened it.
        assertEquals("Select State", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTxt)).getText());
        // Clearing the log leaves only the requests caused by the next pick.
        server.log.clear();
        // Position 2 is Gujarat. Picking a state shows its first district, Ahmedabad, and fetches
        // that district's prices at once.
        pick(2);
        assertEquals("Gujarat", market.stateText.getText().toString());
        assertEquals("Ahmedabad", market.cityText.getText().toString());
        assertEquals(Arrays.asList("/api/govdata/getdata {\"State\":\"Gujarat\",\"District\":\"Ahmedabad\"}"), govdata(server));
        assertEquals(Arrays.asList("Wheat (Lokwan)|Max Price: 3200/Qtl|Min Price: 2600/Qtl|Ahmedabad|Ahmedabad"), rows(market));

        // The district picker lists only the districts of the state shown.
        assertEquals(Arrays.asList("Ahmedabad", "Surat"), picker(market.cityText));
        server.log.clear();
        pick(1);
        assertEquals("Surat", market.cityText.getText().toString());
        assertEquals(Arrays.asList("/api/govdata/getdata {\"State\":\"Gujarat\",\"District\":\"Surat\"}"), govdata(server));
        assertEquals(Arrays.asList("Banana (Robusta)|Max Price: 1800/Qtl|Min Price: 1200/Qtl|Surat|Surat"), rows(market));
    }

    @Test
    public void aPlaceWithoutPricesShowsTheServerMessageAndNoRows() throws Exception {
        StubServer server = Host.server();
        Prefs.putString(context, "state", "2");
        // Position 5 under Karnataka is Belagavi, which has no prices on the server.
        Prefs.putString(context, "city", "5");
        MarketStatus market = Host.start(MarketStatus.class);
        // Entry 0 is the district list request, so the price request is the second entry.
        assertEquals("/api/govdata/getdata {\"State\":\"Karnataka\",\"District\":\"Belagavi\"}", govdata(server).get(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No market prices for Belagavi, Karnataka.", shadowOf(dialog).getMessage().toString());
        assertEquals(0, market.resultList.getCount());
    }

    @Test
    public void aSavedCityNoLongerListedTakesTheFirstDistrictOfItsState() throws Exception {
        Host.server();
        Prefs.putString(context, "state", "3");
        // Position 99 is past Gujarat's districts. The first start shows an empty district; the
        // next start falls back to the state's first district, Ahmedabad, with its one row.
        Prefs.putString(context, "city", "99");
        assertEquals("", Host.start(MarketStatus.class).cityText.getText().toString());
        MarketStatus market = Host.start(MarketStatus.class);
        assertEquals("Ahmedabad", market.cityText.getText().toString());
        assertEquals(1, rows(market).size());
    }

    @Test
    public void aFailedDistrictListKeepsTheStoredDistricts() throws Exception {
        StubServer server = Host.server();
        new KisanMarketDatabase(context).insertDistrict("Bengaluru", "Karnataka");
        // Points the app at a path the server does not serve, so the district list request is
        // logged but fails while the server is still up.
        Constants.apiUrl = server.apiUrl() + "none/";
        Host.start(MarketStatus.class);
        assertTrue(server.log.contains("/api/none/govdata/GetSDCList "));
        // A failed fetch leaves the stored districts as they were.
        assertEquals(Arrays.asList("Bengaluru"), new KisanMarketDatabase(context).getDistrictsByState("Karnataka"));
        // With the server stopped the request cannot connect at all, and the stored districts
        // still survive.
        server.stop();
        Host.start(MarketStatus.class);
        assertEquals(Arrays.asList("Bengaluru"), new KisanMarketDatabase(context).getDistrictsByState("Karnataka"));
    }

    @Test
    public void sharingAPriceRowSendsItsCommodityMarketDistrictDateAndPrices() throws Exception {
        Host.server();
        MarketStatus market = Host.start(MarketStatus.class);
        // Row 3 of the default Solapur prices is the Pomegranate row. A row view is built from the
        // adapter to reach its share button.
        View row = market.resultList.getAdapter().getView(3, null, market.resultList);
        row.findViewById(R.id.share_img).performClick();
        // The share goes out as a chooser wrapping a plain text SEND intent.
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text carries today's date in the dd MMMM yyyy pattern, so the expected value is
        // built with the same format.
        assertEquals("Market Status \nPomegranate-Pandharpur\nSolapur\n"
                + new SimpleDateFormat("dd MMMM yyyy").format(new Date())
                + "\nMax Price: 12500\tMin Price: 4000\nShared via the Kisan Market app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Keeps the calls under /api/govdata/ in log order. Each entry is the path, a space and the
     * body, which is why an empty body leaves a trailing space.
     */
    private static List<String> govdata(StubServer server) {
        List<String> calls = new ArrayList<>();
        // Iterates over a copy of the log rather than the live list.
        for (String entry : new ArrayList<>(server.log)) {
            if (entry.startsWith("/api/govdata/")) calls.add(entry);
        }
        return calls;
    }

    /**
     * Builds each row view from the adapter instead of reading on-screen children, so rows outside
     * the visible area are still counted.
     */
    private static List<String> rows(MarketStatus market) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < market.resultList.getCount(); i++) {
            View row = market.resultList.getAdapter().getView(i, null, market.resultList);
            StringBuilder text = new StringBuilder();
            for (int id : new int[] {R.id.prod_name, R.id.max_price, R.id.min_price, R.id.district, R.id.market}) {
                // Fields are joined with | in the order commodity, max, min, district, market,
                // with no separator before the first.
                text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** Taps the given text and returns the entries of the picker it opens. */
    private static List<Object> picker(TextView text) {
        text.performClick();
        // The entries are read from the popup list in the newest dialog, which is the one the tap
        // just opened.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popupspinner);
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) entries.add(list.getAdapter().getItem(i));
        return entries;
    }

    /**
     * Selects a position in the latest picker dialog, then idles the host so the pick's requests
     * and rows are in place before the caller asserts.
     */
    private static void pick(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popupspinner)).performItemClick(null, position, position);
        Host.idle(0);
    }
}
