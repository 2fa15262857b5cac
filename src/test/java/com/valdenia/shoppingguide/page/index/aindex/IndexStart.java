/*
 * Launches IndexActivity under Robolectric with native graphics on a 360 by 640 dp xhdpi screen,
 * then runs queued main-thread work. It prints the visible texts of the view tree and renders the
 * whole window into target/home.png. It asserts nothing; its output is the result.
 */
package com.valdenia.shoppingguide.page.index.aindex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdenia.shoppingguide.ApiServerRule;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see the README): IndexActivity against the stand-in server; prints the texts the
 * screen shows and saves it as target/home.png. Not a test of the normal run (its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IndexStart {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(IndexActivity.class).setup().get().getWindow().getDecorView();
        // Runs the tasks posted to the main looper, so pending layout and updates land before the
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; at xhdpi's density of 2, 360 by 640 dp
        // is 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist;
        // try-with-resources closes the file.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    private static void printTexts(View view) {
        // Skips a hidden view and its whole subtree, as well as any view with no on-screen area,
        // so text that is clipped or scrolled out is not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty TextView texts are printed; buttons and edit texts count too, since they
        // are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first in child order, so texts print in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
