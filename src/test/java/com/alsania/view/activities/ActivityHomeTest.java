/*
 * Tests the home screen after a sign-in on the stub server. The header shows the student's name
 * and admission number, and the grid shows four items. Item 0 opens a screen inside the home with
 * its own header, and the back arrow brings the grid back; items 2 and 3 start other activities.
 * openItem and tapBack are public and static so that other screen tests can open a grid item and
 * leave it the same way; both use ActivityHome's static mToolbar and mHeader.
 */
package com.alsania.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The admission number and the name given here are what the header must show.
        TestSupport.signIn(server, "1004", "9", "ICSL1004", "meera.verma", "Meera Verma", "meera.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the home and taps its grid item at the position. */
    public static ActivityHome openItem(int position) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        tap(home, position);
        return home;
    }

    /** Taps the toolbar's back arrow, which a screen opened from the grid sets. */
    public static void tapBack() {
        // Clicks every ImageButton child of the toolbar; if the toolbar has no such button,
        // nothing happens.
        for (int i = 0; i < ActivityHome.mToolbar.getChildCount(); i++) {
            if (ActivityHome.mToolbar.getChildAt(i) instanceof ImageButton) {
                ActivityHome.mToolbar.getChildAt(i).performClick();
            }
        }
    }

    private static void tap(ActivityHome home, int position) {
        GridView grid = home.findViewById(R.id.grid_view);
        // Passes the child view, position and id as a real tap would; the position must be a child
        // already laid out, or the view argument is null.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void gridOpensTheScreensAndBackReturnsToIt() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        GridView grid = home.findViewById(R.id.grid_view);
        assertEquals("Meera Verma", ((TextView) home.findViewById(R.id.tVStudentName)).getText().toString());
        assertEquals("ICSL1004", ((TextView) home.findViewById(R.id.tVAdmissionNo)).getText().toString());
        // Exactly four items, so positions 0 to 3 used below all have child views.
        assertEquals(4, grid.getChildCount());
        assertEquals("Appointment Request", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_icon_name)).getText().toString());

        tap(home, 0);
        assertEquals("Appointment Request", ActivityHome.mHeader.getText().toString());
        // Item 0 hides the grid and shows a list of circulars inside the same activity instead of
        // starting a new one.
        assertFalse(grid.isShown());
        assertNotNull(home.findViewById(R.id.lst_circulars));
        tapBack();
        // The grid does not come back at once after back, so the test waits for it.
        TestSupport.waitFor(grid::isShown);
        assertEquals(home.getString(R.string.app_name), ActivityHome.mHeader.getText().toString());
        // Back also removes the opened screen's list and restores the app name as the header.
        assertNull(home.findViewById(R.id.lst_circulars));

        tap(home, 2);
        // Items 2 and 3 leave the home: each starts a separate activity, read back in order from
        // the started-activity queue.
        assertEquals(ActivityProfileUpdate.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, 3);
        assertEquals(ActivityBusTracking.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
