package com.alsania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsania.apputil.AppUtils;
import com.alsania.apputil.MoodleUtils;
import com.alsania.repository.retrofit.RetrofitApp;
import com.alsania.stubs.SchoolServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test, signs in as the sign-in would, and waits for replies. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh server on a free port, with the app's settings pointed at it. */
    public static SchoolServer startServer() throws IOException {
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
        AppUtils.G_USER_IMAGEURL = server.url() + "files/" + image;
    }

    public static void signInAarav(SchoolServer server) {
        signIn(server, "1001", "12", "ICSL1001", "aarav.sharma", "Aarav Sharma", "aarav.png");
    }

    /** Runs the main looper until the condition holds: server replies arrive on it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
