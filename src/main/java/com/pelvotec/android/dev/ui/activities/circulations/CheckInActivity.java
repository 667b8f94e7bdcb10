/*
 * Runs in one of two modes, chosen in onCreate() by whether a "jsonData" extra is present. In list
 * mode bookingId is set, the fields are filled and locked, and submit checks that booking in at
 * once. In dashboard mode bookingId stays null. Submit then calls findBooking(), which queries
 * each lent tab in turn, matches records on accessor_no, and hands the first match's booking id to
 * checkIn(). The loading dialog stays open across that chain until checkIn's response or an error
 * cancels it. The scanner fills the accession field through onActivityResult().
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.api.ApiResponseJson;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a lent copy back. Opened from a booking's menu it gets the booking as "jsonData" and
 * answers RESULT_OK, so the list reloads; opened from the dashboard it finds the Issued or Overdue
 * booking of the accession no. typed or scanned.
 */
public class CheckInActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to route the scanned code into the accession
     * field.
     */
    private static final int SCAN_COPY = 2;

    /** The tabs a lent copy's booking is listed under. */
    private static final String[] LENT_TABS = {"Issued", "Overdue"};

    @BindView(R.id.txtBookName)
    TextView txtBookName;
    @BindView(R.id.txtMemberName)
    TextView txtMemberName;
    @BindView(R.id.edtAccession)
    EditText edtAccession;
    @BindView(R.id.imgIsbnCamera)
    ImageView imgIsbnCamera;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Set by setToolbarWithBack, not by view binding.
     */
    Toolbar toolbar;

    /** The booking from the list, or null when opened from the dashboard. */
    String bookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);

        toolbar = setToolbarWithBack(R.string.check_in);

        // A missing or empty extra leaves bookingId null, which selects dashboard mode.
        String jsonData = getIntent().getStringExtra("jsonData");
        if (jsonData != null && !jsonData.isEmpty()) {
            JsonObject booking = new Gson().fromJson(jsonData, JsonObject.class);
            // MediaBooking and its id must be present or this throws; the display fields below
            // fall back to empty text through text().
            bookingId = booking.getAsJsonObject("MediaBooking").get("id").getAsString();
            txtBookName.setText(text(booking, "Media", "title"));
            txtMemberName.setText(text(booking, "Member", "name"));
            edtAccession.setText(text(booking, "MediaCopy", "accessor_no"));
            // Locking the field and hiding the scanner keep the accession no. tied to the booking
            // passed in.
            edtAccession.setEnabled(false);
            imgIsbnCamera.setVisibility(View.GONE);
        }

        imgIsbnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckInActivity.this, ScanIsbnAcivity.class);
                intent.putExtra(ConsName.FOR_ISBN, "Check-in");
                startActivityForResult(intent, SCAN_COPY);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In list mode the booking id decides everything, and the field text is ignored.
                if (bookingId != null) {
                    checkIn(bookingId);
                } else if (edtAccession.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CheckInActivity.this, "Please provide accession no.", Toast.LENGTH_LONG).show();
                } else {
                    loadingDialog.show();
                    // The search starts at tab 0, Issued. The dialog shown here is cancelled by
                    // whichever step ends the chain.
                    findBooking(edtAccession.getText().toString().trim(), 0);
                }
            }
        });
    }

    /**
     * Returns "" when the section or key is absent or the value is JSON null, and the value as a
     * string otherwise. For example, {"Member":{"name":null}} with section Member and key name
     * gives "".
     */
    private static String text(JsonObject item, String section, String key) {
        if (!item.has(section) || !item.getAsJsonObject(section).has(key)
                || item.getAsJsonObject(section).get(key).isJsonNull()) {
            return "";
        }
        return item.getAsJsonObject(section).get(key).getAsString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner answers with RESULT_FIRST_USER and the code under "result"; any other answer
        // leaves the field as typed.
        if (requestCode == SCAN_COPY && resultCode == RESULT_FIRST_USER && data != null) {
            edtAccession.setText(data.getStringExtra("result"));
        }
    }

    /** Looks for the copy's booking in LENT_TABS[tab] and the tabs after it. */
    private void findBooking(final String accessionNo, final int tab) {
        // Running past the last tab means neither Issued nor Overdue held the copy.
        if (tab >= LENT_TABS.length) {
            loadingDialog.cancel();
            Toast.makeText(this, "No lent copy has accession no. " + accessionNo + ".", Toast.LENGTH_LONG).show();
            return;
        }
        // Only page 1 of each tab is fetched, filtered by the accession no., so a match must be on
        // that page.
        ApiProvider.getApiClient(true, true).getCirculations(LENT_TABS[tab], 1, accessionNo, null)
                .enqueue(new Callback<ApiResponseJson>() {
                    @Override
                    public void onResponse(Call<ApiResponseJson> call, Response<ApiResponseJson> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            loadingDialog.cancel();
                            Toast.makeText(CheckInActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        JsonArray records = response.body().getData().getAsJsonArray("records");
                        for (JsonElement record : records) {
                            // Exact comparison against the trimmed input: typed A12 does not match
                            // a record with A123.
                            if (accessionNo.equals(text(record.getAsJsonObject(), "MediaCopy", "accessor_no"))) {
                                checkIn(record.getAsJsonObject().getAsJsonObject("MediaBooking").get("id").getAsString());
                                return;
                            }
                        }
                        // No exact match here moves on to the next tab. For an overdue copy,
                        // Issued yields nothing, then Overdue matches and checkIn() runs.
                        findBooking(accessionNo, tab + 1);
                    }

                    @Override
                    public void onFailure(Call<ApiResponseJson> call, Throwable t) {
                        loadingDialog.cancel();
                        Toast.makeText(CheckInActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void checkIn(String id) {
        // In dashboard mode the dialog is already showing from submit.
        loadingDialog.show();
        // The remark goes as typed and may be empty.
        ApiProvider.getApiClient(true, true).checkIn(id, edtRemark.getText().toString())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        loadingDialog.cancel();
                        if (response.isSuccessful()) {
                            Toast.makeText(CheckInActivity.this, "Checked in successfully.", Toast.LENGTH_LONG).show();
                            // RESULT_OK tells a list caller to reload.
                            setResult(RESULT_OK);
                            finish();
                        } else if (!displayValidationErrors(response)) {
                            Toast.makeText(CheckInActivity.this, R.string.error_form_incorrect_information, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        loadingDialog.cancel();
                        Toast.makeText(CheckInActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
