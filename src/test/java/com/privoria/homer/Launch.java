/*
 * Reads the JSON file named by the "artls" system property and starts MainActivity with it as the
 * "artls" extra. It then alternates short sleeps with main-looper runs until no row reports a
 * missing image, or 40 rounds pass. After that it prints each row's texts and image states and
 * draws the content view into a PNG. Rows whose image never arrived still print, marked "[no
 * image]".
 */
package com.privoria.homer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command: runs MainActivity in Robolectric with the article list of the file that the
 * system property "artls" names, prints one line a row and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // A missing property makes Paths.get fail before any activity starts; decoding as UTF-8
        // keeps non-ASCII titles intact.
        String artls = new String(Files.readAllBytes(Paths.get(System.getProperty("artls"))), "UTF-8");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("artls", artls)).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // MainActivity puts a ScrollView under the content view and the article list inside it, so
        // two getChildAt(0) steps reach the rows.
        ViewGroup mArtls = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);

        // Volley hands the images over on the main looper.
        for (int i = 0; i < 40 && describe(mArtls).contains("no image"); i++) {
            // Volley loads on background threads, so sleeping gives those threads time before
            // idle() runs the callbacks they posted to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < mArtls.getChildCount(); i++) {
            System.out.println("row " + i + ":" + describe(mArtls.getChildAt(i)));
        }

        // The content view is already laid out by setup(), so its size is the screen area drawn
        // into the bitmap.
        Bitmap screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first, rendering text views as quoted text and image views by whether
     * they hold a drawable, so a row with an image and a title gives ' [image] "First"'.
     */
    private static String describe(View view) {
        if (view instanceof TextView) {
            return " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null ? " [no image]" : " [image]";
        }
        StringBuilder line = new StringBuilder();
        // Testing instanceof in the loop condition makes a leaf that is neither text nor image add
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            line.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return line.toString();
    }
}
