/*
 * Collects a member no., an accession no. and a return date, then sends them to the API's
 * check-out call. Both numbers can be scanned through ScanIsbnAcivity. A distinct request code for
 * each routes the result back to the right field in onActivityResult(). The return date lives only
 * as text in txtReturnDate. It starts two weeks ahead, is handed to
 * EditCirculationActivity.DatePickerFragment as the "date" argument, and is rewritten by
 * onDateSet(). checkOut() checks both fields before any request and finishes the screen on
 * success.
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lends a copy to a member: member no. and accession no. (typed or scanned) and a return date
 * picked from a calendar, two weeks ahead at first.
 */
public class CheckOutActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Distinct from SCAN_COPY so onActivityResult can tell which field a scan belongs to.
     */
    private static final int SCAN_MEMBER = 2;
    private static final int SCAN_COPY = 3;

    @BindView(R.id.edtMemberNo)
    EditText edtMemberNo;
    @BindView(R.id.imgMemberCamera)
    ImageView imgMemberCamera;
    @BindView(R.id.edtAccession)
    EditText edtAccession;
    @BindView(R.id.imgIsbnCamera)
    ImageView imgIsbnCamera;
    @BindView(R.id.txtReturnDate)
    TextView txtReturnDate;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);

        toolbar = setToolbarWithBack(R.string.Check_out);

        // Calendar.add rolls over month ends: day 20 of a 30-day month plus 14 gives day 4 of the
        // next month.
        Calendar returnDate = Calendar.getInstance();
        returnDate.add(Calendar.DAY_OF_MONTH, 14);
        // This text is the only store of the return date; checkOut sends it as shown.
        txtReturnDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(returnDate.getTime()));

        imgMemberCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan("Member-ID", SCAN_MEMBER);
            }
        });
        imgIsbnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan("Check-out", SCAN_COPY);
            }
        });
        txtReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                // The picker gets the current date text under "date".
                arguments.putString("date", txtReturnDate.getText().toString());
                DialogFragment picker = new EditCirculationActivity.DatePickerFragment();
                picker.setArguments(arguments);
                picker.show(getSupportFragmentManager(), "ReturnDate");
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOut();
            }
        });
    }

    /**
     * caller is passed to the scanner under FOR_ISBN; requestCode decides which field the answer
     * fills.
     */
    private void scan(String caller, int requestCode) {
        Intent intent = new Intent(this, ScanIsbnAcivity.class);
        intent.putExtra(ConsName.FOR_ISBN, caller);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner answers with result code 1 and the code under "result".
        if (resultCode != RESULT_FIRST_USER || data == null) return;
        // Unknown request codes fall through and change nothing.
        if (requestCode == SCAN_MEMBER) {
            edtMemberNo.setText(data.getStringExtra("result"));
        } else if (requestCode == SCAN_COPY) {
            edtAccession.setText(data.getStringExtra("result"));
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        txtReturnDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
    }

    /**
     * The member no. is checked before the accession no., so only the first missing one is
     * reported. The return date is sent unchecked.
     */
    private void checkOut() {
        String memberNo = edtMemberNo.getText().toString().trim();
        String accessionNo = edtAccession.getText().toString().trim();
        if (memberNo.isEmpty()) {
            Toast.makeText(this, "Please provide member no.", Toast.LENGTH_LONG).show();
            return;
        }
        if (accessionNo.isEmpty()) {
            Toast.makeText(this, "Please provide accession no.", Toast.LENGTH_LONG).show();
            return;
        }
        loadingDialog.show();
        ApiProvider.getApiClient(true, true).checkOut(memberNo, accessionNo, txtReturnDate.getText().toString())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        loadingDialog.cancel();
                        if (response.isSuccessful()) {
                            Toast.makeText(CheckOutActivity.this, "Checked out successfully.", Toast.LENGTH_LONG).show();
                            // Finishes without a result code, unlike check-in.
                            finish();
                        } else if (!displayValidationErrors(response)) {
                            Toast.makeText(CheckOutActivity.this, R.string.error_form_incorrect_information, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        loadingDialog.cancel();
                        Toast.makeText(CheckOutActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
