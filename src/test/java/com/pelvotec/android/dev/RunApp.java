/*
 * Builds SplashActivity through its whole start-up and advances the main looper clock by two
 * seconds. It then keeps opening whatever activity the current screen starts, until a screen
 * starts nothing within three seconds of wall-clock time. The last screen's decor view is drawn
 * into a bitmap and written as a PNG. Its visible texts, headed by the activity's class name, are
 * written beside it and printed.
 */
package com.pelvotec.android.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvotec.android.dev.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Not a test: the README's Run command (mvn test -Dtest=RunApp). It does the host's part: starts
 * the replacement server, points the app at it, launches the launcher as Android would, follows
 * the screens it opens, and saves a screenshot and the visible texts of the screen it reaches in
 * target/run/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        // setup() runs the activity through create, start and resume; idleFor then fires
        // main-thread work delayed by up to 2 s.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Each started intent replaces the current screen, and the loop ends only when a screen
        // starts nothing within the wait, so the recorded screen is the last one reached.
        for (Intent next; (next = waitBriefly(screen)) != null; ) {
            screen = open(next);
        }
        File out = new File("target/run");
        out.mkdirs();
        View decor = screen.getWindow().getDecorView();
        // Relies on the decor having been laid out, because Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
        collectTexts(decor, texts);
        Files.write(new File(out, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("Run reached " + texts);
    }

    /**
     * Polls for up to 3 s of real time, idling the main looper on each pass, and returns the first
     * started intent or null.
     */
    private static Intent waitBriefly(Activity activity) {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /**
     * Walks the tree depth first and skips any view that is not visible, together with its whole
     * subtree. It appends each non-empty TextView's text on its own line, which includes buttons
     * and edit fields because they extend TextView.
     */
    private static void collectTexts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            into.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
