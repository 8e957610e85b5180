/*
 * Robolectric check of a cold start without a network: the splash must still hand over to
 * MainActivity, and that screen's state picker must offer the states it already holds, in
 * alphabetical order.
 */
package com.lanbevan.kisanmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void offlineSplashOpensRegistrationWithTheBundledStates() throws Exception {
        Host.server();
        Host.offline();
        Host.start(SplashScreen.class);
        Host.idle(2500);
        Activity main = Host.follow();
        assertTrue(main instanceof MainActivity);

        main.findViewById(R.id.state_txt).performClick();
        // The picker is a dialog whose list has the id popupspinner. Items are read from its
        // adapter rather than from the drawn rows, so entries off the screen are counted too.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popupspinner);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("Gujarat", "Karnataka", "Maharashtra"), names);
    }
}
