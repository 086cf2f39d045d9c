/*
 * Hosts each adapter on an activity from ListHost the way its screen does and checks the rows
 * through their real layouts. It checks the text bound to each view id, which controls are shown
 * or hidden, and what a tap does: start an intent, queue a download, show a dialog, call a
 * callback or update the server. Tests that need the network start a SchoolServer through
 * TestSupport and keep it in a field so tearDown stops it. tearDown also puts the static school
 * code back, because one test switches it.
 */
package com.alsania.adapters;

import static com.alsania.adapters.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.apputil.AppUtils;
import com.alsania.models.AcademicYearFeeInfo;
import com.alsania.models.Achievement;
import com.alsania.models.Exam;
import com.alsania.models.FeeReceipt;
import com.alsania.models.Messages;
import com.alsania.models.OnlineSession;
import com.alsania.stubs.SchoolServer;
import com.alsania.view.activities.ActivityShowImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each adapter hosted the way its screen hosts it, through its real row layout. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * Stays null in tests that never start a server, which is why tearDown checks it before
     * stopping.
     */
    private SchoolServer server;

    @After
    public void tearDown() {
        // "ICSL" is the school code that the fee receipt test expects in its first URL.
        AppUtils.G_SCHOOLCODE = "ICSL";
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void feeRowsInListViewTickAnUnpaidRow() {
        AppCompatActivity activity = ListHost.activity();
        // The first fee is fully paid. The second has a total of 1000, 200 paid, 100 discount and
        // 700 left.
        List<AcademicYearFeeInfo> fees = Arrays.asList(
                new AcademicYearFeeInfo("1", null, "Term 1", "1000", "1000", "0", "0", "0"),
                new AcademicYearFeeInfo("2", null, "Term 2", "1000", "200", "100", "0", "700"));
        AcademicYearFeeInfoAtomAdapter adapter = new AcademicYearFeeInfoAtomAdapter(activity,
                R.layout.row_academic_year_fee_info, fees, null, 1);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ListHost.layout(list);

        View unpaid = list.getChildAt(1);
        // The row shows instalment, total, paid, discount and yet-to-pay; the seventh constructor
        // value ("0") is not among them.
        assertEquals(Arrays.asList("Term 2", "1000", "200", "100", "700"), Arrays.asList(
                text(unpaid, R.id.txt_installment), text(unpaid, R.id.txt_total), text(unpaid, R.id.txt_paid),
                text(unpaid, R.id.txt_discount), text(unpaid, R.id.txt_yet_to_pay)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
        CheckBox box = unpaid.findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_pending_status).getVisibility());
        // Ticking the earliest unpaid row is allowed and puts its model into selectedDataList.
        box.performClick();
        assertTrue(box.isChecked());
        assertEquals(fees.subList(1, 2), adapter.selectedDataList);
    }

    @Test
    public void achievementRowsOpenImagesAndDelete() throws Exception {
        server = TestSupport.startServer();
        AppCompatActivity activity = ListHost.activity();
        String image = server.url() + "files/aarav.png";
        Achievement achievement = new Achievement("Aarav Sharma", "V - A", "Won the quiz", "12/01/2025", image, "");
        // The array captures the callback's position and item, because a lambda can only assign
        // into an effectively final reference.
        Object[] deleted = new Object[2];
        RecyclerView list = ListHost.recycler(activity, new AchievementAdapter(activity,
                Arrays.asList(achievement, null), (position, item) -> {
                    deleted[0] = position;
                    deleted[1] = item;
                }));

        View row = ListHost.row(list, 0);
        // The description is shown with two leading tabs.
        assertEquals("Aarav Sharma|V - A|\t\tWon the quiz|12/01/2025", text(row, R.id.textViewName) + "|"
                + text(row, R.id.textViewClass) + "|" + text(row, R.id.textViewDescription) + "|" + text(row, R.id.textViewDate));
        assertEquals(View.GONE, row.findViewById(R.id.imageView2).getVisibility());
        assertNull(ListHost.row(list, 1).findViewById(R.id.textViewName));
        // Tapping the image opens ActivityShowImage with the image URL as filePath, a fixed file
        // name, and "Url" as the owner.
        row.findViewById(R.id.imageView1).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShowImage.class.getName(), shown.getComponent().getClassName());
        assertEquals(image + "|Achievement Image|Url", shown.getStringExtra("filePath") + "|"
                + shown.getStringExtra("fileName") + "|" + shown.getStringExtra("owner"));
        // Delete hands the callback the adapter position and the same item instance, not a copy.
        row.findViewById(R.id.textViewDelete).performClick();
        assertEquals(0, deleted[0]);
        assertSame(achievement, deleted[1]);
    }

    @Test
    public void examNamesHandTheTappedExamId() {
        AppCompatActivity activity = ListHost.activity();
        String[] picked = new String[1];
        RecyclerView list = ListHost.recycler(activity);
        // A tap reports the exam's id, not its name: the second row gives "8".
        list.setAdapter(new ExamNameAdapter(Arrays.asList(new Exam("7", "Term 1 Exam"), new Exam("8", "Half Yearly")),
                examId -> picked[0] = examId, list, new TextView(activity)));
        ListHost.layout(list);

        assertEquals("Half Yearly", text(ListHost.row(list, 1), R.id.tv_list_item));
        ListHost.row(list, 1).performClick();
        assertEquals("8", picked[0]);
    }

    @Test
    public void feeReceiptViewsAndDownloads() {
        AppCompatActivity activity = ListHost.activity();
        RecyclerView list = ListHost.recycler(activity, new FeeReceiptAdapter(activity, Arrays.asList(
                new FeeReceipt("1500", "10/06/2024", "Term 1", "6", "77", "2024-2025", "3", "R12"))));
        View row = ListHost.row(list, 0);
        assertEquals("1500|10/06/2024|Term 1|Online Payment", text(row, R.id.textViewAmount) + "|"
                + text(row, R.id.textViewDate) + "|" + text(row, R.id.textViewInstallment) + "|" + text(row, R.id.textViewMethod));

        // The query takes the school code, then the fifth constructor value as TId, the academic
        // year, the year id, and the receipt number; code "6" shows as Online Payment.
        String query = "/Reports/Fee/FeeReceiptMobileApp/Default.aspx?SchoolCode=ICSL&TId=77&AcYear=2024-2025&AcYearId=3&RNo=R12";
        row.findViewById(R.id.buttonViewReceipt).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://receipts-primary.example" + query, view.getDataString());

        // Download queues exactly one DownloadManager request for the same URL that View opens,
        // then shows a toast.
        row.findViewById(R.id.img_download).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("https://receipts-primary.example" + query,
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertEquals("Downloading started.", ShadowToast.getTextOfLatestToast());

        // Changing the school code changes which host the receipt URL uses; tearDown restores the
        // code.
        AppUtils.G_SCHOOLCODE = "SBAIHSS";
        row.findViewById(R.id.buttonViewReceipt).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(
                "https://receipts-secondary.example/Reports/Fee/FeeReceiptMobileApp/Default.aspx?SchoolCode=SBAIHSS&"));
    }

    @Test
    public void messagesShowTimeAgoAndOpenTheDialog() {
        AppCompatActivity activity = ListHost.activity();
        // The date and time are formatted separately from a moment two hours back, and the row
        // joins them into "2 hours ago".
        long twoHours = 2 * 3600 * 1000L;
        String date = ListHost.ago(twoHours, "dd/MM/yyyy");
        String time = ListHost.ago(twoHours, "hh:mm a");
        RecyclerView list = ListHost.recycler(activity, new MessageAdapterHoly(activity, new ArrayList<>(Arrays.asList(
                ListHost.message("BirthdayWishes", "<p>Happy <b>birthday</b>, Aarav!</p>", date, time, "502", "1"), null))));

        View row = ListHost.row(list, 0);
        // HTML tags are stripped from the message, and the BirthdayWishes type selects the
        // birthday drawable as the icon background.
        assertEquals("BirthdayWishes|Happy birthday, Aarav!|2 hours ago", text(row, R.id.tv_to) + "|"
                + text(row, R.id.tvMessage).trim() + "|" + text(row, R.id.tv_date_time));
        ShadowDrawable background = shadowOf(row.findViewById(R.id.img_message).getBackground());
        assertEquals(R.drawable.img_birth_day, background.getCreatedFromResId());
        assertNull(ListHost.row(list, 1).findViewById(R.id.tv_to));

        // Tapping a message opens a dialog in place of an activity. The dialog joins date and time
        // with "  |  ", and its OK button dismisses it.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(date + "  |  " + time, text(dialog.getWindow().getDecorView(), R.id.tv_date_time));
        assertEquals("Happy birthday, Aarav!", text(dialog.getWindow().getDecorView(), R.id.txtMessage).trim());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.buttonAOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageGroupShowsSenderMessageAndTime() {
        AppCompatActivity activity = ListHost.activity();
        ListView list = new ListView(activity);
        // The constructor takes the timestamp, the message and the sender; 15:04:05 is shown as
        // 3:04:05 PM.
        list.setAdapter(new MessageGroupAdapter(activity, new ArrayList<>(Arrays.asList(
                new Messages("12/01/2025 15:04:05", "The bus is late today.", "ICSL")))));
        activity.setContentView(list);
        ListHost.layout(list);

        View row = list.getChildAt(0);
        assertEquals("ICSL|The bus is late today.|3:04:05 PM", text(row, R.id.message_sender) + "|"
                + text(row, R.id.lbl_short_message) + "|" + text(row, R.id.lbl_time));
    }

    @Test
    public void notificationTapMarksItReadOnTheServer() throws Exception {
        server = TestSupport.startServer();
        // Sign-in is needed because marking a notification read sends the signed-in user's id,
        // "1001".
        TestSupport.signInAarav(server);
        AppCompatActivity activity = ListHost.activity();
        String date = ListHost.ago(24 * 3600 * 1000L, "dd/MM/yyyy");
        RecyclerView list = ListHost.recycler(activity, new NotificationAdapterHoly(activity, new ArrayList<>(Arrays.asList(
                ListHost.message("Announcement Parents", "<p>School reopens on Monday after the winter break.</p>",
                        date, "09:15 AM", "501", "0"),
                ListHost.message("BirthdayWishes", "<p>Happy birthday, Aarav!</p>", date, "08:00 AM", "502", "1")))));

        View unread = ListHost.row(list, 0);
        // Notification rows label the time before the date, unlike the message rows.
        assertEquals("Time:09:15 AM  |  Date:" + date, text(unread, R.id.tv_date_time));
        // A status of "0" marks the entry unread and shows the new badge; "1" hides it.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.img_new).getVisibility());
        assertEquals(View.GONE, ListHost.row(list, 1).findViewById(R.id.img_new).getVisibility());

        // The tap hides the badge at once and opens the dialog. The server update happens
        // afterwards, so waitFor idles the looper until the server records status "1" for that
        // user and message.
        unread.performClick();
        assertEquals(View.GONE, unread.findViewById(R.id.img_new).getVisibility());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("School reopens on Monday after the winter break.", text(dialog, R.id.txtMessage).trim());
        TestSupport.waitFor(() -> "1".equals(server.notificationStatus("1001", "501")));
    }

    @Test
    public void onlineClassJoinOpensHttpsLink() {
        AppCompatActivity activity = ListHost.activity();
        // The second session has an empty link, so its Join button is hidden.
        RecyclerView list = ListHost.recycler(activity, new OnlineClassAdapter(Arrays.asList(
                new OnlineSession("Maths", "V - A", "09:00 AM", "09:45 AM", "https://meet.example/maths"),
                new OnlineSession("Science", "V - A", "10:00 AM", "10:45 AM", "")), activity));

        View row = ListHost.row(list, 0);
        assertEquals("Maths|V - A|09:00 AM|09:45 AM", text(row, R.id.textViewSubject) + "|" + text(row, R.id.textViewClassName)
                + "|" + text(row, R.id.textViewTimeForm) + "|" + text(row, R.id.textViewTimeTo));
        // buttonViewURL stays hidden even on a row with a link.
        assertEquals(View.GONE, row.findViewById(R.id.buttonViewURL).getVisibility());
        assertEquals(View.GONE, ListHost.row(list, 1).findViewById(R.id.buttonJoinNow).getVisibility());
        row.findViewById(R.id.buttonJoinNow).performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://meet.example/maths", join.getDataString());
    }

    @Test
    public void spinnerShowsStudentNamesClosedAndDroppedDown() {
        AppCompatActivity activity = ListHost.activity();
        Spinner spinner = new Spinner(activity);
        // The second list gives each student an image URL; both are empty here.
        SpinnerAdapter adapter = new SpinnerAdapter(activity, Arrays.asList("Aarav Sharma", "Diya Sharma"),
                Arrays.asList("", ""));
        spinner.setAdapter(adapter);
        activity.setContentView(spinner);
        spinner.setSelection(1);
        // The spinner is laid out after setSelection so that getSelectedView returns the inflated
        // row for position 1.
        ListHost.layout(spinner);

        assertEquals("Diya Sharma", text(spinner.getSelectedView(), R.id.tvStudentName));
        View dropped = adapter.getDropDownView(0, null, spinner);
        assertEquals("Aarav Sharma", text(dropped, R.id.tvStudentName));
        // The drop-down row shows its image view even when the image URL is empty.
        assertEquals(View.VISIBLE, dropped.findViewById(R.id.tvImage).getVisibility());
    }
}
