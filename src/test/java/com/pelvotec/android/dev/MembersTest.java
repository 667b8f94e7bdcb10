/*
 * Exercises the member screens after signing in to library "1": the paged and searchable list, the
 * detail page with its bookings, the edit round trip back into the details, the revoked-access
 * flag kept across edits, the form's local and server-side checks, and the parsing of validation
 * error bodies. Each test opens activities through the AppTest helpers and waits until
 * asynchronous loads fill the views. Some tests then read the saved data back through the
 * ApiProvider clients, which confirms what the server stored and not only what the screen shows.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.api.Record;
import com.pelvotec.android.dev.ui.activities.MembersActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CirculationsActivity;
import com.pelvotec.android.dev.ui.activities.members.MemberDetailActivity;
import com.pelvotec.android.dev.ui.activities.members.MemberFormActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Members, member details, the member form. */
public class MembersTest extends AppTest {

    /**
     * Runs before every test, so each one starts signed in to library "1"; the member ids, numbers
     * and names asserted below belong to that library's data.
     */
    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
    }

    /**
     * Builds an explicit intent with one string extra. The key is a parameter because the detail
     * screen reads its member under "id" and the form reads it under "memberId".
     */
    private static Intent memberIntent(Class<? extends Activity> cls, String key, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, id);
    }

    /**
     * Searches the first page of members directly through the API client, bypassing the UI. It is
     * used to confirm that a saved member really exists on the server.
     */
    private static List<Record> members(String q) throws Exception {
        return ApiProvider.getApiClient(true, true).getMembers(1, q).execute().body().getData().getRecords();
    }

    /**
     * Ten rows load first. Scrolling to position 9, the last of those rows, must append the next
     * page, which brings the count to 13.
     */
    @Test
    public void theListPagesSearchesAndOpensMembers() {
        MembersActivity activity = open(MembersActivity.class);
        RecyclerView list = waitForRows(activity, R.id.rvMembersList, 10);
        assertEquals("Clara Jensen", rowText(list, 0, R.id.txtMemberName));
        assertEquals("#M001", rowText(list, 0, R.id.txtMemberNo));
        assertEquals("2", rowText(list, 0, R.id.txtBookingCount));
        // Member 1 shows a booking count of "2", while the member in the second row shows an empty
        // string rather than "0".
        assertEquals("", rowText(list, 1, R.id.txtBookingCount));
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);

        ((SearchView) activity.findViewById(R.id.search)).setQuery("osei", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Advances the main looper clock by 100 ms so that delayed main-thread work from the
        // search runs before the row is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), started(detail));
        // The started intent carries the member's id as a string; the member found by the search
        // has id "2".
        assertEquals("2", detail.getStringExtra("id"));

        // The add button opens the form with no member extra.
        click(activity, R.id.btnAddMember);
        assertEquals(MemberFormActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * Member 1 has two bookings and login status "Joined". Member 3 shows "Invited". Member 2 has
     * no email, so its email row is gone, and it shows a quota of "5" where member 1 shows "Auto".
     */
    @Test
    public void theDetailsShowTheMemberAndTheirBookings() {
        MemberDetailActivity activity = open(memberIntent(MemberDetailActivity.class, "id", "1"));
        RecyclerView bookings = waitForRows(activity, R.id.rvMediaBookings, 2);
        assertEquals("Clara Jensen", text(activity, R.id.txtMemberName));
        // The detail page prefixes the member number with "No# ", while the list prefixes it with
        // "#".
        assertEquals("No# M001", text(activity, R.id.txtMemberNo));
        assertEquals("clara@mail.example", text(activity, R.id.txtEmail));
        assertEquals("Auto", text(activity, R.id.txtBookingQuota));
        assertEquals("Joined", text(activity, R.id.txtIsLoginAllowed));
        assertEquals("Overdue", rowText(bookings, 1, R.id.txtBookingStatus));

        // Clicking a booking opens circulations filtered by that booking's status name and copy
        // id, here "Overdue" and copy "4".
        bookings.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent circulations = shadowOf(activity).getNextStartedActivity();
        assertEquals(CirculationsActivity.class.getName(), started(circulations));
        assertEquals("Overdue", circulations.getStringExtra("status_name"));
        assertEquals("4", circulations.getStringExtra("copy_id"));

        // Each member is loaded asynchronously into a new detail activity, so each check waits for
        // the text instead of asserting at once.
        MemberDetailActivity invited = open(memberIntent(MemberDetailActivity.class, "id", "3"));
        waitUntil(() -> text(invited, R.id.txtIsLoginAllowed).equals("Invited"));
        MemberDetailActivity noLogin = open(memberIntent(MemberDetailActivity.class, "id", "2"));
        waitUntil(() -> text(noLogin, R.id.txtIsLoginAllowed).equals("No"));
        assertEquals(View.GONE, noLogin.findViewById(R.id.txtEmail).getVisibility());
        assertEquals("5", text(noLogin, R.id.txtBookingQuota));
    }

    @Test
    public void anEditedMemberIsReloadedInTheDetails() throws Exception {
        // Member 4 starts with no email; the edit adds one, and that is what the final visibility
        // check relies on.
        MemberDetailActivity detail = open(memberIntent(MemberDetailActivity.class, "id", "4"));
        waitUntil(() -> text(detail, R.id.txtMemberName).equals("Farid Haddad"));
        click(detail, R.id.btnEditMember);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        MemberFormActivity form = open(edit);
        waitUntil(() -> text(form, R.id.edtMemberNo).equals("M004"));
        // The form preselects the member's stored values: status at spinner position 1 and type at
        // position 0.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinnerStatus)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinnerType)).getSelectedItemPosition());

        setText(form, R.id.edtName, "Farid H. Haddad");
        setText(form, R.id.edtEmail, "farid@mail.example");
        click(form, R.id.txtSave);
        // Saving finishes the form with RESULT_OK.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Hands the form's result back to the detail page under the original edit intent, as
        // Android would on return; the detail page must then reload the member.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitUntil(() -> text(detail, R.id.txtMemberName).equals("Farid H. Haddad"));
        // The email row, hidden while the member had none, shows the added email.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtEmail).getVisibility());
        assertEquals("farid@mail.example", text(detail, R.id.txtEmail));
    }

    @Test
    public void aRevokedMemberStaysRevokedWhenEditedWithoutTouchingTheSwitch() throws Exception {
        // The same intent is used to open the form twice for member 1.
        Intent edit = memberIntent(MemberFormActivity.class, "memberId", "1");
        MemberFormActivity revoke = open(edit);
        waitUntil(() -> text(revoke, R.id.edtMemberNo).equals("M001"));
        ((Switch) revoke.findViewById(R.id.switchRebokeAccess)).setChecked(true);
        click(revoke, R.id.txtSave);
        waitUntil(revoke::isFinishing);

        MemberFormActivity again = open(edit);
        waitUntil(() -> text(again, R.id.edtMemberNo).equals("M001"));
        // The reopened form must load the switch as checked from the saved value; the second save
        // then changes only the phone number.
        assertTrue(((Switch) again.findViewById(R.id.switchRebokeAccess)).isChecked());
        setText(again, R.id.edtPhone, "555-0199");
        click(again, R.id.txtSave);
        waitUntil(again::isFinishing);
        // Reading member 1 back shows the new phone and "is_access_rebuked" still "1", so the
        // second save sent the flag unchanged instead of resetting it.
        JsonObject member = ApiProvider.getApiClient(true, true).getMember("1").execute().body().getData().getAsJsonObject("Member");
        assertEquals("555-0199", member.get("phone").getAsString());
        assertEquals("1", member.get("is_access_rebuked").getAsString());
    }

    @Test
    public void theFormChecksItsFieldsAndTheServersRules() throws Exception {
        MemberFormActivity form = open(MemberFormActivity.class);
        // The local checks run in this order: member number, then name, then an email when login
        // is allowed. Each shows a toast, and the save stops at the first gap.
        click(form, R.id.txtSave);
        assertEquals("Please provide member no.", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.edtMemberNo, "M001");
        click(form, R.id.txtSave);
        assertEquals("Please provide name.", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.edtName, "Quinn Adler");
        ((Switch) form.findViewById(R.id.switchAllowLogin)).setChecked(true);
        click(form, R.id.txtSave);
        assertEquals("Please enter email address for member login.", ShadowToast.getTextOfLatestToast());

        // With every local check passed, the server rejects the duplicate number "M001". Its
        // message appears numbered in a dialog, and the form stays open.
        setText(form, R.id.edtEmail, "quinn@mail.example");
        click(form, R.id.txtSave);
        assertEquals("1. The member no. M001 is already used.", dialogMessage(waitForDialog()));
        assertFalse(form.isFinishing());

        // A unique number saves and finishes the form; the direct search then confirms that the
        // record exists with the entered name.
        setText(form, R.id.edtMemberNo, "M050");
        click(form, R.id.txtSave);
        waitUntil(form::isFinishing);
        Record added = members("M050").get(0);
        assertEquals("Quinn Adler", added.getMember().getName());
    }

    @Test
    public void validationErrorsAreNumberedAndOtherErrorsLeftToTheCaller() {
        MemberFormActivity form = open(MemberFormActivity.class);
        // The validation map gives each field a list of messages.
        String validation = "{\"message\":\"Validation error\",\"data\":{\"validation\":"
                + "{\"member_no\":[\"Taken.\",\"Too long.\"],\"email\":[\"Needed.\"]}}}";
        assertTrue(form.displayValidationErrors(error(validation)));
        // Only the first message of each field is shown, numbered in order: "Taken." from
        // member_no, not "Too long.", then "Needed." from email, giving "1. Taken.\n2. Needed.".
        assertEquals("1. Taken.\n2. Needed.", dialogMessage(waitForDialog()));

        // Returns false for a plain-text body, for JSON without a validation map, and for HTML,
        // leaving those errors to the caller.
        assertFalse(form.displayValidationErrors(error("Validation error")));
        assertFalse(form.displayValidationErrors(error("{\"message\":\"Server error\"}")));
        assertFalse(form.displayValidationErrors(error("<html>Bad gateway</html>")));
    }

    /**
     * Wraps the given body in a Retrofit error response with status 422 and a JSON media type.
     */
    private static Response<ApiResponse> error(String body) {
        return Response.error(422, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void theCallsNoScreenMakesYetWork() throws Exception {
        // Uses the four-argument getMember on the default client, passing the Accept type and a
        // bearer token built from the stored "auth" preference explicitly.
        ApiResponse member = ApiProvider.getApiClient().getMember("application/json",
                "Bearer " + com.pixplicity.easyprefs.library.Prefs.getString("auth", ""), "1", "2").execute().body();
        assertTrue(member.getResult());
        // The author autocomplete for "ell" must return exactly one match.
        List<JsonObject> authors = ApiProvider.getApiClient(true, true).autoComplete("authors", "ell").execute().body();
        assertEquals(1, authors.size());
        assertEquals("Mara Ellison", authors.get(0).get("name").getAsString());
        assertEquals("Science", ApiProvider.getApiClient(true, true).autoComplete("categories", "sci").execute().body()
                .get(0).get("name").getAsString());
    }
}
