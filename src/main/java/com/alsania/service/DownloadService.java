/*
 * Downloads a file from a URL carried by an incoming intent and reports the outcome by broadcast.
 * Requests whose owner is "FragmentVoiceMessages" are saved in app-private storage. Other requests
 * go to the public Downloads folder: through a pending MediaStore entry when the SDK is above Q,
 * or as a plain file otherwise. The copy step of each path sets the result to RESULT_OK only after
 * the whole stream is written, then broadcasts the path, result, position and owner. The
 * shared-storage paths also post a notification that opens the file, built by publishEvent from
 * fields the download methods fill first.
 */
package com.alsania.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alsania.apputil.AppUtils;
import com.alsania.apputil.GetFileTypeUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Objects;

/**
 * Runs each request on the IntentService worker thread, one at a time. Position and owner are kept
 * in fields so the result broadcast can echo them back to the sender; the file name, so the
 * notification can show and open the file.
 */
public class DownloadService extends IntentService {
    /**
     * Action of every result broadcast, so receivers must filter on this string to get the
     * outcome.
     */
    public static final String DOWNLOAD_ACTION = "com.alsania.downloadservice";
    public static final String TAG = "DownloadService";
    public static final String KEY_FILE_URL = "fileUrl";
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_RESULT = "downloadResult";
    /**
     * Read from the request and written back unchanged into the result, together with the owner,
     * so a receiver can match the result to its request.
     */
    public static final String KEY_POSITION = "filePosition";
    public static final String KEY_OWNER = "owner";
    /**
     * Stays 0, the value of Activity.RESULT_CANCELED, unless a copy finishes, so every failure
     * reports 0.
     */
    private int mDownloadResult = 0;
    private int mPosition = 0;
    private Context mContext;
    private String mOwner = "";
    private String mFileName = "";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Used later for the Toast, for opening the MediaStore descriptor and for FileProvider, so
        // it must be set before any of those run.
        mContext = this;
        // The instance handles queued requests in turn; each starts without a result.
        mDownloadResult = 0;
        String owner = intent.getStringExtra(KEY_OWNER);
        try {
            // The literal comes first in the comparison only after the null check, so a request
            // without an owner falls into the shared-storage branch.
            if(owner != null && owner.equals("FragmentVoiceMessages")) {
                downloadFileInInternal(intent);
            } else {
                // Above Q, a pending MediaStore Downloads entry is created and written through
                // its Uri.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // The order matters: the entry must exist before a descriptor can be opened on
                    // its Uri, and writeFile clears the pending flag only after it has written
                    // through that descriptor.
                    Uri url = createFieAbove10(intent);
                    FileDescriptor fd = openFileInWriteMode(url);
                    writeFile(fd, intent, url);
                } else {
                    downloadFile(Objects.requireNonNull(intent));
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
            // Only the MediaStore branch throws IOException out to here, from creating the entry
            // or opening its descriptor, because the download methods catch their own errors.
            // Position and owner are already set by then, so the failure broadcast still carries
            // them.
            Toast.makeText(mContext,"Download failure",Toast.LENGTH_SHORT).show();
            // The sender still hears of the failure, with an empty path.
            publishEvent("", mDownloadResult);
        }
    }

    private void downloadFile(Intent intent) {
        String fileUrl = intent.getStringExtra(KEY_FILE_URL);
        String fileName = intent.getStringExtra(KEY_FILE_NAME);
        // A request without a position reports 0.
        mPosition = intent.getIntExtra(KEY_POSITION, 0);
        mOwner = intent.getStringExtra(KEY_OWNER);
        mFileName = fileName;
        String filePath = "";

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        boolean isDirectoryCreated = false;
        // Only write into the downloads directory itself
        boolean isInDownloads = true;
        if(!directory.exists()) {
            try {
                // mkdir creates only the last directory, not missing parents. A failure is only
                // logged, and opening the output file later fails, which leaves the result at 0.
                isDirectoryCreated = directory.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                isDirectoryCreated = false;
            }
            if(!isDirectoryCreated) {
                Log.d(TAG,"Filed to create directory");
            }
        }

        // A missing file name throws NullPointerException here, before the try, so no result is
        // broadcast for that request.
        File file = new File(directory.getAbsolutePath(), Objects.requireNonNull(fileName));
        try {
            // Stops names that resolve outside Downloads. For example "../x.pdf" canonicalises to
            // the parent folder and is rejected, so nothing is fetched and the broadcast carries
            // an empty path and result 0.
            if(isInDownloads && !isInsideDirectory(directory, file)) {
                throw new FileNotFoundException("Invalid file name: " + fileName);
            }
            URL url = new URL(fileUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            InputStream inputStream = new BufferedInputStream(url.openStream());
            // FileOutputStream below creates or truncates the file anyway, so a failed
            // createNewFile is only logged.
            if(!file.exists()) {
                boolean isFileCreated = file.createNewFile();
                if(!isFileCreated) {
                    Log.d(TAG,"Filed to create output file");
                }
            }
            // Both streams are closed when the copy ends, on failure too.
            try (inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                // read returns how many bytes it filled, so only that many are written. A
                // 2500-byte body is copied as 1024, 1024 and 452 bytes, then -1 ends the loop.
                byte[] data = new byte[1024];
                int count = 0;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
            }
            // Reached only when the copy loop and flush complete without throwing, so a partial
            // download never reports success.
            mDownloadResult = Activity.RESULT_OK;
            filePath = file.getAbsolutePath();
        } catch (FileNotFoundException fne) {
            Log.d(TAG, String.valueOf(fne.getMessage()));
            fne.printStackTrace();
        } catch(UnknownHostException une) {
            Log.d(TAG, String.valueOf(une.getMessage()));
            une.printStackTrace();
            if(file.exists()) {
                boolean isDeleteSuccess = file.delete();
                if(!isDeleteSuccess) {
                    Log.d(TAG,"Failed to delete file");
                }
            }
        } catch (Exception e) {
            Log.d("Error: ", String.valueOf(e.getMessage()));
            if(file.exists()) {
                boolean isDeleteSuccess = file.delete();
                if(!isDeleteSuccess) {
                    Log.d(TAG,"Failed to delete file");
                }
            }
        }
        // Runs after every outcome, so the sender always hears back, with an empty path on
        // failure.
        publishEvent(filePath, mDownloadResult);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that a target under "/x/Download2" does not match the base "/x/Download". If either path
     * cannot be resolved, the target counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Broadcasts first for any result, then adds a notification only for RESULT_OK, using
     * position, owner and file name from the fields set by the download method that called it.
     */
    private void publishEvent(String path, int result) {
        Intent intent = new Intent(DOWNLOAD_ACTION);
        intent.putExtra(KEY_FILE_PATH, path);
        intent.putExtra(KEY_RESULT, result);
        intent.putExtra(KEY_POSITION, mPosition);
        intent.putExtra(KEY_OWNER, mOwner);
        sendBroadcast(intent);

        if(result == Activity.RESULT_OK) {
            Intent fileOpenIntent = new Intent();
            fileOpenIntent.setAction(Intent.ACTION_VIEW);
            // The type comes from the file's name: above Q the path is a content Uri without one.
            String mime = GetFileTypeUtil.getFileType(mFileName);
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                fileOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // On this branch the path is the content Uri string built in writeFile, so it is
                // parsed back rather than wrapped in a File.
                fileOpenIntent.setDataAndType(Uri.parse(path), mime);
            } else {
                File file = new File(path);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri pathUri = FileProvider.getUriForFile(mContext, getApplication().getPackageName() + ".provider", file);
                    fileOpenIntent.setDataAndType(pathUri, mime);
                } else {
                    fileOpenIntent.setDataAndType(Uri.fromFile(file), mime);
                }
            }
            AppUtils.showMessageNotificationWithIntent(AppUtils.generateRandomNumber(),
                    mContext, mFileName,
                    "Downloaded successfully", fileOpenIntent);
        }
    }

    // save in internal
    private void downloadFileInInternal(Intent intent) {
        String fileUrl = intent.getStringExtra(KEY_FILE_URL);
        String fileName = intent.getStringExtra(KEY_FILE_NAME);
        mPosition = intent.getIntExtra(KEY_POSITION, 0);
        mOwner = intent.getStringExtra(KEY_OWNER);
        String filePath = "";

        // App-private storage needs no storage permission and already exists, so no directory is
        // created here.
        File directory = getFilesDir();

        File file = new File(directory.getAbsolutePath(), Objects.requireNonNull(fileName));
        try {
            // Same guard as for Downloads: a name that resolves outside the files directory is
            // rejected before any network access.
            if(!isInsideDirectory(directory, file)) {
                throw new FileNotFoundException("Invalid file name: " + fileName);
            }
            URL url = new URL(fileUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            InputStream inputStream = new BufferedInputStream(url.openStream());
            if(!file.exists()) {
                boolean isFileCreated = file.createNewFile();
                if(!isFileCreated) {
                    Log.d(TAG,"Filed to create output file");
                }
            }
            try (inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                byte[] data = new byte[1024];
                int count = 0;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
            }
            mDownloadResult = Activity.RESULT_OK;
            filePath = file.getAbsolutePath();
        } catch (FileNotFoundException fne) {
            Log.d(TAG, String.valueOf(fne.getMessage()));
            fne.printStackTrace();
        } catch(UnknownHostException une) {
            Log.d(TAG, String.valueOf(une.getMessage()));
            une.printStackTrace();
            if(file.exists()) {
                boolean isDeleteSuccess = file.delete();
                if(!isDeleteSuccess) {
                    Log.d(TAG,"Failed to delete file");
                }
            }
        } catch (Exception e) {
            Log.d("Error: ", String.valueOf(e.getMessage()));
            if(file.exists()) {
                boolean isDeleteSuccess = file.delete();
                if(!isDeleteSuccess) {
                    Log.d(TAG,"Failed to delete file");
                }
            }
        }
        // Broadcast the result only; no notification for internal files
        Intent eventIntent = new Intent(DOWNLOAD_ACTION);
        // Built here instead of through publishEvent, so no notification is posted, while
        // receivers get the same four extras as from the other paths.
        eventIntent.putExtra(KEY_FILE_PATH, filePath);
        eventIntent.putExtra(KEY_RESULT, mDownloadResult);
        eventIntent.putExtra(KEY_POSITION, mPosition);
        eventIntent.putExtra(KEY_OWNER, mOwner);
        sendBroadcast(eventIntent);
    }

    // Creates a pending entry in the MediaStore Downloads collection
    private Uri createFieAbove10(Intent intent) throws IOException {
        String fileName = intent.getStringExtra(KEY_FILE_NAME);
        // Position and owner are stored before the insert, so even a failure broadcast from
        // onHandleIntent carries them.
        mPosition = intent.getIntExtra(KEY_POSITION, 0);
        mOwner = intent.getStringExtra(KEY_OWNER);
        mFileName = fileName;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // MediaStore.Downloads exists only from Q, which this branch's SDK check guarantees.
        Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Places the entry in the shared Download folder without needing a file path.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/");
        // While IS_PENDING is 1 the entry stays hidden from other apps until writeFile clears it.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        Log.d(TAG,""+ collection);

        return getContentResolver().insert(collection, values);
    }

    /**
     * Opens a file for writing and returns its FileDescriptor.
     * Throws FileNotFoundException if the file can't be opened.
     */
    private FileDescriptor openFileInWriteMode(Uri fileUri) throws FileNotFoundException {
        ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(fileUri, "w");
        // Writes through this descriptor land in the MediaStore entry that fileUri names.
        return parcelFileDescriptor.getFileDescriptor();
    }

    // Should be called on the background thread if the file size is large.
    private void writeFile(FileDescriptor fd, Intent intent, Uri fileUri) throws IOException {
        String fileUrl = intent.getStringExtra(KEY_FILE_URL);
        String filePath = "";
        try {
            URL url = new URL(fileUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            // The copy uses the same 1024-byte loop as the file-based paths, and the
            // try-with-resources closes both streams even if the copy throws.
            try (InputStream inputStream = new BufferedInputStream(url.openStream());
                 OutputStream outputStream = new FileOutputStream(fd)) {
                byte[] data = new byte[1024];
                int count = 0;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
            }

            // Clear the pending flag so the entry becomes visible to other apps.
            ContentValues updateValues = new ContentValues();
            // Done only after the copy, so other apps never see a half-written file.
            updateValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            getContentResolver().update(fileUri, updateValues, null, null);

            mDownloadResult = Activity.RESULT_OK;
            // The content Uri string becomes the reported path, which publishEvent parses back to
            // open the file.
            filePath = fileUri.toString();
        } catch (FileNotFoundException fne) {
            Log.d(TAG, String.valueOf(fne.getMessage()));
            fne.printStackTrace();
        } catch(UnknownHostException une) {
            Log.d(TAG, String.valueOf(une.getMessage()));
            une.printStackTrace();
        } catch (Exception e) {
            Log.d("Error: ", String.valueOf(e.getMessage()));
        }
        // Runs after success and after every caught failure, so each MediaStore request broadcasts
        // exactly once from here.
        publishEvent(filePath, mDownloadResult);
    }
}
