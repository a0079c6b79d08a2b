/*
 * Follows the path from the main screen to the reading. With a date saved ten days back, a click
 * on the Just for Today button must start JFTActivity, and the activity built from that intent
 * must load the reading's address.
 */
package com.obnelia.keytag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JFTActivityTest {

    @Test
    public void justForTodayButtonLoadsTheDaysReading() {
        MainActivity main = MainActivityTest.launch(10);
        main.findViewById(R.id.jftButton).performClick();
        // Robolectric only records the intent the click queued and does not start it, so the test
        // builds the activity itself from that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(JFTActivity.class.getName(), open.getComponent().getClassName());

        JFTActivity jft = Robolectric.buildActivity(JFTActivity.class, open).setup().get();
        WebView page = (WebView) jft.findViewById(R.id.jftWebView);
        assertEquals("https://www.jftna.org/jft/", shadowOf(page).getLastLoadedUrl());
    }
}
