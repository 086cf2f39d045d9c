/*
 * Pins down the behaviour the adapters rely on beyond plain display. This covers the order rule
 * for ticking unpaid fee instalments and how pending entries hide a row's checkbox, the mapping
 * from payment codes to names, and the case-insensitive filters over exam names and messages. It
 * also covers 12-hour times in message groups, refusal of non-https meeting links, and the buckets
 * of the time-ago helper. Each test builds its adapter on an activity from ListHost and reads rows
 * back through ListHost.row and ListHost.text.
 */
package com.alsania.adapters;

import static com.alsania.adapters.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.apputil.TimeAgoUtil;
import com.alsania.models.AcademicYearFeeInfo;
import com.alsania.models.Exam;
import com.alsania.models.FeeReceipt;
import com.alsania.models.Messages;
import com.alsania.models.MessagesWithLimitBean;
import com.alsania.models.OnlineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the adapters rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterRulesTest {

    /**
     * Builds a fee with the given frequency id, a total of 1000, zeros in between and the given
     * yet-to-pay amount. A yet-to-pay of "0" is a paid row, and ListAdaptersTest shows such a
     * row's checkbox hidden.
     */
    private static AcademicYearFeeInfo fee(String frequencyId, String yetToPay) {
        return new AcademicYearFeeInfo(frequencyId, null, "Term " + frequencyId, "1000", "0", "0", "0", yetToPay);
    }

    /**
     * Only the second slot is set; it is the frequency id that the adapter matches against a fee
     * row.
     */
    private static AcademicYearFeeInfo pending(String frequencyId) {
        return new AcademicYearFeeInfo(null, frequencyId, null, null, null, null, null, null);
    }

    @Test
    public void unpaidFeesTickInOrderAndPendingRowsShowTheirText() {
        AppCompatActivity activity = ListHost.activity();
        // The first fee is paid and the other three are unpaid; the fourth is also pending through
        // the single pending entry.
        List<AcademicYearFeeInfo> fees = Arrays.asList(fee("1", "0"), fee("2", "1000"), fee("3", "1000"), fee("4", "1000"));
        // The final argument 1 lets rows be ticked; with 0, as at the end of this test, even an
        // unpaid row hides its checkbox.
        AcademicYearFeeInfoAtomAdapter adapter = new AcademicYearFeeInfoAtomAdapter(activity,
                R.layout.row_academic_year_fee_info, fees, Collections.singletonList(pending("4")), 1);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // ListHost.layout gives the ListView real children, so getChildAt(i) is the row for
        // position i while all four rows fit.
        ListHost.layout(list);
        CheckBox second = list.getChildAt(1).findViewById(R.id.checkbox);
        CheckBox third = list.getChildAt(2).findViewById(R.id.checkbox);

        View pendingRow = list.getChildAt(3);
        assertEquals(View.VISIBLE, pendingRow.findViewById(R.id.tv_pending_status).getVisibility());
        assertEquals(View.GONE, pendingRow.findViewById(R.id.checkbox).getVisibility());

        // Ticking must start from the earliest unpaid row. The third row, tapped while the second
        // is unticked, is refused and stays unchecked with nothing selected. Ticking the second
        // and then the third selects both in list order. The second cannot be unticked while the
        // later third is ticked. Unticking the third and then the second clears the selection and
        // the model's checked flag as well.
        third.performClick();
        assertFalse(third.isChecked());
        assertTrue(adapter.selectedDataList.isEmpty());
        second.performClick();
        third.performClick();
        assertEquals(fees.subList(1, 3), adapter.selectedDataList);
        second.performClick();
        assertTrue(second.isChecked());
        assertEquals(fees.subList(1, 3), adapter.selectedDataList);
        third.performClick();
        second.performClick();
        assertFalse(second.isChecked() || third.isChecked() || fees.get(1).ismIsChecked());
        assertTrue(adapter.selectedDataList.isEmpty());

        // Two or more pending entries line up with the rows by position.
        View pendingByPosition = new AcademicYearFeeInfoAtomAdapter(activity, R.layout.row_academic_year_fee_info, fees,
                Arrays.asList(pending("1"), pending("2"), pending("2"), pending("2")), 1).getView(1, null, list);
        assertEquals(View.VISIBLE, pendingByPosition.findViewById(R.id.tv_pending_status).getVisibility());
        assertEquals(View.GONE, pendingByPosition.findViewById(R.id.checkbox).getVisibility());
        // A null pending list with the flag 0 still renders, with the checkbox hidden on an unpaid
        // row.
        View otherYear = new AcademicYearFeeInfoAtomAdapter(activity, R.layout.row_academic_year_fee_info, fees,
                null, 0).getView(1, null, list);
        assertEquals(View.GONE, otherYear.findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void feeReceiptsNameEachPaidByCode() {
        AppCompatActivity activity = ListHost.activity();
        List<FeeReceipt> receipts = new ArrayList<>();
        // Codes 1 to 6 each get their own name, and code 9, which has no name of its own, shows
        // the same name as code 1.
        for (String code : new String[]{"1", "2", "3", "4", "5", "6", "9"}) {
            receipts.add(new FeeReceipt("100", "10/06/2024", "Term 1", code, "1", "2024-2025", "3", "R1"));
        }
        RecyclerView list = ListHost.recycler(activity, new FeeReceiptAdapter(activity, receipts));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < receipts.size(); i++) {
            names.add(text(ListHost.row(list, i), R.id.textViewMethod));
        }
        assertEquals(Arrays.asList("Cash", "DD", "Check", "Credit Card", "Paid in Bank", "Online Payment", "Cash"), names);
    }

    @Test
    public void filtersNarrowByNameMessageTemplateAndDate() {
        AppCompatActivity activity = ListHost.activity();
        RecyclerView examList = ListHost.recycler(activity);
        TextView noData = new TextView(activity);
        // The adapter takes the list and a no-data view so that filtering can swap which of the
        // two is visible.
        ExamNameAdapter exams = new ExamNameAdapter(Arrays.asList(new Exam("7", "Term 1 Exam"),
                new Exam("8", "Half Yearly")), examId -> { }, examList, noData);
        examList.setAdapter(exams);
        ListHost.filter(exams, "HALF");
        assertEquals(1, exams.getItemCount());
        // A query matching nothing hides the list and shows the no-data view; the empty query
        // restores every item and swaps visibility back.
        ListHost.filter(exams, "annual");
        assertEquals(View.GONE, examList.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
        ListHost.filter(exams, "");
        assertEquals(2, exams.getItemCount());
        assertEquals(View.VISIBLE, examList.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());

        // The second message's body contains "school", the first message's type contains "birth",
        // and only the second date contains "10/01". So the message filters look at type, message
        // text and date, ignoring case.
        ArrayList<MessagesWithLimitBean> messages = new ArrayList<>(Arrays.asList(
                ListHost.message("BirthdayWishes", "<p>Many happy returns!</p>", "05/01/2025", "08:00 AM", "1", "1"),
                ListHost.message("Absentees", "<p>Kabir was not at school.</p>", "10/01/2025", "11:40 AM", "2", "0")));
        MessageAdapterHoly holy = new MessageAdapterHoly(activity, messages);
        NotificationAdapterHoly notifications = new NotificationAdapterHoly(activity, messages);
        ListHost.filter(holy, "SCHOOL");
        assertEquals(1, holy.getItemCount());
        ListHost.filter(holy, "birth");
        assertEquals(1, holy.getItemCount());
        ListHost.filter(holy, "10/01");
        assertEquals(1, holy.getItemCount());
        ListHost.filter(holy, "");
        assertEquals(2, holy.getItemCount());
        ListHost.filter(notifications, "absentees");
        assertEquals(1, notifications.getItemCount());
        // "x" appears in no type, text or date, so the notification list empties.
        ListHost.filter(notifications, "x");
        assertEquals(0, notifications.getItemCount());
        ListHost.filter(notifications, "");
        assertEquals(2, notifications.getItemCount());

        // A loading row (a null entry) matches no query.
        messages.add(null);
        ListHost.filter(holy, "birth");
        assertEquals(1, holy.getItemCount());
        ListHost.filter(notifications, "absentees");
        assertEquals(1, notifications.getItemCount());
    }

    @Test
    public void messageGroupTimesUseA12HourClock() {
        AppCompatActivity activity = ListHost.activity();
        ListView list = new ListView(activity);
        // Each time is shown in 12-hour form: 00:05:09 becomes 12:05:09 AM, a value with a date in
        // front keeps only its time, so 12:30:00 becomes 12:30:00 PM, and 09:15:00 loses its
        // leading zero to become 9:15:00 AM.
        MessageGroupAdapter adapter = new MessageGroupAdapter(activity, new ArrayList<>(Arrays.asList(
                new Messages("00:05:09", "", ""), new Messages("12/01/2025 12:30:00", "", ""),
                new Messages("09:15:00", "", ""))));
        List<String> times = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            times.add(text(adapter.getView(i, null, list), R.id.lbl_time));
        }
        assertEquals(Arrays.asList("12:05:09 AM", "12:30:00 PM", "9:15:00 AM"), times);
    }

    @Test
    public void onlineClassJoinRefusesALinkThatIsNotHttps() {
        AppCompatActivity activity = ListHost.activity();
        // An http link is refused: tapping Join shows an alert reading "Invalid Link" and starts
        // no activity.
        RecyclerView list = ListHost.recycler(activity, new OnlineClassAdapter(Collections.singletonList(
                new OnlineSession("Maths", "V - A", "09:00 AM", "09:45 AM", "http://meet.example/maths")), activity));
        ListHost.row(list, 0).findViewById(R.id.buttonJoinNow).performClick();
        assertEquals("Invalid Link", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeAgoCountsSecondsMinutesHoursAndDays() {
        // The format is day/month/year with a 12-hour clock and AM/PM, and ListHost.ago formats a
        // moment the given number of milliseconds back. A zero offset gives an unpredictable
        // seconds count, so only the suffix is checked. Text that does not parse, such as
        // "yesterday", comes back unchanged.
        String format = "dd/MM/yyyy hh:mm a";
        assertTrue(TimeAgoUtil.covertTimeToText(ListHost.ago(0, format)).endsWith(" seconds ago"));
        assertEquals("5 minutes ago", TimeAgoUtil.covertTimeToText(ListHost.ago(5 * 60 * 1000L, format)));
        assertEquals("3 hours ago", TimeAgoUtil.covertTimeToText(ListHost.ago(3 * 3600 * 1000L, format)));
        assertEquals("4 days ago", TimeAgoUtil.covertTimeToText(ListHost.ago(4 * 24 * 3600 * 1000L, format)));
        assertEquals("yesterday", TimeAgoUtil.covertTimeToText("yesterday"));
    }
}
