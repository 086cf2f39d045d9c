/*
 * Static helpers shared across screens: session values held in public static fields after sign-in,
 * a connectivity check, snackbar and alert helpers, a spinning progress dialog, a tap-to-open
 * notification and a random id. The static fields last only as long as the process, so they return
 * to their initial values whenever it is recreated.
 */
package com.alsania.apputil;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alsania.databinding.RotatingProgressDialogBinding;
import com.google.android.material.snackbar.Snackbar;

import java.util.Random;

public class AppUtils {

    // This build's school; the others are set by the sign-in.
    public static String G_SCHOOLCODE = "ICSL";
    public static String G_USERID = "";
    public static String G_CLASSID = "";
    public static String G_ADMISSION_NO = "";
    public static String G_USERNAME = "";
    public static String G_NAME = "";
    public static String G_USER_IMAGEURL = "";

    private static final String NOTIFICATION_CHANNEL_ID = "alsania_notifications";

    /**
     * Returns false when there is no active network; a network that exists but is not yet
     * connected also counts as offline.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the dialog but does not show it; the caller calls show() and dismiss(). Touching
     * outside does not close it, though the back key still can.
     */
    public static Dialog progressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RotatingProgressDialogBinding binding = RotatingProgressDialogBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Pivots at half the view's width and height, so the image spins about its centre; one
        // turn takes 1000 ms, repeats forever and, with the linear interpolator, runs at constant
        // speed.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        binding.imgRotationClock.startAnimation(rotation);
        return dialog;
    }

    public static void showMessageNotificationWithIntent(int id, Context context, String title, String message, Intent intent) {
        // Channels exist only from API 26; creating one whose ID already exists does not add a
        // second, so repeating this on every notification leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        // id is both the request code and the notification id: a repeated id replaces the shown
        // notification and, with FLAG_UPDATE_CURRENT, gives the existing PendingIntent the new
        // intent's extras, while distinct ids keep separate entries. FLAG_IMMUTABLE is required
        // from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /**
     * Returns 0 to 99999 inclusive; two calls can return the same value.
     */
    public static int generateRandomNumber() {
        return new Random().nextInt(100000);
    }
}
