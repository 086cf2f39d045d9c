/*
 * Checks the transport-details screen, item 1 of the home, against a local SchoolServer. A student
 * with transport gets every field and a photo. A student without transport, or with a row that
 * lacks the class, gets the no-details text until a sync brings a complete row. Leaving the screen
 * before the server answers shows nothing afterwards. Each test signs in its own user after setUp
 * starts the server, and tearDown stops it.
 */
package com.alsania.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.stubs.SchoolServer;
import com.alsania.view.activities.ActivityHome;
import com.alsania.view.activities.ActivityHomeTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FragmentStudentTransportDetailsTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Casts without a check, so the id must name a TextView on the home's current screen.
     */
    private static String text(ActivityHome home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The photo's width: Glide fits the loaded photo to the 88 px view; the profile icon is 48 px. */
    private static int photoWidth(ActivityHome home) {
        return ((BitmapDrawable) ((ImageView) home.findViewById(R.id.stu_image)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsTheDetailsAndPhotoAndSyncReloads() {
        TestSupport.signIn(server, "1004", "9", "ICSL1004", "meera.verma", "Meera Verma", "meera.png");
        ActivityHome home = ActivityHomeTest.openItem(1);
        assertEquals("Transport Details", ActivityHome.mHeader.getText().toString());
        // Both conditions must hold: the name shows that the text arrived, and a width of 88 shows
        // that the server's photo has replaced the icon.
        TestSupport.waitFor(() -> text(home, R.id.tv_Name).equals("Meera Verma") && photoWidth(home) == 88);
        // One joined string checks all seven fields at once and shows every one of them when it
        // fails.
        assertEquals("ICSL1004 III - C 01/07/2024 31/03/2025 Gomti Nagar Patrakarpuram Pick Up Only UP32 CD 5678",
                String.join(" ", text(home, R.id.tv_AdmissionNo), text(home, R.id.tv_Class), text(home, R.id.tv_DateFrom),
                        text(home, R.id.tv_DateTo), text(home, R.id.tv_Place), text(home, R.id.tv_wayType), text(home, R.id.tv_VehicleNo)));
        assertFalse(home.findViewById(R.id.txtNoMessage).isShown());

        ((TextView) home.findViewById(R.id.tv_Name)).setText("");
        shadowOf(home).clickMenuItem(R.id.sync_info);
        TestSupport.waitFor(() -> text(home, R.id.tv_Name).equals("Meera Verma"));
    }

    @Test
    public void noOrIncompleteDetailsShowTheNoDetailsText() throws Exception {
        // For this user the screen ends on txtNoMessage, with the lyt details block hidden.
        TestSupport.signIn(server, "", "6", "ICSL1002", "", "Diya Sharma", "diya.png");
        ActivityHome none = ActivityHomeTest.openItem(1);
        TestSupport.waitFor(() -> none.findViewById(R.id.txtNoMessage).isShown());
        assertFalse(none.findViewById(R.id.lyt).isShown());

        // Rohan's row as the school's server might send it without his class, and later with it.
        AtomicReference<String> studentClass = new AtomicReference<>("");
        // Port 0 picks a free port. This server answers only /api/TransportDetails, and always
        // with status 01 and a single row for ICSL1005.
        HttpServer incomplete = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        incomplete.createContext("/api/TransportDetails", exchange -> {
            byte[] body = ("{\"Status Code\":\"01\",\"TransportDetails\":[{\"Admission No\":\"ICSL1005\",\"Name\":\"Rohan Iyer\","
                    + "\"Class\":\"" + studentClass.get() + "\",\"BOARDINGPLACE\":\"Aliganj Sector C\",\"PHOTO_PATH\":\"\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        incomplete.start();
        try {
            // Set before the sign-in and the opening, so the screen's loads go to this server.
            RetrofitApp.BASE_URL = "http://127.0.0.1:" + incomplete.getAddress().getPort() + "/api/";
            TestSupport.signIn(server, "", "12", "ICSL1005", "", "Rohan Iyer", "rohan.png");
            ActivityHome home = ActivityHomeTest.openItem(1);
            // A row with an empty Class counts as incomplete: the screen shows the no-details text
            // and hides lyt, as it does when there is no row.
            TestSupport.waitFor(() -> home.findViewById(R.id.txtNoMessage).isShown());
            assertFalse(home.findViewById(R.id.lyt).isShown());

            // Both loads of the opening have answered; then the server's row is complete.
            TestSupport.waitForReplies();
            TestSupport.waitFor(() -> true);
            studentClass.set("V - A");
            // The sync's load now receives Class V - A, so the details block shows and the
            // no-details text hides.
            shadowOf(home).clickMenuItem(R.id.sync_info);
            TestSupport.waitFor(() -> home.findViewById(R.id.lyt).isShown());
            assertEquals("Rohan Iyer V - A", text(home, R.id.tv_Name) + " " + text(home, R.id.tv_Class));
            assertFalse(home.findViewById(R.id.txtNoMessage).isShown());
        } finally {
            // Placed in finally so a failed assertion does not leave this server running.
            incomplete.stop(0);
        }
    }

    @Test
    public void leavingBeforeTheReplyShowsNothingAfterwards() {
        TestSupport.signIn(server, "1004", "9", "ICSL1004", "meera.verma", "Meera Verma", "meera.png");
        ActivityHome home;
        // The server holds its replies while the user goes back to the home; then its loads fail.
        synchronized (server) {
            home = ActivityHomeTest.openItem(1);
            ActivityHomeTest.tapBack();
            shadowOf(Looper.getMainLooper()).idle();
            server.stop();
        }
        // Once the lock is released, the held loads end in failure; waiting for them and idling
        // the main looper lets the screen handle that before the checks.
        TestSupport.waitForReplies();
        shadowOf(Looper.getMainLooper()).idle();
        // The home grid is back and no dialog was ever shown, so the late failure reached nothing
        // on screen.
        assertTrue(home.findViewById(R.id.grid_view).isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
