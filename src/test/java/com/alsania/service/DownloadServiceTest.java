/*
 * Runs DownloadService against a local SchoolServer stub and checks what it broadcasts, where it
 * stores the file and which notification it posts. setUp starts the server and registers a
 * receiver that collects every DOWNLOAD_ACTION broadcast into mResults. download starts the
 * service with URL, name, position and owner extras, waits until one more broadcast arrives, and
 * checks that it echoes the position and owner. Voice messages land in the app's files folder with
 * no notification; another owner's download goes to a MediaStore Downloads provider stub and ends
 * with a notification that opens the file.
 */
package com.alsania.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alsania.TestSupport;
import com.alsania.apputil.GetFileTypeUtil;
import com.alsania.stubs.MediaStoreDownloads;
import com.alsania.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * The owner value these tests use for voice-message downloads.
     */
    private static final String VOICE = "FragmentVoiceMessages";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Intent> mResults = new ArrayList<>();
    private SchoolServer mServer;
    private ServiceController<DownloadService> mService;

    @Before
    public void setUp() throws Exception {
        mServer = TestSupport.startServer();
        // Registered before any start, so no broadcast from the service is missed.
        mApp.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mResults.add(intent);
            }
        }, new IntentFilter(DownloadService.DOWNLOAD_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        // Stops the stub, so each test starts with a fresh server.
        mServer.stop();
    }

    /** Starts the service (one instance for the test, as queued starts share it) and waits for its broadcast. */
    private Intent download(String file, String name, int position, String owner) {
        Intent intent = new Intent(mApp, DownloadService.class)
                .putExtra(DownloadService.KEY_FILE_URL, mServer.url() + "files/" + file + "?forcedownload=1")
                .putExtra(DownloadService.KEY_FILE_NAME, name)
                .putExtra(DownloadService.KEY_POSITION, position)
                .putExtra(DownloadService.KEY_OWNER, owner);
        // The first call builds and creates the service; later calls reuse the same controller
        // with a new intent, as further starts reach a running service.
        mService = mService == null ? Robolectric.buildService(DownloadService.class, intent).create() : mService.withIntent(intent);
        // Counting before the start lets the wait pick out this call's broadcast: with 2 results
        // already in the list, it waits for a third and returns index 2.
        int count = mResults.size();
        // Start ids run 1, 2, 3 across the calls in one test.
        mService.startCommand(0, count + 1);
        TestSupport.waitFor(() -> mResults.size() > count);
        Intent result = mResults.get(count);
        // Every broadcast, success or failure, carries back the position and owner it was started
        // with.
        assertEquals(position, result.getIntExtra(DownloadService.KEY_POSITION, -1));
        assertEquals(owner, result.getStringExtra(DownloadService.KEY_OWNER));
        return result;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void voiceMessageSavesIntoAppFiles() throws Exception {
        Intent result = download("plant-notes.txt", "plant-notes.txt", 3, VOICE);
        File file = new File(mApp.getFilesDir(), "plant-notes.txt");
        // For a voice message, the reported path is an absolute file path, not a content URI.
        assertEquals(file.getAbsolutePath(), result.getStringExtra(DownloadService.KEY_FILE_PATH));
        assertEquals(Activity.RESULT_OK, result.getIntExtra(DownloadService.KEY_RESULT, 0));
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("Parts of a plant\nRoot:"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aboveQSavesIntoMediaStoreDownloadsAndNotifies() {
        // Registers the MediaStore stub under the media authority, so the service's Downloads
        // inserts and opens reach it.
        Robolectric.setupContentProvider(MediaStoreDownloads.class, "media");
        Intent result = download("worksheet-fractions.pdf", "worksheet-fractions.pdf", 1, "ActivityMoodleViewAssignment");
        assertEquals(Activity.RESULT_OK, result.getIntExtra(DownloadService.KEY_RESULT, 0));
        Uri entry = Uri.parse(result.getStringExtra(DownloadService.KEY_FILE_PATH));
        // The reported path is a content URI: the Downloads collection of the primary external
        // volume followed by the new entry.
        assertTrue(entry.toString().startsWith(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/"));
        try (Cursor cursor = mApp.getContentResolver().query(entry, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.IS_PENDING}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The file behind the entry holds all 596 bytes, and IS_PENDING is back to 0 after the
            // write.
            assertEquals(596, new File(cursor.getString(0)).length());
            assertEquals(0, cursor.getInt(1));
        }

        // The notification follows the broadcast on the service's thread.
        TestSupport.waitFor(() -> !notifications().isEmpty());
        Notification notification = notifications().get(0);
        assertEquals("worksheet-fractions.pdf", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Downloaded successfully", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the same entry with the pdf type and read permission.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(entry, open.getData());
        assertEquals("application/pdf", open.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void refusedNameAndFailedDownloadLeaveNoFileAndReportFailure() {
        // One instance handles queued starts in turn: a failure after a success is still a failure.
        download("plant-notes.txt", "notes.txt", 0, VOICE);

        // A name that climbs out of the files folder is refused: nothing appears in the parent
        // folder, and result 0 with an empty path is broadcast.
        Intent refused = download("plant-notes.txt", "../x", 1, VOICE);
        assertFalse(new File(mApp.getFilesDir().getParentFile(), "x").exists());
        assertEquals(0, refused.getIntExtra(DownloadService.KEY_RESULT, -1));
        assertEquals("", refused.getStringExtra(DownloadService.KEY_FILE_PATH));

        // A file the server does not have fails the same way and leaves no partial file behind.
        Intent missing = download("missing.txt", "missing.txt", 2, VOICE);
        assertFalse(new File(mApp.getFilesDir(), "missing.txt").exists());
        assertEquals(0, missing.getIntExtra(DownloadService.KEY_RESULT, -1));
        assertEquals("", missing.getStringExtra(DownloadService.KEY_FILE_PATH));

        // Above Q, an entry that cannot be opened for writing (a folder of that name is in Downloads) is reported too.
        Robolectric.setupContentProvider(MediaStoreDownloads.class, "media");
        // assertTrue guards that the folder was really made; otherwise the download could succeed
        // and the failure case would go unchecked.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "worksheet-fractions.pdf").mkdirs());
        Intent unopened = download("worksheet-fractions.pdf", "worksheet-fractions.pdf", 4, "ActivityMoodleViewAssignment");
        assertEquals(0, unopened.getIntExtra(DownloadService.KEY_RESULT, -1));
        assertEquals("", unopened.getStringExtra(DownloadService.KEY_FILE_PATH));
        // The failed Downloads entry posts no notification, and the earlier downloads in this test
        // were voice messages, which post none either.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void fileTypeComesFromTheExtension() {
        assertEquals("image/png", GetFileTypeUtil.getFileType("/d/chart.png"));
        assertEquals("application/pdf", GetFileTypeUtil.getFileType("/d/a.b/notes.pdf"));
        assertEquals("*/*", GetFileTypeUtil.getFileType("/d/README"));
    }
}
