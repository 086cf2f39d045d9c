/*
 * Opens ActivityBusTracking in Robolectric, checks that the username and password fields are
 * EditTexts, and checks that the tracking button starts an ACTION_VIEW intent for a fixed web
 * page, read back from the started-activity queue.
 */
package com.alsania.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alsania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityBusTrackingTest {

    @Test
    public void trackButtonOpensTheTrackingPage() {
        ActivityBusTracking activity = Robolectric.buildActivity(ActivityBusTracking.class).setup().get();
        assertTrue(activity.findViewById(R.id.bus_username) instanceof EditText);
        assertTrue(activity.findViewById(R.id.bus_password) instanceof EditText);
        activity.findViewById(R.id.btn_bus_tracking).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The fields are left empty, so this checks only the address used without any input.
        assertEquals("http://live.eagletrazer.com/gps/web/dashboard/advance", page.getDataString());
    }
}
