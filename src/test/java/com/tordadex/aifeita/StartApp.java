/*
 * Launches MainActivity with one device advertised and waits for its startup work. It then saves
 * the whole window as a PNG and prints every visible text to standard output. NATIVE graphics mode
 * lets the Canvas drawing produce real pixels. The test asserts nothing and fails only if the
 * launch or the image write throws.
 */
package com.tordadex.aifeita;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.AirDevice;
import standin.AirDeviceLink;

/**
 * Starts the app under Robolectric with the stand-in device in range: MainActivity comes up through
 * MyApp and scans by itself. Writes the screen to target/screens/main.png and its texts to stdout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final HostRule host = new HostRule();

    @Test
    public void start() throws IOException {
        AirDeviceLink.advertise(new AirDevice("C0:FF:EE:00:00:01", "AIR-1", 123456));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostRule.idle();

        View screen = activity.getWindow().getDecorView();
        // The decor view already has a size from setup's layout pass, and the bitmap copies that
        // size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/main.png");
        // Creates target/screens when it is missing, so the write below does not fail the first
        // time.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Walks the views depth-first and prints only TextViews that are shown. A hidden TextView
        // falls through both branches and prints nothing, and EditText and Button are printed as
        // TextViews.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
