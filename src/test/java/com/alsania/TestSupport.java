/*
 * Shared helpers for the Robolectric tests. They point the app's static base URLs at a freshly
 * started server, fill AppUtils' static user fields the way sign-in leaves them, and block until
 * asynchronous work has finished. The two waits share poll, which re-checks a condition every 10
 * ms and fails the test with an AssertionError after 15 seconds. Callers start the server first,
 * sign in if the code under test reads the user, and wait after triggering calls.
 */
package com.alsania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsania.apputil.AppUtils;
import com.alsania.apputil.MoodleUtils;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.stubs.SchoolServer;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test, signs in as the sign-in would, and waits for replies. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh server on a free port, with the app's settings pointed at it. */
    public static SchoolServer startServer() throws IOException {
        // Port 0 lets the server choose a free port; url() and apiUrl() then carry that port.
        SchoolServer server = SchoolServer.start(0);
        RetrofitApp.BASE_URL = server.apiUrl();
        MoodleUtils.MOODLE_DOMAIN = server.url();
        return server;
    }

    /** Sets AppUtils' user as the sign-in does, for a student of the stand-in's data. */
    public static void signIn(SchoolServer server, String userId, String classId, String admissionNo,
                              String userName, String name, String image) {
        AppUtils.G_USERID = userId;
        AppUtils.G_CLASSID = classId;
        AppUtils.G_ADMISSION_NO = admissionNo;
        AppUtils.G_USERNAME = userName;
        AppUtils.G_NAME = name;
        // The image URL is the server's url() followed by "files/" and the file name, so url() is
        // taken to end in a slash.
        AppUtils.G_USER_IMAGEURL = server.url() + "files/" + image;
    }

    public static void signInAarav(SchoolServer server) {
        signIn(server, "1001", "12", "ICSL1001", "aarav.sharma", "Aarav Sharma", "aarav.png");
    }

    /** Waits, with the main looper left as it is, until no school API call is on its way: their replies then wait on it. */
    public static void waitForReplies() {
        // The cast relies on Retrofit's call factory being an OkHttpClient. runningCallsCount
        // counts the calls its dispatcher has in flight.
        OkHttpClient client = (OkHttpClient) RetrofitApp.getInstance().callFactory();
        // The main looper is not idled here, so reply callbacks posted to it stay queued until the
        // test idles the looper itself.
        poll(() -> client.dispatcher().runningCallsCount() == 0, "the server");
    }

    /** Runs the main looper until the condition holds: server replies arrive on it. */
    public static void waitFor(BooleanSupplier condition) {
        // The looper is idled before every check, so callbacks the app posted, such as server
        // replies, have run before the condition is read.
        poll(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        }, "the app");
    }

    private static void poll(BooleanSupplier done, String what) {
        // The deadline is fixed once. A condition that already holds returns at once without
        // sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt while sleeping ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
