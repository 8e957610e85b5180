/*
 * Robolectric tests of the buying flow against a StubServer that is filled through the app's own
 * ApiClient. market() registers sellers, posts their listings and logs a buyer in through
 * preferences. Each test then starts BuyProduct, SearchActivity, the details screen or MyBids and
 * reads what they show. Helpers choose items in the popup pickers, join view texts, read the last
 * buy request from the server log and wait for photo downloads. market() must run before the first
 * screen starts, because the screens read its preferences when they open.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevan.kisanmarket.alerts.ApiClient;
import com.lanbevan.kisanmarket.alerts.Prefs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyProductTest {

    /**
     * Set only by market(); lastBuy reads its log and one test replaces a stored photo, so those
     * steps need market() to run first.
     */
    private StubServer server;

    /**
     * Sends a POST through the app's own ApiClient and returns the reply's data field, the id the
     * server assigned. A null reply makes the JSONObject constructor throw, which fails the test.
     */
    private long post(String path, JSONObject body) throws Exception {
        return new JSONObject(ApiClient.send(server.apiUrl() + path, 2, body)).getLong("data");
    }

    /**
     * Ids come back in registration order, so the five users in market() get ids 1 to 5. The buyer
     * registers fifth, which is why the buy requests carry userId 5.
     */
    private long register(String first, String last, String mobile, int state, int city) throws Exception {
        return post("users/register", new JSONObject().put("firstName", first).put("lastName", last).put("emailId", "")
                .put("mobileNo", mobile).put("cityId", city).put("stateId", state).put("language", "en").put("deviceKey", ""));
    }

    /**
     * Category and commodity are sent as strings and the quality under ProductType, with an empty
     * ProductName. Returns the new product id, which is 1 for the first listing.
     */
    private long sell(long seller, int category, int commodity, String quality, String description, String quantity,
            String unit, String price) throws Exception {
        return post("product/add", new JSONObject().put("ProductName", "").put("ProductType", quality)
                .put("ProductDescription", description).put("ProductQuantity", quantity).put("QuantityUnit", unit)
                .put("ProductPrice", price).put("UserId", seller).put("categoryId", "" + category).put("commodityId", "" + commodity));
    }

    /** Uploads a 60x40 PNG as the product's photo, as the app's ImageUploadTask does. */
    private void upload(long seller, long product) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 60x40 image, so a photo size of 60x40 later proves that this upload was
        // shown.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection conn = (HttpURLConnection) new URL(server.apiUrl() + "File/Upload?userId=" + seller
                + "&fileName=jowar.jpg&productId=" + product).openConnection();
        conn.setDoOutput(true);
        // The boundary named here must match the part delimiters written below: --part opens the
        // single file part and --part-- ends the body.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        // The stream is closed before the status is read, which ends the body; the server must
        // answer 200.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("--part\r\nContent-Disposition: form-data; name=\"stream\"; filename=\"jowar.jpg\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(png.toByteArray());
            out.write("\r\n--part--\r\n".getBytes("UTF-8"));
        }
        assertEquals(200, conn.getResponseCode());
    }

    /** Sellers of jowar in Pune (one with a photo) and Nashik, of tomatoes in Belagavi; the user is registered in Pune. */
    private void market() throws Exception {
        server = Host.server();
        // In the stub data, state 1 and city 1 are Maharashtra and Pune, as the expected request
        // JSON and screen texts show.
        long ravi = register("Ravi", "Patil", "9876543210", 1, 1);
        upload(ravi, sell(ravi, 1, 3, "Good", "Clean grain", "10", "Quintal", "2500"));
        sell(register("Sita", "Jadhav", "9123456780", 1, 1), 1, 3, "Average", "", "40", "KG", "30");
        // City 3 is Nashik: this jowar seller is outside the buyer's city and is found only after
        // the city changes.
        sell(register("Anil", "More", "9000000003", 1, 3), 1, 3, "Best", "", "5", "Dozens", "900");
        // State 2 and city 5 are Karnataka and Belagavi; category 2 and commodity 5 are Vegetables
        // and Tomato.
        sell(register("Kiran", "Rao", "9000000004", 2, 5), 2, 5, "Good", "", "20", "KG", "15");
        Context app = RuntimeEnvironment.getApplication();
        // The buyer posts no listing, so the result counts hold only the other users' listings.
        Prefs.putLong(app, "userId", register("Asha", "Pawar", "9000000005", 1, 1));
        Prefs.putBoolean(app, "isLogin", true);
        // State and city are stored as string ids; BuyProduct preselects them when it starts.
        Prefs.putString(app, "state", "1");
        Prefs.putString(app, "city", "1");
        Prefs.putString(app, "lang", "en");
    }

    /**
     * Returns the activity that the Search click started; the cast fails the test if any other
     * screen opened.
     */
    private static SearchActivity search(BuyProduct buy) throws Exception {
        buy.findViewById(R.id.btnSearch).performClick();
        return (SearchActivity) Host.follow();
    }

    /** Opens a picker, picks the item and gives the items it offered. */
    private static List<Object> pick(Activity screen, int picker, String item) {
        screen.findViewById(picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.popupspinner);
        List<Object> items = new ArrayList<>();
        // Items are collected from the adapter in order, so callers can assert the order the
        // picker offers.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        list.performItemClick(null, items.indexOf(item), 0);
        assertFalse(dialog.isShowing());
        // Lets the main-thread work queued by the pick run before the caller inspects the screen.
        Host.idle(0);
        return items;
    }

    /**
     * Joins the texts with a bar between them and none in front: state then city gives
     * Maharashtra|Pune. An empty text still adds its bar, as in Pune| for an unknown state.
     */
    private static String texts(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(texts.length() == 0 ? "" : "|").append(((TextView) root.findViewById(id)).getText());
        return texts.toString();
    }

    /**
     * Despite their ids, these four views show the seller, the price, the quantity and the
     * quality, as the expected rows show; for example max_price holds Quantity: 10 Quintal.
     */
    private static String row(ListView list, int i) {
        return texts(list.getChildAt(i), R.id.prod_name, R.id.district, R.id.max_price, R.id.min_price);
    }

    /**
     * Walks a copy of the log so that entries added during the loop do not disturb it. Keeps the
     * last buy request and drops its 17-character prefix, /api/product/buy plus a space, leaving
     * the JSON body. Returns an empty string when no buy was logged.
     */
    private String lastBuy() {
        String last = "";
        for (String entry : new ArrayList<>(server.log)) if (entry.startsWith("/api/product/buy ")) last = entry.substring(17);
        return last;
    }

    /** "placeholder", "failed", or the size of the downloaded photo the view shows once its progress bar is gone. */
    private static String photo(View root, int image) throws Exception {
        // Polls at most 250 times every 20 ms, about 5 s, while the progress bar shows, running
        // the main looper between polls. A missing drawable gives none, the tips resource the
        // placeholder and ic_launcher a failed load. Otherwise the result is the size of the
        // bitmap the shown one was made from, such as 60x40.
        for (int i = 0; i < 250 && root.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            Host.idle(0);
        }
        Drawable drawable = ((ImageView) root.findViewById(image)).getDrawable();
        if (drawable == null) return "none";
        if (shadowOf(drawable).getCreatedFromResId() == R.drawable.tips) return "placeholder";
        if (shadowOf(drawable).getCreatedFromResId() == R.drawable.ic_launcher) return "failed";
        Bitmap source = shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromBitmap();
        return source.getWidth() + "x" + source.getHeight();
    }

    /**
     * Without market() no isLogin preference is set, so BuyProduct must start MainActivity with
     * screen buy and finish itself.
     */
    @Test
    public void onlyRegisteredUsersBuyOthersAreSentToRegister() throws Exception {
        Host.server();
        BuyProduct buy = Host.start(BuyProduct.class);
        Intent next = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("buy", next.getStringExtra("screen"));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void searchListsWhatOtherUsersSellInTheUsersCity() throws Exception {
        market();
        BuyProduct buy = Host.start(BuyProduct.class);
        // The preselection comes from the state and city preferences, both 1, and from the first
        // category and commodity, ids 1 and 3.
        assertEquals("Maharashtra|Pune|Cereals|Jowar",
                texts(buy.getWindow().getDecorView(), R.id.state_txt, R.id.city_txt, R.id.category_name, R.id.prod_txt));
        ListView list = (ListView) search(buy).findViewById(R.id.list_search);
        // Ids travel as strings; userId 5 is the buyer.
        assertEquals("{\"userId\":\"5\",\"stateId\":\"1\",\"cityId\":\"1\",\"categoryId\":\"1\",\"commodityId\":\"3\"}", lastBuy());
        // Only the two Pune jowar sellers appear: the Nashik listing is left out by city and the
        // Belagavi listing by commodity.
        assertEquals(2, list.getChildCount());
        assertEquals("Ravi Patil|Price: 2500/Quintal|Quantity: 10 Quintal|Quality: Good", row(list, 0));
        assertEquals("Sita Jadhav|Price: 30/KG|Quantity: 40 KG|Quality: Average", row(list, 1));
        assertEquals("60x40", photo(list.getChildAt(0), R.id.prod_img));
        // The first row's photo was fetched from the server's upload path for id 1.
        assertTrue(server.log.contains("/uploads/1/jowar.jpg "));
        assertEquals("placeholder", photo(list.getChildAt(1), R.id.prod_img));
    }

    @Test
    public void pickersChooseWhatIsSearchedAndTheCitiesFollowTheState() throws Exception {
        market();
        BuyProduct buy = Host.start(BuyProduct.class);
        assertEquals(Arrays.asList("Cereals", "Vegetables", "Fruits"), pick(buy, R.id.category_name, "Vegetables"));
        assertEquals(Arrays.asList("Onion", "Potato", "Tomato"), pick(buy, R.id.prod_txt, "Tomato"));
        // Picking a state resets the city to that state's first city, Belagavi, whose id is 5.
        assertEquals(Arrays.asList("Gujarat", "Karnataka", "Maharashtra"), pick(buy, R.id.state_txt, "Karnataka"));
        View screen = buy.getWindow().getDecorView();
        assertEquals("Karnataka|Belagavi|Vegetables|Tomato", texts(screen, R.id.state_txt, R.id.city_txt, R.id.category_name, R.id.prod_txt));
        ListView list = (ListView) search(buy).findViewById(R.id.list_search);
        assertEquals("{\"userId\":\"5\",\"stateId\":\"2\",\"cityId\":\"5\",\"categoryId\":\"2\",\"commodityId\":\"5\"}", lastBuy());
        assertEquals("Kiran Rao|Price: 15/KG|Quantity: 20 KG|Quality: Good", row(list, 0));

        // Cities are listed alphabetically, not by id: Bengaluru has id 4 yet comes second.
        assertEquals(Arrays.asList("Belagavi", "Bengaluru"), pick(buy, R.id.city_txt, "Bengaluru"));
        search(buy);
        assertEquals("{\"userId\":\"5\",\"stateId\":\"2\",\"cityId\":\"4\",\"categoryId\":\"2\",\"commodityId\":\"5\"}", lastBuy());
        assertEquals("No one sells this commodity in the chosen city yet.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // State 9 matches no state, so a new BuyProduct shows an empty state text while still
        // naming the city from preference 1.
        Prefs.putString(buy, "state", "9");
        assertEquals("Pune|", texts(Host.start(BuyProduct.class).getWindow().getDecorView(), R.id.city_txt, R.id.state_txt));
    }

    @Test
    public void changingTheCitySearchesAgainAndARefusalEmptiesTheList() throws Exception {
        market();
        SearchActivity search = search(Host.start(BuyProduct.class));
        ListView list = (ListView) search.findViewById(R.id.list_search);
        assertEquals(2, list.getChildCount());
        // In SearchActivity a city pick searches again at once, without a Search click.
        assertEquals(Arrays.asList("Nashik", "Pune", "Solapur"), pick(search, R.id.city_txt, "Nashik"));
        // This screen's request spells the key UserId with a capital U, unlike BuyProduct's
        // userId; the assertion pins that spelling.
        assertEquals("{\"UserId\":\"5\",\"stateId\":\"1\",\"cityId\":\"3\",\"categoryId\":\"1\",\"commodityId\":\"3\"}", lastBuy());
        assertEquals("Nashik", ((TextView) search.findViewById(R.id.city_txt)).getText().toString());
        assertEquals(1, list.getChildCount());
        assertEquals("Anil More|Price: 900/Dozens|Quantity: 5 Dozens|Quality: Best", row(list, 0));

        pick(search, R.id.city_txt, "Solapur");
        // A city with no sellers empties the adapter itself, not just the drawn rows, and shows
        // the alert.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getChildCount());
        assertEquals("No one sells this commodity in the chosen city yet.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void detailsShowTheListingItsSellerAndItsPhotoOrThePlaceholder() throws Exception {
        market();
        ListView list = (ListView) search(Host.start(BuyProduct.class)).findViewById(R.id.list_search);
        photo(list.getChildAt(0), R.id.prod_img);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity details = Host.follow();
        int[] ids = {R.id.quality, R.id.quantity, R.id.max_price, R.id.desc, R.id.name_text, R.id.mob_text, R.id.address_txt};
        // The mobile number gets +91 in front of the stored digits, the name and address start
        // with tabs, and the address joins city and state with a comma.
        assertEquals("Quality: Good|Quantity: 10 Quintal|Price: 2500/Quintal|Description: Clean grain|\tRavi Patil|+919876543210|"
                + "\t \tPune, Maharashtra", texts(details.getWindow().getDecorView(), ids));
        assertEquals("60x40", photo(details.getWindow().getDecorView(), R.id.addphoto));

        list.performItemClick(list.getChildAt(1), 1, 1);
        details = Host.follow();
        // An empty description hides its view, so the texts read below leave it out.
        assertEquals(View.GONE, details.findViewById(R.id.desc).getVisibility());
        assertEquals("Quality: Average|Quantity: 40 KG|Price: 30/KG|\tSita Jadhav|+919123456780",
                texts(details.getWindow().getDecorView(), R.id.quality, R.id.quantity, R.id.max_price, R.id.name_text, R.id.mob_text));
        assertEquals("placeholder", photo(details.getWindow().getDecorView(), R.id.addphoto));
    }

    /**
     * Native graphics mode really decodes the bytes, so text stored as the photo under key 1 fails
     * to decode and the loader shows its failure image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatFailsToLoadShowsTheLoadersPlaceholder() throws Exception {
        market();
        server.photos.put(1L, "not a photo".getBytes("UTF-8"));
        ListView list = (ListView) search(Host.start(BuyProduct.class)).findViewById(R.id.list_search);
        assertEquals("failed", photo(list.getChildAt(0), R.id.prod_img));
    }

    @Test
    public void sharingAResultSendsSellerCommodityDatePriceAndQuantity() throws Exception {
        market();
        ListView list = (ListView) search(Host.start(BuyProduct.class)).findViewById(R.id.list_search);
        // The second row belongs to the seller without a photo; its share button starts a chooser
        // that wraps the SEND intent.
        list.getChildAt(1).findViewById(R.id.share_img).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text lists seller-commodity, today's date in dd MMMM yyyy form, the price, then
        // quantity/unit such as 40/KG.
        assertEquals("Check product \nSita Jadhav-Jowar\n" + new SimpleDateFormat("dd MMMM yyyy").format(new Date())
                + "\nPrice: 30\n40/KG\nShared via the Kisan Market app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myBidsRowsOpenTheBuyScreen() throws Exception {
        market();
        ListView list = (ListView) Host.start(MyBids.class).findViewById(R.id.list);
        // MyBids shows five rows, and the third reads Product3.
        assertEquals(5, list.getChildCount());
        assertEquals("Product3", ((TextView) list.getChildAt(2)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity buy = Host.follow();
        assertTrue(buy instanceof BuyProduct);
        // The buy screen opened from MyBids carries the isBids flag and still preselects the state
        // and city from the preferences.
        assertTrue(buy.getIntent().getBooleanExtra("isBids", false));
        assertEquals("Maharashtra|Pune", texts(buy.getWindow().getDecorView(), R.id.state_txt, R.id.city_txt));
    }
}
