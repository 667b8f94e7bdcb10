/*
 * Drives SplashActivity under Robolectric and checks which activity it opens for different stored
 * preferences: none at all, accounts signed in through the AppTest helpers, and a session whose
 * expiry time is set in the past. Every test goes through startAndFollow. Preferences carry over
 * between its calls within one test, so each later step builds on the state the earlier one left.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvotec.android.dev.ui.activities.DashboardActivity;
import com.pelvotec.android.dev.ui.activities.LogInActivity;
import com.pelvotec.android.dev.ui.activities.SelectLibraryActivity;
import com.pelvotec.android.dev.ui.activities.SplashActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The launcher routes on the stored preferences after the splash. */
public class StartTest extends AppTest {

    /**
     * Checks the timing in two steps: at 1900 ms of main-looper time nothing has been started yet,
     * and after 100 ms more (2000 ms in all) the activity the splash starts is awaited and its
     * class name returned.
     */
    private String startAndFollow() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return started(waitForStart(splash));
    }

    @Test
    public void emptyPreferencesRouteToLogIn() {
        assertEquals(LogInActivity.class.getName(), startAndFollow());
    }

    @Test
    public void aTokenWithoutLibraryRoutesOnTheCountOfLibraries() throws Exception {
        signIn("anna@library.example", "reading-room");
        assertEquals(SelectLibraryActivity.class.getName(), startAndFollow());

        signIn("ben@library.example", "quiet-please");
        assertEquals(DashboardActivity.class.getName(), startAndFollow());
        assertEquals("1", Prefs.getString("libraryId", ""));
        assertEquals("Riverside Public Library", Prefs.getString("libraryName", ""));
        assertTrue(Prefs.getString("libraryResponse", "").contains("Riverside Public Library"));
    }

    @Test
    public void aSessionStaysUntilItExpires() throws Exception {
        signInWithLibrary("2");
        assertEquals(DashboardActivity.class.getName(), startAndFollow());

        // expired is in seconds since the epoch, so now minus 60 marks the session as having ended
        // a minute ago; that must send the launcher to LogInActivity again.
        Prefs.putInt("expired", (int) (System.currentTimeMillis() / 1000 - 60));
        assertEquals(LogInActivity.class.getName(), startAndFollow());
        // An empty string is the fallback here, so these checks pass whether the keys were removed
        // or set to empty.
        assertEquals("", Prefs.getString("auth", ""));
        assertEquals("", Prefs.getString("libraryId", ""));
    }
}
