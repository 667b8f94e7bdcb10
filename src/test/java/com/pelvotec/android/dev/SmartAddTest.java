/*
 * Drives the ISBN-based add screen after signing in to library "1". It picks a branch and a
 * category, and checks that the new media opens in its details with that category and a copy in
 * that branch. It also checks that the branch index and the category are remembered for the next
 * add. Further tests cover an empty ISBN, an unknown ISBN and an ISBN already held, and an ISBN
 * handed over through preferences being consumed once.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
import com.pelvotec.android.dev.ui.activities.catalog.CategoryListActivity;
import com.pelvotec.android.dev.ui.activities.catalog.MediaDetailsActivity;
import com.pelvotec.android.dev.ui.activities.catalog.SmartAddActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Smart add by ISBN, with a category picked from the list. */
public class SmartAddTest extends AppTest {

    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
    }

    /**
     * The form is only usable once the branch spinner holds its two branches. The extra 100 ms
     * lets pending main-thread work finish before the test touches the screen.
     */
    private SmartAddActivity openSmartAdd() {
        SmartAddActivity activity = open(SmartAddActivity.class);
        Spinner branches = activity.findViewById(R.id.spinnerBranchList);
        waitUntil(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void aKnownIsbnBecomesANewMediaInThePickedCategory() {
        SmartAddActivity activity = openSmartAdd();
        ((Spinner) activity.findViewById(R.id.spinnerBranchList)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // The category list returns result code 111 with the picked category, which is forwarded
        // to smart add by hand; row 1 of its three rows is "Science".
        click(activity, R.id.txtCategory);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), started(pick));
        CategoryListActivity list = open(pick);
        waitForRows(list, R.id.rvCategoryList, 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(111, shadowOf(list).getResultCode());
        shadowOf(activity).receiveResult(pick, 111, shadowOf(list).getResultIntent());
        assertEquals("Science", text(activity, R.id.txtCategory));

        setText(activity, R.id.edtIsbnCode, "9780306406157");
        click(activity, R.id.txtSave);
        // A known ISBN creates media "30", confirmed by a toast with its title and accession
        // number, and then opens its details.
        assertEquals("\"The Lantern Maker\" added with accession no. 1034.", waitForToast());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), started(details));
        assertEquals("30", details.getStringExtra("mediaId"));
        assertEquals(1, Prefs.getInt(ConsName.BRANCH_INDEX, 0));

        MediaDetailsActivity media = open(details);
        RecyclerView copies = waitForRows(media, R.id.rvCopies, 1);
        assertEquals("The Lantern Maker", text(media, R.id.textViewBookName));
        assertEquals("Category: Science", text(media, R.id.txtCategory));
        assertEquals("North", rowText(copies, 0, R.id.txtBranchName));

        // The next add shows the remembered category, and that is the one sent.
        SmartAddActivity next = openSmartAdd();
        assertEquals("Science", text(next, R.id.txtCategory));
        setText(next, R.id.edtIsbnCode, "9781861972712");
        click(next, R.id.txtSave);
        MediaDetailsActivity nextMedia = open(waitForStart(next));
        waitUntil(() -> text(nextMedia, R.id.textViewBookName).equals("Salt Roads"));
        assertEquals("Category: Science", text(nextMedia, R.id.txtCategory));
    }

    @Test
    public void anEmptyUnknownOrHeldIsbnIsReported() {
        SmartAddActivity activity = openSmartAdd();
        // An empty ISBN is rejected with a toast before any request is made.
        click(activity, R.id.txtSave);
        assertEquals("Please provide ISBN code", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.edtIsbnCode, "9789999999999");
        click(activity, R.id.txtSave);
        assertEquals("No book with ISBN 9789999999999 was found.", waitForToast());

        // This ISBN already belongs to media "5", so a dialog offers to show its details, scan
        // another code, or cancel.
        setText(activity, R.id.edtIsbnCode, "9781500000005");
        click(activity, R.id.txtSave);
        Dialog exists = waitForDialog();
        exists.findViewById(R.id.txtShowDetails).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), started(details));
        assertEquals("5", details.getStringExtra("mediaId"));

        // Scan another opens the scanner with the caller value "smart add"; a result of 1 with
        // "result" then fills the ISBN field.
        exists.findViewById(R.id.txtScanAnother).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanIsbnAcivity.class.getName(), started(scan));
        assertEquals("smart add", scan.getStringExtra(ConsName.FOR_ISBN));
        shadowOf(activity).receiveResult(scan, 1, new Intent().putExtra("result", "9781861972712"));
        assertEquals("9781861972712", text(activity, R.id.edtIsbnCode));

        exists.findViewById(R.id.txtCancel).performClick();
        assertTrue(!exists.isShowing());
    }

    @Test
    public void anIsbnFromTheScanDialogIsFilledInOnce() {
        // The scan dialog's smart add leaves the ISBN in this preference. The form must fill it in
        // and clear the preference so later opens do not reuse it.
        Prefs.putString("isbnForCatalogSearch", "9781861972712");
        SmartAddActivity activity = openSmartAdd();
        assertEquals("9781861972712", text(activity, R.id.edtIsbnCode));
        assertEquals("", Prefs.getString("isbnForCatalogSearch", ""));
    }
}
