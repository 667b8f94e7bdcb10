/*
 * Runs booking, check-out and check-in screens against the replacement server, signed in as staff
 * of library "1". The booking helper fetches a tab's circulation records through the app's API and
 * finds one by its MediaBooking id. The with helper hands that record to a screen as the
 * "jsonData" extra, and pickDate drives the date picker dialog that is open. Each test then checks
 * the screen's fields, its numbered error dialog or toast, the screen it starts next, and the
 * server's records after a save.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckInActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckOutActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CirculationsActivity;
import com.pelvotec.android.dev.ui.activities.circulations.EditCirculationActivity;
import com.pelvotec.android.dev.util.ConsName;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Edit a booking, check out, check in. */
public class BookingTest extends AppTest {

    @Before
    public void library() throws Exception {
        // Runs before every test, so each screen opens with the token and the chosen library
        // already in Prefs.
        signInWithLibrary("1");
    }

    /** The list's record of the booking with the id, as CirculationsActivity hands it on. */
    private static JsonObject booking(String tab, String id) throws Exception {
        // Only page 1 of the tab is searched, with the two nulls as the remaining arguments. A
        // booking beyond that page reads as null.
        for (com.google.gson.JsonElement r : ApiProvider.getApiClient(true, true).getCirculations(tab, 1, null, null)
                .execute().body().getData().getAsJsonArray("records")) {
            // Ids are compared as strings. A null return is itself asserted, in the check-in test,
            // to show a booking has left a tab.
            if (r.getAsJsonObject().getAsJsonObject("MediaBooking").get("id").getAsString().equals(id)) return r.getAsJsonObject();
        }
        return null;
    }

    private static Intent with(Class<? extends Activity> cls, JsonObject booking) {
        // The record goes in as a JSON string, so changes made to the JsonObject before this call
        // are what the screen receives.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("jsonData", booking.toString());
    }

    /** Picks the date in the date picker that is open, as a user would. */
    private static void pickDate(LocalDate date) {
        // Idling first lets the tap's picker actually show before it is fetched as the latest
        // dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based while LocalDate's run 1 to 12, so March (3) is passed
        // as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The second idle lets the picker's listener write the date into the field before the
        // caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aBookingIsEditedWithTheDatePicker() throws Exception {
        EditCirculationActivity activity = open(with(EditCirculationActivity.class, booking("Requested", "3")));
        assertEquals("Pending", ((Spinner) activity.findViewById(R.id.spinnerStatus)).getSelectedItem());
        // The seeded booking 3 is expected to start tomorrow, shown in LocalDate's ISO form.
        assertEquals(LocalDate.now().plusDays(1).toString(), text(activity, R.id.txtBookingDate));
        assertEquals("Asked at the desk", text(activity, R.id.edtRemark));

        click(activity, R.id.txtReturnDate);
        // Three days ago falls before tomorrow's booking date, so the save below must be refused.
        LocalDate before = LocalDate.now().minusDays(3);
        pickDate(before);
        assertEquals(before.toString(), text(activity, R.id.txtReturnDate));

        click(activity, R.id.txtSave);
        // Validation errors come back numbered in a dialog, not a toast.
        assertEquals("1. The return date is before the booking date.", dialogMessage(waitForDialog()));

        // The text is set directly, bypassing the picker, and spinner index 2 is expected to save
        // as "Reserved".
        setText(activity, R.id.txtReturnDate, LocalDate.now().plusDays(20).toString());
        ((Spinner) activity.findViewById(R.id.spinnerStatus)).setSelection(2);
        click(activity, R.id.txtSave);
        assertEquals(CirculationsActivity.class.getName(), started(waitForStart(activity)));
        // Re-fetching from the server shows that the status was stored, not just shown.
        assertEquals("Reserved", booking("Requested", "3").getAsJsonObject("MediaBooking").get("status").getAsString());

        setText(activity, R.id.txtBookingDate, "");
        click(activity, R.id.txtSave);
        // The toast is read without waiting, so this check expects it to show during the tap
        // itself.
        assertEquals("Please enter booking date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookingWithAnUnlistedStatusAndANullRemarkOpensAndSaves() throws Exception {
        JsonObject booking = booking("Requested", "3");
        // Only the local copy changes. The server's booking keeps its own status and remark.
        booking.getAsJsonObject("MediaBooking").addProperty("status", "Requested");
        booking.getAsJsonObject("MediaBooking").add("remark", JsonNull.INSTANCE);
        EditCirculationActivity activity = open(with(EditCirculationActivity.class, booking));
        // With a status that matches no spinner item, the screen is expected to fall back to
        // "Issued", and a null remark to show as empty text.
        assertEquals("Issued", ((Spinner) activity.findViewById(R.id.spinnerStatus)).getSelectedItem());
        assertEquals("", text(activity, R.id.edtRemark));

        click(activity, R.id.txtSave);
        assertEquals(CirculationsActivity.class.getName(), started(waitForStart(activity)));
    }

    @Test
    public void aDatePickedAfterTheScreenIsRecreatedReachesItsField() throws Exception {
        ActivityController<EditCirculationActivity> controller =
                Robolectric.buildActivity(EditCirculationActivity.class, with(EditCirculationActivity.class, booking("Requested", "3"))).setup();
        click(controller.get(), R.id.txtReturnDate);
        // The picker must be showing before recreation, so that its callback outlives the first
        // activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.recreate();
        LocalDate due = LocalDate.now().plusDays(30);
        pickDate(due);
        // controller.get() now returns the recreated activity, and its field must receive the date
        // picked in the old dialog.
        assertEquals(due.toString(), text(controller.get(), R.id.txtReturnDate));
    }

    @Test
    public void aCopyIsCheckedOutToAMemberByTypedOrScannedNumbers() throws Exception {
        CheckOutActivity activity = open(CheckOutActivity.class);
        // Check-out starts with a return date 14 days ahead.
        assertEquals(LocalDate.now().plusDays(14).toString(), text(activity, R.id.txtReturnDate));
        click(activity, R.id.btnSubmit);
        assertEquals("Please provide member no.", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.edtMemberNo, "M999");
        setText(activity, R.id.edtAccession, "1001");
        click(activity, R.id.btnSubmit);
        // Both failures are listed at once, one per line. With the seeded data, M999 is no member
        // and copy 1001 is not lendable.
        assertEquals("1. No member has the member no. M999.\n2. This copy is not free to lend.", dialogMessage(waitForDialog()));

        click(activity, R.id.imgMemberCamera);
        // getNextStartedActivity consumes the scan intent, so the next call returns the copy scan.
        Intent scanMember = shadowOf(activity).getNextStartedActivity();
        assertEquals("Member-ID", scanMember.getStringExtra(ConsName.FOR_ISBN));
        // A result code of 1, with the value in the "result" extra, is the reply the screen
        // accepts from a scan.
        shadowOf(activity).receiveResult(scanMember, 1, new Intent().putExtra("result", "M002"));
        click(activity, R.id.imgIsbnCamera);
        Intent scanCopy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanIsbnAcivity.class.getName(), started(scanCopy));
        assertEquals("Check-out", scanCopy.getStringExtra(ConsName.FOR_ISBN));
        shadowOf(activity).receiveResult(scanCopy, 1, new Intent().putExtra("result", "1012"));
        // Only the member number is checked here. The scanned 1012 is checked through the
        // successful submit below.
        assertEquals("M002", text(activity, R.id.edtMemberNo));

        click(activity, R.id.btnSubmit);
        assertEquals("Checked out successfully.", waitForToast());
        assertTrue(activity.isFinishing());
        // The Issued tab, queried with "1012", is expected to hold the new loan first.
        JsonObject issued = ApiProvider.getApiClient(true, true).getCirculations("Issued", 1, "1012", null).execute().body().getData()
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("David Osei", issued.getAsJsonObject("Member").get("name").getAsString());
        // The loan's booking date is expected to be today.
        assertEquals(LocalDate.now().toString(), issued.getAsJsonObject("MediaBooking").get("booking_date").getAsString());
    }

    @Test
    public void aCopyIsCheckedInByItsAccessionNumber() throws Exception {
        CheckInActivity activity = open(CheckInActivity.class);
        click(activity, R.id.btnSubmit);
        assertEquals("Please provide accession no.", ShadowToast.getTextOfLatestToast());

        setText(activity, R.id.edtAccession, "1003");
        click(activity, R.id.btnSubmit);
        // Copy 1003 is not on loan in the seeded data, so the server refuses it.
        assertEquals("No lent copy has accession no. 1003.", waitForToast());

        click(activity, R.id.imgIsbnCamera);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("Check-in", scan.getStringExtra(ConsName.FOR_ISBN));
        shadowOf(activity).receiveResult(scan, 1, new Intent().putExtra("result", "1004"));
        click(activity, R.id.btnSubmit);
        assertEquals("Checked in successfully.", waitForToast());
        // Copy 1004 is expected to be overdue booking 2's copy, which check-in removes from that
        // tab.
        assertEquals(null, booking("Overdue", "2"));
    }
}
