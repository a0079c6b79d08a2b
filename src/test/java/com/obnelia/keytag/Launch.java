/*
 * Builds MainActivity through create, start and resume with whatever preferences the test
 * environment holds. It prints the count, unit, date button text and whether the reading button is
 * on screen, and asserts nothing.
 */
package com.obnelia.keytag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric opens MainActivity as the launcher does; this prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("count: " + MainActivityTest.text(activity, R.id.daysLabel));
        System.out.println("unit: " + MainActivityTest.text(activity, R.id.daysCleanLabel));
        System.out.println("button: " + MainActivityTest.text(activity, R.id.button));
        // isShown is true only if the button and every ancestor are visible and attached, not just
        // the button's own visibility.
        System.out.println("Just for Today shown: " + activity.findViewById(R.id.jftButton).isShown());
    }
}
