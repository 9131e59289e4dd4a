/*
 * Brings the launcher screen up once with native graphics and keeps its output for a person to
 * inspect rather than asserting anything. The storage state, the granted permissions and the
 * binder registered under the consumer IR service name must all be in place before the activity is
 * built, because setup runs its creation against them. After that the main looper is advanced in
 * step with real time so background image loads can land. Then every shown text is printed
 * depth-first and the decor view is drawn into a bitmap and saved as PNG.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.IConsumerIrService;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SplashHomeActivity;

import host.IrEmitterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of a start: storage mounted, the storage permission allowed by the user, the IR
 * emitter stand-in in place; then the launcher screen opens, its texts are printed and its picture
 * is written to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenLaunch {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new IrEmitterStandIn());

        // setup() takes the activity through create, start and resume and lays out its window, so
        // the decor view has a size by the time it is drawn below.
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // the promoted apps' images load on Picasso's threads, whose delays follow the host's clock
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a real 100 ms sleep followed by 100 ms of looper time give background
            // work about a second of wall time, and let the main thread run whatever results it
            // posted in between.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        // The bitmap takes the laid-out size of the decor view; a width or height of zero would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home-screen.png");
    }

    /**
     * Recurses depth-first in child order and prints only TextViews whose isShown is true, which
     * includes buttons and edit fields. Because isShown checks the ancestors as well, a hidden
     * group is still walked but none of its texts are printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
