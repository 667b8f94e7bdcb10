/*
 * Covers the dialog shown after a code is read, the code returned to each calling screen, and the
 * camera permission flow on the dashboard and in the scanner. Setup grants the camera permission
 * so the scanner opens without a prompt. Two tests revoke it first to drive the request, the
 * settings route, the rationale and the denial path.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.pelvotec.android.dev.ui.activities.DashboardActivity;
import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
import com.pelvotec.android.dev.ui.activities.catalog.CatalogActivity;
import com.pelvotec.android.dev.ui.activities.catalog.SmartAddActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.dm7.barcodescanner.zbar.Result;

/** The scanner and the camera permission. */
public class ScanTest extends AppTest {

    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
        // Granted by default; the permission tests deny it again explicitly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Builds a zbar Result holding only the contents, which is all handleResult receives here.
     */
    private static Result code(String contents) {
        Result result = new Result();
        result.setContents(contents);
        return result;
    }

    @Test
    public void aReadCodeOffersTheCatalogSmartAddRetakeAndCancel() {
        ScanIsbnAcivity scan = open(ScanIsbnAcivity.class);
        // Called directly, in place of the camera decoding a code.
        scan.handleResult(code("9781500000007"));
        Dialog dialog = waitForDialog();
        assertEquals("9781500000007", ((android.widget.TextView) dialog.findViewById(R.id.txtISBNCode)).getText().toString());

        // Every button is clicked on the same dialog. The catalog receives the ISBN as an intent
        // extra, whereas smart add receives it through the "isbnForCatalogSearch" preference.
        dialog.findViewById(R.id.txtSearchCatalog).performClick();
        Intent catalog = shadowOf(scan).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), started(catalog));
        assertEquals("9781500000007", catalog.getStringExtra("isbnForCatalogSearch"));

        dialog.findViewById(R.id.txtSmartAdd).performClick();
        assertEquals(SmartAddActivity.class.getName(), started(shadowOf(scan).getNextStartedActivity()));
        assertEquals("9781500000007", Prefs.getString("isbnForCatalogSearch", ""));

        // Cancel returns to the dashboard, while retake only dismisses the dialog.
        dialog.findViewById(R.id.txtCancel).performClick();
        assertEquals(DashboardActivity.class.getName(), started(shadowOf(scan).getNextStartedActivity()));

        dialog.findViewById(R.id.txtRetake).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCallerGetsTheCodeBack() {
        // For every FOR_ISBN caller value, the scanner skips the dialog, sets result code 1 with
        // the code under "result", and finishes.
        for (String caller : new String[]{"smart add", "Check-out", "Check-in", "Member-ID"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanIsbnAcivity.class).putExtra(ConsName.FOR_ISBN, caller);
            ScanIsbnAcivity scan = open(intent);
            scan.handleResult(code("M002"));
            assertEquals(1, shadowOf(scan).getResultCode());
            assertEquals("M002", shadowOf(scan).getResultIntent().getStringExtra("result"));
            assertTrue(scan.isFinishing());
        }
    }

    @Test
    public void permissionCheckAsksExplainsOrSendsToSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DashboardActivity dashboard = open(DashboardActivity.class);

        // The first click requests the camera, which Robolectric records as a started intent with
        // the REQUEST_PERMISSIONS action.
        click(dashboard, R.id.btnScan);
        assertEquals(Manifest.permission.CAMERA, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dashboard).getNextStartedActivity().getAction());

        // Asked before and no rationale due: the answer was "don't ask again".
        click(dashboard, R.id.btnScan);
        // The positive button of this dialog opens the app's details page in Settings.
        AlertDialog settings = (AlertDialog) waitForDialog();
        assertEquals("This app needs storage permission.", dialogMessage(settings));
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the button's click handling run on the main looper before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // Clears the recorded dialogs so that the next dialog found is the rationale and not this
        // one.
        ShadowDialog.reset();

        // When a rationale is due, the explanation dialog appears instead of the settings one.
        shadowOf(dashboard.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(dashboard, R.id.btnScan);
        AlertDialog rationale = (AlertDialog) waitForDialog();
        assertEquals("This app needs Camera permission.", dialogMessage(rationale));

        // Once the permission is granted, the scan button starts the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(dashboard, R.id.btnScan);
        assertEquals(ScanIsbnAcivity.class.getName(), started(shadowOf(dashboard).getNextStartedActivity()));
        ScanIsbnAcivity scan = open(ScanIsbnAcivity.class);
        assertTrue(scan.getWindow().getDecorView().findViewById(android.R.id.content) != null);
    }

    @Test
    public void aDeniedCameraClosesTheScannerWithoutAskingAgain() {
        // Opening the scanner without the permission makes the scanner request it itself; the
        // recorded permission intent is drained so the later null check only sees what the denial
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanIsbnAcivity scan = open(ScanIsbnAcivity.class);
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(scan).getNextStartedActivity();

        // A denial for request code 1 finishes the scanner and starts nothing, neither a new
        // request nor the settings page.
        scan.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scan.isFinishing());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }
}
