/*
 * Turns each download-result broadcast into one listener call: the constructor fixes the listener,
 * and onReceive passes on the position, owner, path and result from the intent's extras without
 * filtering, so each listener checks the owner itself.
 */
package com.alsania.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsania.service.DownloadService;

// Hands each DownloadService.DOWNLOAD_ACTION result to the screen that registered it.
public class DownloadReceiver extends BroadcastReceiver {

    public interface OnDownloadListener {
        void onDownloadFinished(int position, String owner, String path, int result);
    }

    private final OnDownloadListener mOnDownloadListener;

    public DownloadReceiver(OnDownloadListener onDownloadListener) {
        mOnDownloadListener = onDownloadListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing int extra arrives as 0 and a missing string as null, so a listener sees
        // position 0 and result 0 when the broadcast lacks them.
        mOnDownloadListener.onDownloadFinished(
                intent.getIntExtra(DownloadService.KEY_POSITION, 0),
                intent.getStringExtra(DownloadService.KEY_OWNER),
                intent.getStringExtra(DownloadService.KEY_FILE_PATH),
                intent.getIntExtra(DownloadService.KEY_RESULT, 0));
    }
}
