/*
 * Tests the circulations screen: its tabs by booking status, the row menus that lead to check-in
 * and edit, paging within a search, and the two adapters that bind booking JSON to rows. Each test
 * starts signed in with library "1". Some tests add bookings through the API client, and some
 * fetch raw records from the server to bind into view holders directly. Rows are read only after
 * idling the main looper, which lets the RecyclerView lay out holders for the positions asked for.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.ui.activities.circulations.CheckInActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckOutActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CirculationsActivity;
import com.pelvotec.android.dev.ui.activities.circulations.EditCirculationActivity;
import com.pelvotec.android.dev.ui.adapters.MediaBookingsAdapter;
import com.pelvotec.android.dev.ui.adapters.MediaBookingsExtendedAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;

/** The circulation lists. */
public class CirculationTest extends AppTest {

    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
    }

    /**
     * Builds the text a row shows for a date: LocalDate.toString gives yyyy-MM-dd, which is parsed
     * and re-formatted as abbreviated month, two-digit day and two-digit year in the default
     * locale.
     */
    private static String shown(LocalDate date) throws Exception {
        return new SimpleDateFormat("MMM dd, yy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date.toString()));
    }

    @Test
    public void theTabsListRequestedIssuedAndOverdueBookings() throws Exception {
        CirculationsActivity activity = open(CirculationsActivity.class);
        // The first tab lists the requested bookings: two rows, one Pending and one Reserved.
        RecyclerView list = waitForRows(activity, R.id.rvBookingList, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Pending", rowText(list, 0, R.id.txtBookingStatus));
        assertEquals("Reserved", rowText(list, 1, R.id.txtBookingStatus));

        TabLayout tabs = activity.findViewById(R.id.tabLayoutCurculations);
        // Tab 2 lists overdue bookings, of which there is one.
        tabs.getTabAt(2).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("A Field Guide to Small Birds", rowText(list, 0, R.id.txtBookName));
        assertEquals("ASN# 1004", rowText(list, 0, R.id.txtAccessionNo));
        assertEquals("Clara Jensen", rowText(list, 0, R.id.txtMemberName));
        assertEquals("#M001", rowText(list, 0, R.id.txtMemberNo));
        // The overdue booking runs from 20 days ago to 6 days ago; building the expected text from
        // today keeps the test independent of the day it runs.
        assertEquals(shown(LocalDate.now().minusDays(20)) + " - " + shown(LocalDate.now().minusDays(6)), rowText(list, 0, R.id.txtDates));
        TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtBookingStatus);
        assertEquals("Overdue", status.getText().toString());
        // An overdue status is drawn in red.
        assertEquals(Color.RED, status.getCurrentTextColor());

        // Issued and Overdue bookings can be checked in; the others only edited.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgContextMenu).performClick();
        // This row's menu offers Check in and Edit.
        assertEquals(Arrays.asList("Check in", "Edit"), popupTitles(latestPopupList()));
        tapPopupItem("Check in");
        Intent checkIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInActivity.class.getName(), started(checkIn));
        // The booking reaches the check-in screen as JSON in the "jsonData" extra, where the
        // accession number is the accessor_no field.
        assertTrue(checkIn.getStringExtra("jsonData").contains("\"accessor_no\":\"1004\""));
        CheckInActivity checkInScreen = open(checkIn);
        assertEquals("A Field Guide to Small Birds", text(checkInScreen, R.id.txtBookName));
        assertEquals("1004", text(checkInScreen, R.id.edtAccession));
        click(checkInScreen, R.id.btnSubmit);
        assertEquals("Checked in successfully.", waitForToast());
        // A successful check-in closes the screen with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(checkInScreen).getResultCode());
        // Passing RESULT_OK back makes the list reload the overdue tab, which is now empty because
        // its only booking was checked in.
        shadowOf(activity).receiveResult(checkIn, android.app.Activity.RESULT_OK, null);
        waitUntil(() -> activity.findViewById(R.id.txtEmptyState).getVisibility() == android.view.View.VISIBLE);

        tabs.getTabAt(0).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgContextMenu).performClick();
        // A requested booking's menu only offers Edit.
        assertEquals(Arrays.asList("Edit"), popupTitles(latestPopupList()));
        tapPopupItem("Edit");
        assertEquals(EditCirculationActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));

        // The add button leads to the check-out screen.
        click(activity, R.id.btnAddCirculation);
        assertEquals(CheckOutActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * Returns the first raw booking record of a status straight from the server, for binding rows
     * without the screen's own loading.
     */
    private static JsonObject firstRecord(String tab) throws Exception {
        return ApiProvider.getApiClient(true, true).getCirculations(tab, 1, null, null).execute().body().getData()
                .getAsJsonArray("records").get(0).getAsJsonObject();
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnBooking() throws Exception {
        JsonObject overdue = firstRecord("Overdue");
        // A request with no title, accession number or member.
        JsonObject bare = firstRecord("Requested");
        // Removing Media and nulling accessor_no and the member id gives a record with its
        // optional fields missing or null.
        bare.remove("Media");
        bare.getAsJsonObject("MediaCopy").add("accessor_no", JsonNull.INSTANCE);
        bare.getAsJsonObject("Member").add("id", JsonNull.INSTANCE);
        CirculationsActivity activity = open(CirculationsActivity.class);
        RecyclerView parent = activity.findViewById(R.id.rvBookingList);
        int green = activity.getColor(R.color.textColorGreen);

        // Binding the overdue booking and then the bare one into the same holder copies a recycled
        // row: every field the first binding set must be reset by the second and not left over.
        MediaBookingsExtendedAdapter extended = new MediaBookingsExtendedAdapter(Arrays.asList(overdue, bare), activity);
        BaseViewHolder row = extended.onCreateViewHolder(parent, 0);
        extended.onBindViewHolder(row, 0);
        extended.onBindViewHolder(row, 1);
        // The colour is back to green and no longer the overdue red.
        assertEquals(green, ((TextView) row.getView(R.id.txtBookingStatus)).getCurrentTextColor());
        assertEquals("", ((TextView) row.getView(R.id.txtBookName)).getText().toString());
        assertEquals("", ((TextView) row.getView(R.id.txtAccessionNo)).getText().toString());
        // A booking with no member id shows "Unknown" as the name, with an empty member number.
        assertEquals("Unknown", ((TextView) row.getView(R.id.txtMemberName)).getText().toString());
        assertEquals("", ((TextView) row.getView(R.id.txtMemberNo)).getText().toString());

        // The short rows of a member's bookings.
        MediaBookingsAdapter member = new MediaBookingsAdapter(Arrays.asList(overdue, firstRecord("Requested")), activity);
        BaseViewHolder shortRow = member.onCreateViewHolder(parent, 0);
        member.onBindViewHolder(shortRow, 0);
        assertEquals(Color.RED, ((TextView) shortRow.getView(R.id.txtBookingStatus)).getCurrentTextColor());
        member.onBindViewHolder(shortRow, 1);
        assertEquals(green, ((TextView) shortRow.getView(R.id.txtBookingStatus)).getCurrentTextColor());
    }

    @Test
    public void moreRowsLoadOnScrollWithinTheSearch() throws Exception {
        // Checks out eleven copies, accessions 1010 to 1020, to member M003 with the return date a
        // week ahead, so their bookings fill a full page of ten plus one more.
        String returnDate = LocalDate.now().plusDays(7).toString();
        for (int accession = 1010; accession < 1021; accession++) {
            ApiProvider.getApiClient(true, true).checkOut("M003", String.valueOf(accession), returnDate).execute();
        }
        // The "status_name" extra opens the screen on the Issued tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirculationsActivity.class).putExtra("status_name", "Issued");
        CirculationsActivity activity = open(intent);
        RecyclerView list = waitForRows(activity, R.id.rvBookingList, 10);
        ((SearchView) activity.findViewById(R.id.search)).setQuery("Elena", true);
        // Submitting a search reloads from the first page: ten rows, the first of them the
        // searched member's.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && rowText(list, 0, R.id.txtMemberName).equals("Elena Petrova"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Scrolling far past the end loads the search's next page, which adds the eleventh match.
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Row 10 is scrolled into view and laid out before it can be read.
        list.scrollToPosition(10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Elena Petrova", rowText(list, 10, R.id.txtMemberName));

        // Clearing the search, and a new search, start again from the first page.
        SearchView search = activity.findViewById(R.id.search);
        // Clearing the query, even without submitting it, resets paging to the first unfiltered
        // page; the next scroll loads the rest, 13 rows in all.
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        search.setQuery("Grace", true);
        // A new search also starts from page one, and only one booking matches it.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Grace Liu", rowText(list, 0, R.id.txtMemberName));
    }

    @Test
    public void aMembersBookingOpensItsStatusAndCopy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirculationsActivity.class)
                .putExtra("status_name", "Issued").putExtra("copy_id", "9");
        CirculationsActivity activity = open(intent);
        RecyclerView list = waitForRows(activity, R.id.rvBookingList, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ASN# 1009", rowText(list, 0, R.id.txtAccessionNo));

        // The Issued tab is the selected one, so tapping REQUESTS loads the copy's requests.
        ((TabLayout) activity.findViewById(R.id.tabLayoutCurculations)).getTabAt(0).view.performClick();
        // The copy has no requests, so the empty state is shown.
        waitUntil(() -> activity.findViewById(R.id.txtEmptyState).getVisibility() == android.view.View.VISIBLE);
    }
}
