/*
 * Checks the main screen against saved clean dates. launch writes a date some days back into the
 * preferences the app reads and builds MainActivity. The helpers then read back its label texts,
 * window background colour and the resource behind the keytag image. The tests cover the empty
 * first launch, the count and tier for a saved date, each tier boundary, unit cycling on tap, and
 * the keytag swinging on drag and release.
 */
package com.obnelia.keytag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * GREY is the background with no tier reached: no date, under 30 days, or a future date.
     */
    private static final int GREY = Color.parseColor("#4d4d4d");
    /**
     * BLUE is the background for any date 30 or more days back.
     */
    private static final int BLUE = Color.parseColor("#678cf7");

    /** The date the given number of days back, in the given pattern. */
    static String daysAgo(int days, String pattern) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so counting back from early in a month
        // lands in the previous month, and a negative count gives a future date.
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    /**
     * Stores the date with commit so it is written before setup creates the activity that reads
     * it. Each call overwrites the previous date, so a later launch in the same test sees only the
     * newest.
     */
    static MainActivity launch(int daysAgo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", 0)
                .edit().putString("date", daysAgo(daysAgo, "yyyy/MM/dd")).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The cast assumes the window background is a plain ColorDrawable and throws otherwise.
     */
    private static int background(MainActivity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    /**
     * Robolectric's shadow records which resource the drawable was inflated from, so tiers are
     * compared as resource ids rather than by pixels.
     */
    private static int keytag(MainActivity activity) {
        ImageView image = (ImageView) activity.findViewById(R.id.keytagImage);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchShowsEmptyGreyScreen() {
        // No date has been written in this test, so the activity starts with empty preferences.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(GREY, background(activity));
        assertEquals("Set Clean Date", text(activity, R.id.button));
        // Joining both labels checks that neither one shows any text.
        assertEquals("", text(activity, R.id.daysLabel) + text(activity, R.id.daysCleanLabel));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.jftButton).getVisibility());
        assertEquals(R.drawable.bigtrans, keytag(activity));
    }

    @Test
    public void savedDateShowsCountTierAndDate() {
        MainActivity activity = launch(45);

        // The two labels joined by a space form the sentence; 45 days falls in the tier from 30 to
        // 59.
        assertEquals("45 days clean", text(activity, R.id.daysLabel) + " " + text(activity, R.id.daysCleanLabel));
        // Once a date is saved, the button shows the date itself, month first, in place of the
        // prompt.
        assertEquals(daysAgo(45, "MM/dd/yyyy"), text(activity, R.id.button));
        assertEquals(R.drawable.thirtyday, keytag(activity));
        assertEquals(BLUE, background(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jftButton).getVisibility());
    }

    @Test
    public void eachTierStartsAtItsLowerBound() {
        // bounds[i] is the first day of the next tier. At 29 days the image is still justfortoday
        // on grey, and at 30 it becomes thirtyday on blue. At 730 the last step reaches
        // multipleyears, so tags holds one more entry than bounds.
        int[] bounds = {30, 60, 90, 180, 270, 365, 540, 730};
        int[] tags = {R.drawable.justfortoday, R.drawable.thirtyday, R.drawable.sixtyday, R.drawable.ninetyday,
                R.drawable.sixmonths, R.drawable.ninemonths, R.drawable.oneyear, R.drawable.eighteenmonths,
                R.drawable.multipleyears};
        for (int i = 0; i < bounds.length; i++) {
            MainActivity below = launch(bounds[i] - 1);
            MainActivity from = launch(bounds[i]);
            assertEquals(tags[i], keytag(below));
            assertEquals(i == 0 ? GREY : BLUE, background(below));
            assertEquals(tags[i + 1], keytag(from));
            assertEquals(BLUE, background(from));
        }

        // A date three days ahead gives a negative count and falls back to the blank image and
        // grey background, the same as having no date.
        MainActivity future = launch(-3);
        assertTrue(Long.parseLong(text(future, R.id.daysLabel)) < 0);
        assertEquals(R.drawable.bigtrans, keytag(future));
        assertEquals(GREY, background(future));
    }

    @Test
    public void tappingTheCountCyclesItsUnit() {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no date saved, a tap must leave both labels empty.
        empty.findViewById(R.id.daysLabel).performClick();
        assertEquals("", text(empty, R.id.daysLabel) + text(empty, R.id.daysCleanLabel));

        MainActivity activity = launch(100);
        // 100 days are shown first as 14 weeks, then as 3 months, then as days again. The unit
        // cycles through three states, and a tap on either label advances it.
        String[] shown = {"14 weeks clean", "3 months clean", "100 days clean"};
        int[] tapped = {R.id.daysLabel, R.id.daysCleanLabel, R.id.daysLabel};
        for (int i = 0; i < tapped.length; i++) {
            activity.findViewById(tapped[i]).performClick();
            assertEquals(shown[i], text(activity, R.id.daysLabel) + " " + text(activity, R.id.daysCleanLabel));
        }
    }

    @Test
    public void draggingSwingsTheKeytagAndReleaseSwingsItBack() {
        View image = launch(10).findViewById(R.id.keytagImage);

        // Down at (50,50), then a move to (120,60). The move must set a zero-length rotation so
        // the tag follows the finger at once.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        Animation swing = image.getAnimation();
        assertTrue(swing instanceof RotateAnimation);
        assertEquals(0, swing.getDuration());

        // Release replaces that rotation with a new one lasting 450 ms, and fillAfter keeps its
        // end state so the tag stays swung back.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 60, 0));
        Animation back = image.getAnimation();
        assertTrue(back instanceof RotateAnimation && back != swing);
        assertEquals(450, back.getDuration());
        assertTrue(back.getFillAfter());
    }
}
