/*
 * Edit form for one media booking, filled from the row JSON passed in the "jsonData" extra, with
 * status, booking date, return date and remark fields. Tapping a date opens DatePickerFragment
 * seeded with that field's current text. The chosen date returns through onDateSet, which uses
 * selectedDateField to know which field to fill. Save requires both dates, sends the values with
 * the booking id to the API, and on success calls backToNewActivity with CirculationsActivity, as
 * the back key also does.
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCirculationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener
{
    @BindView(R.id.spinnerStatus)
    Spinner spinnerStatus;
    @BindView(R.id.txtBookingDate)
    TextView txtBookingDate;
    @BindView(R.id.txtReturnDate)
    TextView txtReturnDate;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    Toolbar toolbar;
    /**
     * Taken from the MediaBooking object; it stays null when no jsonData extra was given.
     */
    String mediaBookingId;

    /**
     * selectedDateField = "BookingDate" or "ReturnDate"..
     */
    String selectedDateField;

    /**
     * Status
     */
    String[] statuses = {"Issued", "Pending", "Reserved", "Returned", "Overdue", "Cancelled"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_circulation);

        ButterKnife.bind(this);
        // A date picker left open when the screen is recreated still needs to know its field.
        if(savedInstanceState != null)
            selectedDateField = savedInstanceState.getString("selectedDateField");

        setToolbar();
        initialize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation so onDateSet can still fill the right field.
        outState.putString("selectedDateField", selectedDateField);
    }

    public void initialize()
    {
        // With no extra or an empty one, every field keeps its layout default, and only the date
        // listeners are set.
        String jsonData = getIntent().getStringExtra("jsonData");
        if(jsonData != null && !jsonData.isEmpty())
        {
            JsonObject mediaBookingJson = new Gson().fromJson(jsonData, JsonObject.class);
            JsonObject specificChild = mediaBookingJson.getAsJsonObject("MediaBooking");

            String status = specificChild.get("status").getAsString();
            // The index is used as the spinner position, so the spinner's entries must follow the
            // order of statuses. The match is exact, so "Returned" gives 3.
            int selectedIndex = ArrayUtils.indexOf(statuses, status, 0);
            // A status outside the list leaves the spinner on its first entry.
            if(selectedIndex != ArrayUtils.INDEX_NOT_FOUND) {
                spinnerStatus.setSelection(selectedIndex);
            }

            mediaBookingId = specificChild.get("id").getAsString();
            // booking_date and return_date must be present and non-null here. An empty value
            // leaves that field's default text.
            String bookingData = specificChild.get("booking_date").getAsString();
            String returnDate = specificChild.get("return_date").getAsString();

            if(!returnDate.isEmpty())
                txtReturnDate.setText(returnDate);
            if(!bookingData.isEmpty())
                txtBookingDate.setText(bookingData);

            // remark is optional. Without it, or with a null value, the field keeps its default
            // text.
            if(specificChild.has("remark") && !specificChild.get("remark").isJsonNull())
                edtRemark.setText(specificChild.get("remark").getAsString());
        }

        txtBookingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens because onDateSet reads it to choose the target
                // field.
                selectedDateField = "BookingDate";
                datePicker(v, "BookingDate");
            }
        });

        txtReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDateField = "ReturnDate";
                datePicker(v, "ReturnDate");
            }
        });
    }

    public void setToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        });

        TextView txtSave = findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Passes the field's current text as the "date" argument; fieldName also serves as the
     * fragment tag.
     */
    public void datePicker(View view, String fieldName){
        Bundle baundle = new Bundle();
        if(fieldName.equals("BookingDate"))
            baundle.putString("date", txtBookingDate.getText().toString());
        if(fieldName.equals("ReturnDate"))
            baundle.putString("date", txtReturnDate.getText().toString());
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.setArguments(baundle);
        newFragment.show(getSupportFragmentManager(), fieldName);
    }

    /**
     * Static so the fragment manager can recreate it without an outer instance.
     */
    public static class DatePickerFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            String defaultValues = getArguments().getString("date");
            Date selectedDate = new Date();
            // If the text is missing or not in yyyy-MM-dd form, the exception is swallowed and the
            // picker starts on today's date.
            try {
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").parse(defaultValues);
            } catch (Exception e) {

            }
            c.setTime(selectedDate);
            int year = c.get(Calendar.YEAR);
            // Calendar months are 0-based, which is what DatePickerDialog expects, so no
            // adjustment is needed.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The host activity is cast to the listener, so this fragment works only in an
            // activity that implements OnDateSetListener.
            return new DatePickerDialog(getActivity(), R.style.AppAlertDialogTheme, (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // The picker's month is 0-based, as Calendar.set expects. The output is zero-padded
        // yyyy-MM-dd, the same form the picker parses.
        cal.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        if(selectedDateField.equals("BookingDate"))
            txtBookingDate.setText(date);
        if(selectedDateField.equals("ReturnDate"))
            txtReturnDate.setText(date);
    }

    /**
     * Save...
     */
    private void save()
    {
        // A new dialog is created on each save, before validation.
        loadingDialog = new CustomLoadingDialog(EditCirculationActivity.this);

        // Both dates are required. The first empty one stops the save with a message and sends no
        // request.
        if(txtBookingDate.getText().toString().isEmpty()) {
            Toast.makeText(EditCirculationActivity.this, "Please enter booking date.", Toast.LENGTH_LONG).show();
            return;
        }
        if(txtReturnDate.getText().toString().isEmpty()) {
            Toast.makeText(EditCirculationActivity.this, "Please enter return date.", Toast.LENGTH_LONG).show();
            return;
        }

        String bookingDate = txtBookingDate.getText().toString();
        String returnDate = txtReturnDate.getText().toString();
        // The text of the selected spinner entry is sent as the status.
        String status = spinnerStatus.getSelectedItem().toString();
        String remark = edtRemark.getText().toString();

        loadingDialog.show();
        Call<ApiResponse> saveBookingResponse = ApiProvider.getApiClient(true,true).saveBooking(mediaBookingId, bookingDate, returnDate, status, remark);
        saveBookingResponse.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loadingDialog.cancel();
                if(response.isSuccessful()) {
                    backToNewActivity(CirculationsActivity.class);
                } else {
                    // A generic form message appears only when displayValidationErrors returns
                    // false.
                    boolean hasValidationErrors = displayValidationErrors(response);
                    if(!hasValidationErrors)
                        Toast.makeText(EditCirculationActivity.this, R.string.error_form_incorrect_information, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                loadingDialog.cancel();
                // A request that got no HTTP response shows the server error message.
                Toast.makeText(EditCirculationActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as a successful save instead of the default finish.
        backToNewActivity(CirculationsActivity.class);
    }
}
