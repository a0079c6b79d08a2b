/*
 * Drives the date-setting round trip. The main screen's date button opens SecondActivity, the
 * picker is set to a date some days back, and saving stores it as yyyy/MM/dd. Saving also sends a
 * CLEAR_TOP intent to MainActivity, which is rebuilt from that intent to show the new count.
 */
package com.obnelia.keytag;

import static com.obnelia.keytag.MainActivityTest.daysAgo;
import static com.obnelia.keytag.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /** Taps the date button, picks the date and saves it; returns the main screen started anew. */
    private static MainActivity pick(MainActivity main, int days) {
        main.findViewById(R.id.button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), open.getComponent().getClassName());

        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, open).setup().get();
        // The unpadded M and d let the split parts parse directly. DatePicker months count from
        // zero, so a month part of 3 is passed as 2.
        String[] date = daysAgo(days, "yyyy/M/d").split("/");
        ((DatePicker) second.findViewById(R.id.datePicker)).updateDate(
                Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        second.findViewById(R.id.saveButton).performClick();
        assertEquals(daysAgo(days, "yyyy/MM/dd"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPreferences", 0).getString("date", null));

        Intent back = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Comparing the whole flag value requires CLEAR_TOP to be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        return Robolectric.buildActivity(MainActivity.class, back).setup().get();
    }

    @Test
    public void pickedDateIsSavedShownAndCanBeChanged() {
        MainActivity main = pick(Robolectric.buildActivity(MainActivity.class).setup().get(), 100);
        assertEquals("100", text(main, R.id.daysLabel));
        // Picking again from the rebuilt screen replaces the first date rather than adding to it.
        assertEquals("10", text(pick(main, 10), R.id.daysLabel));
    }
}
