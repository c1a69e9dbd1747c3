/*
 * Robolectric run that boots the app from its splash activity, follows every activity it starts on
 * its own, and saves a picture of the last one. The local hosts are started first and stopped in a
 * finally block, so they go away even when a step throws. Each started intent becomes a fresh
 * activity, and the main looper is idled after each one so queued work can start the next; the
 * loop ends when no further intent is pending.
 */
package com.solrelin.wywl.wygateway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solrelin.wywl.wygateway.module.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.Hosts;

/**
 * The start: the stand-in hosts on 127.0.0.1, the Application from the manifest, the launcher
 * activity, then each activity the app starts by itself; prints the one shown and writes its PNG
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Hosts hosts = Hosts.start();
        try {
            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next;
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // opened once.
            while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Shown: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            // A window that was never laid out reports 0×0, and createBitmap rejects a zero size,
            // so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            hosts.stop();
        }
    }
}
