/*
 * Lists Moodle attachments in a RecyclerView. Each row shows a file size and, depending on
 * download status, a file icon, a download button or a progress bar. Tapping the download button
 * switches the row to its progress look and passes the position and file to the
 * OnRecyclerItemClick listener. Tapping the file icon of a status-2 file opens it: images go to
 * ActivityShowImage inside the app, and other types go to an external viewer through ACTION_VIEW.
 */
package com.alsania.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alsania.R;
import com.alsania.listeners.OnRecyclerItemClick;
import com.alsania.models.MoodleFile;
import com.alsania.view.activities.ActivityShowImage;

import java.io.File;
import java.util.List;

public class MoodleAttachmentsAdapter extends RecyclerView.Adapter<MoodleAttachmentsAdapter.ViewHolder> {

    /**
     * mContext builds the intents and names the FileProvider authority; mActivity runs the
     * transition and starts the external viewer.
     */
    private Context mContext;
    private Activity mActivity;
    private List<MoodleFile> mFileList;
    private OnRecyclerItemClick mOnRecyclerItemClick;

    public MoodleAttachmentsAdapter(Context context, Activity activity, OnRecyclerItemClick onRecyclerItemClick, List<MoodleFile> list) {
        mContext = context;
        mActivity = activity;
        mOnRecyclerItemClick = onRecyclerItemClick;
        // The list is kept by reference, and onBindViewHolder reads each file's status from it on
        // every bind.
        mFileList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moodle_attachments, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MoodleFile moodleFile = mFileList.get(position);

        holder.textViewFileSize.setText(moodleFile.getFileSize());

        // Status 0 and 1 show the file icon; 1 also shows the download button. Only status 2
        // attaches a handler that opens the file. Status 3 shows progress, and any other value
        // hides all three views. A reused row drops the handler of the file it showed before.
        holder.imgFile.setOnClickListener(null);
        if (moodleFile.getDownloadStatus() == 0) {
            holder.progressBar.setVisibility(View.GONE);
            holder.imgDownload.setVisibility(View.GONE);
            holder.imgFile.setVisibility(View.VISIBLE);
        } else if (moodleFile.getDownloadStatus() == 1) {
            holder.progressBar.setVisibility(View.GONE);
            holder.imgFile.setVisibility(View.VISIBLE);
            holder.imgDownload.setVisibility(View.VISIBLE);
        } else if (moodleFile.getDownloadStatus() == 2) {
            holder.progressBar.setVisibility(View.GONE);
            holder.imgDownload.setVisibility(View.GONE);
            holder.imgFile.setVisibility(View.VISIBLE);
            holder.imgFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The extension is the text after the last dot, so "notes.pdf" gives "pdf" and
                    // the type "application/pdf". A path with no dot is passed whole, and an
                    // unknown extension gives a null type.
                    String mimeType = moodleFile.getFilePath().substring(moodleFile.getFilePath().lastIndexOf(".") + 1);
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);

                    File downloadedFile = new File(moodleFile.getFilePath());

                    // Any type containing "image" opens in ActivityShowImage with the path and the
                    // owner value "File". Everything else, including a null type, goes to the
                    // external viewer.
                    if (mimeType != null && mimeType.contains("image")) {

                        Intent intentShowImage = new Intent(mContext, ActivityShowImage.class);
                        intentShowImage.putExtra("filePath", moodleFile.getFilePath());
                        intentShowImage.putExtra("owner", "File");
                        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        mContext.startActivity(intentShowImage);

                    } else {
                        try {
                            Intent intent1 = new Intent();

                            intent1.setAction(Intent.ACTION_VIEW);
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                                Uri fileUri = FileProvider.getUriForFile(
                                        mContext,
                                        mContext.getPackageName() + ".provider", downloadedFile);
                                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                                intent1.setDataAndType(fileUri, mimeType);

                            }else {
                                intent1.setDataAndType(Uri.fromFile(downloadedFile),mimeType);
                            }

                            mActivity.startActivity(intent1);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, "No apps found to open this file.", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });


        } else if (moodleFile.getDownloadStatus() == 3) {
            holder.imgDownload.setVisibility(View.GONE);
            holder.imgFile.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.imgDownload.setVisibility(View.GONE);
            holder.imgFile.setVisibility(View.GONE);
        }

        // Set on every bind, so it always carries the position and file of the latest bind.
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row switches to its progress look at once without touching the model; the
                // next bind shows whatever status the file holds by then.
                holder.imgDownload.setVisibility(View.GONE);
                holder.imgFile.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                mOnRecyclerItemClick.onRecyclerItemClicked(position, moodleFile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    /**
     * Caches the row's views; the progress bar here has the id progressBar.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewFileSize;
        ImageView imgDownload,imgFile;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewFileSize = itemView.findViewById(R.id.textViewFileSize);
            imgDownload = itemView.findViewById(R.id.imageViewDownload);
            imgFile = itemView.findViewById(R.id.imageViewFile);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
