/*
 * Drives the splash screen and the registration form under Robolectric against a StubServer, then
 * checks what the app sent, what it stored in Prefs and KisanMarketDatabase, and which activity it
 * opened next. Every test calls Host.server() first, so a stub is in place before any screen
 * starts. The helpers follow one pattern: start a screen through Host, click or fill its views,
 * let posted work run with Host.idle, then read Host.nextStarted or the latest dialog. pick stores
 * the picker's title in the pickerTitle field, so a test can still check it after the dialog has
 * closed.
 */
package com.lanbevan.kisanmarket;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.Constants;
import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.State;
import com.lanbevan.kisanmarket.model.UserProfile;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAndRegistrationTest {

    /**
     * Title of the last picker dialog opened by pick, read while the dialog was still showing, so
     * tests can assert it after the item click has closed it.
     */
    private String pickerTitle;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A null "screen" extra opens the plain form; "buy", "sell", "weather" or "profile" make the
     * form show a gate message and return to that screen after registering, as the gated-screen
     * test shows.
     */
    private static MainActivity form(String screen) {
        return Host.start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("screen", screen));
    }

    /**
     * A negative id asks for the view's hint instead of its text. Math.abs recovers the real id,
     * which works because app resource ids are positive, so -R.id.fname yields the first-name
     * hint. String.valueOf turns a missing hint into the string "null".
     */
    private static List<String> texts(MainActivity main, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            TextView view = (TextView) main.findViewById(Math.abs(id));
            // The id's sign, not the view type, decides between hint and text, so the same call
            // can mix both, as in texts(main, R.id.register_btn, -R.id.fname).
            texts.add(String.valueOf(id < 0 ? view.getHint() : view.getText()));
        }
        return texts;
    }

    private static String pref(String key) {
        return Prefs.getString(app(), key);
    }

    private static String started() {
        return Host.nextStarted().getComponent().getClassName();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Clicks the picker view, records the dialog title, collects every adapter item, then clicks
     * the item at position. It returns the list as it was shown before the click and asserts that
     * choosing an item closes the dialog.
     */
    private List<Object> pick(MainActivity main, int picker, int position) {
        main.findViewById(picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickerTitle = ((TextView) dialog.findViewById(R.id.titleTxt)).getText().toString();
        ListView list = (ListView) dialog.findViewById(R.id.popupspinner);
        List<Object> names = new ArrayList<>();
        // The items are read before performItemClick, so the returned list is the one the user
        // saw, e.g. Nashik, Pune, Solapur for Maharashtra.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(list.getAdapter().getItem(i));
        list.performItemClick(null, position, 0);
        assertFalse(dialog.isShowing());
        return names;
    }

    /** Fills in "first name,last name,mobile" and taps Register. */
    private static void submit(MainActivity main, String form) {
        int[] fields = {R.id.fname, R.id.lname, R.id.mobile};
        // The form is split on commas, so ",Rao,9876543210" leaves the first name empty and " "
        // gives a blank last name. String.split drops trailing empty parts, so the mobile part
        // must be non-empty or index 2 is out of range.
        for (int i = 0; i < 3; i++) ((EditText) main.findViewById(fields[i])).setText(form.split(",")[i]);
        main.findViewById(R.id.register_btn).performClick();
        // Lets the work posted by the Register click run before the caller reads dialogs, Prefs or
        // started activities.
        Host.idle(0);
    }

    /**
     * Nothing may start by 2400 ms but MainActivity must have started by 2500 ms, which pins the
     * splash delay between the two; the splash must also be finishing.
     */
    private static void assertOpensRegistrationAfterTheDelay(SplashScreen splash) {
        Host.idle(2400);
        assertNull(Host.nextStarted());
        Host.idle(100);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    private static void assertUpdateOpensTheStorePage(AlertDialog dialog, SplashScreen splash) {
        dialog.getButton(BUTTON_POSITIVE).performClick();
        Host.idle(0);
        Intent store = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.lanbevan.kisanmarket", store.getAction() + " " + store.getDataString());
        assertTrue(splash.isFinishing());
        Host.idle(5000);
        assertNull(Host.nextStarted());
    }

    @Test
    public void onlineSplashSyncsStatesThenCitiesAndOpensRegistration() throws Exception {
        StubServer server = Host.server();
        SplashScreen splash = Host.start(SplashScreen.class);
        String log = server.log.toString();
        // The first run posts the state list, city list and version check; each is matched as path
        // plus JSON body, the way the stub logs it.
        assertTrue(log, log.contains("/api/list/state {\"maxId\":3}") && log.contains("/api/list/city {\"maxId\":7}")
                && log.contains("/api/AppUpgrade/UpdateVersion {\"versionDate\":\"9 Dec 2015\",\"appVersion\":1,\"userId\":0}"));
        KisanMarketDatabase db = new KisanMarketDatabase(app());
        List<String> names = new ArrayList<>();
        // States come back sorted by English name, then the cities of state id 4 (Bhopal, Indore)
        // and the Marathi name of city id 4, all as stored by the sync.
        for (Object state : db.getStatesSortedByEn()) names.add(((State) state).getName());
        for (Object city : db.getCitiesByStateSortedByEn(4)) names.add(((WeatherCondition) city).getName());
        names.add(db.getCityMrById(4).getName());
        assertEquals(Arrays.asList("Gujarat", "Karnataka", "Madhya Pradesh", "Maharashtra", "Bhopal", "Indore", "बंगळुरू"), names);
        // "insertCity" set to "done" records that the city sync finished; the unreachable-server
        // test expects it to stay "".
        assertEquals("done", Prefs.getString(app(), "insertCity"));
        assertOpensRegistrationAfterTheDelay(splash);

        // With the log cleared, a second splash sends one request where the first sent three, so
        // the state and city lists are not fetched again; it must still open registration on the
        // same delay.
        server.log.clear();
        SplashScreen again = Host.start(SplashScreen.class);
        assertEquals(1, server.log.size());
        assertOpensRegistrationAfterTheDelay(again);
    }

    @Test
    public void optionalUpdateIsOfferedAtMostOnceADay() throws Exception {
        // The logged version check sends appVersion 1, so a current version of 2 is newer and,
        // with no minimum raised, the update is only optional.
        Host.server().currentVersion = 2;
        SplashScreen splash = Host.start(SplashScreen.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("A new version of the app is available. Update now?", shadowOf(dialog).getMessage().toString());
        assertEquals("Update Now", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("Not Now", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        assertOpensRegistrationAfterTheDelay(splash);

        SplashScreen sameDay = Host.start(SplashScreen.class);
        // The latest dialog is still the first one, so the same-day splash created no new update
        // dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertOpensRegistrationAfterTheDelay(sameDay);

        // Backdating the timestamp by 25 hours (90,000,000 ms) puts it more than a day back, so
        // the next splash offers the update again.
        Prefs.putLong(app(), "updateOptionalTimeStamp", System.currentTimeMillis() - 25 * 3600 * 1000L);
        SplashScreen nextDay = Host.start(SplashScreen.class);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertUpdateOpensTheStorePage(ShadowAlertDialog.getLatestAlertDialog(), nextDay);
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateAndGoesNoFurther() throws Exception {
        StubServer server = Host.server();
        // A minimum version of 2 is above the app's version 1, which turns the offer into a forced
        // update.
        server.minimumVersion = server.currentVersion = 2;
        SplashScreen splash = Host.start(SplashScreen.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("This version is no longer supported. Please update the app to continue.", shadowOf(dialog).getMessage().toString());
        assertEquals("Update", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
        // Ten seconds of idling start nothing and leave the dialog up with the splash alive, so a
        // forced update blocks the move to registration.
        Host.idle(10000);
        assertNull(Host.nextStarted());
        assertTrue(dialog.isShowing() && !splash.isFinishing());
        assertUpdateOpensTheStorePage(dialog, splash);
    }

    @Test
    public void versionAnswerLackingItsDataStillOpensRegistration() throws Exception {
        // A stub is still started, but apiUrl is then pointed at a bare HttpServer whose reply has
        // status and message and no data, for every api path.
        Host.server();
        // Port 0 lets the system choose a free port; getAddress().getPort() reads it back for the
        // URL.
        HttpServer older = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        older.createContext("/", exchange -> {
            byte[] reply = "{\"status\":true,\"message\":\"OK\"}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        older.start();
        Constants.apiUrl = "http://127.0.0.1:" + older.getAddress().getPort() + "/api/";
        SplashScreen splash = Host.start(SplashScreen.class);
        older.stop(0);
        assertOpensRegistrationAfterTheDelay(splash);
    }

    @Test
    public void unreachableServerStillOpensRegistration() throws Exception {
        // With the stub stopped every request fails, so "insertCity" stays empty, yet the splash
        // still starts MainActivity by 2500 ms.
        Host.server().stop();
        SplashScreen splash = Host.start(SplashScreen.class);
        assertEquals("", Prefs.getString(app(), "insertCity"));
        Host.idle(2500);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void registeringSavesTheUserAndOpensHomeOrShowsTheRefusal() throws Exception {
        StubServer server = Host.server();
        // User 7 already holds 9876543210, so the first submit below is refused as a duplicate.
        server.users.put(7L, new JSONObject().put("userId", 7).put("mobileNo", "9876543210"));
        // The Google account's name is what the app sends as emailId in the posted JSON.
        shadowOf(AccountManager.get(app())).addAccount(new Account("ramesh@example.com", "com.google"));
        MainActivity main = form(null);
        // Position 2 in the English state list is Maharashtra; choosing it fills the city with its
        // first city, Nashik.
        pick(main, R.id.state_txt, 2);
        assertEquals(Arrays.asList("Maharashtra", "Nashik"), texts(main, R.id.state_txt, R.id.city_txt));
        assertEquals(Arrays.asList("Nashik", "Pune", "Solapur"), pick(main, R.id.city_txt, 2));
        // Position 1 is Karnataka, and changing the state resets the city to that state's first
        // city, Belagavi.
        pick(main, R.id.state_txt, 1);
        assertEquals("Belagavi", texts(main, R.id.city_txt).get(0));
        main.findViewById(R.id.chkBox).performClick();

        submit(main, "Ramesh,Patil,9876543210");
        assertEquals("This mobile number is already registered.", message());
        // A refused registration must leave the user logged out and the form still open.
        assertFalse(Prefs.getBoolean(app(), "isLogin") || main.isFinishing());

        submit(main, "Ramesh,Patil,9876543211");
        // The stub assigns the next id, 8, and stores the posted JSON: Karnataka and Belagavi go
        // as stateId 2 and cityId 5, language "en" and an empty deviceKey.
        assertEquals("{\"firstName\":\"Ramesh\",\"lastName\":\"Patil\",\"emailId\":\"ramesh@example.com\",\"mobileNo\":\"9876543211\","
                + "\"cityId\":5,\"stateId\":2,\"language\":\"en\",\"deviceKey\":\"\",\"userId\":8}", server.users.get(8L).toString());
        // The state and city ids and the language are kept as string prefs, next to the long
        // userId and the isLogin flag.
        assertEquals("8 true 2 5 en", Prefs.getLong(app(), "userId") + " " + Prefs.getBoolean(app(), "isLogin") + " "
                + pref("state") + " " + pref("city") + " " + pref("lang"));
        UserProfile user = new KisanMarketDatabase(app()).getUser();
        assertEquals(Arrays.asList("Ramesh", "Patil", "9876543211", "ramesh@example.com", "Karnataka", "Belagavi"), Arrays.asList(
                user.getFirstName(), user.getLastName(), user.getUserNumber(), user.getEmail(), user.getState(), user.getCity()));
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachRuleOfTheFormShowsItsMessageAndTheTermsCanBeRead() throws Exception {
        StubServer server = Host.server();
        MainActivity main = form(null);
        // Opening the city picker before any state is chosen only shows the state_first message.
        main.findViewById(R.id.city_txt).performClick();
        assertEquals(main.getString(R.string.state_first), message());
        // Each form breaks one rule, in the order checked: blank first name, a digit in the first
        // name, blank last name, a hyphen in the last name, 9-digit mobile, no state, 11-digit
        // mobile and unchecked terms. Pairs line up by index with messages.
        String[] forms = {",Rao,9876543210", "Ram1,Rao,9876543210", "Ram, ,9876543210", "Ram,Ra-o,9876543210",
                "Ram,Rao,987654321", "Ram,Rao,9876543210", "Ram,Rao,98765432101", "Ram,Rao,9876543210"};
        int[] messages = {R.string.name_blank, R.string.alphabets_only, R.string.last_name_blank, R.string.alphabets_only,
                R.string.valid_mobile, R.string.valid_state, R.string.toast_msg_register, R.string.tandc_alert};
        for (int i = 0; i < forms.length; i++) {
            // Up to index 5 no state is chosen, so valid_state is expected there; picking one
            // before index 6 lets the last two forms reach the length and terms checks.
            if (i == 6) pick(main, R.id.state_txt, 0);
            submit(main, forms[i]);
            assertEquals(main.getString(messages[i]), message());
        }
        // The stub saw no request, so every rule is checked before anything is sent.
        assertTrue(server.log.isEmpty());

        assertEquals("I accept T&C*", texts(main, R.id.acceptTV).get(0));
        main.findViewById(R.id.acceptTV).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("file:///android_asset/terms_and_conditions.html",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        // open throws if the asset is absent, so this proves the page the WebView loads exists.
        main.getAssets().open("terms_and_conditions.html");
        terms.findViewById(R.id.imageView_close).performClick();
        assertFalse(terms.isShowing());
    }

    @Test
    public void registeringFromAGatedScreenReturnsThereKeepingTheLanguage() throws Exception {
        StubServer server = Host.server();
        // Marathi is chosen on an earlier form and kept in the "lang" pref for every gated form
        // that follows.
        form(null).findViewById(R.id.marathi_btn).performClick();
        Object[][] screens = {
                {"buy", R.string.register_first_alert, BuyProduct.class},
                {"sell", R.string.register_first_alert, MainSellProduct.class},
                {"weather", R.string.weather_first_alert, WeatherActivity.class},
                {"profile", R.string.profile_first_alert, MyProfile.class}};
        for (int i = 0; i < screens.length; i++) {
            // Resetting isLogin makes each gated screen show the form again instead of skipping
            // it.
            Prefs.putBoolean(app(), "isLogin", false);
            MainActivity main = form((String) screens[i][0]);
            assertEquals(main.getString((Integer) screens[i][1]), message());
            assertEquals(View.GONE, main.findViewById(R.id.later_btn).getVisibility());
            pick(main, R.id.state_txt, 0);
            main.findViewById(R.id.chkBox).performClick();
            // The mobile ends in i, so each registration is new; the stub gives ids 1 to 4, which
            // is why the user is read as i + 1.
            submit(main, "Ramesh,Patil,987654321" + i);
            assertTrue(main.isFinishing());
            Activity next = Host.follow();
            assertEquals(screens[i][2], next.getClass());
            assertFalse(next.isFinishing());
            assertEquals("mr mr", server.users.get(i + 1L).getString("language") + " " + pref("lang"));
        }
    }

    @Test
    public void languageButtonsSwitchTheFormAndPlaceNamesAndTheChoiceIsKept() throws Exception {
        Host.server();
        MainActivity main = form(null);
        main.findViewById(R.id.hindi_btn).performClick();
        // The negative ids read the hints of the first-name, mobile and city fields.
        assertEquals(Arrays.asList("पंजीकरण करें", "बाद में", "पहला नाम", "मोबाइल नंबर", "शहर"),
                texts(main, R.id.register_btn, R.id.later_btn, -R.id.fname, -R.id.mobile, -R.id.city_txt));
        // The Hindi state list has its own order; position 2 is still Maharashtra, so the city
        // list holds its three cities in Hindi.
        assertEquals(Arrays.asList("कर्नाटक", "गुजरात", "महाराष्ट्र"), pick(main, R.id.state_txt, 2));
        assertEquals("राज्य चुनें", pickerTitle);
        assertEquals(Arrays.asList("नासिक", "पुणे", "सोलापुर"), pick(main, R.id.city_txt, 0));

        main.findViewById(R.id.marathi_btn).performClick();
        assertEquals("mr", pref("lang"));
        // Switching to Marathi relabels the form and clears the chosen state, which reads as "".
        assertEquals(Arrays.asList("नोंदणी करा", "पहिले नाव", ""), texts(main, R.id.register_btn, -R.id.fname, R.id.state_txt));
        pick(main, R.id.state_txt, 2);
        assertEquals("नाशिक", texts(main, R.id.city_txt).get(0));
        assertEquals(Arrays.asList("नाशिक", "पुणे", "सोलापूर"), pick(main, R.id.city_txt, 2));
        assertEquals("शहर निवडा", pickerTitle);

        // A fresh form opens with a Marathi title, so the language choice survives through the
        // "lang" pref.
        MainActivity reopened = form(null);
        assertEquals("नोंदणी करा", reopened.getActionBar().getTitle().toString());
        reopened.findViewById(R.id.english_btn).performClick();
        assertEquals(Arrays.asList("Gujarat", "Karnataka", "Maharashtra"), pick(reopened, R.id.state_txt, 0));
    }

    @Test
    public void laterOrAnEarlierRegistrationOpensHome() throws Exception {
        Host.server();
        MainActivity main = form(null);
        // "Later" opens home without logging in.
        main.findViewById(R.id.later_btn).performClick();
        assertFalse(Prefs.getBoolean(app(), "isLogin"));
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(main.isFinishing());

        // With isLogin true the form finishes at once and starts home, whose first grid item
        // follows the stored "hi" language.
        Prefs.putBoolean(app(), "isLogin", true);
        Prefs.putString(app(), "lang", "hi");
        assertTrue(form(null).isFinishing());
        HomeActivity home = (HomeActivity) Host.follow();
        assertEquals("मंडी भाव", home.gridAdapter.getItem(0));
    }
}
