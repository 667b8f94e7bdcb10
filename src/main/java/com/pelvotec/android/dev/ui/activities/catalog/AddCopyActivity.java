/*
 * A form that either adds a copy to a media item or edits a copy, chosen by whether a serialized
 * copy is stored under the "CopyInformation" preference. On create it binds views and sets up the
 * toolbar, which also reads the auth token and starts an asynchronous branch request that fills
 * the spinner; it then fills the form from the stored copy in edit mode. Save reads every field
 * and switch, sends an edit or add request and reports the outcome in toasts; a successful add
 * opens media details for the same media id. The json field, mediaCopy and branchId are state
 * shared by these steps.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.branch.UserBranch;
import com.pelvotec.android.dev.model.mediadetails.MediaCopy;
import com.pelvotec.android.dev.model.successmodel.SuccessResponseObject;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pelvotec.android.dev.util.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCopyActivity extends BaseActivity {

    @BindView(R.id.edtAccession)
    EditText edtAccession;
    @BindView(R.id.edtCopyNo)
    EditText edtCopyNo;
    @BindView(R.id.edtLocation)
    EditText edtLocation;
    @BindView(R.id.edtPrice)
    EditText edtPrice;
    @BindView(R.id.edtIncludingMaterials)
    EditText edtIncludingMaterials;
    @BindView(R.id.edtBinding)
    EditText edtBinding;
    @BindView(R.id.edtCondition)
    EditText edtCondition;
    @BindView(R.id.edtEdition)
    EditText edtEdition;
    @BindView(R.id.edtReMarks)
    EditText edtReMarks;
    @BindView(R.id.switchActive)
    Switch switchActive;
    @BindView(R.id.switchPubishOnline)
    Switch switchPubishOnline;
    @BindView(R.id.switchEnableCirculation)
    Switch switchEnableCirculation;

    /**
     * Set only by the spinner listener, so it stays null until the spinner reports a selection;
     * both requests send it as it is.
     */
    String branchId;
    String auth;

    Spinner spinnerBranchList;
    Toolbar toolbar;

    /**
     * Set true after a successful edit or add; the add path passes it to media details as the
     * "isloadale" extra.
     */
    boolean isMediaDetailsLoadable = false;

    MediaCopy mediaCopy;
    UserBranch userBranch;
    List<UserBranch> userBranchList;
    /**
     * Shared by the branch parser and both error handlers, each of which overwrites it.
     */
    JSONObject jsonObject;

    @BindView(R.id.txtFormActivityTitle)
    TextView txtFormActivityTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book);

        // Must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);

        // The spinner carries no annotation, so it is looked up by hand.
        spinnerBranchList = findViewById(R.id.spinnerBranchList);
        userBranchList = new ArrayList<>();

        loadingDialog = new CustomLoadingDialog(AddCopyActivity.this);
        // Placeholder only; getCopyInformation replaces it during setEditableValueInView.
        mediaCopy = new MediaCopy();

        // setToolbar runs first so the auth token is read and the branch request is in flight
        // while the form is filled.
        setToolbar();
        setEditableValueInView();
    }

    /**
     * Besides the toolbar, reads the auth token needed by getBranches and the edit request, starts
     * the branch request and wires the Save label to addCopy.
     */
    public void setToolbar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        auth = Prefs.getString("auth", "");

        getBranches();

        TextView txtSave = findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCopy();
            }
        });

    }

    /**
     * Back opens the catalog screen through backToNewActivity, whereas the toolbar arrow only
     * finishes.
     */
    @Override
    public void onBackPressed() {
        backToNewActivity(CatalogActivity.class);
    }

    /**
     * Sends the form as typed, with empty fields going as empty strings, to the edit or add
     * endpoint.
     */
    public void addCopy() {
        String accession = edtAccession.getText().toString();
        String copyNo = edtCopyNo.getText().toString();
        String location = edtLocation.getText().toString();
        String price = edtPrice.getText().toString();
        String includingMaterials = edtIncludingMaterials.getText().toString();
        String binding = edtBinding.getText().toString();
        String condition = edtCondition.getText().toString();
        String edition = edtEdition.getText().toString();
        String reMarks = edtReMarks.getText().toString();
        int active;
        int publishOnline;
        int enableCirculation;


        // Each switch becomes 1 when checked and 0 otherwise, matching setEditableValueInView,
        // which treats "0" as off.
        if (switchActive.isChecked()) {
            active = 1;
        } else {
            active = 0;
        }
        if (switchPubishOnline.isChecked()) {
            publishOnline = 1;
        } else {
            publishOnline = 0;
        }
        if (switchEnableCirculation.isChecked()) {
            enableCirculation = 1;
        } else {
            enableCirculation = 0;
        }
        // Used only by the add request; the edit request identifies the copy by the stored copy's
        // id.
        String mediaId = getIntent().getStringExtra("mediaId");

        // Shown before either request; every callback path below cancels it.
        loadingDialog.show();
        // Editing an existing copy when copy information was stored, otherwise adding a new one
        if (json != null && !json.isEmpty()) {
            // Unlike the add call, this request passes the JSON content type and a "Bearer " token
            // header itself.
            Call<SuccessResponseObject> call = ApiProvider.getApiClient().editCopy("application/json",
                    "Bearer " + auth, libraryId, mediaCopy.getId(), accession, branchId,
                    copyNo, location, binding, condition, edition, reMarks, price, includingMaterials, active, publishOnline,
                    enableCirculation);

            call.enqueue(new Callback<SuccessResponseObject>() {
                @Override
                public void onResponse(Call<SuccessResponseObject> call, Response<SuccessResponseObject> response) {
                    if (response.isSuccessful()) {

                        // A 2xx response can still report failure in its result flag, in which
                        // case the server's message is shown.
                        if (response.body().getResult()) {
                            Toast.makeText(AddCopyActivity.this, R.string.udate_success, Toast.LENGTH_LONG).show();
                            // A successful edit leaves the form open, unlike a successful add.
                            isMediaDetailsLoadable = true;

                        } else {
                            Toast.makeText(AddCopyActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }


                    } else {
                        try {
                            // Error bodies are read as JSON with a "message" field. A read or
                            // parse failure shows the generic error, and the dialog is still
                            // cancelled below.
                            String str = Utilities.getStringFromInputStream(response.errorBody().byteStream());
                            jsonObject = new JSONObject(str);
                            Toast.makeText(AddCopyActivity.this.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("Pelvotec", "Error occurred", e);
                            Toast.makeText(AddCopyActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                        }
                    }

                    loadingDialog.cancel();
                }

                @Override
                public void onFailure(Call<SuccessResponseObject> call, Throwable t) {
                    loadingDialog.cancel();
                    Toast.makeText(AddCopyActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                    Log.e("Pelvotec", "Failed to edit copy", t);
                }
            });
        } else {
            // The new copy is attached to the media id from the launching intent.
            Call<SuccessResponseObject> call = ApiProvider.getApiClient(true, true).addCopy(mediaId, accession, branchId,
                    copyNo, location, binding, condition, edition, reMarks, price, includingMaterials, active, publishOnline,
                    enableCirculation);

            call.enqueue(new Callback<SuccessResponseObject>() {
                @Override
                public void onResponse(Call<SuccessResponseObject> call, Response<SuccessResponseObject> response) {
                    if (response.isSuccessful()) {

                        if (response.body().getResult()) {
                            Toast.makeText(AddCopyActivity.this, R.string.added_success, Toast.LENGTH_LONG).show();


                            afterSuccessfullyAdded();

                        } else {
                            Toast.makeText(AddCopyActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        try {
                            String str = Utilities.getStringFromInputStream(response.errorBody().byteStream());
                            jsonObject = new JSONObject(str);
                            Toast.makeText(AddCopyActivity.this.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("Pelvotec", "Error occurred", e);
                            Toast.makeText(AddCopyActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                        }
                    }

                    loadingDialog.cancel();
                }

                @Override
                public void onFailure(Call<SuccessResponseObject> call, Throwable t) {
                    loadingDialog.cancel();
                    Toast.makeText(AddCopyActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                    Log.e("Pelvotec", "Failed to add copy", t);
                }
            });
        }
    }

    /**
     * Requests the selected library's branches with the raw token, without the "Bearer " prefix
     * used by the edit call, reads the body as a plain string, appends parsed branches to
     * userBranchList and then fills the spinner.
     */
    public void getBranches() {
        String libraryId = Prefs.getString("libraryId", "");
        Call<String> call = ApiProvider.getApiClient().getUserBranches(libraryId, "application/json", auth);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status has no body to read; the spinner is left empty, as on a failure.
                if (!response.isSuccessful()) return;
                try {
                    jsonObject = new JSONObject(response.body());
                    String jsonData = jsonObject.getString("data");

                    // "data" is parsed as a flat {"id":"name",...} object. A library without
                    // branches sends an empty object, which has no entry to split.
                    String[] json = jsonObject.getJSONObject("data").length() == 0 ? new String[0] : jsonData.split(",");

                    String branchIdLoop;
                    String branchNameLoop;

                    for (int i = 0; i < json.length; i++) {
                        userBranch = new UserBranch();
                        // The part before the first colon, with quotes and the opening brace
                        // removed, is the id: {"12":"Main" gives 12.
                        branchIdLoop = json[i].split(":")[0].replace("\"", "").replace("{", "");
                        // The part after it, with quotes and the closing brace removed, is the
                        // name: "13":"East"} gives East.
                        branchNameLoop = json[i].split(":")[1].replace("\"", "").replace("}", "");

                        userBranch.setBranchId(branchIdLoop);
                        userBranch.setBranchName(branchNameLoop);

                        userBranchList.add(userBranch);
                    }
                    // The spinner is filled only after a successful parse; a JSONException leaves
                    // it without an adapter.
                    setSpinnerBranchItem();
                } catch (JSONException e) {
                    Log.e("Pelvotec", "Error occurred", e);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * ArrayAdapter renders each UserBranch through its toString.
     */
    public void setSpinnerBranchItem() {
        final ArrayAdapter<UserBranch> arrayAdapter = new ArrayAdapter<UserBranch>(this, R.layout.spinner_item, userBranchList);
        spinnerBranchList.setAdapter(arrayAdapter);
        spinnerBranchList.setSelection(Prefs.getInt(ConsName.BRANCH_INDEX, 0));
        // Each selection, including the one the spinner reports after the adapter is set, stores
        // the branch id sent by addCopy and saves its position under BRANCH_INDEX.
        spinnerBranchList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                branchId = arrayAdapter.getItem(position).getBranchId();
                Prefs.putInt(ConsName.BRANCH_INDEX, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerBranchList.setSelection(0);
    }

    /**
     * Loads the stored copy; in edit mode it retitles the form and copies each field into the
     * views, showing null fields as empty text.
     */
    public void setEditableValueInView() {
        getCopyInformation();
        if (json != null && !json.isEmpty()) {

            txtFormActivityTitle.setText("Edit Copy");

            edtAccession.setText(mediaCopy.getAccessorNo() == null ? "" : mediaCopy.getAccessorNo());
            edtCopyNo.setText(mediaCopy.getCopyNo() == null ? "" : mediaCopy.getCopyNo());
            edtLocation.setText(mediaCopy.getLocation() == null ? "" : mediaCopy.getLocation().toString());
            edtPrice.setText(mediaCopy.getPrice() == null ? "" : mediaCopy.getPrice().toString());

            edtIncludingMaterials.setText(mediaCopy.getIncludedMaterials() == null ? "" : mediaCopy.getIncludedMaterials());
            edtBinding.setText(mediaCopy.getBinding() == null ? "" : mediaCopy.getBinding().toString());
            edtCondition.setText(mediaCopy.getCondition() == null ? "" : mediaCopy.getCondition());
            edtEdition.setText(mediaCopy.getEdition() == null ? "" : mediaCopy.getEdition().toString());

            edtReMarks.setText(mediaCopy.getRemarks() == null ? "" : mediaCopy.getRemarks());

            // A switch is on for any stored value other than "0", so "1" turns it on.
            switchActive.setChecked(!mediaCopy.getIsActive().equals("0"));
            switchPubishOnline.setChecked(!mediaCopy.getIsPublished().equals("0"));
            switchEnableCirculation.setChecked(!mediaCopy.getIsCirculated().equals("0"));
        }

    }

    /**
     * Raw stored copy JSON; non-empty means edit mode for both setEditableValueInView and addCopy.
     */
    private String json;

    /**
     * Reads "CopyInformation", empty by default, and deserializes it with Gson into mediaCopy.
     */
    public void getCopyInformation() {
        json = Prefs.getString("CopyInformation", "");
        Gson gson = new Gson();
        mediaCopy = gson.fromJson(json, MediaCopy.class);

    }

    /**
     * Opens media details for the same media id with the loadable flag set, finishes this form and
     * plays the slide transition.
     */
    public void afterSuccessfullyAdded() {

        isMediaDetailsLoadable = true;
        String mediaId = getIntent().getStringExtra("mediaId");
        Intent intent = new Intent(AddCopyActivity.this, MediaDetailsActivity.class);
        intent.putExtra("isloadale", isMediaDetailsLoadable);
        intent.putExtra("mediaId", mediaId);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }
}
