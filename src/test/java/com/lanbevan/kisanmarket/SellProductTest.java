/*
 * Robolectric tests of selling a product, plus helpers that MyProductsTest reuses. The helpers
 * register a seller through the gate screen, fill the sell form's pickers, enter a price on the
 * market screen and confirm the result dialog. Gallery serves the media authority, and media()
 * points both it and an output stream at one cache file, so camera and gallery photos both resolve
 * to that file. The tests check the validation messages, the add and upload requests the
 * StubServer logs, the local product table and the list shown back in My products.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.lanbevan.kisanmarket.alerts.Prefs;
import com.lanbevan.kisanmarket.database.KisanMarketDatabase;
import com.lanbevan.kisanmarket.model.Product2;

import java.io.*;
import java.nio.file.Files;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SellProductTest {

    /** The device's media store for the camera and the gallery: every picture is one file. */
    public static class Gallery extends ContentProvider {
        /**
         * The one file that every query reports. It is set by media() before any photo is taken or
         * picked.
         */
        static File picture;
        public boolean onCreate() { return true; }
        /**
         * Every insert gets id 1, the uri that media() registers an output stream for, so a camera
         * write lands in picture.
         */
        public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        /**
         * Ignores the uri and the selection: any image uri resolves to one row whose DATA column
         * is picture.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture});
            return cursor;
        }
    }

    static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popupspinner);
        // Passes the child view at the position. Unlike the pick in MarketStatusTest, this one
        // does not idle the host.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
    }

    static String message() {
        // Appending "" turns the CharSequence message into a String, and a null message into
        // "null".
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "";
    }

    static String text(View view) {
        return ((TextView) view).getText() + "";
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.idle(0);
    }

    /** A row of My products: commodity|price|quantity|quality|city. */
    static String row(ListView list, int position) {
        String texts = "";
        for (int id : new int[] {R.id.prod_name, R.id.max_price, R.id.quantity, R.id.quality, R.id.location}) {
            texts += "|" + text(list.getChildAt(position).findViewById(id));
        }
        // Drops the leading separator.
        return texts.substring(1);
    }

    /** Ids in the local product table. */
    static String stored() throws Exception {
        String ids = "";
        // Ids in the table's order, separated by spaces; empty when the table holds no products.
        for (Object row : new KisanMarketDatabase(RuntimeEnvironment.getApplication()).getProducts()) ids += " " + ((Product2) row).getId();
        return ids.trim();
    }

    /** My products without a login goes to registration; registers in Karnataka, Belagavi: back in My products. */
    static MainSellProduct register(String language) throws Exception {
        // Without a login, My products finishes at once and starts the registration screen with
        // the extra "screen" set to sell.
        assertTrue(Host.start(MainSellProduct.class).isFinishing());
        Intent gate = Host.nextStarted();
        assertEquals(MainActivity.class.getName() + " sell", gate.getComponent().getClassName() + " " + gate.getStringExtra("screen"));
        Activity main = Host.start(MainActivity.class, gate);
        // Confirms the alert the registration screen shows first, before any field is filled.
        ok();
        if (language.equals("hi")) click(main, R.id.hindi_btn);
        type(main, R.id.fname, "Ram");
        type(main, R.id.lname, "Patil");
        type(main, R.id.mobile, "9876543210");
        click(main, R.id.state_txt);
        // Position 1 of the state picker; the rows later show the city as Belagavi.
        pick(1);
        click(main, R.id.chkBox);
        click(main, R.id.register_btn);
        return (MainSellProduct) Host.follow();
    }

    /** The sell form from My products, with these picks (-1: none) and quantity. */
    static SellProduct form(MainSellProduct mine, int category, int commodity, int quality, int unit, String quantity) throws Exception {
        click(mine, R.id.addBtn);
        SellProduct sell = (SellProduct) Host.follow();
        // The picker ids and their positions pair by index, and -1 leaves that picker untouched.
        int[] picker = {R.id.category_name, R.id.prod_name, R.id.type, R.id.qty_type}, position = {category, commodity, quality, unit};
        for (int i = 0; i < 4; i++) {
            if (position[i] < 0) continue;
            click(sell, picker[i]);
            pick(position[i]);
        }
        type(sell, R.id.qtyProd, quantity);
        return sell;
    }

    /** Sells through the form and market prices: back in My products. */
    static MainSellProduct sell(MainSellProduct mine, int category, int commodity, int quality, int unit, String quantity,
            String price) throws Exception {
        // On the form, btnPrice opens the market screen. There the price is typed, and btnPrice
        // posts the product.
        click(form(mine, category, commodity, quality, unit, quantity), R.id.btnPrice);
        Activity market = Host.follow();
        type(market, R.id.inputPrice, price);
        click(market, R.id.btnPrice);
        // A sale that succeeds shows product_added, and confirming it returns to My products.
        assertEquals(market.getString(R.string.product_added), message());
        ok();
        return (MainSellProduct) Host.follow();
    }

    private static File media() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Points Gallery at a cache file and registers it under the media authority. Writes to the
        // inserted uri ending in 1 are routed into the same file.
        File picture = Gallery.picture = new File(app.getCacheDir(), "picture");
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new FileOutputStream(picture));
        return picture;
    }

    /** The image's drawable resource; -1 for a picture. */
    static int resourceOf(View image) {
        // A drawable not created from a resource reports -1.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static Intent photo(SellProduct sell, int option) {
        sell.findViewById(R.id.imgIcon).performClick();
        // Taps the image and chooses an item of the source dialog: 0 is the camera and 1 the
        // gallery, as the tests show. Returns the intent that was started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        return Host.nextStarted();
    }

    @Test
    public void sellingWithAGalleryPhotoPostsUploadsStoresAndListsTheProduct() throws Exception {
        StubServer server = Host.server();
        MainSellProduct mine = register("en");
        // Seeding server product 41 makes the new product 42, the id that the upload and the
        // stored row expect.
        server.products.put(41L, new JSONObject());
        SellProduct sell = form(mine, 1, 1, 2, 1, "25");
        type(sell, R.id.descProd, "Fresh");

        try (FileOutputStream out = new FileOutputStream(media())) {
            // A 60 by 40 PNG is written into the picture file, which the gallery pick resolves to.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent request = photo(sell, 1), chosen = request.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " image/*", chosen.getAction() + " " + chosen.getType());
        // The id in the returned uri does not matter, because Gallery answers every query with the
        // one file.
        shadowOf(sell).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(-1, resourceOf(sell.productImage));

        click(sell, R.id.btnPrice);
        Activity market = Host.follow();
        assertEquals(View.VISIBLE, market.findViewById(R.id.inputPrice).getVisibility());
        type(market, R.id.inputPrice, "30");
        click(market, R.id.btnPrice);

        File photo = new File(sell.imagePath);
        // The add is the second-to-last request and the upload is the last. The upload names the
        // app's saved copy and carries exactly its bytes.
        assertEquals("/api/product/add {\"ProductName\":\"Potato\",\"ProductType\":\"Best\",\"ProductDescription\":\"Fresh\","
                + "\"ProductQuantity\":\"25\",\"QuantityUnit\":\"KG\",\"ProductPrice\":\"30\",\"UserId\":1,\"categoryId\":\"2\","
                + "\"commodityId\":\"6\"}", server.log.get(server.log.size() - 2));
        assertTrue(server.log.get(server.log.size() - 1).startsWith("/api/File/Upload?userId=1&fileName=" + photo.getName() + "&productId=42 "));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.photos.get(42L));
        // The product is stored locally under the id the server assigned.
        assertEquals("42", stored());
        assertEquals(market.getString(R.string.product_added), message());

        ok();
        mine = (MainSellProduct) Host.follow();
        assertEquals(View.GONE, mine.noRecordText.getVisibility());
        assertEquals(1, mine.listView.getCount());
        assertEquals("Potato|₹ 30/KG|Quantity: 25 KG|Quality: Best|Belagavi", row(mine.listView, 0));
        assertEquals(-1, resourceOf(mine.listView.getChildAt(0).findViewById(R.id.prod_img)));
    }

    @Test
    public void eachCheckShowsItsMessageACameraPhotoGoesAlongAndARefusedProductIsNotStored() throws Exception {
        StubServer server = Host.server();
        // Quantity 4 with no quality picked: quality is checked before quantity.
        SellProduct sell = form(register("en"), -1, -1, -1, -1, "4");
        click(sell, R.id.btnPrice);
        assertEquals(sell.getString(R.string.toast_msg_prod_quality), message());
        click(sell, R.id.type);
        pick(1);
        // Empty, zero, fractional and too-large quantities all give the quantity message and open
        // no screen.
        for (String quantity : new String[] {"", "0", "2.5", "99999999999"}) {
            type(sell, R.id.qtyProd, quantity);
            click(sell, R.id.btnPrice);
            assertEquals(sell.getString(R.string.toast_msg_prod_quantity), message());
        }
        assertNull(Host.nextStarted());

        media();
        Intent request = photo(sell, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // A camera result carries the bitmap in the "data" extra, and it is saved as a file under
        // the app's imageDir.
        shadowOf(sell).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(-1, resourceOf(sell.productImage));
        assertTrue(new File(sell.getDir("imageDir", 0), new File(sell.imagePath).getName()).isFile());

        type(sell, R.id.qtyProd, "4");
        click(sell, R.id.btnPrice);
        // The chosen product carries the saved image path on to the market screen.
        assertEquals(sell.imagePath, SellProduct.selectedProduct.getImageUrl());
        // A saved state of 9 still opens the market screen on Maharashtra.
        Prefs.putString(sell, "state", "9");
        Activity market = Host.follow();
        assertEquals("Maharashtra", text(market.findViewById(R.id.state_txt)));
        int requests = server.log.size();
        // Invalid prices are rejected before any request, so the log size stays the same.
        for (String price : new String[] {"", "0", "99999999999"}) {
            type(market, R.id.inputPrice, price);
            click(market, R.id.btnPrice);
            assertEquals(market.getString(R.string.toast_msg_prod_price), message());
        }
        assertEquals(requests, server.log.size());

        // With no users on the server, the add request is sent but refused, and nothing is stored
        // or opened.
        server.users.clear();
        type(market, R.id.inputPrice, "12");
        click(market, R.id.btnPrice);
        assertTrue(server.log.get(requests).startsWith("/api/product/add "));
        assertEquals(requests + 1, server.log.size());
        assertEquals("Please register before you sell.", message());
        assertEquals("", stored());
        assertNull(Host.nextStarted());

        server.users.put(1L, new JSONObject());
        // Each async task first stops the server once it holds a product. The add therefore
        // succeeds, but later requests cannot connect, so the sale ends in the registration failed
        // alert with nothing stored.
        ShadowPausedAsyncTask.overrideExecutor(task -> { if (!server.products.isEmpty()) server.stop(); task.run(); });
        click(market, R.id.btnPrice);
        assertEquals(market.getString(R.string.registraion_failed_alert), message());
        assertEquals("", stored());
        assertNull(Host.nextStarted());
    }
}
