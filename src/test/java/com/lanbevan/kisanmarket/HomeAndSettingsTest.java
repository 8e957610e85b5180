/*
 * Drives the home grid and the settings, feedback and profile screens under Robolectric against a
 * local stub server, checking what each tap starts, sends and stores. Each test first calls home
 * or user. Both call Host.server to start a fresh server, write shared preferences, and only then
 * build the screen with Host.start, so preference values must be in place before the activity is
 * created. home stores its timestamps as a number of hours before now, and that choice decides
 * which sync and prompt paths run at startup. Small helpers read list items, tap rows and pick
 * popup entries by name, so the checks can compare one joined string.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.UserProfile;

import java.io.*;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {

	/**
	 * One hour in milliseconds. home multiplies its ages by this, so home(25, 1, 1) dates the
	 * product timestamp 25 hours back and the other two one hour back.
	 */
	private static final long HOUR = 3600000L;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced on every home or user call, so it always points at the server started last; tests
	 * read its request log and stored users through it.
	 */
	private StubServer server;

	/**
	 * Ages are in hours. Each timestamp is stored as now minus age times HOUR before Host.start
	 * builds the activity, so the screen sees these values when it is set up. Each call also
	 * starts a new server, so server.log holds only this launch's requests.
	 */
	private HomeActivity home(long productAge, long stateAge, long rateAge) throws Exception {
		server = Host.server();
		long now = System.currentTimeMillis();
		Prefs.putLong(app, "product_timestamp", now - productAge * HOUR);
		Prefs.putLong(app, "state_timestamp", now - stateAge * HOUR);
		Prefs.putLong(app, "rateUsTime", now - rateAge * HOUR);
		return Host.start(HomeActivity.class);
	}

	/**
	 * Asks the adapter for a fresh row view instead of reading a laid-out child, so every call
	 * reflects the current preferences. For example, once msg_recv is set, the badge on tile 1 is
	 * read again without restarting the screen.
	 */
	private static View tile(GridView grid, int pos, int id) {
		return grid.getAdapter().getView(pos, null, grid).findViewById(id);
	}

	@Test
	public void tilesMenuAndBadges() throws Exception {
		HomeActivity home = home(1, 1, 1);
		GridView grid = (GridView) home.findViewById(R.id.grid_view);
		int[] icons = {R.drawable.market_status, R.drawable.news, R.drawable.buy_product, R.drawable.sell_product,
				R.drawable.weather, R.drawable.tips};
		Class<?>[] screens = {MarketStatus.class, KrushiNews.class, BuyProduct.class, MainSellProduct.class,
				WeatherActivity.class, KrushiTipsActivity.class};
		String labels = "";
		assertEquals(6, grid.getAdapter().getCount());
		// Each pass reads the tile's label and icon resource, taps the tile, then checks the class
		// of the started screen. nextStarted consumes that intent, so the next pass sees only its
		// own.
		for (int i = 0; i < 6; i++) {
			labels += ((TextView) tile(grid, i, R.id.title_menu)).getText() + ";";
			assertEquals(icons[i], shadowOf(((ImageView) tile(grid, i, R.id.imgIcon)).getDrawable()).getCreatedFromResId());
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
		}
		assertEquals("Market Status;Krushi News;Buy Product;Sell Product;Weather;Krushi Tips;", labels);
		assertTrue(shadowOf(home).clickMenuItem(R.id.settings));
		assertEquals(SettingsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		// With rateUsTime only one hour old, no rate prompt has been shown.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		// The news tile's badge follows msg_recv: it is hidden at first and visible as soon as the
		// flag is set.
		assertEquals(View.GONE, tile(grid, 1, R.id.textOne).getVisibility());
		Prefs.putBoolean(app, "msg_recv", true);
		assertEquals(View.VISIBLE, tile(grid, 1, R.id.textOne).getVisibility());
		// The weather tile's badge is visible until weatherTimeStamp is current and
		// notificationCount is zero. Both are written before the tile is rebuilt.
		assertEquals(View.VISIBLE, tile(grid, 4, R.id.textOne).getVisibility());
		Prefs.putLong(app, "weatherTimeStamp", System.currentTimeMillis());
		Prefs.putLong(app, "notificationCount", 0L);
		assertEquals(View.GONE, tile(grid, 4, R.id.textOne).getVisibility());
	}

	@Test
	public void staleDataSyncsCommodityStateCityByCounts() throws Exception {
		// Product and state timestamps 25 hours old start a sync of commodities, states and
		// cities. Each request carries maxId, which matches the rows held locally. The commodity
		// request goes out with maxId 9 and leaves 10 rows, which is why the next sync sends 10.
		home(25, 25, 1);
		assertEquals("[/api/list/commodity {\"maxId\":9}, /api/list/state {\"maxId\":3}, /api/list/city {\"maxId\":7}]",
				server.log.toString());
		KisanMarketDatabase db = new KisanMarketDatabase(app);
		assertEquals("10 4 9 Indore तांदूळ (भात)", db.countCommodities() + " " + db.countStates() + " " + db.countCities()
				+ " " + db.getCityEnById(8).getName() + " " + db.getCommodityById(2).getNameMr());
		// Only the product timestamp is stale now, so only commodities are requested, starting
		// from the 10 rows left by the first sync.
		home(25, 1, 1);
		assertEquals("[/api/list/commodity {\"maxId\":10}]", server.log.toString());
		// With the product timestamp 23 hours old nothing is fetched, even though the state
		// timestamp is 25 hours old.
		home(23, 25, 1);
		assertTrue(server.log.isEmpty());
	}

	@Test
	public void rateUsAfterTwelveHoursRateOrLater() throws Exception {
		// 11 hours since rateUsTime shows no dialog. 13 hours shows the rate prompt.
		home(1, 1, 11);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		home(1, 1, 13);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.rate_us_alert), shadowOf(dialog).getMessage().toString());
		// The negative (later) button writes the current time back to rateUsTime, which is why it
		// is checked as less than an hour old.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle(0);
		assertTrue(System.currentTimeMillis() - Prefs.getLong(app, "rateUsTime") < HOUR);

		home(1, 1, 13);
		// The positive (rate) button opens the store page and stores 2 in rateUsTime. The next
		// start then adds no dialog, which the unchanged count of shown dialogs proves.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		assertEquals("market://details?id=com.lanbevan.kisanmarket", Host.nextStarted().getDataString());
		assertEquals(2L, (long) Prefs.getLong(app, "rateUsTime"));
		int shown = ShadowDialog.getShownDialogs().size();
		Host.start(HomeActivity.class);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pushRegistrationAndMessages() throws Exception {
		// userId is written before home is built, so the token registration started at launch
		// sends user 1.
		Prefs.putLong(app, "userId", 1L);
		home(1, 1, 1);
		// The user is added to the server only now, after launch, because the registration service
		// queued at launch runs only when runStartedService is called.
		server.users.put(1L, new JSONObject().put("userId", 1));
		Host.runStartedService();
		String token = Prefs.getString(app, "device_token");
		assertFalse(token.isEmpty());
		assertEquals("[/api/users/DeviceToken {\"userid\":1,\"deviceKey\":\"" + token + "\"}]", server.log.toString());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A broadcast shaped like a push message of type KrushiNews. idle delivers it, the app
		// starts a service, and runStartedService runs that service to post the notification.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", "New KrushiNews").putExtra("notificationType", "KrushiNews"));
		Host.idle(0);
		Host.runStartedService();
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name) + " New KrushiNews",
				shadowOf(shown).getContentTitle() + " " + shadowOf(shown).getContentText());
		// The notification's tap opens KrushiNews, and receiving the push sets msg_recv, the flag
		// behind the news badge.
		assertEquals(KrushiNews.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(Prefs.getBoolean(app, "msg_recv"));
	}

	/**
	 * Prepares logged-in user 1, known to the server, with the given language, state id 1, city id
	 * 2 and a stored profile row, then builds the screen. The profile checks depend on these ids.
	 */
	private <T extends Activity> T user(String lang, Class<T> screen) throws Exception {
		server = Host.server();
		server.users.put(1L, new JSONObject().put("userId", 1));
		Prefs.putBoolean(app, "isLogin", true);
		Prefs.putLong(app, "userId", 1L);
		Prefs.putString(app, "lang", lang);
		Prefs.putString(app, "state", "1");
		Prefs.putString(app, "city", "2");
		new KisanMarketDatabase(app).insertUser(new UserProfile("Ravi", "Patil", "9876543210", "ravi@example.com", "", "", ""));
		return Host.start(screen);
	}

	private static String items(ListView list) {
		String items = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) items += list.getAdapter().getItem(i) + ";";
		return items;
	}

	/**
	 * An Activity yields its own list. Anything else, which the tests pass as null, yields the
	 * list inside the most recent popup dialog.
	 */
	private static ListView list(Object screen) {
		return (ListView) (screen instanceof Activity ? ((Activity) screen).findViewById(R.id.list)
				: ShadowDialog.getLatestDialog().findViewById(R.id.popupspinner));
	}

	private static void tap(ListView list, int pos) {
		list.performItemClick(null, pos, pos);
		Host.idle(0);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		Host.idle(0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Opens the popup for the field, records its entries, then taps the entry equal to name. It
	 * returns the entries joined with semicolons so callers can check the choices on offer.
	 */
	private static String pick(Activity screen, int field, String name) {
		click(screen, field);
		String items = items(list(null));
		tap(list(null), Arrays.asList(items.split(";")).indexOf(name));
		return items;
	}

	@Test
	public void eightRowsOpenTheirTargetsAndLanguageNeedsRegistration() throws Exception {
		Host.server();
		SettingsActivity settings = Host.start(SettingsActivity.class);
		// Settings lists eight rows in this order. opens holds what each row starts: a class name
		// for screens and a data string for links.
		assertEquals("Language;My Profile;Help;Feedback;Rate Us;Facebook;Twitter;Website;", items(list(settings)));
		String[] opens = {MainActivity.class.getName() + "select_lang", MyProfile.class.getName(), "http://appmaker.example/kisanmarket/help/help.html",
				FeedBackActivity.class.getName(), "market://details?id=com.lanbevan.kisanmarket", "https://www.facebook.com/000000000000000",
				"https://twitter.com/ExampleFarmApp", "http://appmaker.example"};
		// Row 0 adds its screen extra to the class name. Every tap must also finish the settings
		// screen.
		for (int i = 0; i < 8; i++) {
			tap(list(settings), i);
			Intent next = Host.nextStarted();
			assertEquals(opens[i], next.getComponent() != null ? next.getComponent().getClassName()
					+ (i == 0 ? next.getStringExtra("screen") : "") : next.getDataString());
			assertTrue(settings.isFinishing());
		}
	}

	@Test
	public void languageChangeRestartsTheApp() throws Exception {
		SettingsActivity settings = user("en", SettingsActivity.class);
		// Row 0 opens the language popup. Choosing entry 1 sends mr to the server, stores it in
		// lang and finishes settings.
		tap(list(settings), 0);
		assertEquals("English;मराठी;हिंदी;", items(list(null)));
		tap(list(null), 1);
		assertEquals("[/api/users/language {\"userid\":1,\"language\":\"mr\"}]", server.log.toString());
		assertEquals("mr mr", server.users.get(1L).get("language") + " " + Prefs.getString(app, "lang"));
		assertTrue(settings.isFinishing());
		// The restart goes through SplashScreen. Idling 2.5 seconds lets the splash move on, and
		// follow builds each next screen until HomeActivity shows its labels in the new language.
		Activity screen = Host.follow();
		assertTrue(screen instanceof SplashScreen);
		Host.idle(2500);
		while (!(screen instanceof HomeActivity)) screen = Host.follow();
		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		assertEquals("बाजारभाव", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.title_menu)).getText());
	}

	@Test
	public void feedback() throws Exception {
		FeedBackActivity feedback = user("en", FeedBackActivity.class);
		// Sending with empty text only shows the feedback alert. The padded text is then sent
		// trimmed, and the field is cleared, which is why the joined string ends with a space.
		click(feedback, R.id.sendBtn);
		assertEquals(app.getString(R.string.feedback_alert), message());
		((EditText) feedback.findViewById(R.id.editText)).setText(" More prices please ");
		click(feedback, R.id.sendBtn);
		assertEquals("Thank you for your feedback. ", message() + " " + text(feedback, R.id.editText));
		assertEquals("[{\"userId\":1,\"feedbackText\":\"More prices please\"}]", server.feedback.values().toString());
		click(feedback, R.id.website);
		assertEquals("http://appmaker.example", Host.nextStarted().getDataString());
	}

	@Test
	public void profileShowsEditsAndUpdates() throws Exception {
		MyProfile profile = user("hi", MyProfile.class);
		String shown = "";
		// State and city appear by name for ids 1 and 2 in Hindi, because lang is hi.
		for (int id : new int[] {R.id.fname, R.id.lname, R.id.email, R.id.mobile, R.id.state_txt, R.id.city_txt}) shown += text(profile, id) + "|";
		assertEquals("Ravi|Patil|ravi@example.com|9876543210|महाराष्ट्र|सोलापुर|", shown);
		View name = profile.findViewById(R.id.fname), update = profile.findViewById(R.id.updateBtn);
		// Before editing, the first-name field is disabled and update is GONE (8). The edit menu
		// enables it and shows update (0) but leaves the mobile field disabled.
		assertEquals("false 8", name.isEnabled() + " " + update.getVisibility());
		assertTrue(shadowOf(profile).clickMenuItem(R.id.edit));
		assertEquals("true 0 false", name.isEnabled() + " " + update.getVisibility() + " " + profile.findViewById(R.id.mobile).isEnabled());

		// Choosing a state resets the city to that state's first city. The update then stores the
		// new ids, 3 and 6, in preferences.
		pick(profile, R.id.state_txt, "गुजरात");
		assertEquals("अहमदाबाद", text(profile, R.id.city_txt));
		click(profile, R.id.updateBtn);
		assertEquals("3 6", Prefs.getString(app, "state") + " " + Prefs.getString(app, "city"));

		// The second state offers two cities and the second one is chosen. The update sends state
		// 2, city 5, the edited first name and the language, stores the names in the user row, and
		// shows a toast.
		pick(profile, R.id.state_txt, "कर्नाटक");
		assertEquals("बेंगलुरु;बेलगावी;", pick(profile, R.id.city_txt, "बेलगावी"));
		((EditText) name).setText("Ravindra");
		click(profile, R.id.updateBtn);
		JSONObject sent = server.users.get(1L);
		assertEquals("Ravindra 2 5 hi", sent.get("firstName") + " " + sent.get("stateId") + " " + sent.get("cityId") + " " + sent.get("language"));
		UserProfile row = new KisanMarketDatabase(app).getUser();
		assertEquals("Ravindra कर्नाटक बेलगावी", row.getFirstName() + " " + row.getState() + " " + row.getCity());
		assertEquals("2 5", Prefs.getString(app, "state") + " " + Prefs.getString(app, "city"));
		assertEquals("Update Profile successfully", ShadowToast.getTextOfLatestToast());
		// An unknown state id leaves the state field empty on the next start.
		Prefs.putString(app, "state", "9");
		assertEquals("", text(Host.start(MyProfile.class), R.id.state_txt));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoFromCameraOrGallery() throws Exception {
		// Native graphics mode makes bitmaps really encode and scale, so widths and file sizes can
		// be checked.
		MyProfile profile = user("en", MyProfile.class);
		// SellProductTest.Gallery.picture is pointed at a 900 by 600 PNG written here, and that
		// provider is created under the media authority.
		File picture = SellProductTest.Gallery.picture = new File(app.getFilesDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.buildContentProvider(SellProductTest.Gallery.class).create("media");
		// Registers an output stream for this content URI so the resolver accepts writes to it.
		shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), new ByteArrayOutputStream());
		// Index 0 is a camera-style result with a bitmap in data, and index 1 is a gallery-style
		// result with a content URI. The dialog item with the same index picks the source.
		Intent[] results = {new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)),
				new Intent().setData(Uri.parse("content://media/external/images/media/7"))};
		for (int source = 0; source < 2; source++) {
			// The path is cleared first so the check below can only pass on the path saved in this
			// pass.
			Prefs.putString(app, "profileImagePath", "");
			click(profile, R.id.addphoto);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
			shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, results[source]);
			String path = Prefs.getString(app, "profileImagePath");
			assertTrue(path.startsWith(app.getDir("imageDir", 0).getPath()) && new File(path).length() > 0);
			// Both sources end as a 120-pixel-wide image in the view, and a fresh start shows the
			// saved file at the same width.
			assertEquals(120, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.addphoto)).getDrawable()).getBitmap().getWidth());
		}
		ImageView shown = (ImageView) Host.start(MyProfile.class).findViewById(R.id.addphoto);
		assertEquals(120, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}
}
