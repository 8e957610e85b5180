/*
 * Tests the farming tips features: the web tips page opened from home, tips fetched after a push
 * and stored per language, the category grid, the commodity list and the detail sections. push
 * sends a fake push broadcast, runs the service it starts and returns the intent behind the
 * notification. KrushiTips is then opened with that intent or with a plain one. requests filters
 * the server log to tips calls, and served reads the stub data file directly, so detail text can
 * be compared with what the server holds. Preferences set before each start, such as userId and
 * lang, decide which tips are requested and shown.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.krushitips.KrushiDetailActivity;
import com.lanbevan.kisanmarket.krushitips.KrushiTip;
import com.lanbevan.kisanmarket.krushitips.KrushiTips;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KrushiTipsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tipsPageFromHomeLoadsWithSpinnerUntilFinishedAndOfflineShowsNoInternet() throws Exception {
        Host.server();
        HomeActivity home = Host.start(HomeActivity.class);
        // Tile 5 opens the web tips page. The loading dialog stays up until onPageFinished, which
        // is called by hand here.
        click(home.findViewById(R.id.grid_view), 5);
        Activity page = Host.follow();
        assertTrue(page instanceof KrushiTipsActivity);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://tips.example/kisanmarket/krushitips/krushitips.html", shadowOf(web).getLastLoadedUrl());
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(spinner.isShowing());

        // Offline, the page loads no URL and shows the no-internet alert instead.
        Host.offline();
        page = Host.start(KrushiTipsActivity.class);
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void tipsFromPushAreFetchedStoredAndShownInTheUiLanguage() throws Exception {
        StubServer server = Host.server();
        Prefs.putLong(app, "userId", 7L);
        Prefs.putString(app, "lang", "mr");
        // After the push, msg_recv is set and krushiTipsAdded is still false. Opening then fetches
        // from tip id 0 for user 7.
        Intent opened = push();
        assertTrue(Prefs.getBoolean(app, "msg_recv"));
        Activity tips = Host.start(KrushiTips.class, opened);
        assertEquals(Arrays.asList("/api/krushitips/get {\"UserId\":7,\"KrushiTipsId\":0}"), requests(server));
        assertEquals(Arrays.asList("तृणधान्ये", "भाजीपाला", "फळे"), items(grid(tips)));
        // A successful fetch sets krushiTipsAdded and clears msg_recv. Tips 9 to 12 are the ones
        // stored for mr.
        assertTrue(Prefs.getBoolean(app, "krushiTipsAdded"));
        assertFalse(Prefs.getBoolean(app, "msg_recv"));
        List<Integer> ids = new ArrayList<>();
        for (Object tip : new KisanMarketDatabase(app).getKrushiTipsByLang("mr")) ids.add(((KrushiTip) tip).getTipId());
        assertEquals(Arrays.asList(9, 10, 11, 12), ids);

        // Switching to hi without a new push reuses the stored tips: there is still one request,
        // and the labels are in Hindi.
        Prefs.putString(app, "lang", "hi");
        tips = Host.start(KrushiTips.class);
        assertEquals(1, requests(server).size());
        assertEquals(Arrays.asList("अनाज", "सब्जियां", "फल"), items(grid(tips)));
    }

    @Test
    public void aNewPushFetchesAfterTheLastStoredTipOfTheLanguageAndFailuresKeepItPending() throws Exception {
        StubServer server = Host.server();
        // The first open, in en, stores tips without a push. After a push in hi, the fetch starts
        // after the last stored tip of that language, id 8, with UserId 0 because no userId was
        // set.
        Prefs.putString(app, "lang", "en");
        Host.start(KrushiTips.class);
        Prefs.putString(app, "lang", "hi");
        Host.start(KrushiTips.class, push());
        assertEquals("/api/krushitips/get {\"UserId\":0,\"KrushiTipsId\":8}", requests(server).get(1));

        // Another push clears krushiTipsAdded again. With the server stopped, opening shows the
        // registration failure alert, and offline it shows the no-internet alert; neither sets the
        // flag.
        push();
        server.stop();
        Host.start(KrushiTips.class);
        assertEquals(app.getString(R.string.registraion_failed_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(Prefs.getBoolean(app, "krushiTipsAdded"));

        Host.offline();
        Host.start(KrushiTips.class);
        assertEquals(app.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(Prefs.getBoolean(app, "krushiTipsAdded"));
    }

    @Test
    public void aCategoryListsItsCommoditiesAndATapOpensTheCommodity() throws Exception {
        Host.server();
        Prefs.putString(app, "lang", "en");
        Activity tips = Host.start(KrushiTips.class);
        // Tapping category 0 opens its commodity list titled with the category name, and tapping
        // row 1 passes that commodity's name in commoditySelected.
        click(grid(tips), 0);
        Activity list = Host.follow();
        assertTrue(list instanceof com.lanbevan.kisanmarket.krushitips.MainActivity);
        assertEquals("Cereals", list.getActionBar().getTitle());
        AdapterView<?> rows = list.findViewById(R.id.list);
        assertEquals(Arrays.asList("Wheat", "Jowar"), items(rows));
        click(rows, 1);
        Intent detail = Host.nextStarted();
        assertEquals(KrushiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Jowar", detail.getStringExtra("commoditySelected"));
    }

    @Test
    public void aCommodityShowsFiveSectionsTheFirstOpenAndOnlyOneOpenAtATime() throws Exception {
        Host.server();
        Prefs.putString(app, "lang", "en");
        Host.start(KrushiTips.class);
        Activity detail = Host.start(KrushiDetailActivity.class,
                new Intent(app, KrushiDetailActivity.class).putExtra("commoditySelected", "Jowar"));
        assertEquals("Jowar", detail.getActionBar().getTitle());
        ExpandableListView sections = detail.findViewById(R.id.lvExp);
        // The served record for en and Jowar supplies the expected text of each section.
        JSONObject sent = served("en", "Jowar");
        String[] fields = {"CommodityDescription", "WeatherWater", "SoilCondition", "BestFertilisers", "PossiblePesticidesPrevention"};
        int[] titles = {R.string.krushi_tips_basic_info, R.string.krushi_tips_weather_requirement, R.string.krushi_tips_soil,
                R.string.krushi_tips_fertilizeres, R.string.krushi_tips_nutrient_management};
        assertEquals(5, sections.getExpandableListAdapter().getGroupCount());
        // Each of the five groups has one child, and that child's text is the matching field of
        // the served tip, in this order.
        for (int g = 0; g < 5; g++) {
            assertEquals(app.getString(titles[g]), sections.getExpandableListAdapter().getGroup(g));
            assertEquals(1, sections.getExpandableListAdapter().getChildrenCount(g));
            assertEquals(sent.getString(fields[g]), sections.getExpandableListAdapter().getChild(g, 0));
        }
        // Group 0 starts expanded. Clicks use flat positions: with group 0 open, position 3 is
        // group 2 (0 group 0, 1 its child, 2 group 1, 3 group 2). Opening group 2 collapses group
        // 0, and position 1 is then group 1.
        assertTrue(sections.isGroupExpanded(0));
        click(sections, 3);
        assertTrue(sections.isGroupExpanded(2));
        assertFalse(sections.isGroupExpanded(0));
        click(sections, 1);
        assertTrue(sections.isGroupExpanded(1));
        assertFalse(sections.isGroupExpanded(2));

        // A commodity with no stored tip leaves the list without an adapter.
        detail = Host.start(KrushiDetailActivity.class,
                new Intent(app, KrushiDetailActivity.class).putExtra("commoditySelected", "Rice"));
        assertNull(((ExpandableListView) detail.findViewById(R.id.lvExp)).getExpandableListAdapter());
    }

    /**
     * cancelAll first, so get(0) below reads the notification from this push.
     */
    private Intent push() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "New farming tips").putExtra("notificationType", "KrushiTips"));
        Host.idle(0);
        Host.runStartedService();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(KrushiTips.class.getName(), opened.getComponent().getClassName());
        assertFalse(Prefs.getBoolean(app, "krushiTipsAdded"));
        return opened;
    }

    private static List<String> requests(StubServer server) {
        List<String> found = new ArrayList<>();
        for (String line : server.log) if (line.startsWith("/api/krushitips/")) found.add(line);
        return found;
    }

    /**
     * Loops until the language and commodity match. If no record matches, getJSONObject throws
     * JSONException once i passes the end of the array.
     */
    private static JSONObject served(String lang, String commodity) throws Exception {
        JSONArray tips = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/tips.json")), StandardCharsets.UTF_8));
        for (int i = 0; ; i++) {
            JSONObject tip = tips.getJSONObject(i);
            if (tip.getString("Language").equals(lang) && tip.getString("Commodity").equals(commodity)) return tip;
        }
    }

    private static AdapterView<?> grid(Activity activity) {
        return activity.findViewById(R.id.grid_view);
    }

    /**
     * Clicks with a null view and uses the position as the id, then idles so the screens this
     * starts are recorded.
     */
    private static void click(AdapterView<?> view, int position) {
        view.performItemClick(null, position, position);
        Host.idle(0);
    }

    /**
     * Reads the title_menu text of each fresh item view, so it fits only adapters whose items
     * contain that view.
     */
    private static List<Object> items(AdapterView<?> view) {
        Adapter adapter = view.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(((android.widget.TextView) adapter.getView(i, null, view).findViewById(R.id.title_menu)).getText().toString());
        }
        return items;
    }
}
