/*
 * Launches MainActivity with native graphics on a 360 by 1400 dp screen and saves pictures of it.
 * It draws the home window into a bitmap and writes it as PNG. If a dialog is showing, it then
 * dims that same bitmap, draws the dialog centred on top and writes a second PNG.
 */
package com.pack.sameertanvi.ijsindianjudiciarysyllabusjudiciarynow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: launches MainActivity as the launcher does and writes pictures of its window, and of
 * the dialog on top where one shows, to target/home.png and target/dialog.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets dialogs queued at start-up appear before the pictures are taken.
        shadowOf(Looper.getMainLooper()).idle();
        View home = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup(), so its size fits the whole window.
        Bitmap bitmap = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        home.draw(canvas);
        write(bitmap, "target/home.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Paints translucent black over the home picture already in the bitmap, the scrim
            // behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog, for example a home 1080 px wide and a dialog 900 px wide shift
            // it by 90 px.
            canvas.translate((home.getWidth() - window.getWidth()) / 2f, (home.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            write(bitmap, "target/dialog.png");
        }
    }

    private static void write(Bitmap bitmap, String file) throws IOException {
        // The path is relative to the working directory; FileOutputStream fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
