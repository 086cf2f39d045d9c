/*
 * Ties the attachment rows to background downloads. A row click marks the file as downloading and
 * starts DownloadService with the file, its row position and this screen's owner tag. The result
 * broadcast reaches onDownloadFinished through a DownloadReceiver that is registered only while
 * the screen is resumed, so results sent while it is paused are not received here and those rows
 * keep the downloading state.
 */
package com.alsania.view.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.adapters.MoodleAttachmentsAdapter;
import com.alsania.listeners.OnRecyclerItemClick;
import com.alsania.models.MoodleAssignment;
import com.alsania.models.MoodleFile;
import com.alsania.receiver.DownloadReceiver;
import com.alsania.service.DownloadService;

/**
 * Shows one assignment with its attachments. A download runs in DownloadService; its result
 * broadcast marks the file downloaded (or downloadable again) and refreshes its row.
 */
public class ActivityMoodleViewAssignment extends AppCompatActivity implements OnRecyclerItemClick, DownloadReceiver.OnDownloadListener {

    /**
     * Sent with each download request and checked on each result, so results of other screens'
     * downloads are ignored.
     */
    public static final String OWNER = "ActivityMoodleViewAssignment";

    private MoodleAssignment mAssignment;
    private MoodleAttachmentsAdapter mAdapter;
    private DownloadReceiver mDownloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moodle_view_assignment);
        mAssignment = (MoodleAssignment) getIntent().getSerializableExtra("assignment");

        Toolbar toolbar = findViewById(R.id.toolbarViewAssignment);
        toolbar.setTitle("Assignment");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textViewName = findViewById(R.id.textViewViewAssignmentName);
        TextView textViewIntro = findViewById(R.id.textViewViewAssignmentIntro);
        TextView textViewDueDate = findViewById(R.id.textViewViewAssignmentDueDate);
        textViewName.setText(mAssignment.getName());
        textViewIntro.setText(mAssignment.getIntro());
        textViewDueDate.setText("Due: " + mAssignment.getDueDate());

        RecyclerView recyclerView = findViewById(R.id.recyclerViewAttachments);
        // Row positions the adapter reports are later used as indexes into
        // mAssignment.getFileList(), so both must keep the same order.
        mAdapter = new MoodleAttachmentsAdapter(this, this, this, mAssignment.getFileList());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDownloadReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadService.DOWNLOAD_ACTION);
        // RECEIVER_NOT_EXPORTED, available from Android 13, limits the receiver to broadcasts from
        // this app, such as DownloadService's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDownloadReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mDownloadReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; a new receiver is made each resume, so the
        // field always holds the registered one.
        unregisterReceiver(mDownloadReceiver);
    }

    @Override
    public void onRecyclerItemClicked(int position, Object object) {
        MoodleFile file = (MoodleFile) object;
        // Status 3 is set when a download starts, 2 after it succeeds and 1 after it fails.
        file.setDownloadStatus(3);
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(DownloadService.KEY_FILE_URL, file.getUrl());
        intent.putExtra(DownloadService.KEY_FILE_NAME, file.getFileName());
        intent.putExtra(DownloadService.KEY_POSITION, position);
        intent.putExtra(DownloadService.KEY_OWNER, OWNER);
        startService(intent);
    }

    @Override
    public void onDownloadFinished(int position, String owner, String path, int result) {
        // Drops results for other owners and for positions past the list's end, e.g. position 5
        // when the assignment has 3 files.
        if (!OWNER.equals(owner) || position >= mAssignment.getFileList().size()) {
            return;
        }
        MoodleFile file = mAssignment.getFileList().get(position);
        // Success is the value RESULT_OK (-1); any other result, including the receiver's
        // missing-extra default 0, counts as a failure.
        if (result == RESULT_OK) {
            file.setFilePath(toFilePath(path));
            file.setDownloadStatus(2);
        } else {
            file.setDownloadStatus(1);
        }
        mAdapter.notifyItemChanged(position);
    }

    // Above Q the service reports a MediaStore Uri; the attachment rows open files by path.
    private String toFilePath(String path) {
        // A plain path passes through unchanged; a content Uri is looked up for its DATA column,
        // and the Uri string itself comes back when the query gives no cursor or no row.
        if (!path.startsWith("content://")) {
            return path;
        }
        Cursor cursor = getContentResolver().query(Uri.parse(path), new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return path;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : path;
        } finally {
            cursor.close();
        }
    }
}
