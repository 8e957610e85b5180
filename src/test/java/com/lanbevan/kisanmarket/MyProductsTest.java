/*
 * Robolectric tests of My products, the seller's own list, built on SellProductTest's static
 * helpers. Each test registers through the gate screen, sells products through the form, then
 * checks the list rows, the local product table and the StubServer. A delete goes through a long
 * press and a confirmation dialog. The list and the table change only after the server accepts the
 * delete.
 */
package com.lanbevan.kisanmarket;

import static com.lanbevan.kisanmarket.SellProductTest.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyProductsTest {

    /** Long-presses the row, answers the confirmation with the button. */
    private static void delete(MainSellProduct mine, int position, int button) {
        ListView list = mine.listView;
        // Calls the long-click listener directly with that row's child view, as a long press on
        // the row would.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        assertEquals(mine.getString(R.string.product_delete), message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.idle(0);
    }

    @Test
    public void myProductsNeedARegistrationThenListEachProductInTheUiLanguage() throws Exception {
        Host.server();
        // Hindi is chosen at registration, so the labels and units in the rows below are in Hindi.
        MainSellProduct mine = register("hi");
        assertEquals(View.VISIBLE, mine.noRecordText.getVisibility());
        assertEquals(View.GONE, mine.listView.getVisibility());

        // The first sale picks only commodity and quality; the second picks all four.
        mine = sell(sell(mine, -1, 2, 0, -1, "10", "2200"), 2, 0, 1, 2, "40", "35");
        assertEquals(2, mine.listView.getCount());
        assertEquals("गेहूं|₹ 2200/क्विंटल|मात्रा: 10 क्विंटल|गुणवत्ता: अच्छा|अहमदाबाद", row(mine.listView, 0));
        assertEquals("केला|₹ 35/दर्जन|मात्रा: 40 दर्जन|गुणवत्ता: औसत|अहमदाबाद", row(mine.listView, 1));
        // A product sold without a photo shows the tips drawable.
        assertEquals(R.drawable.tips, resourceOf(mine.listView.getChildAt(0).findViewById(R.id.prod_img)));
    }

    @Test
    public void deleteAsksFirstThenDropsTheProductHereAndOnTheServer() throws Exception {
        StubServer server = Host.server();
        MainSellProduct mine = sell(sell(register("en"), -1, -1, 0, -1, "10", "2000"), 2, 0, 1, 2, "40", "35");
        // Log size before the delete, so the cancelled delete can be shown to send nothing.
        int requests = server.log.size();
        delete(mine, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(requests, server.log.size());
        assertEquals(2, mine.listView.getCount());

        delete(mine, 0, DialogInterface.BUTTON_POSITIVE);
        // The first product received id 1 from the server.
        assertEquals("/api/product/delete {\"productId\":1}", server.log.get(requests));
        assertEquals(mine.getString(R.string.product_deleted), message());
        assertEquals(1, mine.listView.getCount());
        assertEquals("Banana", text(mine.listView.getChildAt(0).findViewById(R.id.prod_name)));
        // Server keys, then local ids: only product 2 remains in both.
        assertEquals("[2] 2", server.products.keySet() + " " + stored());
        assertEquals(View.GONE, mine.noRecordText.getVisibility());

        // Once the banana is removed on the server, the delete fails with the server's message,
        // and both the row and the local entry stay.
        JSONObject banana = server.products.remove(2L);
        delete(mine, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Product not found.", message());
        assertEquals(1, mine.listView.getCount());
        assertEquals("2", stored());

        // With the product restored the delete goes through, and the empty list brings back the no
        // record text.
        server.products.put(2L, banana);
        delete(mine, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, mine.listView.getCount());
        assertEquals("", stored());
        assertEquals(View.VISIBLE, mine.noRecordText.getVisibility());
    }

    @Test
    public void shareSendsTheCommodityCityNameDatePriceAndUnit() throws Exception {
        Host.server();
        MainSellProduct mine = sell(register("en"), 1, 1, 2, 1, "25", "30");
        mine.listView.getChildAt(0).findViewById(R.id.share_img).performClick();
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check my product \nPotato Belagavi\n" + new SimpleDateFormat("dd MMMM yyyy").format(new Date())
                + "\nPrice: 30/KG\nShared via the Kisan Market app", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
