/*
 * Robolectric tests of MoodleFileAdapter and MoodleAttachmentsAdapter. Each test builds MoodleFile
 * rows with a download status and an optional path, hosts the adapter in a laid-out RecyclerView
 * of a plain activity, and reads which of the download button, file icon and progress bar every
 * row shows. Clicks are checked in two ways: through the listener, which records the position and
 * the item in mClicked, and through the intents the activity is asked to start.
 * forgetFileProviderRoots must run before a test resolves a content URI, because FileProvider
 * would otherwise reuse roots cached for an earlier test's folders.
 */
package com.alsania.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.models.MoodleFile;
import com.alsania.view.activities.ActivityShowImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The adapters hosted in a RecyclerView of an activity, as a screen would host them. */
@RunWith(RobolectricTestRunner.class)
public class MoodleFileAdapterTest {

    /**
     * JUnit creates one instance per test method, so each test gets a fresh activity, and rows and
     * started intents do not carry over.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Receives the position and then the item that a row passes to the listener; a single click
     * adds two entries.
     */
    private final List<Object> mClicked = new ArrayList<>();

    /** FileProvider keeps its roots per authority in a static map; each Robolectric test has new folders. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // getDeclaredField throws if FileProvider has no such field, so the test fails before any
        // URI is built.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static MoodleFile file(String name, int status, String path) {
        // Every file gets image/png here, yet the pdf row below opens as application/pdf, so the
        // type used to open a file does not come from this field.
        MoodleFile file = new MoodleFile("http://127.0.0.1/files/" + name, name, "79", "image/png");
        file.setDownloadStatus(status);
        file.setFilePath(path);
        return file;
    }

    private RecyclerView host(RecyclerView.Adapter<?> adapter) {
        // Same as ListHost.recycler, but 1920 high and without idling the main looper first.
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
        mActivity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Which of download button, file icon and progress a row shows, e.g. "D--". */
    private static String shown(View row, int progressId) {
        // A row with only the progress bar visible gives "--P"; INVISIBLE and GONE both count as
        // "-".
        return (row.findViewById(R.id.imageViewDownload).getVisibility() == View.VISIBLE ? "D" : "-")
                + (row.findViewById(R.id.imageViewFile).getVisibility() == View.VISIBLE ? "F" : "-")
                + (row.findViewById(progressId).getVisibility() == View.VISIBLE ? "P" : "-");
    }

    @Test
    public void rowsDownloadAndOpenAsTheirStatusSays() throws Exception {
        forgetFileProviderRoots();
        String dir = mActivity.getFilesDir().getPath();
        // Row 0 has status 1 and no path; rows 1 and 2 have status 2, with a png and a pdf under
        // the app's files folder.
        List<MoodleFile> files = Arrays.asList(file("chart.png", 1, null),
                file("chart.png", 2, dir + "/chart.png"), file("notes.pdf", 2, dir + "/notes.pdf"));
        RecyclerView list = host(new MoodleFileAdapter(mActivity, mActivity,
                (position, object) -> mClicked.addAll(Arrays.asList(position, object)), files));

        View row = list.getChildAt(0);
        assertEquals("chart.png", ((TextView) row.findViewById(R.id.textViewFileName)).getText().toString());
        assertEquals("D--", shown(row, R.id.progressBarDownload));
        // Clicking download on a status 1 row swaps its button for the progress bar at once and
        // passes position 0 and the file to the listener.
        row.findViewById(R.id.imageViewDownload).performClick();
        assertEquals("--P", shown(row, R.id.progressBarDownload));
        assertEquals(Arrays.asList(0, files.get(0)), mClicked);

        assertEquals("-F-", shown(list.getChildAt(1), R.id.progressBarDownload));
        list.getChildAt(1).findViewById(R.id.imageViewFile).performClick();
        // A png row opens inside the app in ActivityShowImage, with its path and the owner File.
        Intent image = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityShowImage.class.getName(), image.getComponent().getClassName());
        assertEquals(dir + "/chart.png", image.getStringExtra("filePath"));
        assertEquals("File", image.getStringExtra("owner"));

        list.getChildAt(2).findViewById(R.id.imageViewFile).performClick();
        // Other types go to an ACTION_VIEW intent on a FileProvider content URI under the
        // internal_files root, with read permission granted.
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.alsania.immaculateConventSchoolLucknow.provider/internal_files/notes.pdf",
                view.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void rowViewsFollowTheStatusInBothAdapters() {
        // Statuses 0, 1, 3 and 9 in that order, none of them with a path.
        List<MoodleFile> files = Arrays.asList(file("a", 0, null), file("b", 1, null), file("c", 3, null), file("d", 9, null));
        RecyclerView list = host(new MoodleFileAdapter(mActivity, mActivity, (position, object) -> { }, files));
        String rows = "";
        for (int i = 0; i < files.size(); i++) {
            rows += shown(list.getChildAt(i), R.id.progressBarDownload) + " ";
        }
        // Status 1 shows the download button and 3 shows progress, while 0 and 9 show none of the
        // three views.
        assertEquals("--- D-- --P --- ", rows);

        // The attachments list keeps the file icon for statuses 0, 1 and 3.
        list = host(new MoodleAttachmentsAdapter(mActivity, mActivity, (position, object) -> { }, files));
        rows = "";
        for (int i = 0; i < files.size(); i++) {
            rows += shown(list.getChildAt(i), R.id.progressBar) + " ";
        }
        // Unlike the file list, the attachments list keeps the file icon next to the download
        // button or the progress bar; 9 still shows nothing.
        assertEquals("-F- DF- -FP --- ", rows);

        // A row reused for a file not yet downloaded no longer opens the file it showed before.
        List<MoodleFile> one = new ArrayList<>(Collections.singletonList(file("chart.png", 2, mActivity.getFilesDir() + "/chart.png")));
        list = host(new MoodleAttachmentsAdapter(mActivity, mActivity, (position, object) -> { }, one));
        // Replacing the item and notifying rebinds the same row; ListHost.layout idles the looper
        // and lays out again, so the rebind happens before the click.
        one.set(0, file("notes.pdf", 1, null));
        list.getAdapter().notifyDataSetChanged();
        ListHost.layout(list).getChildAt(0).findViewById(R.id.imageViewFile).performClick();
        // No activity is started: the open action set while the row showed the downloaded png must
        // not carry over into the new binding.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
