/*
 * Runs the app once under Robolectric rather than asserting anything. It starts the local school
 * server, launches whatever activity the manifest marks as launcher, prints the visible texts of
 * its view tree, renders the decor view into a PNG, and then submits a mobile number. After the
 * Continue click it runs the main looper through TestSupport.waitFor until one of three outcomes
 * appears: a started activity, a newer dialog, or an error on the number field. It then reports
 * which outcome it saw.
 */
package com.alsania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsania.stubs.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test; surefire's default run leaves it out):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dmobile=9876543210]
 * Brings up the stand-in server, launches the manifest's launcher activity under Robolectric,
 * prints the texts on its screen, saves target/start-screen.png, then sends a mobile number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // startServer also points the app's API and Moodle base URLs at this server, so it has to
        // run before the activity is built and starts making calls.
        SchoolServer server = TestSupport.startServer();
        System.out.println("Stand-in server: " + server.url());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, and its component name is
        // loaded as a class so buildActivity can take it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so its layout is
        // inflated and attached before the tree is walked and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getSimpleName() + ", its screen:");
        printTexts(root);

        // The decor view is measured with EXACTLY specs and laid out at the same 1080x1920 as the
        // bitmap, so the drawing fills the image; the class's NATIVE graphics mode is what makes
        // draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the module root under
        // a normal Maven run, so the image lands in target.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        // Passing -Dmobile on the command line replaces the default number.
        String mobile = System.getProperty("mobile", "9876543210");
        EditText number = activity.findViewById(R.id.editTextMobileNumber);
        number.setText(mobile);
        activity.findViewById(R.id.btnContinue).performClick();
        // The dialog that is latest right after the click is remembered so that a later dialog,
        // such as an alert, is detected by identity rather than just by being non-null.
        Dialog loading = ShadowDialog.getLatestDialog();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != loading || number.getError() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // isUser prints -1 when the extra is absent; the student count is the size of the
            // StudentsList parcelable list.
            System.out.println("Continue with " + mobile + " -> " + next.getComponent().getShortClassName()
                    + ", isUser=" + next.getIntExtra("isUser", -1) + ", students: "
                    + next.getParcelableArrayListExtra("StudentsList").size());
        } else if (number.getError() != null) {
            System.out.println("Continue with " + mobile + " -> field error: " + number.getError());
        } else {
            System.out.println("Continue with " + mobile + " -> alert:");
            // With no activity started and no field error, the wait can only have ended on a new
            // dialog, so that dialog's texts are printed as the alert.
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order and stops at any view that is not VISIBLE, so
     * INVISIBLE and GONE subtrees print nothing. Buttons and EditTexts are TextViews, so they
     * print too. An empty text falls back to the hint with a "(hint) " prefix, and a view with
     * neither prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "(hint) " + textView.getHint();
            }
            if (!text.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
