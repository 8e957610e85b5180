/*
 * Exercises the weather screen, its fetch, local storage, staleness rule, alarm and notification
 * against a StubServer. Each test reaches the weather screen the way a user does: an unregistered
 * WeatherActivity redirects to the registration form, and register fills it in and follows the
 * next started activity. forecasts counts the stub's logged forecast requests, so each test can
 * show when a fetch happened and when stored data was reused. Language is chosen through the
 * form's buttons, and in builds contexts in other locales to compare the condition strings.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.DayForecast;
import com.lanbevan.kisanmarket.model.WeatherCondition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Forecast path as the stub logs it. The city follows q=, and the tests match it with a
     * trailing space so a city cannot also match a longer name.
     */
    private static final String FORECAST = "/data/2.5/forecast/daily?units=metric&cnt=5&q=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unregisteredUserRegistersThenSeesTheForecastOfTheirCity() throws Exception {
        StubServer server = Host.server();
        // Without a login, WeatherActivity finishes and sends the user to MainActivity with
        // "weather" as its screen extra.
        Activity gate = Host.start(WeatherActivity.class);
        Intent toRegister = Host.nextStarted();
        assertTrue(gate.isFinishing());
        assertEquals(MainActivity.class.getName(), toRegister.getComponent().getClassName());
        assertEquals("weather", toRegister.getStringExtra("screen"));
        MainActivity main = Host.start(MainActivity.class, toRegister);
        assertEquals(app.getString(R.string.weather_first_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.GONE, main.findViewById(R.id.later_btn).getVisibility());

        // Positions 0, 2, 2 mean no language button, Maharashtra, and Solapur, the third city.
        Activity screen = register(main, 0, 2, 2);
        assertTrue(screen instanceof WeatherActivity);
        assertEquals(1, forecasts(server));
        assertTrue(server.log.contains(FORECAST + "Solapur "));
        List<DayForecast> stored = new KisanMarketDatabase(app).getWeather();
        assertEquals(5, stored.size());
        assertEquals("Solapur", stored.get(0).getCity());
        // The fetch stamped "weatherTimeStamp" within the last minute.
        assertTrue(Prefs.getLong(app, "weatherTimeStamp") > System.currentTimeMillis() - 60000);
        assertEquals(0L, (long) Prefs.getLong(app, "notificationCount"));

        assertEquals("Solapur", text(screen, R.id.city_field));
        assertEquals("Today", text(screen, R.id.updated_field));
        assertEquals("Day : 35.0 °C", text(screen, R.id.day_temp));
        assertEquals("Night : 24.0 °C", text(screen, R.id.night_temp));
        assertEquals("Clear sky", text(screen, R.id.current_details_field));
        assertEquals("Humidity : 40.0%\t\t Wind : 16 km/h", text(screen, R.id.details_field));
        TextView icon = (TextView) screen.findViewById(R.id.weather_icon);
        assertEquals(app.getString(R.string.weather_sunny), icon.getText().toString());
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/weather.ttf"), icon.getTypeface());

        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Five days are stored and today fills the header, so the list holds the other four.
        assertEquals(4, list.getAdapter().getCount());
        View tomorrow = list.getAdapter().getView(0, null, list);
        assertEquals("Tomorrow", text(tomorrow, R.id.date_text));
        assertEquals("Few clouds", text(tomorrow, R.id.details_field));
        assertEquals("Day : 36.0°C", text(tomorrow, R.id.day_temp));
        assertEquals("Night : 24.0°C", text(tomorrow, R.id.night_temp));
        // Index 0 is never read: the loop starts at 1, because row 0 shows "Tomorrow" and was
        // checked above.
        String[] glyphs = {null, app.getString(R.string.weather_cloudy), app.getString(R.string.weather_thunder),
                app.getString(R.string.weather_rainy)};
        for (int i = 1; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Row i is i + 1 days ahead, shown as the short weekday name in the default locale.
            assertEquals(weekday(i + 1), text(row, R.id.date_text));
            assertEquals(glyphs[i], text(row, R.id.weather_icon));
        }
        assertEquals("Thunderstorm", text(list.getAdapter().getView(2, null, list), R.id.details_field));
    }

    @Test
    public void forecastIsShownInTheChosenLanguageAndFetchedAgainOnlyWhenStale() throws Exception {
        StubServer server = Host.server();
        Host.start(WeatherActivity.class);
        // Marathi, state position 2 and city position 1 give Pune, whose forecast is then shown in
        // Marathi.
        Activity screen = register(Host.start(MainActivity.class, Host.nextStarted()), R.id.marathi_btn, 2, 1);
        assertTrue(server.log.contains(FORECAST + "Pune "));
        assertEquals("पुणे", text(screen, R.id.city_field));
        assertEquals("दिवस : 29.0 °C", text(screen, R.id.day_temp));
        assertEquals("हलका पाऊस", text(screen, R.id.current_details_field));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals("उद्या", text(list.getAdapter().getView(0, null, list), R.id.date_text));
        assertEquals(app.getString(R.string.weather_sunny), text(list.getAdapter().getView(3, null, list), R.id.weather_icon));

        // A 2-hour-old timestamp reuses the stored forecast, while a 5-hour-old one fetches again,
        // so the staleness limit lies between the two.
        Prefs.putLong(app, "weatherTimeStamp", System.currentTimeMillis() - 2 * 3600000L);
        Host.start(WeatherActivity.class);
        assertEquals(1, forecasts(server));
        Prefs.putLong(app, "weatherTimeStamp", System.currentTimeMillis() - 5 * 3600000L);
        Host.start(WeatherActivity.class);
        assertEquals(2, forecasts(server));

        // For every listed condition id, the "d"+id string must be non-empty in English and differ
        // in Hindi and Marathi.
        int[] groups = {200, 201, 202, 210, 211, 212, 221, 230, 231, 232, 300, 301, 302, 310, 311, 312, 313, 314, 321,
                500, 501, 502, 503, 504, 511, 520, 521, 522, 531, 600, 601, 602, 611, 612, 613, 615, 616, 620, 621, 622,
                701, 711, 721, 731, 741, 751, 761, 762, 771, 781, 800, 801, 802, 803, 804};
        for (int id : groups) {
            // getIdentifier returns 0 for a missing name, and getString then throws, so a missing
            // string fails the test.
            int res = app.getResources().getIdentifier("d" + id, "string", app.getPackageName());
            String english = in("en").getString(res);
            assertTrue("d" + id, !english.isEmpty());
            assertNotEquals("d" + id, english, in("hi").getString(res));
            assertNotEquals("d" + id, english, in("mr").getString(res));
        }
    }

    @Test
    public void aFailedFetchShowsItsMessageAndOfflineTheNoInternetDialog() throws Exception {
        StubServer server = Host.server();
        // Lonavala exists only in the local database. Registering there ends in the failure alert,
        // and nothing is stored or stamped.
        new KisanMarketDatabase(app).insertCity(new WeatherCondition(8, 1, "Lonavala", "लोनावला", "लोणावळा"));
        Host.start(WeatherActivity.class);
        Activity screen = register(Host.start(MainActivity.class, Host.nextStarted()), 0, 2, 0);
        assertTrue(server.log.contains(FORECAST + "Lonavala "));
        assertEquals(app.getString(R.string.registraion_failed_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("", text(screen, R.id.day_temp));
        assertEquals(0, new KisanMarketDatabase(app).getWeather().size());
        assertEquals(0L, (long) Prefs.getLong(app, "weatherTimeStamp"));

        // The receiver fetches once more, which makes 2 forecast requests, but posts no
        // notification when the fetch fails.
        app.sendBroadcast(new Intent(app, WeatherReceiver.class));
        Host.idle(0);
        assertEquals(2, forecasts(server));
        assertEquals(0, notifications().size());

        // Offline, the screen shows the no-internet dialog and sends no request, so the count
        // stays at 2.
        Host.offline();
        Host.start(WeatherActivity.class);
        assertEquals(app.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(2, forecasts(server));
    }

    @Test
    public void shareSendsTheShownForecast() throws Exception {
        Host.server();
        Host.start(WeatherActivity.class);
        Activity screen = register(Host.start(MainActivity.class, Host.nextStarted()), 0, 2, 2);
        screen.findViewById(R.id.share_img).performClick();
        // The share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND with the
        // screen's text.
        Intent chooser = Host.nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Weather, Solapur\nDay : 35.0 °C\nNight : 24.0 °C\nClear sky\nHumidity : 40.0%\t\t Wind : 16 km/h\n"
                + "Shared via the Kisan Market app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeSetsTheTwelveHourAlarmWhoseBroadcastRefreshesAndNotifies() throws Exception {
        StubServer server = Host.server();
        // Registering from the plain form opens HomeActivity, which schedules the alarm read
        // below.
        Activity home = register(Host.start(MainActivity.class), 0, 2, 2);
        assertTrue(home instanceof HomeActivity);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is an RTC alarm repeating every 12 hours, first firing at the next 7:00 within
        // the coming day.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(12 * 3600000L, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime < System.currentTimeMillis() + 86400000L);
        assertEquals(WeatherReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm sends the broadcast, which fetches and stores five days and posts a
        // notification.
        alarms.fireAlarm(alarm);
        Host.idle(0);
        assertTrue(server.log.contains(FORECAST + "Solapur "));
        assertEquals(5, new KisanMarketDatabase(app).getWeather().size());
        Notification notification = notifications().get(0);
        assertEquals("Kisan Market Weather", shadowOf(notification).getContentTitle());
        assertEquals("Solapur:Day:35.0°C\nNight:24.0°C", shadowOf(notification).getContentText());

        // Tapping the notification opens WeatherActivity on the stored forecast; the count is
        // still 1, so it did not fetch again.
        notification.contentIntent.send();
        Activity screen = Host.follow();
        assertTrue(screen instanceof WeatherActivity);
        assertEquals("Day : 35.0 °C", text(screen, R.id.day_temp));
        assertEquals(1, forecasts(server));
    }

    @Test
    public void offlineTheAlarmPostsTheStoredForecastOrTheTapHereText() throws Exception {
        StubServer server = Host.server();
        // Hindi, Maharashtra and Solapur; registering lands on home, where the alarm gets
        // scheduled.
        register(Host.start(MainActivity.class), R.id.hindi_btn, 2, 2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Host.offline();
        // Offline with nothing stored, the alarm posts the Hindi "tap here" text instead of a
        // forecast.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Host.idle(0);
        Notification notification = notifications().get(0);
        assertEquals("मौसम का पूर्वानुमान देखने के लिए यहाँ टैप करें।", shadowOf(notification).getContentText());

        // Back online, the tap opens the weather screen, which fetches; the next offline alarm
        // then posts the stored forecast in Hindi, with one fetch in total.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        notification.contentIntent.send();
        assertEquals("सोलापुर", text(Host.follow(), R.id.city_field));
        Host.offline();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Host.idle(0);
        assertEquals("सोलापुर:दिन:35.0°C\nरात:24.0°C", shadowOf(notifications().get(0)).getContentText());
        assertEquals(1, forecasts(server));
    }

    /** Registers through the form (language button or 0, state and city positions) and builds the screen it opens. */
    private static Activity register(MainActivity main, int language, int state, int city) throws Exception {
        if (language != 0) main.findViewById(language).performClick();
        main.findViewById(R.id.state_txt).performClick();
        pick(state);
        main.findViewById(R.id.city_txt).performClick();
        pick(city);
        ((EditText) main.findViewById(R.id.fname)).setText("Ravi");
        ((EditText) main.findViewById(R.id.lname)).setText("Patil");
        ((EditText) main.findViewById(R.id.mobile)).setText("9876543210");
        ((CheckBox) main.findViewById(R.id.chkBox)).setChecked(true);
        main.findViewById(R.id.register_btn).performClick();
        Host.idle(0);
        return Host.follow();
    }

    /**
     * Chooses the item at this position in the latest picker dialog's list.
     */
    private static void pick(int item) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popupspinner)).performItemClick(null, item, item);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static long forecasts(StubServer server) {
        // Counts logged requests whose line starts with the forecast path, whatever the city.
        return server.log.stream().filter(line -> line.startsWith(FORECAST)).count();
    }

    private static String weekday(int days) {
        // days * 86400000L adds whole days as a long, so weekday(2) is the short name of the day
        // after tomorrow.
        return new SimpleDateFormat("E").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private Context in(String language) {
        // A copy of the app's configuration with only the locale changed, so strings resolve as
        // they would in that language.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return app.createConfigurationContext(config);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
