/*
 * Drives the appointment-request screen, opened as the home's first item, against a local
 * SchoolServer. It checks how the day's slots are listed, how Save validates a request and then
 * sends it with a staff push, how earlier requests show their status in dialogs, and how a picked
 * date or a lost connection changes the screen. setUp starts the server and signs one user in
 * before each test, and tearDown stops it. open() must follow the sign-in it relies on, and it
 * fills the shared home and list fields that the tests then read. Text checks go through shows and
 * dialogShowing, which look only at dialogs that are still showing.
 */
package com.alsania.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.stubs.SchoolServer;
import com.alsania.view.activities.ActivityHome;
import com.alsania.view.activities.ActivityHomeTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FragmentPrincipalAppointmentTest {

    /**
     * Started for each test in setUp and stopped in tearDown; pushes() on it shows which staff
     * notifications the screen sent.
     */
    private SchoolServer server;
    /**
     * home and list are filled by open(), so they stay null until a test calls it; list is the
     * home's lst_circulars view, which on this screen holds the appointment slot rows.
     */
    private ActivityHome home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "1004", "9", "ICSL1004", "meera.verma", "Meera Verma", "meera.png");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens Appointment Request from the home and waits for the day's slots. */
    private void open() {
        // Item 0 of the home is this screen. The wait ends once one row is bound, so rows read
        // right after open() exist, though a save, a sync or a new date can still replace the
        // adapter later.
        home = ActivityHomeTest.openItem(0);
        list = home.findViewById(R.id.lst_circulars);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
    }

    /**
     * Casts without a check: the id must name a TextView (or an EditText) inside the row, or this
     * throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a showing dialog shows the text in a visible view. */
    private static boolean shows(String text) {
        return dialogShowing(text) != null;
    }

    /**
     * Walks the dialogs Robolectric recorded, in order, and returns the first one still showing
     * that has a shown view holding exactly this text; dismissed dialogs are skipped, so text in a
     * closed dialog never counts.
     */
    private static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    private static String dateOn(String status) {
        // Throws a NullPointerException when no showing dialog has that status text, so call it
        // only after waiting for the dialog.
        return ((TextView) dialogShowing(status).findViewById(R.id.txtDate)).getText().toString();
    }

    private static String daysAgo(int days) {
        // Same dd/MM/yyyy form as the server's DAY pattern, so a request the server stores as
        // today-N equals daysAgo(N) as long as both are computed on the same day.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static boolean shows(View view, String text) {
        // isShown() also needs every ancestor to be visible and attached, and the text must match
        // exactly, with no trimming or case folding.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a plain View runs no iterations; the
        // search is depth-first and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savesARequestForAnOpenSlot() {
        open();
        // Today's schedule has three slots. The asserts fix how each kind of row is drawn: an open
        // row offers a checkbox and a description field, and a closed row shows only its tv_close
        // label.
        assertEquals(3, list.getAdapter().getItemCount());
        View open = list.getChildAt(0);
        View closed = list.getChildAt(1);
        assertEquals("10:00 AM", text(open, R.id.tv_StartTime));
        assertTrue(open.findViewById(R.id.checkbox).isShown() && open.findViewById(R.id.tv_Description).isShown());
        assertTrue(closed.findViewById(R.id.tv_close).isShown());
        assertFalse(closed.findViewById(R.id.checkbox).isShown() || closed.findViewById(R.id.tv_Description).isShown());

        ((EditText) open.findViewById(R.id.tv_Description)).setText("Meera's reading");
        open.findViewById(R.id.checkbox).performClick();
        // The old adapter is kept so the wait below can tell that the list was rebuilt after
        // saving, rather than still showing the old rows.
        RecyclerView.Adapter<?> before = list.getAdapter();
        home.findViewById(R.id.SaveAppointment).performClick();
        // All four conditions must hold in the same pass: the success dialog, exactly one push on
        // the server, a new adapter and three bound rows.
        TestSupport.waitFor(() -> shows("Appointment register successfully") && server.pushes().size() == 1
                && list.getAdapter() != before && list.getChildCount() == 3);
        JsonObject push = server.pushes().get(0).getAsJsonObject();
        // Staff id and sender name are joined so one assertion checks both; 5001 is the staff id
        // the push went to.
        assertEquals("5001 Meera Verma", push.get("STAFFID").getAsString() + " " + push.get("SENDERNAME").getAsString());
        // The request list reloaded: the stored request comes back pending.
        TestSupport.waitFor(() -> shows("Appointment Request Pending") && shows("Meera's reading"));

        // The sync menu item must rebuild the list once more, which gives another new adapter with
        // the same three slots.
        RecyclerView.Adapter<?> saved = list.getAdapter();
        shadowOf(home).clickMenuItem(R.id.sync_info);
        TestSupport.waitFor(() -> list.getAdapter() != saved && list.getChildCount() == 3);
    }

    @Test
    public void earlierRequestsShowTheirStatus() {
        // Aarav has an approved request and a rejected one stored, and each appears in its own
        // dialog when the screen opens.
        TestSupport.signInAarav(server);
        open();
        TestSupport.waitFor(() -> shows("Your appointment is rejected"));
        // The rejected dialog also carries a Reason label and the rejection text.
        assertTrue(shows("Change of school bus route") && shows("Reason") && shows("Please contact the transport desk"));
        assertTrue(shows("Your appointment is approved") && shows("Discuss Aarav's progress in mathematics"));
        // Each dialog shows its own request's date: approved a week ago, rejected three days ago.
        assertEquals(daysAgo(7), dateOn("Your appointment is approved"));
        assertEquals(daysAgo(3), dateOn("Your appointment is rejected"));

        // Signing Kabir in over Aarav and opening the screen again shows his pending request
        // instead.
        TestSupport.signIn(server, "1003", "15", "ICSL1003", "kabir.verma", "Kabir Verma", "kabir.png");
        open();
        TestSupport.waitFor(() -> shows("Appointment Request Pending"));
        assertTrue(shows("Admission of a younger sibling"));

        // While that request is pending, Save sends no second one.
        View open = list.getChildAt(0);
        ((EditText) open.findViewById(R.id.tv_Description)).setText("Transfer certificate");
        open.findViewById(R.id.checkbox).performClick();
        // assertSame on the latest dialog proves that Save raised no dialog at all, neither a
        // success message nor a validation message.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.SaveAppointment).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveAsksForASlotAndThenADescription() {
        open();
        View save = home.findViewById(R.id.SaveAppointment);
        // Save with no slot ticked complains about the slot before anything else.
        save.performClick();
        assertTrue(shows("Please select appointment field"));

        CheckBox box = list.getChildAt(0).findViewById(R.id.checkbox);
        // Clicking the box with an empty description does not tick it, so the next Save asks for a
        // description, and nothing reaches the server.
        box.performClick();
        assertFalse(box.isChecked());
        save.performClick();
        assertTrue(shows("Enter the description"));
        assertEquals(0, server.pushes().size());
    }

    @Test
    public void datePickerLoadsThatDayAndOfflineShowsTheAlert() {
        open();
        home.findViewById(R.id.dateLayout).performClick();
        // Tapping dateLayout opens a DatePickerDialog, which is the latest dialog at that point.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Two days from today the schedule has a single slot, at 02:00 PM, so after OK the list
        // goes from three rows to one.
        day.add(Calendar.DAY_OF_MONTH, 2);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // Formatted with dd/MM/yyyy in the default locale, which matches both the row's tv_date
        // and the header's txtCircularDate.
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(day.getTime());
        assertEquals(date + " 02:00 PM", text(list.getChildAt(0), R.id.tv_date) + " " + text(list.getChildAt(0), R.id.tv_StartTime));
        assertEquals(date, text(home.getWindow().getDecorView(), R.id.txtCircularDate));

        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // Without an active network, the next opening of item 0 shows the no-connection alert and
        // leaves both the list and its empty text hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityHome offline = ActivityHomeTest.openItem(0);
        assertTrue(shows("No internet connection"));
        assertFalse(offline.findViewById(R.id.lst_circulars).isShown() || offline.findViewById(R.id.txtNoCirculars).isShown());
    }
}
