/*
 * Runs a one-shot image pick. onCreate reads the crop settings and at once launches the camera or
 * the gallery. onActivityResult decodes what comes back, passes it through cropBitmap and writes
 * it as a JPEG in the cache dir, then finishes. showImagePickerOptions lets a caller ask the user
 * for the source before starting this activity.
 */
package com.alsania.view.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture from the camera (image_picker_option 0) or the gallery (1), crops it to the
 * asked aspect ratio and, when set_bitmap_max_width_height is true, scales it down to fit
 * max_width by max_height. Returns RESULT_OK with the cropped file's Uri in the extra "path".
 */
public class ActivityImageCrop extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult treats any code other than
     * REQUEST_IMAGE_CAPTURE as a gallery pick.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;

    private boolean mLockAspectRatio, mSetBitmapMaxWidthHeight;
    private int mAspectRatioX, mAspectRatioY, mBitmapMaxWidth, mBitmapMaxHeight;
    /**
     * Where the camera writes its picture; set in takeCameraImage and read back in
     * onActivityResult, so it must still hold that file when the camera returns.
     */
    private File mCameraFile;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void showImagePickerOptions(Activity activity, final PickerOptionListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Set profile image")
                .setItems(new String[]{"Take a picture", "Choose from gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            listener.onTakeCameraSelected();
                        } else {
                            listener.onChooseGallerySelected();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mLockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        mAspectRatioX = intent.getIntExtra("aspect_ratio_x", 1);
        // The key is spelled with a capital Y, so callers must use that exact key or get the
        // default 1.
        mAspectRatioY = intent.getIntExtra("aspect_ratio_Y", 1);
        mSetBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        mBitmapMaxWidth = intent.getIntExtra("max_width", 1000);
        mBitmapMaxHeight = intent.getIntExtra("max_height", 1000);
        // Any value but 0, including a missing extra (-1), goes to the gallery.
        if (intent.getIntExtra("image_picker_option", -1) == 0) {
            takeCameraImage();
        } else {
            chooseImageFromGallery();
        }
    }

    private void takeCameraImage() {
        // A timestamped name keeps each capture separate; the authority package name + ".provider"
        // must match a FileProvider declared for the app, or getUriForFile throws.
        mCameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri outputUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Grants the camera app write access to that content Uri so it can save the picture there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void chooseImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery ends this activity with RESULT_CANCELED and no extra.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // The camera's picture is read from mCameraFile, where EXTRA_OUTPUT had it written; a
            // gallery pick is read through the content Uri it returns.
            InputStream inputStream = requestCode == REQUEST_IMAGE_CAPTURE
                    ? new FileInputStream(mCameraFile)
                    : getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            Bitmap cropped = cropBitmap(bitmap, mLockAspectRatio, mAspectRatioX, mAspectRatioY,
                    mSetBitmapMaxWidthHeight, mBitmapMaxWidth, mBitmapMaxHeight);
            File croppedFile = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(croppedFile);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
            Intent result = new Intent();
            result.putExtra("path", Uri.fromFile(croppedFile));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Cuts the centre of the bitmap to ratioX:ratioY when lockRatio is set, then scales it down to
     * fit maxWidth by maxHeight when limitSize is set and it is larger.
     */
    static Bitmap cropBitmap(Bitmap source, boolean lockRatio, int ratioX, int ratioY,
                             boolean limitSize, int maxWidth, int maxHeight) {
        // Example: a 4000x3000 source at ratio 1:1 has 4000*1 > 3000*1, so width becomes 3000 and
        // the cut starts at x = (4000-3000)/2 = 500, y = 0; with a 1000x1000 limit the scale is
        // min(1000/3000, 1000/3000), giving 1000x1000.
        int width = source.getWidth();
        int height = source.getHeight();
        if (lockRatio) {
            // Cross-multiplying in long compares width/height with ratioX/ratioY without division
            // or int overflow; a relatively wider source loses width, any other loses height.
            if ((long) width * ratioY > (long) height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        if (limitSize && (width > maxWidth || height > maxHeight)) {
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            // Math.max(1, ...) keeps a side from rounding to zero, which createScaledBitmap
            // rejects.
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return result;
    }
}
