/*
 * Drives the catalog screens against the replacement server, signed in to library "1". The rows
 * helper counts adapter items, and scrollToEnd scrolls past the last row and waits for the next
 * page to arrive. The tests cover paging in steps of 10 up to the 26 seeded records, search from
 * four characters, a failed page being retried on the next scroll, a tap that opens details and
 * stores the record, an ISBN handed in by intent, and the manual add form.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.android.dev.ui.activities.catalog.BookDetailsActivity;
import com.pelvotec.android.dev.ui.activities.catalog.CatalogActivity;
import com.pelvotec.android.dev.ui.activities.catalog.ManualAddMediaActivity;
import com.pelvotec.android.dev.ui.activities.catalog.MediaDetailsActivity;
import com.pelvotec.android.dev.ui.activities.catalog.SmartAddActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The catalog, book details and manual add. */
public class CatalogTest extends AppTest {

    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
    }

    private static int rows(RecyclerView list) {
        // Reads 0 until the adapter is set, so waitUntil can poll before the first reply.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void scrollToEnd(RecyclerView list, int expectedRows) {
        // 100,000 pixels exceeds any list, so the last row shows and the next page is requested.
        list.scrollBy(0, 100_000);
        // Waits for an exact count, so a page added twice would fail the test. The sequence 10 to
        // 20 to 26 means the last page holds 6 records.
        waitUntil(() -> rows(list) == expectedRows);
    }

    @Test
    public void theCatalogPagesOnScrollAndSearchesFromFourCharacters() {
        CatalogActivity activity = open(CatalogActivity.class);
        RecyclerView list = waitForRows(activity, R.id.rvBookList, 10);
        assertEquals(10, rows(list));
        assertEquals("The Quiet Orchard", rowText(list, 0, R.id.txtBookName));
        assertEquals("2 Copy", rowText(list, 0, R.id.txtCopy));
        assertEquals("ISBN: 1500000001, ISBN13: 9781500000001", rowText(list, 0, R.id.txtIsbns));
        scrollToEnd(list, 20);
        scrollToEnd(list, 26);

        SearchView search = activity.findViewById(R.id.searchCatalog);
        // "Map" has three characters, so no search is made and the 26 paged rows stay. A single
        // idle suffices because nothing is expected to change.
        search.setQuery("Map", true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(26, rows(list));

        // After paging, a new search replaces the list with its first page.
        search.setQuery("the map room", true);
        // A four-character query runs and yields one match, replacing every paged row.
        waitUntil(() -> rows(list) == 1);
        assertEquals("The Map Room", ((com.pelvotec.android.dev.model.api.Record)
                ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(0)).getMedia().getTitle());

        search.setQuery("nothing like this", true);
        View empty = activity.findViewById(R.id.txtEmptyView);
        // A query with no matches shows the empty view.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextScroll() throws Exception {
        CatalogActivity activity = open(CatalogActivity.class);
        RecyclerView list = waitForRows(activity, R.id.rvBookList, 10);
        int closedPort;
        // The socket takes a free port and is closed at once, so nothing listens there and the
        // next request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointApiAt("http://127.0.0.1:" + closedPort + "/");
        list.scrollBy(0, 100_000);
        // A failure changes nothing on screen, so the test waits a fixed time and then expects the
        // same 10 rows.
        settle(300);
        assertEquals(10, rows(list));

        pointApiAt(server.getBaseUrl());
        // Scrolling back up first makes the following scroll to the end a new one that can request
        // the page again.
        list.scrollBy(0, -100_000);
        scrollToEnd(list, 20);
    }

    @Test
    public void aTapOpensTheDetailsAndStoresTheRecordForBookDetails() {
        CatalogActivity activity = open(CatalogActivity.class);
        RecyclerView list = waitForRows(activity, R.id.rvBookList, 10);
        // Position 2 is the third record, so the details intent carries mediaId "3".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), started(details));
        assertEquals("3", details.getStringExtra("mediaId"));
        assertTrue(details.getBooleanExtra("isloadale", false));

        // Opened with no extras, the book details screen reads the record that the tap stored in
        // Prefs under BOOk_DETAILS.
        BookDetailsActivity book = open(BookDetailsActivity.class);
        assertEquals("A Field Guide to Small Birds", text(book, R.id.textViewBookName));
        assertTrue(Prefs.getString(ConsName.BOOk_DETAILS, "").contains("9781500000003"));

        // The add-copy icon on the catalog is expected to start SmartAddActivity.
        click(activity, R.id.imgAddCopy);
        assertEquals(SmartAddActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void anIsbnFromTheScanDialogIsTheFirstSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class)
                .putExtra("isbnForCatalogSearch", "9781500000007");
        // The isbnForCatalogSearch extra becomes the first search, so only the matching record
        // loads.
        CatalogActivity activity = open(intent);
        RecyclerView list = waitForRows(activity, R.id.rvBookList, 1);
        assertEquals(1, rows(list));
        assertEquals("Bread and Stone", rowText(list, 0, R.id.txtBookName));
    }

    @Test
    public void manualAddShowsItsForm() {
        ManualAddMediaActivity activity = open(ManualAddMediaActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edtIsbnCode).getVisibility());
    }
}
