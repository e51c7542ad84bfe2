/*
 * Renders an activity's decor view at a fixed 480 by 800 size into an ARGB bitmap, then writes it
 * as a PNG under target/screens, so a test run leaves an image of the screen.
 */
package com.melvavan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Draws an activity's window into target/screens/NAME, so that a run leaves a picture of it. */
public class Screens {
    public static void save(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out with exact sizes before draw gives the view a real size; a view
        // that was never laid out would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // IOException is wrapped as unchecked, so calling tests need not declare it.
            throw new RuntimeException(e);
        }
    }
}
