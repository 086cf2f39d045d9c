/*
 * Drives the mobile-number screen under Robolectric against a local SchoolServer that each test
 * starts in setUp and stops in tearDown. Every test goes through send, which launches the activity
 * with an optional isUser extra, types a number and clicks Continue. It then waits on
 * awaitOtpCheck for the started OTP screen or on awaitAlert for an error dialog. students
 * round-trips the forwarded intent through a Parcel, reads the student list from the copy and
 * starts ActivityOtpCheck with it. The tests cover the launcher entry, number validation, new
 * registration, unknown numbers, server failure and offline mode.
 */
package com.alsania.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.models.OtpStudentDetails;
import com.alsania.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityMobileNumberOTPTest {

    private SchoolServer server;
    /**
     * Reassigned by every send, so awaitOtpCheck and awaitAlert always look at the screen from the
     * latest send.
     */
    private ActivityMobileNumberOTP activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen (isUser null: as the launcher starts it) and sends the number. */
    private Dialog send(Integer isUser, String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMobileNumberOTP.class);
        // A null isUser leaves the extra out entirely rather than passing a default, which is how
        // the launcher intent reaches the screen.
        if (isUser != null) {
            intent.putExtra("isUser", isUser);
        }
        activity = Robolectric.buildActivity(ActivityMobileNumberOTP.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.editTextMobileNumber)).setText(number);
        activity.findViewById(R.id.btnContinue).performClick();
        // When a request starts, this is the loading dialog. When validation or the connectivity
        // check stops the flow first, no dialog has been shown and this is null, which the
        // invalid-number and offline tests assert.
        return ShadowDialog.getLatestDialog();
    }

    private Intent awaitOtpCheck() {
        // The OTP screen is started only after the server replies off the main thread, so this
        // polls until a start is queued. getNextStartedActivity then consumes it, which leaves the
        // queue empty for later checks.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOtpCheck.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private String awaitAlert() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // An alert must replace navigation, not come with it: nothing may be queued to start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The admission numbers of the StudentsList, after the intent has crossed a Parcel as it does on a device; none carries a password. */
    private static List<String> students(Intent intent) throws Exception {
        // Writing, rewinding and reading back the Parcel gives an independent copy of the extras,
        // as a device delivers them; the Parcel is recycled once the copy exists.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the model's class loader the copy's extras can't rebuild OtpStudentDetails
        // objects.
        copy.setExtrasClassLoader(OtpStudentDetails.class.getClassLoader());
        // The fields have no getters the test uses, so they are read by reflection.
        Field admissionNo = OtpStudentDetails.class.getDeclaredField("admissionNo");
        admissionNo.setAccessible(true);
        Field password = OtpStudentDetails.class.getDeclaredField("password");
        password.setAccessible(true);
        List<String> numbers = new ArrayList<>();
        for (OtpStudentDetails s : copy.<OtpStudentDetails>getParcelableArrayListExtra("StudentsList")) {
            numbers.add((String) admissionNo.get(s));
            // Every forwarded student must carry an empty password.
            assertEquals("", password.get(s));
        }
        // Starting ActivityOtpCheck with the parcelled copy checks that the next screen accepts
        // exactly what it would receive.
        Robolectric.buildActivity(ActivityOtpCheck.class, copy).setup();
        return numbers;
    }

    @Test
    public void registeredNumberOpensOtpCheckWithItsRegisteredStudents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ActivityMobileNumberOTP.class.getName(), launch.getComponent().getClassName());
        Dialog loading = send(null, "9876543210");
        assertTrue(loading.isShowing());
        Intent next = awaitOtpCheck();
        assertFalse(loading.isShowing());
        // With no isUser extra the screen forwards 0, while send(1, ...) forwards 1; the -1
        // default makes a missing extra fail.
        assertEquals(0, next.getIntExtra("isUser", -1));
        assertEquals(List.of("ICSL1001"), students(next));
    }

    @Test
    public void isValidTakesTenDigitMobileNumbersWithOptionalPrefix() {
        // Ten digits, optionally with a leading 0 or 91, pass. A leading 5, nine or eleven digits,
        // a plus sign, a 92 prefix, a space or a letter all fail.
        for (String ok : new String[]{"9876543210", "6000000000", "09876543210", "919876543210"}) {
            assertTrue(ok, ActivityMobileNumberOTP.isValid(ok));
        }
        for (String bad : new String[]{"", "5876543210", "987654321", "98765432101", "+919876543210",
                "929876543210", "98765 43210", "x9876543210"}) {
            assertFalse(bad, ActivityMobileNumberOTP.isValid(bad));
        }
    }

    @Test
    public void invalidNumberGetsFieldErrorAndNoRequest() {
        // No loading dialog means no request was made; the error sits on the field instead.
        assertNull(send(null, "12345"));
        assertEquals("Enter valid mobile number",
                String.valueOf(((TextView) activity.findViewById(R.id.editTextMobileNumber)).getError()));
    }

    @Test
    public void newRegistrationGetsStudentsWithoutUsernameOrAlreadyRegistered() throws Exception {
        // In registration mode the same number yields a different student than the sign-in test
        // gets.
        send(1, "9876543210");
        Intent next = awaitOtpCheck();
        assertEquals(1, next.getIntExtra("isUser", -1));
        assertEquals(List.of("ICSL1002"), students(next));

        // When every student of a number is already registered, an alert comes instead of the OTP
        // screen.
        send(1, "9123456780");
        assertEquals("This Mobile number already registered", awaitAlert());
    }

    @Test
    public void unknownNumberIsRefused() {
        send(null, "8800000000");
        assertEquals("Kindly enter your registered mobile number.", awaitAlert());
    }

    @Test
    public void serverFailureClosesLoadingAndAlerts() {
        // Stopping the server before sending makes the request fail, and the loading dialog must
        // be closed by the time the alert shows.
        server.stop();
        Dialog loading = send(null, "9876543210");
        assertEquals("Failed to get details, please try again.", awaitAlert());
        assertFalse(loading.isShowing());
    }

    @Test
    public void offlineShowsNoInternetSnackbar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info reads as offline. No loading dialog appears, and the snackbar is shown
        // later, hence the wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(send(null, "9876543210"));
        TestSupport.waitFor(() -> activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.no_internet_connection), text.getText().toString());
    }
}
