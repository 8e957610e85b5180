/*
 * Covers the news screen: fetching news from the stub server, storing it, listing it newest first,
 * reusing stored items, offline behaviour, the detail pager and sharing. Each test starts a server
 * with Host.server, whose data yields six items. Several tests open KrushiNews once to fill the
 * database, then delete rows or go offline before opening it again. One test swaps the AsyncTask
 * executor for a list, so the stored rows can be checked before the fetch runs. assertRow and
 * assertPage build views straight from the adapter or the fragment manager and compare their
 * texts.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.News;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KrushiNewsTest {

    /**
     * Title of the newest served item, expected first in the list and inside the share text.
     */
    private static final String NEWEST = "Pomegranate growers: watch for bacterial blight";

    @Test
    public void newsFromHomeFetchesAllStoresThemAndListsNewestFirst() throws Exception {
        StubServer server = Host.server();
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), "msg_recv", true);
        // The controller is kept, not just the activity, so the test can later pause, stop and
        // restart home around the news screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.idle(0);
        GridView grid = (GridView) home.get().findViewById(R.id.grid_view);
        // The news tile's badge shows because msg_recv was set before home was built.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.textOne).getVisibility());
        // Drains the intents home started at launch, so follow below builds the news screen.
        while (Host.nextStarted() != null) { }
        // Drops the requests made during home's startup, so only the news fetch is counted.
        server.log.clear();

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        home.pause().stop();
        KrushiNews news = (KrushiNews) Host.follow();

        assertEquals(1, server.log.size());
        // With nothing stored, the request carries an empty newsDate and receives all six items.
        assertTrue(server.log.get(0), server.log.get(0).startsWith("/api/news/get ") && server.log.get(0).contains("\"newsDate\":\"\""));
        assertEquals(6, new KisanMarketDatabase(news).getNews().size());
        ListView list = (ListView) news.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertRow(list, 0, NEWEST, "Humid weather favours oily spot.", "08 Jul");
        assertRow(list, 5, "Pre-monsoon showers expected in south Maharashtra", "Light to moderate showers", "20 May");
        // Opening the news records a fetch time and clears msg_recv, so home hides the badge after
        // it resumes.
        assertTrue(Prefs.getLong(news, "newsTimeStamp") > 0);
        assertFalse(Prefs.getBoolean(news, "msg_recv"));

        news.finish();
        home.restart().start().resume();
        Host.idle(0);
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.textOne).getVisibility());
    }

    @Test
    public void laterOpensShowStoredNewsAtOnceAndFetchOnlyNewer() throws Exception {
        StubServer server = Host.server();
        Host.start(KrushiNews.class);
        // the device stored the news up to 18 June; the server has two newer items since
        new KisanMarketDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("delete from news where nid > ?", new Object[] {4});
        server.log.clear();
        // Fetches are collected instead of run. The four stored rows can then be checked before
        // the network result arrives, and each remove(0).run() runs exactly one fetch.
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);

        KrushiNews news = Host.start(KrushiNews.class);
        ListView list = (ListView) news.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        assertRow(list, 0, "Crop insurance enrolment is open", "Farmers can enrol kharif crops", "18 Jun");
        assertEquals(1, fetches.size());
        fetches.remove(0).run();
        Host.idle(0);
        // The request asks from the newest stored item's date. The two newer items go ahead of the
        // stored ones, giving six rows with the earlier top row now third.
        assertTrue(server.log.get(0), server.log.get(0).contains("\"newsDate\":\"2025-06-18T16:45:00\""));
        assertEquals(6, list.getAdapter().getCount());
        assertRow(list, 0, NEWEST, "Humid weather favours oily spot.", "08 Jul");
        assertRow(list, 2, "Crop insurance enrolment is open", "Farmers can enrol kharif crops", "18 Jun");
        assertEquals(6, new KisanMarketDatabase(news).getNews().size());

        // nothing newer: the stored list stays on screen
        news = Host.start(KrushiNews.class);
        list = (ListView) news.findViewById(R.id.list);
        fetches.remove(0).run();
        Host.idle(0);
        // The second fetch asks from the newest date now stored, finds nothing newer, and leaves
        // the six rows in place.
        assertTrue(server.log.get(1), server.log.get(1).contains("\"newsDate\":\"2025-07-08T07:30:00\""));
        assertEquals(6, list.getAdapter().getCount());
        assertRow(list, 0, NEWEST, "Humid weather favours oily spot.", "08 Jul");
        assertEquals(6, new KisanMarketDatabase(news).getNews().size());
    }

    @Test
    public void offlineShowsTheStoredNewsOrTheNoInternetDialog() throws Exception {
        StubServer server = Host.server();
        Host.start(KrushiNews.class);
        Host.offline();
        server.log.clear();
        // The last dialog before the offline open. assertSame shows that no no-internet dialog
        // appears while stored news exists.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        KrushiNews news = Host.start(KrushiNews.class);
        ListView list = (ListView) news.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertRow(list, 0, NEWEST, "Humid weather favours oily spot.", "08 Jul");
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // With the table empty and no network, the screen shows the no-internet dialog, sets no
        // adapter and makes no request.
        new KisanMarketDatabase(news).deleteAllNews();
        news = Host.start(KrushiNews.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(news.getString(R.string.no_internet), shadowOf(dialog).getMessage().toString());
        assertEquals(null, ((ListView) news.findViewById(R.id.list)).getAdapter());
        assertTrue(server.log.toString(), server.log.isEmpty());
    }

    @Test
    public void aStoredItemDatedInAnotherFormShowsItsDateAsGiven() throws Exception {
        Host.server();
        Host.start(KrushiNews.class);
        Host.offline();
        // A stored date in a different form from the server's dates is shown unchanged in the row.
        new KisanMarketDatabase(RuntimeEnvironment.getApplication()).insertNews(new News("Rain alert", "Heavy rain", "", "Pune", "", "08/07/2025"));
        assertRow((ListView) Host.start(KrushiNews.class).findViewById(R.id.list), 0, "Rain alert", "Heavy rain", "08/07/2025");
    }

    @Test
    public void rowOpensTheDetailPagerAtItsPositionAndSwipesToTheNext() throws Exception {
        Host.server();
        ListView list = (ListView) Host.start(KrushiNews.class).findViewById(R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        NewsDetails details = (NewsDetails) Host.follow();
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertPage(details, 1, "Soil health card camps this month", "Soil samples will be collected");

        // A drag from 90% to 10% of the pager width, in eight 10 ms moves and a release at 90 ms,
        // is a leftward fling to the next page. idle(1000) lets the scroll settle.
        long time = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, right = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, right - i * right / 9, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, right / 9, y, 0));
        Host.idle(1000);
        assertEquals(2, pager.getCurrentItem());
        assertPage(details, 2, "Crop insurance enrolment is open", "Farmers can enrol kharif crops");
    }

    @Test
    public void shareSendsTheNewsTitle() throws Exception {
        Host.server();
        KrushiNews news = Host.start(KrushiNews.class);
        ListView list = (ListView) news.findViewById(R.id.list);
        // The share icon on the first row starts a chooser that wraps a send intent; its text
        // combines a prefix, the title and the share message.
        list.getChildAt(0).findViewById(R.id.share_img).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("News \n" + NEWEST + "\n" + news.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds the row at pos fresh from the adapter. The description must begin with the expected
     * text and contain no <p>, so markup in the stored text is not shown as text.
     */
    private static void assertRow(ListView list, int pos, String title, String description, String date) {
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.Title)).getText().toString());
        String shown = ((TextView) row.findViewById(R.id.desc)).getText().toString();
        assertTrue(shown, shown.startsWith(description) && !shown.contains("<p>"));
        assertEquals(date, ((TextView) row.findViewById(R.id.newsDate)).getText().toString());
    }

    private static void assertPage(NewsDetails details, int pos, String title, String description) {
        // The tag follows the android:switcher:<pager id>:<position> form that the support pager
        // adapter gives its pages, so a page is found by position.
        Fragment page = details.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
        assertEquals(title, ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) page.getView().findViewById(R.id.desc)).getText().toString().startsWith(description));
    }
}
