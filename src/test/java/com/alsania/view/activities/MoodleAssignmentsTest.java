/*
 * Covers the course assignment list and the single-assignment screen against a local server. The
 * default time zone and the static course access token are shared state: tests change them and
 * tearDown restores both. startCourse opens the list for a course id, and openFirstAssignment
 * carries the first row's intent into the detail screen. Downloads go through DownloadService,
 * which the tests run by hand from the intent the app queued, with a media content provider
 * registered. The tests cover listing, opening, downloading, failed downloads, empty courses,
 * request failures and refresh.
 */
package com.alsania.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.adapters.MoodleFileAdapterTest;
import com.alsania.apputil.MoodleUtils;
import com.alsania.models.MoodleAssignment;
import com.alsania.models.MoodleModule;
import com.alsania.service.DownloadService;
import com.alsania.stubs.MediaStoreDownloads;
import com.alsania.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MoodleAssignmentsTest {

    /**
     * Captured when the test object is built so tearDown can restore the zone each test changes.
     */
    private final TimeZone mTimeZone = TimeZone.getDefault();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private SchoolServer mServer;

    @Before
    public void setUp() throws Exception {
        // The stand-in's dates are the school's (India) days.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        mServer = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
        // The token is static and emptyCourseFailuresAndRefresh overwrites it, so it is reset for
        // the tests that follow.
        MoodleUtils.MOODLE_COURSE_ACCESS_TOKEN = "icsl-moodle-token";
        TimeZone.setDefault(mTimeZone);
    }

    private ActivityMoodleAssignments startCourse(String courseId) {
        Intent intent = new Intent(mApp, ActivityMoodleAssignments.class)
                .putExtra("module", new MoodleModule(courseId, "assign"));
        return Robolectric.buildActivity(ActivityMoodleAssignments.class, intent).setup().get();
    }

    /** The rows once laid out. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Nothing lays the list out here, so an explicit measure and layout make getChildAt return
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull on the list: the listener its SwipeRefreshLayout holds. */
    private static void pull(ActivityMoodleAssignments activity) throws ReflectiveOperationException {
        // The activity's refresh listener is only held in the layout's private field, so calling
        // it by reflection acts as a pull without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshAssignment))).onRefresh();
    }

    /** Course 2 as the course screen opens it; a tap on the first assignment opens it. */
    private Intent openFirstAssignment() {
        ActivityMoodleAssignments activity = startCourse("2");
        RecyclerView list = activity.findViewById(R.id.recyclerViewAssignment);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        laidOut(list).getChildAt(0).performClick();
        // getNextStartedActivity consumes the queued start, so callers get the detail screen's
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void courseListsAssignmentsAndTapOpensOne() {
        ActivityMoodleAssignments activity = startCourse("2");
        RecyclerView list = activity.findViewById(R.id.recyclerViewAssignment);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Course 2 has two assignments; the first carries two attachments and the second none.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = laidOut(list).getChildAt(0);
        assertEquals("Fractions worksheet", text(row, R.id.textViewAssignmentName));
        assertEquals("Posted: 06/01/2025", text(row, R.id.textViewAssignmentDate));
        assertEquals("Due: 13/01/2025", text(row, R.id.textViewAssignmentDueDate));
        assertEquals("Attachments: 2", text(row, R.id.textViewAssignmentAttachments));
        assertEquals("Attachments: 0", text(list.getChildAt(1), R.id.textViewAssignmentAttachments));

        // A tap passes the module and the assignment to the detail screen as Serializable extras.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMoodleViewAssignment.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", ((MoodleModule) opened.getSerializableExtra("module")).getCourseId());
        assertEquals("Times tables practice", ((MoodleAssignment) opened.getSerializableExtra("assignment")).getName());
    }

    @Test
    public void attachmentDownloadsThenOpens() throws Exception {
        MoodleFileAdapterTest.forgetFileProviderRoots();
        Robolectric.setupContentProvider(MediaStoreDownloads.class, "media");
        // On a device the public Downloads folder lies in external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ActivityMoodleViewAssignment activity = Robolectric.buildActivity(ActivityMoodleViewAssignment.class,
                openFirstAssignment()).setup().get();
        assertEquals("Fractions worksheet", text(activity.getWindow().getDecorView(), R.id.textViewViewAssignmentName));
        assertEquals("Solve all the questions in the attached worksheet.",
                text(activity.getWindow().getDecorView(), R.id.textViewViewAssignmentIntro));
        RecyclerView list = laidOut(activity.findViewById(R.id.recyclerViewAttachments));

        // For each attachment, a click shows the progress bar and queues a service start. The
        // service runs only when the test starts it from that intent. The row is then awaited
        // until progress is gone and the download button is hidden.
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            row.findViewById(R.id.imageViewDownload).performClick();
            assertEquals(View.VISIBLE, row.findViewById(R.id.progressBar).getVisibility());
            Intent start = shadowOf(mApp).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            // A final copy of the loop index, since the lambda can't capture i.
            int position = i;
            TestSupport.waitFor(() -> laidOut(list).getChildAt(position).findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.imageViewDownload).getVisibility());
        }

        // The PDF opens through ACTION_VIEW with a content URI from the file provider, while the
        // PNG opens in the image screen with its path in Downloads.
        laidOut(list).getChildAt(0).findViewById(R.id.imageViewFile).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.alsania.immaculateConventSchoolLucknow.provider/external_files/Download/worksheet-fractions.pdf",
                view.getData().toString());

        list.getChildAt(1).findViewById(R.id.imageViewFile).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShowImage.class.getName(), image.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "fraction-chart.png").getPath(), image.getStringExtra("filePath"));
    }

    @Test
    public void failedDownloadOffersTheFileAgain() {
        Robolectric.setupContentProvider(MediaStoreDownloads.class, "media");
        ActivityMoodleViewAssignment activity = Robolectric.buildActivity(ActivityMoodleViewAssignment.class,
                openFirstAssignment()).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.recyclerViewAttachments));
        // With the server stopped the download fails, and the row must return to offering the
        // download with no progress shown.
        mServer.stop();
        list.getChildAt(0).findViewById(R.id.imageViewDownload).performClick();
        Robolectric.buildService(DownloadService.class, shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.waitFor(() -> laidOut(list).getChildAt(0).findViewById(R.id.imageViewDownload).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void emptyCourseFailuresAndRefresh() throws Exception {
        // Course 4 has no assignments: the empty notice shows and the list is hidden.
        ActivityMoodleAssignments empty = startCourse("4");
        TestSupport.waitFor(() -> empty.findViewById(R.id.textViewNoAssignments).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerViewAssignment).getVisibility());

        // A wrong token makes the request fail with the alert below.
        MoodleUtils.MOODLE_COURSE_ACCESS_TOKEN = "wrong";
        ActivityMoodleAssignments activity = startCourse("2");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Failed to assignments", message.getText().toString());

        // Pull-to-refresh asks again.
        MoodleUtils.MOODLE_COURSE_ACCESS_TOKEN = "icsl-moodle-token";
        pull(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerViewAssignment);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        // The server unreachable: Volley's error gives the same alert.
        mServer.stop();
        // Clearing earlier dialogs makes the wait below see only the alert from this pull.
        ShadowDialog.reset();
        pull(activity);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Failed to assignments", message.getText().toString());
    }
}
