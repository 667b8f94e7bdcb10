/*
 * Checks the sign-in screen: field validation, a refused password, the stored token and expiry,
 * routing by the number of libraries, the password toggle, and the forgot-password flow. logIn()
 * drives a fresh sign-in screen for each attempt. Values stored in Prefs stay there across
 * attempts within a test, which the assertions on "auth", "expired" and "libraryId" rely on.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.pelvotec.android.dev.ui.activities.DashboardActivity;
import com.pelvotec.android.dev.ui.activities.ForgotPasswordActivity;
import com.pelvotec.android.dev.ui.activities.LogInActivity;
import com.pelvotec.android.dev.ui.activities.SelectLibraryActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, and forgot password. */
public class LogInTest extends AppTest {

    /**
     * Opens a new sign-in screen, fills both fields and taps the button, and returns the screen so
     * the caller can check what it started or showed.
     */
    private LogInActivity logIn(String user, String password) {
        LogInActivity activity = open(LogInActivity.class);
        setText(activity, R.id.edtLoginId, user);
        setText(activity, R.id.edtPassword, password);
        click(activity, R.id.btnLogin);
        return activity;
    }

    @Test
    public void logInStoresTheTokenAndRoutesOnTheLibraries() {
        // Taken before sign-in, in whole seconds like the stored expiry; 604800 is 7 × 24 × 3600
        // seconds.
        long before = System.currentTimeMillis() / 1000;
        LogInActivity activity = logIn("anna@library.example", "reading-room");
        // An account with several libraries is sent to the library picker.
        assertEquals(SelectLibraryActivity.class.getName(), started(waitForStart(activity)));
        assertFalse(Prefs.getString("auth", "").isEmpty());
        // The expiry is the moment the token runs out: now plus the server's week.
        assertTrue(Prefs.getInt("expired", 0) >= before + 604800);

        // An account with one library skips the picker: its library id is stored and the dashboard
        // opens.
        LogInActivity single = logIn("ben@library.example", "quiet-please");
        assertEquals(DashboardActivity.class.getName(), started(waitForStart(single)));
        assertEquals("1", Prefs.getString("libraryId", ""));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // Empty fields are refused before any request is sent, so the toast is read at once
        // without waiting.
        LogInActivity activity = logIn("", "reading-room");
        assertEquals("Please provide login ID.", ShadowToast.getTextOfLatestToast());
        logIn("anna@library.example", "");
        assertEquals("Please provide password.", ShadowToast.getTextOfLatestToast());

        // A wrong password shows the string resource message, starts nothing and leaves no token
        // stored.
        LogInActivity wrong = logIn("anna@library.example", "wrong");
        assertEquals(activity.getString(R.string.invalid_login_message), waitForToast());
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());
        assertEquals("", Prefs.getString("auth", ""));
    }

    @Test
    public void theToggleShowsAndHidesThePassword() {
        LogInActivity activity = open(LogInActivity.class);
        EditText password = activity.findViewById(R.id.edtPassword);
        // Each tap switches between hidden and plain text, so two taps bring the hiding back.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, R.id.imgTogglePassword);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, R.id.imgTogglePassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LogInActivity logIn = open(LogInActivity.class);
        click(logIn, R.id.txtForgotPassword);
        Intent next = shadowOf(logIn).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), started(next));
        ForgotPasswordActivity activity = open(next);

        // An empty address is refused on the device.
        click(activity, R.id.btnSubmit);
        assertEquals("Please provide email address.", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.edtEmailAddress, "nobody@mail.example");
        click(activity, R.id.btnSubmit);
        // The server's message is shown, and the screen stays open for another address.
        assertEquals("No account uses this email address.", waitForToast());
        assertFalse(activity.isFinishing());

        setText(activity, R.id.edtEmailAddress, "anna@library.example");
        click(activity, R.id.btnSubmit);
        // On success the message names the address, and the screen closes.
        assertTrue(waitForToast().contains("sent to anna@library.example"));
        assertTrue(activity.isFinishing());
    }
}
