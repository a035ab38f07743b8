/*
 * Runs the app's launcher activity under Robolectric from a plain main method and prints what it
 * shows. main hands the class to JUnitCore, whose Robolectric runner builds the application. start
 * finds the launcher activity through the package manager and takes it through setup. It then
 * drains the main looper for about half a second, reports any activity it started and dumps the
 * window's view tree and the showing dialog's tree through the recursive dump. It can also draw
 * both into one PNG, with the dialog centred over the window.
 */
package com.vallelia.cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Starts" the app on the JVM: Robolectric creates the manifest's application (IDOApp) and launches
 * the manifest's launcher activity (SplashActivity), prints its view tree and that of a dialog it
 * shows (the privacy dialog on a first start) and, with -Dscreenshot=FILE.png, saves the window as a
 * PNG. Not a unit test (the name matches no Surefire pattern); run it through main():
 * {@code mvn -q test-compile exec:java -Dscreenshot=screenshot.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore runs start() under the class's RobolectricTestRunner, so the Android
        // environment exists only inside that run, not in main itself.
        Result result = new JUnitCore().run(StartApp.class);
        // Failures are printed as full stack traces on stderr, since JUnitCore.run prints nothing
        // by itself.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric's main thread, the app's handler threads and Glide's pools are non-daemon: exit explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the activity is never named
        // here; getLaunchIntentForPackage returns null when there is none.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        // asSubclass throws ClassCastException if the component is not an Activity, before
        // Robolectric is asked to build it.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + cls.getName() + " (application " + app.getClass().getName() + ")");
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // is attached and laid out before the dump.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // let background work that posts back to the main thread (ad stand-ins, Glide) settle
        for (int i = 0; i < 50; i++) {
            // idle() runs only what is due now on the main looper; 50 rounds with 10 ms sleeps
            // give other threads about 500 ms of wall time to post back.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // peek leaves the intent queued; an activity that only forwards to another screen and
        // finishes is reported, not treated as an error.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println(cls.getSimpleName() + " started " + next.getComponent().getClassName()
                    + (activity.isFinishing() ? " and finished" : ""));
        }
        View root = activity.getWindow().getDecorView();
        dump(root, 0);

        // getLatestDialog returns the last dialog created in this run, which may already be
        // dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = null;
        if (dialog != null && dialog.isShowing()) {
            dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("Dialog " + dialog.getClass().getName() + ":");
            dump(dialogRoot, 1);
        }

        String shot = System.getProperty("screenshot");
        if (shot != null && !shot.isEmpty()) {
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialogRoot != null && dialogRoot.getWidth() > 0 && dialogRoot.getHeight() > 0) {
                canvas.save();
                // Example: a 1080x1920 window and a 900x600 dialog give an offset of (90, 660).
                canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
                dialogRoot.draw(canvas);
                canvas.restore();
            }
            File file = new File(shot).getAbsoluteFile();
            // getAbsoluteFile keeps getParentFile from being null for a bare file name; mkdirs
            // creates missing directories.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + file);
        }
    }

    /**
     * Prints one line per view, indented two spaces per level, then recurses depth-first into
     * ViewGroup children in child order.
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // ids with no resource entry, so those fall back to hex.
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Left and top are relative to the parent view, not the window.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
