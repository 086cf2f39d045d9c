// Stand-in for the device's MediaStore downloads provider, which Robolectric lacks; tests register it with Robolectric.setupContentProvider(MediaStoreDownloads.class, "media").
package com.alsania.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * content://media/&lt;volume&gt;/downloads only, as far as the app uses it: insert (DISPLAY_NAME,
 * RELATIVE_PATH under "Download", IS_PENDING) creates the empty file in Environment's public
 * Downloads folder; as on a device, '/' in a name becomes '_' and a leading '.' gets a '_' before
 * it, so a name cannot leave that folder. openFile opens it, update sets IS_PENDING, query gives
 * DATA, DISPLAY_NAME and IS_PENDING. Rows live in memory, ids from 1.
 */
public class MediaStoreDownloads extends ContentProvider {

    private final List<ContentValues> mRows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String relativePath = values.getAsString(MediaColumns.RELATIVE_PATH);
        if (!"downloads".equals(uri.getLastPathSegment()) || relativePath == null
                || !relativePath.startsWith(Environment.DIRECTORY_DOWNLOADS)) {
            throw new IllegalArgumentException("Not a Downloads entry: " + uri + " " + values);
        }
        String name = values.getAsString(MediaColumns.DISPLAY_NAME).replace('/', '_');
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                name.startsWith(".") ? "_" + name : name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues row = new ContentValues();
        row.put(MediaColumns.DATA, file.getPath());
        row.put(MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaColumns.IS_PENDING, values.getAsInteger(MediaColumns.IS_PENDING));
        mRows.add(row);
        return ContentUris.withAppendedId(uri, mRows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(row(uri).getAsString(MediaColumns.DATA)),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        row(uri).put(MediaColumns.IS_PENDING, values.getAsInteger(MediaColumns.IS_PENDING));
        return 1;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and the sort order are ignored, and a null projection is not
        // filled with every column, unlike MediaStore.
        MatrixCursor cursor = new MatrixCursor(projection);
        ContentValues row = row(uri);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = row.get(projection[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    private synchronized ContentValues row(Uri uri) {
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > mRows.size()) {
            throw new IllegalArgumentException("No entry " + uri);
        }
        return mRows.get((int) id - 1);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, whereas the device's MediaStore gives the item's MIME type.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws on every call, whereas the device's MediaStore deletes the row and its file.
        throw new UnsupportedOperationException("delete is not used by the app");
    }
}
