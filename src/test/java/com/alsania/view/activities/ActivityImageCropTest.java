/*
 * Follows a profile photo from choice to display. pick opens ActivityProfileUpdate, grants the
 * permissions after the first request, and chooses camera or gallery, which starts
 * ActivityImageCrop for a result. The tests answer the crop's camera or gallery request with a red
 * JPEG, decode the cropped file it returns, and hand that result back to the profile screen, whose
 * picture, zoom dialog and image screen are then checked. cropBitmap is also called directly, to
 * pin its ratio and size rules. NATIVE graphics mode gives bitmaps real pixels for the colour and
 * size checks.
 */
package com.alsania.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsania.R;
import com.alsania.TestSupport;
import com.alsania.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityImageCropTest {

    private SchoolServer server;
    /**
     * Set by pick and used after it returns, since the crop result must go back to this same
     * screen.
     */
    private ActivityProfileUpdate profile;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signInAarav(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the profile screen, taps the edit-photo icon (it asks for the permissions, granted then) and picks the item. */
    private IntentForResult pick(int item) {
        synchronized (server) { // the reply comes after the first frame has built the menu
            profile = Robolectric.buildActivity(ActivityProfileUpdate.class).setup().get();
            // Advances the paused main looper by 100 ms, so the first frame runs inside the block.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        profile.findViewById(R.id.imageViewEditPhoto).performClick();
        // The first tap only asks for the permissions; nothing is offered until they are granted
        // and the icon is tapped again.
        assertEquals(ActivityProfileUpdate.CAMERA_PERMISSION_CODE, shadowOf(profile).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.imageViewEditPhoto).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Take a picture", picker.getListView().getAdapter().getItem(0));
        // Item 0 is the camera, as "Take a picture" shows, and item 1 is the gallery.
        picker.getListView().performItemClick(null, item, item);
        IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ActivityImageCrop.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ActivityProfileUpdate.REQUEST_IMAGE, started.requestCode);
        return started;
    }

    private static void writeJpeg(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Solid red, so awaitPicture can recognise this image by its centre pixel.
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Bitmap decode(Uri uri) throws IOException {
        // Reads the URI's path as a local file, so this works only for file URIs such as the
        // crop's result.
        try (FileInputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Waits until Glide shows the red picture in the view. */
    private static void awaitPicture(ImageView view) {
        TestSupport.waitFor(() -> {
            if (!(view.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // Red above 200 and green below 50, rather than exact red, allows for JPEG and scaling
            // drift in the centre pixel.
            return Color.red(centre) > 200 && Color.green(centre) < 50;
        });
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X of the image matrix is the horizontal zoom that the gesture handling has
        // applied.
        return values[Matrix.MSCALE_X];
    }

    /** Sends a touch event with one finger per x, all at y 100. */
    private static void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the index, so later events with the same number of xs continue
            // the same fingers.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // A new event each time, with down time and event time both now, precision 1 and no meta
        // or button state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void cameraPhotoIsCroppedShownAndOpened() throws Exception {
        IntentForResult started = pick(0);
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, started.intent).setup().get();
        // Started with the profile screen's intent, the crop activity asks the camera for a result
        // at once.
        IntentForResult camera = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo that the crop reads back: a 1600 by 1200 JPEG in the cache folder,
        // under the last segment of the output URI.
        writeJpeg(new File(crop.getCacheDir(), output.getLastPathSegment()), 1600, 1200);
        // RESULT_OK with no data, since the photo is already at EXTRA_OUTPUT.
        shadowOf(crop).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Uri path = result.getParcelableExtra("path");
        Bitmap cropped = decode(path);
        // The camera path returns a 1000 pixel square from the 1600 by 1200 photo, while the
        // gallery test below gets a 1200 square from the same size.
        assertEquals(1000, cropped.getWidth());
        assertEquals(1000, cropped.getHeight());

        // Hands the crop result to the profile screen, which then loads the picture from the path.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, result);
        awaitPicture(profile.findViewById(R.id.imageViewChild));
        profile.findViewById(R.id.imageViewChild).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Aarav Sharma", ((TextView) dialog.findViewById(R.id.textViewChildName)).getText().toString());
        ImageView image = dialog.findViewById(R.id.imageViewProfile);
        awaitPicture(image);
        // Pinch: the fingers spread from 400 to 800 pixels (2x), then to 4400 (capped at 4x).
        float base = scale(image);
        touch(image, MotionEvent.ACTION_DOWN, 100);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 140);
        // The first move sets the starting spacing of 400; the 2x is measured from it, not from
        // the 40 pixels between the down positions.
        touch(image, MotionEvent.ACTION_MOVE, 0, 400);
        touch(image, MotionEvent.ACTION_MOVE, -200, 600);
        // The tolerance is 1% of the base scale.
        assertEquals(2 * base, scale(image), 0.01f * base);
        // 4400 apart is 11 times the starting spacing, but the scale stops at 4 times the base.
        touch(image, MotionEvent.ACTION_MOVE, -2000, 2400);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -2000, 2400);
        touch(image, MotionEvent.ACTION_UP, -2000);
        assertEquals(4 * base, scale(image), 0.01f * base);
        // A tap opens the image screen.
        touch(image, MotionEvent.ACTION_DOWN, 20);
        touch(image, MotionEvent.ACTION_UP, 20);
        // A down and up with no movement counts as a tap and starts ActivityShowImage with the
        // result URI.
        Intent show = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityShowImage.class.getName(), show.getComponent().getClassName());
        assertEquals(path.toString(), show.getStringExtra("filePath"));
        // Owner Url comes with the URI string; the second launch below uses owner File with a
        // plain path.
        assertEquals("Url", show.getStringExtra("owner"));

        ActivityShowImage shown = Robolectric.buildActivity(ActivityShowImage.class, show).setup().get();
        assertEquals("Aarav Sharma", ((TextView) shown.findViewById(R.id.textViewImageTitle)).getText().toString());
        awaitPicture(shown.findViewById(R.id.imageViewShow));
        // Reuses the intent with the plain-path form, so the screen is checked loading the picture
        // both ways.
        show.putExtra("owner", "File").putExtra("filePath", path.getPath());
        awaitPicture(Robolectric.buildActivity(ActivityShowImage.class, show).setup().get().findViewById(R.id.imageViewShow));
    }

    @Test
    public void galleryPhotoIsCroppedAndCancelReturnsCanceled() throws Exception {
        IntentForResult started = pick(1);
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, started.intent).setup().get();
        IntentForResult gallery = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(crop.getCacheDir(), "picked.jpg");
        writeJpeg(picked, 1600, 1200);
        // The gallery answer carries the picked file as its data URI, unlike the camera, which
        // writes to the output URI.
        shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = decode(shadowOf(crop).getResultIntent().getParcelableExtra("path"));
        // 1600 by 1200 gives a 1200 square here, the length of the short side.
        assertEquals(1200, cropped.getWidth());
        assertEquals(1200, cropped.getHeight());

        // A new crop activity from the same intent; cancelling the gallery pick finishes it with
        // RESULT_CANCELED.
        crop = Robolectric.buildActivity(ActivityImageCrop.class, started.intent).setup().get();
        gallery = shadowOf(crop).getNextStartedActivityForResult();
        shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // The profile screen must take a canceled result with no data.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void cropKeepsTheCentreAtTheRatioAndFitsTheMaximum() {
        // Three bands: red, green, blue; the centre square is the green band.
        Bitmap bands = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        bands.eraseColor(Color.GREEN);
        // Paints the left 100 columns red and the right 100 blue, leaving the middle 100 green.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                bands.setPixel(x, y, Color.RED);
                bands.setPixel(x + 200, y, Color.BLUE);
            }
        }
        // With the second argument true and a 1 to 1 ratio, 300 by 100 gives the centre 100 by 100
        // square, green from corner to corner.
        Bitmap square = ActivityImageCrop.cropBitmap(bands, true, 1, 1, false, 1000, 1000);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertEquals(Color.GREEN, square.getPixel(0, 0));
        assertEquals(Color.GREEN, square.getPixel(99, 99));

        Bitmap tall = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
        // A 3 to 4 ratio on 900 by 1600 keeps the full width 900 and a height of 900 * 4 / 3 =
        // 1200; with the fifth argument false, the 100 by 100 limit is not applied.
        Bitmap ratio = ActivityImageCrop.cropBitmap(tall, true, 3, 4, false, 100, 100);
        assertEquals(900, ratio.getWidth());
        assertEquals(1200, ratio.getHeight());
        // With the fifth argument true and a 450 by 1000 limit, 900 by 1200 is scaled by one half
        // to 450 by 600, keeping the ratio.
        Bitmap fitted = ActivityImageCrop.cropBitmap(tall, true, 3, 4, true, 450, 1000);
        assertEquals(450, fitted.getWidth());
        assertEquals(600, fitted.getHeight());
        // With the second argument false, the whole 900 by 1600 is kept and fitted to 1000 by 400:
        // the scale 400 / 1600 = 0.25 gives 225 by 400.
        Bitmap free = ActivityImageCrop.cropBitmap(tall, false, 1, 1, true, 1000, 400);
        assertEquals(225, free.getWidth());
        assertEquals(400, free.getHeight());
        // A limit larger than the image in both directions leaves the width at 900, so the image
        // is never scaled up.
        assertEquals(900, ActivityImageCrop.cropBitmap(tall, false, 1, 1, true, 1000, 2000).getWidth());
    }
}
