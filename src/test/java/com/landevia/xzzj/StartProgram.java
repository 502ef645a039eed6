/*
 * Launches the app the way a user would and records each screen. It builds the splash activity and
 * captures its window together with the consent dialog drawn over it. It then taps agree, follows
 * the started intent into whatever activity that intent names, and captures that activity too.
 * show draws each given window centred on a white bitmap the size of the first window, prints the
 * visible texts found by printTexts' depth-first walk, and writes a PNG under target/. The looper
 * must be idled after the tap so that the next activity start is recorded before it is read.
 */
package com.landevia.xzzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevia.xzzj.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (README): opens the launcher as a person would, with the backend stand-in,
 * saves each screen as a PNG under target/ and prints the texts it shows. Run only on request.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog shown during setup is the latest dialog, so its decor view is taken
        // here, before the tap closes it.
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        show("splash", splash.getWindow().getDecorView(), consent);
        consent.findViewById(R.id.agreement).performClick();
        // Runs the work posted by the agree tap so that the activity start is recorded before
        // getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(splash).getNextStartedActivity();
        // Builds whichever activity class the intent's component names, passing the intent itself
        // so that its extras reach the new screen.
        Activity activity = Robolectric.buildActivity(
                Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        ShadowLooper.idleMainLooper();
        show("home", activity.getWindow().getDecorView());
    }

    private static void show(String name, View... windows) throws Exception {
        // The first view fixes the bitmap size; every later view, such as a dialog window, is
        // centred on it.
        View screen = windows[0];
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        System.out.println("== " + name + " ==");
        for (View window : windows) {
            canvas.save();
            // Centres a smaller window on the screen: a 480x800 screen and a 400x300 dialog give a
            // translation of (40, 250), while the screen itself gets (0, 0).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            printTexts(window);
        }
        // FileOutputStream throws if the target directory does not exist, so target/ must already
        // be there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that blank labels print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
