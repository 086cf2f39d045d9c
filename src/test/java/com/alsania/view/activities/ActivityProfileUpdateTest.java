/*
 * Exercises the profile-update screen against a local server, signed in by setUp, with some tests
 * signing in a different student before start. start builds the activity while holding the
 * server's lock, then waits for the field list's adapter. reload calls onRefresh and waits for a
 * new adapter instance. row lays the RecyclerView out at a fixed size so view holders exist, and
 * value, pending and tap all build on it. submit, alerts and snackbarShows read the outcome from
 * dialogs and snackbars, and sent reads private activity fields by reflection to check the strings
 * an upload built.
 */
package com.alsania.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.stubs.SchoolServer;
import com.alsania.view.fragments.FragmentBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ActivityProfileUpdateTest {

    private SchoolServer server;
    private ActivityProfileUpdate activity;
    /**
     * Assigned in start; reload, row and the item-count checks all read it, so start must run
     * first in every test.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every test begins signed in as the default student; tests needing other data call signIn
        // again before start.
        TestSupport.signInAarav(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen and waits until the server's fields are listed. */
    private void start() {
        // The server answers under its lock: holding it lets the first frame build the options
        // menu before the reply, as on a device.
        synchronized (server) {
            // idleFor runs the main looper for 100 ms while the lock keeps the reply from being
            // sent, so the menu exists before the fields arrive.
            activity = Robolectric.buildActivity(ActivityProfileUpdate.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Only after the lock is released can the reply come, so the adapter is awaited outside
        // the synchronized block.
        list = activity.findViewById(R.id.recyclerViewProfileUpdate);
        TestSupport.waitFor(() -> list.getAdapter() != null);
    }

    /** Pulls to refresh and waits for the new list (each load builds a new adapter). */
    private void reload() {
        // The wait compares by identity, which only works because every load installs a new
        // adapter.
        RecyclerView.Adapter<?> old = list.getAdapter();
        activity.onRefresh();
        TestSupport.waitFor(() -> list.getAdapter() != old);
    }

    private View row(int position) {
        // Idling first applies pending adapter changes before the layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing lays the list out in these tests, so it is measured and laid out at 1080 by
        // 4000. That is tall enough for every row here to get a view holder, which
        // findViewHolderForAdapterPosition needs in order to return non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String value(int position) {
        return ((TextView) row(position).findViewById(R.id.editTextFieldValue)).getText().toString();
    }

    private boolean pending(int position) {
        View row = row(position);
        TextView value = row.findViewById(R.id.editTextFieldValue);
        // A pending row has its tick box invisible and the pending icon as its right-hand compound
        // drawable (index 2); both must hold.
        return row.findViewById(R.id.checkboxSelectField).getVisibility() == View.INVISIBLE
                && shadowOf(value.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.ic_request_pening;
    }

    private void tap(int position) {
        // Idling after the click lets the alert or the bottom-sheet fragment appear before the
        // caller checks for it.
        row(position).findViewById(R.id.layoutItemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean saveShown() {
        // Reads the save item's visibility from the toolbar's menu, which exists only because
        // start let the menu be built before the reply.
        return ((Toolbar) activity.findViewById(R.id.toolbarProfileUpdate)).getMenu().findItem(R.id.menuItemSaveProfile).isVisible();
    }

    private String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private boolean snackbarShows(String text) {
        // Matches on text as well as id, so a snackbar left over with a different message doesn't
        // satisfy the wait.
        return find(activity.getWindow().getDecorView(), v -> v.getId() == com.google.android.material.R.id.snackbar_text
                && text.equals(((TextView) v).getText().toString())) != null;
    }

    private void submit(String expectedSnackbar) {
        // Used both for validation messages that stop the upload and for the success message after
        // a reply.
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> snackbarShows(expectedSnackbar));
    }

    /** The messages of the alerts shown so far, oldest first. */
    private static List<String> alerts() {
        List<String> messages = new ArrayList<>();
        // Loading dialogs have no message view and are skipped, so the list holds only alert
        // texts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                messages.add(message.getText().toString());
            }
        }
        return messages;
    }

    private Object sent(String name) throws Exception {
        // Reads the private field with the given name, spelled as it is declared in the activity.
        Field field = ActivityProfileUpdate.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void loadShowsValuesAndPendingField() {
        TestSupport.signIn(server, "1003", "15", "ICSL1003", "kabir.verma", "Kabir Verma", "kabir.png");
        start();
        // This student's data gives six fields, the first already waiting for approval.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Father's Name", ((TextView) row(0).findViewById(R.id.textViewFieldName)).getText().toString());
        assertEquals("Anil Verma", value(0));
        assertEquals("B+", value(1));
        assertEquals("Christian", value(4));
        assertEquals("Yes", value(5));
        assertTrue(pending(0));
        assertFalse(pending(1));

        // A pending row only alerts and opens no sheet, while a normal row opens the sheet.
        tap(0);
        assertEquals("Your update request has been waiting for approval", alert());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet"));
        tap(2);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet"));
    }

    @Test
    public void requestStatusIsReportedAndTheLastEntryDecides() {
        start();
        // The default student's load reports a request status, and its alert arrives after the
        // list does.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Address proof not attached", alert());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());
        assertTrue(saveShown());
        // Keeping the dialog lets the check after reload compare identity: the same latest dialog
        // proves no new alert was shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        reload();
        // Requests 11 and 12 were reported back: the reload lists neither, and no alert comes.
        assertSame(shown, ShadowDialog.getLatestDialog());

        // The last entry (request 21, status 1) hides submit, hints and save.
        TestSupport.signIn(server, "1003", "15", "ICSL1003", "kabir.verma", "Kabir Verma", "kabir.png");
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textview_Hints).getVisibility());
        assertFalse(saveShown());
    }

    @Test
    public void sheetEditsATypeThreeField() {
        start();
        // Row 4 opens a sheet of five radio options with the current value checked. Picking
        // another option unchecks it, and saving closes the sheet and shows the new value in the
        // row.
        tap(4);
        FragmentBottomSheet sheet = (FragmentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet");
        ViewGroup options = sheet.getView().findViewById(R.id.layoutSheetOptions);
        assertEquals(5, options.getChildCount());
        RadioButton hindu = options.getChildAt(0).findViewById(R.id.radioButtonField);
        RadioButton sikh = options.getChildAt(3).findViewById(R.id.radioButtonField);
        assertEquals("Hindu", hindu.getText().toString());
        assertTrue(hindu.isChecked());
        sikh.performClick();
        assertFalse(hindu.isChecked());
        sheet.getView().findViewById(R.id.buttonSheetSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet"));
        assertEquals("Sikh", value(4));
    }

    @Test
    public void submitSendsTheTickedFields() {
        start();
        // With nothing ticked, submit only prompts and sends no request.
        submit("Select fields to update");
        ((CheckBox) row(2).findViewById(R.id.checkboxSelectField)).performClick();
        submit("Update request sent successfully");
        // A success shows the verify alert first and the sent alert last.
        List<String> alerts = alerts();
        assertTrue(alerts.contains("Update verify successfully"));
        assertEquals("Update request sent successfully", alerts.get(alerts.size() - 1));
        assertTrue(pending(2));
        assertFalse(pending(3));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());

        // Editing another field redraws the rows: only the pending row's box stays hidden.
        tap(4);
        ((FragmentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet"))
                .getView().findViewById(R.id.buttonSheetSave).performClick();
        // Rebinding after a sheet save must keep only row 2's box hidden, so pending state
        // survives a redraw.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE, row(i).findViewById(R.id.checkboxSelectField).getVisibility());
        }

        // After a reload from the server row 2 is still pending, so the request was stored rather
        // than only marked locally.
        reload();
        assertTrue(pending(2));
        assertFalse(pending(0));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void tapsWhileRequestsAreOnTheirWay() {
        start();
        // A tick while a reload waits at the server changes the rows on screen.
        RecyclerView.Adapter<?> old = list.getAdapter();
        // Holding the lock keeps the reload's reply waiting, so the tick on row 3 lands on the old
        // rows before the new adapter replaces them.
        synchronized (server) {
            activity.onRefresh();
            ((CheckBox) row(3).findViewById(R.id.checkboxSelectField)).performClick();
        }
        TestSupport.waitFor(() -> list.getAdapter() != old);

        // Two quick taps on Submit start two uploads: one loading dialog serves both, and closes.
        ((CheckBox) row(2).findViewById(R.id.checkboxSelectField)).performClick();
        // Two clicks in a row start two uploads before either reply arrives.
        activity.findViewById(R.id.btn_submit).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitForReplies();
        // Two success alerts show that both uploads completed.
        TestSupport.waitFor(() -> alerts().stream().filter("Update request sent successfully"::equals).count() == 2);
        TestSupport.waitForReplies();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is recognised by its rotation-clock view; none may still be showing
        // after both uploads.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.img_rotation_clock) != null);
        }
    }

    @Test
    public void prepareStringsForTextAndSelectFields() throws Exception {
        start();
        tap(0);
        FragmentBottomSheet sheet = (FragmentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet");
        EditText name = sheet.getView().findViewById(R.id.editTextSheetValue);
        // An empty text value among the ticked rows makes submit stop with a validation snackbar.
        name.setText("");
        sheet.getView().findViewById(R.id.buttonSheetSave).performClick();
        ((CheckBox) row(0).findViewById(R.id.checkboxSelectField)).performClick();
        ((CheckBox) row(1).findViewById(R.id.checkboxSelectField)).performClick();
        submit("Please enter the all details");

        tap(0);
        sheet = (FragmentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("FragmentBottomSheet");
        ((EditText) sheet.getView().findViewById(R.id.editTextSheetValue)).setText("Rakesh Sharma");
        sheet.getView().findViewById(R.id.buttonSheetSave).performClick();
        submit("Update request sent successfully");
        // Ticked values are joined with "~" in row order: row 0's text, then row 1's value. In the
        // id string a text field contributes its text, while the select field contributes 5.
        assertEquals("Rakesh Sharma~O+", sent("filedValues"));
        assertEquals("Rakesh Sharma~5", sent("filedValuesId"));
    }

    @Test
    public void editMenuLetsTheNameBeEdited() {
        start();
        EditText name = activity.findViewById(R.id.editTextStudentName);
        // While the name is disabled, a click on it shows no dialog; the edit menu item enables
        // it.
        assertFalse(name.isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        name.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        shadowOf(activity).clickMenuItem(R.id.menuItemEditProfile);
        assertTrue(name.isEnabled());
        name.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        // The trailing space in the entered text is trimmed before the name is shown.
        input.setText("Aarav S ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Aarav S", name.getText().toString());

        // Save sends the ticked fields at once and reloads; the two replies may come in either
        // order, so the stored request is looked for with one more reload.
        ((CheckBox) row(3).findViewById(R.id.checkboxSelectField)).performClick();
        RecyclerView.Adapter<?> old = list.getAdapter();
        // Save disables the name again, sends the ticked row and reloads, all at once.
        shadowOf(activity).clickMenuItem(R.id.menuItemSaveProfile);
        assertFalse(name.isEnabled());
        TestSupport.waitFor(() -> list.getAdapter() != old && alerts().contains("Update request sent successfully"));
        reload();
        assertTrue(pending(3));
    }

    /**
     * Depth-first search returning the first match in pre-order, or null when no view matches.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
