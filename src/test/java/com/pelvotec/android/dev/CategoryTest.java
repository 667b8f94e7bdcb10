/*
 * Drives the category picker and its add/edit form under Robolectric against the test server,
 * after the @Before method signs in with library "1". Tests seed extra categories through the API
 * client and open the screens. They wait for adapter counts to change as pages load, then check
 * the rows shown and the result the list hands back to its caller. The edit/delete test builds the
 * list with an ActivityController so it can pause it while the form runs and resume it afterwards,
 * which makes the list load its first page again.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.Record;
import com.pelvotec.android.dev.ui.activities.catalog.AddNewCategoryActivity;
import com.pelvotec.android.dev.ui.activities.catalog.CategoryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The category list and the category form. */
public class CategoryTest extends AppTest {

    /**
     * Runs before every test, so each test starts signed in with library "1" selected.
     */
    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
    }

    /**
     * Reads categories straight from the server, bypassing the UI, so a test can confirm what an
     * edit or delete actually stored; q narrows the records returned.
     */
    private static List<Record> categories(String q) throws Exception {
        return ApiProvider.getApiClient(true, true).getCategoryList(1, q).execute().body().getData().getRecords();
    }

    /** With the three seeded ones, twelve categories: a second page. */
    private static void addNineTopics() throws Exception {
        // Each pass posts a name and a slug, e.g. i = 3 gives "Topic 3" with slug "topic-3";
        // execute() is synchronous, so all nine exist before any screen opens.
        for (int i = 1; i <= 9; i++) {
            ApiProvider.getApiClient(true, true).postNewCategory("Topic " + i, "topic-" + i, 1).execute();
        }
    }

    @Test
    public void theListLoadsMoreAndSearchesAsYouType() throws Exception {
        addNineTopics();
        CategoryListActivity activity = open(CategoryListActivity.class);
        // The first page holds ten rows; scrolling to the last of them (index 9) makes the list
        // request the next page, which brings the adapter to twelve.
        RecyclerView list = waitForRows(activity, R.id.rvCategoryList, 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // All twelve hold an "i": the search's second page is added on scroll.
        setText(activity, R.id.edtSearch, "i");
        // Typing replaces the list with the search's first page, so the count falls from twelve
        // back to ten before the next scroll loads the last two.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        setText(activity, R.id.edtSearch, "scie");
        // Only one category matches "scie"; the adapter is null-checked before its count is read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Idling the main looper lets the RecyclerView lay out the new row, so
        // findViewHolderForAdapterPosition(0) returns a holder and not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Science", rowText(list, 0, R.id.txtLibraryName));
        // Tapping a row finishes the pick: the list sets result code 111 and puts the row's name
        // in the "category_name" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("Science", shadowOf(activity).getResultIntent().getStringExtra("category_name"));
    }

    @Test
    public void anAddedCategoryIsReturnedByName() {
        CategoryListActivity activity = open(CategoryListActivity.class);
        click(activity, R.id.txtAdd);
        // The test keeps this intent so it can later pass the form's result back to the list with
        // receiveResult.
        Intent add = shadowOf(activity).getNextStartedActivity();
        AddNewCategoryActivity form = open(add);
        setText(form, R.id.edtName, "Local History");
        // The slug follows the typed name, with the space turned into a hyphen and capitals kept:
        // "Local History" becomes "Local-History".
        assertEquals("Local-History", text(form, R.id.edtSlug));
        click(form, R.id.txtSave);
        // Saving goes to the server asynchronously, and the form finishes only after that, so the
        // result code is read once isFinishing turns true.
        waitUntil(form::isFinishing);
        assertEquals(112, shadowOf(form).getResultCode());

        // Robolectric does not deliver results between activities by itself, so the form's result
        // is handed to the list by hand; the list then returns code 111 with the new name.
        shadowOf(activity).receiveResult(add, 112, shadowOf(form).getResultIntent());
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("Local History", shadowOf(activity).getResultIntent().getStringExtra("category_name"));
    }

    @Test
    public void theFormNeedsANameAndASlug() {
        AddNewCategoryActivity form = open(AddNewCategoryActivity.class);
        // With both fields empty the name check comes first.
        click(form, R.id.txtSave);
        assertEquals("Please provide category name.", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.edtName, "Poetry");
        // Typing the name fills the slug, so the slug is cleared explicitly to reach the second
        // check.
        setText(form, R.id.edtSlug, "");
        click(form, R.id.txtSave);
        assertEquals("Please provide slug name.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryIsEditedOrDeletedFromItsMenu() throws Exception {
        addNineTopics();
        // Built through a controller rather than open() so the list can be paused while the form
        // is open and resumed afterwards.
        ActivityController<CategoryListActivity> screen = Robolectric.buildActivity(CategoryListActivity.class).setup();
        CategoryListActivity activity = screen.get();
        RecyclerView list = waitForRows(activity, R.id.rvCategoryList, 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling back to the top and idling puts row 2 on screen again so its option icon can
        // be clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 starts the form with action "edit"; item 2, used further down, deletes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("action"));
        // Pausing here is what lets the resume further down trigger the list's reload.
        screen.pause();

        AddNewCategoryActivity form = open(edit);
        assertEquals("Edit Category", text(form, R.id.txtFormActivityTitle));
        // Row 2 is the category with slug "hobbies", and the form opens prefilled from it in edit
        // mode.
        assertEquals("hobbies", text(form, R.id.edtSlug));
        // Editing the name leaves the slug as it is.
        setText(form, R.id.edtName, "Crafts");
        assertEquals("hobbies", text(form, R.id.edtSlug));
        setText(form, R.id.edtSlug, "science");
        click(form, R.id.txtSave);
        // "science" already belongs to another category, so the server refuses the save and the
        // form stays open for another try.
        assertEquals("Validation error", waitForToast());
        setText(form, R.id.edtSlug, "crafts");
        click(form, R.id.txtSave);
        assertEquals("Category successfully edited.", waitForToast());
        // Confirms on the server that the renamed record was stored with the new slug.
        assertEquals("crafts", categories("Crafts").get(0).getCategory().getSlug());

        // Back on the list, which had loaded a second page, the first page is loaded again.
        screen.resume();
        // Resuming reloads only the first page, so the count drops from twelve to ten.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Crafts", rowText(list, 2, R.id.txtLibraryName));

        // After a delete the list reloads and a pick still goes back to the caller.
        RecyclerView.Adapter<?> beforeDelete = list.getAdapter();
        // Row 0 holds "Fiction", which menu item 2 deletes on the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgOption).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertEquals("Item deleted successfully.", waitForToast());
        assertEquals(0, categories("Fiction").size());
        // The reload after a delete installs a new adapter, so waiting for the reference to change
        // makes sure the rows read next come from the refreshed list.
        waitUntil(() -> list.getAdapter() != beforeDelete);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With Fiction gone, Science is the first row.
        assertEquals("Science", rowText(list, 0, R.id.txtLibraryName));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("Science", shadowOf(activity).getResultIntent().getStringExtra("category_name"));
    }
}
