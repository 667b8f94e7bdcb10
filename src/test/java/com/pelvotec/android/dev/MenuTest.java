/*
 * Checks that the menu shows the selected library's name and that each entry starts the right
 * activity; the three web entries pass their address under the "web" extra. Logging out must clear
 * the "auth" and "libraryId" preferences, return to the login screen and finish the menu.
 * WebActivity must load the address it receives with JavaScript enabled.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelvotec.android.dev.ui.activities.LogInActivity;
import com.pelvotec.android.dev.ui.activities.MenuActivity;
import com.pelvotec.android.dev.ui.activities.ProfileActivity;
import com.pelvotec.android.dev.ui.activities.SelectLibraryActivity;
import com.pelvotec.android.dev.ui.activities.WebActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The menu and the web page. */
public class MenuTest extends AppTest {

    @Test
    public void theMenuOpensEachPageAndLogsOut() throws Exception {
        signInWithLibrary("1");
        MenuActivity menu = open(MenuActivity.class);
        assertEquals("Riverside Public Library", text(menu, R.id.txtLibraryName));

        click(menu, R.id.txtProfile);
        assertEquals(ProfileActivity.class.getName(), started(shadowOf(menu).getNextStartedActivity()));
        click(menu, R.id.txtLibrary);
        assertEquals(SelectLibraryActivity.class.getName(), started(shadowOf(menu).getNextStartedActivity()));
        // The two arrays are parallel: pages[i] must open urls[i], so their order must match.
        int[] pages = {R.id.txtContactUs, R.id.txtTerms, R.id.txtPrivacy};
        String[] urls = {ConsName.CONTACT_URL, ConsName.TERMS_URL, ConsName.PRIVACY_URL};
        for (int i = 0; i < pages.length; i++) {
            click(menu, pages[i]);
            Intent web = shadowOf(menu).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started(web));
            assertEquals(urls[i], web.getStringExtra("web"));
        }

        click(menu, R.id.txtLogout);
        assertEquals(LogInActivity.class.getName(), started(shadowOf(menu).getNextStartedActivity()));
        // Logging out empties both session preferences, which the empty-string defaults make
        // visible.
        assertEquals("", Prefs.getString("auth", ""));
        assertEquals("", Prefs.getString("libraryId", ""));
        // The menu finishes after logout.
        assertTrue(menu.isFinishing());
        // The server setting is not a session preference: it stays.
        assertEquals(server.getBaseUrl(), RuntimeEnvironment.getApplication()
                .getSharedPreferences(ConsName.API_SETTINGS, 0).getString(ConsName.API_BASE_URL, ""));
    }

    @Test
    public void theWebPageLoadsItsAddress() {
        // WebActivity takes the address it loads from the "web" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("web", ConsName.TERMS_URL);
        WebActivity activity = open(intent);
        WebView view = activity.findViewById(R.id.wvView);
        assertEquals(ConsName.TERMS_URL, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
