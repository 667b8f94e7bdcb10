/*
 * Covers choosing a library after sign-in, the dashboard of the chosen library, and the update
 * prompt shown when the app comes back from the background. Tests sign in with AppTest's helpers
 * and open screens. They check the preferences stored on a pick, the dashboard's totals and chart,
 * and the intent each dashboard control starts. The update tests change the version name the
 * package reports before building the dashboard, then move it to the background and back through
 * an ActivityController to set off the check.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvotec.android.dev.ui.activities.DashboardActivity;
import com.pelvotec.android.dev.ui.activities.MembersActivity;
import com.pelvotec.android.dev.ui.activities.MenuActivity;
import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
import com.pelvotec.android.dev.ui.activities.SelectLibraryActivity;
import com.pelvotec.android.dev.ui.activities.catalog.CatalogActivity;
import com.pelvotec.android.dev.ui.activities.catalog.SmartAddActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckInActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckOutActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CirculationsActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Pick a library, the dashboard, the update check. */
public class LibraryTest extends AppTest {

    @Test
    public void aTappedLibraryIsStoredAndOpensTheDashboard() throws Exception {
        signIn("anna@library.example", "reading-room");
        // This account belongs to two libraries, and row 1 is the second of them.
        SelectLibraryActivity activity = open(SelectLibraryActivity.class);
        RecyclerView list = waitForRows(activity, R.id.rvUserLibraryList, 2);
        assertEquals("Hillcrest School Library", rowText(list, 1, R.id.txtLibraryName));

        // Tapping a row stores the library's id, its name and the raw library JSON in Prefs, then
        // opens the dashboard.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(DashboardActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
        assertEquals("2", Prefs.getString("libraryId", ""));
        assertEquals("Hillcrest School Library", Prefs.getString("libraryName", ""));
        assertTrue(Prefs.getString("libraryResponse", "").contains("\"plan\":\"Free\""));
    }

    @Test
    public void aUserWithoutLibrariesSeesTheEmptyView() throws Exception {
        signIn("carol@library.example", "new-starter");
        // An account with no libraries gets the empty layout, and the list is hidden.
        SelectLibraryActivity activity = open(SelectLibraryActivity.class);
        View empty = activity.findViewById(R.id.layoutEmptyView);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rvUserLibraryList).getVisibility());
    }

    @Test
    public void theDashboardShowsTheLibraryAndOpensEachJob() throws Exception {
        signInWithLibrary("1");
        DashboardActivity activity = open(DashboardActivity.class);
        assertEquals("Riverside Public Library", text(activity, R.id.txtLibraryName));
        assertEquals("Premium", text(activity, R.id.txtLibraryStatus));
        // The totals arrive after the header, so the title count is awaited before the other
        // totals are read.
        waitUntil(() -> text(activity, R.id.txtTotalTitles).equals("26 Titles"));
        assertEquals("33 Copies", text(activity, R.id.txtTotalCopies));
        assertEquals("https://riverside.library.example", text(activity, R.id.txtLibraryUrl));
        LineChart chart = activity.findViewById(R.id.chart);
        // The chart has seven points, and the last one (index 6) has the value 25.
        assertEquals(7, chart.getData().getEntryCount());
        assertEquals(25f, chart.getData().getDataSets().get(0).getEntries().get(6).getY(), 0f);
        // An uploaded logo is shown as it is; the default one is tinted.
        assertNull(((ImageView) activity.findViewById(R.id.imgLibraryLogo)).getColorFilter());

        click(activity, R.id.imgSelectLibrary);
        // The library icon shares the library's URL through a chooser, and the URL sits in
        // EXTRA_TEXT of the wrapped intent.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://riverside.library.example",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Granted up front so that both scan controls in the loop below start the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // buttons and screens are parallel arrays: each click must start the class at the same
        // index, e.g. index 9, the copies total, opens the catalog.
        int[] buttons = {R.id.btnCatalog, R.id.btnSmartAdd, R.id.btnScan, R.id.txtScan, R.id.btnCheckIn, R.id.btnCheckOut,
                R.id.btnMembers, R.id.btnCirculations, R.id.txtMenu, R.id.txtTotalCopies};
        Class<?>[] screens = {CatalogActivity.class, SmartAddActivity.class, ScanIsbnAcivity.class, ScanIsbnAcivity.class,
                CheckInActivity.class, CheckOutActivity.class, MembersActivity.class, CirculationsActivity.class,
                MenuActivity.class, CatalogActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(screens[i].getName(), started(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void theDefaultLogoIsTintedAndRefreshReloads() throws Exception {
        // Library 2 has no uploaded logo, so the default is shown with a colour filter.
        signInWithLibrary("2");
        DashboardActivity activity = open(DashboardActivity.class);
        waitUntil(() -> text(activity, R.id.txtTotalTitles).equals("3 Titles"));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgLibraryLogo)).getColorFilter());

        // The title count is blanked so that the wait after Refresh can only pass once the reload
        // has written it again.
        setText(activity, R.id.txtTotalTitles, "");
        click(activity, R.id.btnRefresh);
        waitUntil(() -> text(activity, R.id.txtTotalTitles).equals("3 Titles"));
    }

    private AlertDialog dashboardAfterBackground(String appVersion) throws Exception {
        // Changes the version name Robolectric reports for the app's own package, which is what
        // the update check compares against; this happens before the dashboard is built.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = appVersion;
        signInWithLibrary("1");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        // The first resume counts as entering the app; its check is the one after this.
        waitUntil(() -> text(controller.get(), R.id.txtTotalTitles).equals("26 Titles"));
        // Dialogs are cleared here so that a dialog found afterwards comes from the return to the
        // front.
        ShadowDialog.reset();
        // In the background for longer than AppController's 2 s, then back to the front.
        controller.pause().stop();
        // Thread.sleep lets real time pass rather than advancing the looper; 2300 ms clears the 2
        // s by 300 ms.
        Thread.sleep(2300);
        controller.restart().resume();
        Dialog dialog = waitForDialog();
        return (AlertDialog) dialog;
    }

    @Test
    public void comingBackWithAnOlderVersionOffersTheUpdate() throws Exception {
        // A version that is older but not below the minimum gets an optional update.
        AlertDialog dialog = dashboardAfterBackground("0.9.5");
        assertEquals("Do you want update this app?", dialogMessage(dialog));
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        // The negative button is shown and dismisses the prompt.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aVersionBelowTheMinimumForcesTheUpdate() throws Exception {
        AlertDialog dialog = dashboardAfterBackground("0.8");
        assertEquals("You have to update this app", dialogMessage(dialog));
        // Below the minimum the prompt cannot be dismissed with Back.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button starts, from the application, an intent whose data is the download
        // address.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://app.example/download/android", download.getDataString());
    }
}
