/*
 * Launches the app's launcher activity under Robolectric, draws its window to a PNG and prints the
 * texts on it, so the first screen can be checked without a device. The package manager finds the
 * launcher entry in the manifest, and the activity is built through its full lifecycle. Its decor
 * view is then measured, laid out and drawn into a bitmap at a fixed phone-sized frame, and the
 * texts are collected through Screens.
 */
package com.welteren.admin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: launches the activity the manifest's launcher intent
 * names, saves its first screen to target/start.png and prints the texts on it.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Matches only this package's activities that have both MAIN and LAUNCHER, so the manifest
        // must declare one.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible; the intent names the resolved class,
        // so the activity gets the same launcher intent it would get on a device.
        Activity activity = Robolectric.buildActivity(type, launcher.setClassName(app, info.activityInfo.name)).setup().get();
        // Runs the work posted to the main looper during setup, so views filled by posted tasks
        // are in place before drawing.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Exact specs force a 1080 by 2200 frame on the decor view before it is drawn; the bitmap
        // below uses the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect; the path is relative to the
            // working directory, which Maven sets to the project root.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.activityInfo.name + ", first screen in target/start.png:");
        Screens.texts(root).forEach(text -> System.out.println("  " + text));
    }
}
