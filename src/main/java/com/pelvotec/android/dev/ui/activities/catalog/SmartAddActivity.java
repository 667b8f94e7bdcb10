/*
 * Lets a user add a catalog item by ISBN, with the ISBN typed, returned by the scanner screen or
 * taken from a one-shot preference, the category picked on a list screen and the branch picked
 * from a spinner filled by a branch request. Save checks the ISBN and branch, then posts them with
 * the category, library id and token. On success it opens the media details for the returned id
 * and closes. A 409 error body opens a dialog that can show the existing item or scan again. The
 * jsonObject field is shared: it holds the branch response first, then any parsed error body, and
 * the dialog reads whatever is in it when clicked.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.branch.UserBranch;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.activities.ScanIsbnAcivity;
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

public class SmartAddActivity extends BaseActivity {

    @BindView(R.id.imgIsbnCamera)
    ImageView imgIsbnCamera;
    @BindView(R.id.edtIsbnCode)
    EditText edtIsbnCode;
    @BindView(R.id
            .spinnerBranchList)
    Spinner spinnerBranchList;

    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.imgCategorySearch)
    ImageView imgCategorySearch;

    /**
     * Read once in onCreate; the branch call sends it as is, while postSmartAdd adds the "Bearer "
     * prefix.
     */
    String auth;
    private String categoryName;
    private int categoryId;
    /**
     * Matched in onActivityResult for scanner results, while category picks come back under the
     * literal code 111.
     */
    public final int ISBN_REQUEST_CODE = 1;
    String isbnFromScan;
    List<UserBranch> userBranchList;
    /**
     * Scratch object that getBranches replaces for each parsed entry before adding it to the list.
     */
    UserBranch userBranch = new UserBranch();
    /**
     * Holds the branch response, then is overwritten by a parsed error body in postSmartAdd, which
     * showMediaExistDialog later reads.
     */
    JSONObject jsonObject;
    /**
     * Set only by the spinner's selection listener, so it stays null until a selection event
     * fires.
     */
    String branchId;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_add);
        ButterKnife.bind(this);
        // Must be read before getBranches runs, since both network calls send it.
        auth = Prefs.getString("auth", "");

        loadingDialog = new CustomLoadingDialog(SmartAddActivity.this);

        // Created before getBranches, whose callback appends to it.
        userBranchList = new ArrayList<>();

        // Prefills the category saved by the last postSmartAdd call; the shown category is the
        // one sent.
        String prefCatName = Prefs.getString("category_name", "");
        if (!prefCatName.equals("")) {
            categoryName = prefCatName;
            txtCategory.setText(categoryName);
        }
        else txtCategory.setText("");

        // Runs after ButterKnife.bind because it writes into edtIsbnCode; getBranches goes last
        // because it only enqueues a request.
        setIsbnIfFromScan();
        setOnClickListener();
        setToolbar();
        getBranches();
    }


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

        TextView txtSave = findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: an empty ISBN is reported first, then a spinner with no
                // selected item or an item whose text is empty, which is the case while the branch
                // list is still empty.
                if (edtIsbnCode.getText().toString().isEmpty()) {
                    Toast.makeText(SmartAddActivity.this, "Please provide ISBN code", Toast.LENGTH_LONG).show();
                } else if (spinnerBranchList == null || spinnerBranchList.getSelectedItem() == null
                        || spinnerBranchList.getSelectedItem().toString().isEmpty()) {
                    Toast.makeText(SmartAddActivity.this, "Please select any branch", Toast.LENGTH_LONG).show();
                } else {
                    postSmartAdd();
                }
            }
        });
    }

    public void setOnClickListener() {
        imgIsbnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callScanActivity();
            }
        });

        imgCategorySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartAddActivity.this, CategoryListActivity.class);
                startActivityForResult(intent, 111);

            }
        });

        txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartAddActivity.this, CategoryListActivity.class);
                startActivityForResult(intent, 111);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ISBN_REQUEST_CODE) {
            try {
                // If the scanner returns no Intent, data is null, this call throws, and the empty
                // catch leaves the ISBN field unchanged.
                String resultIsbn = data.getStringExtra("result");
                edtIsbnCode.setText(resultIsbn);
            } catch (Exception e) {


            }
        } else if (requestCode == 111) {

            try {
                // A null data Intent throws here and is only logged, so the previous category
                // stays shown.
                categoryName = data.getStringExtra("category_name");
                // Falls back to 0 when the picker sends no id.
                categoryId = data.getIntExtra("category_id", 0);
                txtCategory.setText(categoryName);
                // Switches the label to black once a category has been chosen.
                txtCategory.setTextColor(ContextCompat.getColor(this, R.color.black));
            }   catch (Exception e){
                Log.e("Pelvotec", "Error occurred", e);
            }

        }
    }


    //Get user branch list
    public void getBranches() {
        Call<String> call = ApiProvider.getApiClient().
                getUserBranches(Prefs.getString("libraryId", ""), "application/json", auth);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The "data" value is read as text and split by hand, so
                    // {"12":"Main","15":"East"} splits on commas into {"12":"Main" and
                    // "15":"East"}, and each part splits on the colon, giving id 12 with name Main
                    // and id 15 with name East once quotes and braces are removed.
                    jsonObject = new JSONObject(response.body());
                    String data = jsonObject.getString("data");
                    String[] arrData = data.split(",");
                    for (int i = 0; i < arrData.length; i++) {
                        userBranch = new UserBranch();
                        userBranch.setBranchId(arrData[i].split(":")[0].replace("\"", "").replace("{", ""));
                        userBranch.setBranchName(arrData[i].split(":")[1].replace("\"", "").replace("}", ""));
                        userBranchList.add(userBranch);
                    }

                    // Reached only if every entry parsed; any exception skips it, leaving the
                    // spinner empty, so Save asks for a branch.
                    setSpinnerBranchItem();
                } catch (Exception e) {
                    Log.e("Pelvotec", "Error occurred", e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingDialog.cancel();
            }
        });

    }

    public void setSpinnerBranchItem() {

        // Stores the parsed list as Gson JSON under ConsName.BRANCHES each time the spinner is
        // filled.
        String userBranchJson = new Gson().toJson(userBranchList);
        Prefs.putString(ConsName.BRANCHES, userBranchJson);

        // ArrayAdapter shows each UserBranch through its toString(), and the Save check tests that
        // same text for emptiness.
        ArrayAdapter<UserBranch> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, userBranchList);
        spinnerBranchList.setAdapter(arrayAdapter);

        // Restores the last chosen position, defaulting to the first row.
        int selectedIndex = Prefs.getInt(ConsName.BRANCH_INDEX, 0);

        spinnerBranchList.setSelection(selectedIndex);
        spinnerBranchList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                UserBranch userBranch = arrayAdapter.getItem(i);
                branchId = userBranch.getBranchId();
                // Stores the position rather than the id, so the restore above depends on the
                // server returning branches in the same order.
                Prefs.putInt(ConsName.BRANCH_INDEX, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    public void postSmartAdd() {
        //Show dialog
        loadingDialog.show();

        // Saved before the request, whatever its outcome, so the next open prefills this category.
        Prefs.putString("category_name", categoryName);
        Call<ApiResponse> call = ApiProvider.getApiClient().postSmartAdd("application/json",
                "Bearer " + auth, libraryId, edtIsbnCode.getText().toString(),
                branchId, categoryName);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                //cancel the loading dialog
                loadingDialog.cancel();

                if (response.isSuccessful()) {
                    // A successful HTTP reply can still carry result false, meaning no book was
                    // found; its message is shown instead.
                    if (response.body().getResult()) {
                        //Show the response message
                        Toast.makeText(SmartAddActivity.this, response.body().getData().getStatus(), Toast.LENGTH_LONG).show();

                        // The id sits two media levels deep in the response data.
                        String mediaId = response.body().getData().getMedia().getMedia().getId();
                        //call next activity
                        Intent intent = new Intent(SmartAddActivity.this, MediaDetailsActivity.class);
                        intent.putExtra("mediaId", mediaId);
                        intent.putExtra("isloadale", true);
                        startActivity(intent);
                        // Finishing after starting the details screen means Back from there does
                        // not return to this form.
                        finish();
                        overridePendingTransition(R.anim.activity_enter, R.anim.activity_enter);
                        setFirbaseEvent(SmartAddActivity.this, "3", "Smart_Add", "Smart_Add_Book_fetched_successfully");

                    } else {
                        //show response message
                        Toast.makeText(SmartAddActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        setFirbaseEvent(SmartAddActivity.this, "4", "Smart_Add", "Smart_Add_Unable_to_find_book");
                    }

                } else {

                    // For non-2xx replies the body is read as text and parsed, and the "code"
                    // field inside it, not the HTTP status, chooses between the exists dialog and
                    // a plain message.
                    String data = Utilities.getStringFromInputStream(response.errorBody().byteStream());
                    try {
                        // Overwrites the shared field so the dialog's Show details button can read
                        // data.media.id from this error body.
                        jsonObject = new JSONObject(data);
                        int code = jsonObject.getInt("code");
                        if (code == 409) {
                            showMediaExistDialog();

                            setFirbaseEvent(SmartAddActivity.this, "5", "Smart_Add", "Smart_Add_Book_Already_exist");
                        } else {
                            Toast.makeText(SmartAddActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            setFirbaseEvent(SmartAddActivity.this, "6", "Smart_Add", "Smart_Add_Unable_to_find_book");
                        }

                    } catch (JSONException e) {
                        // An error body that is not valid JSON is logged and tracked as a generic
                        // failure.
                        Log.e("Pelvotec", "Error occurred", e);
                        setFirbaseEvent(SmartAddActivity.this, "7", "Smart_Add", "Smart_Add_Failed");
                    }

                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network failure only hides the loader; no message is shown.
                loadingDialog.cancel();
                setFirbaseEvent(SmartAddActivity.this, "7", "Smart_Add", "Smart_Add_Failed");
            }
        });
    }


    public void showMediaExistDialog() {
        final Dialog dialog = new Dialog(SmartAddActivity.this);
        dialog.setContentView(R.layout.dialog_media_exist);
        dialog.setTitle(getString(R.string.media_already_exists));
        TextView txtShowDetails = dialog.findViewById(R.id.txtShowDetails);
        TextView txtScanAnother = dialog.findViewById(R.id.txtScanAnother);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        txtScanAnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan result arrives in onActivityResult under ISBN_REQUEST_CODE and replaces
                // the ISBN text.
                callScanActivity();
            }
        });
        //Show media detail
        txtShowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reads the shared field at click time, so it uses the 409 body that opened
                    // this dialog unless another parse has replaced it.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject media = data.getJSONObject("media");
                    String mediaId = media.getString("id");
                    Intent intent = new Intent(SmartAddActivity.this, MediaDetailsActivity.class);
                    intent.putExtra("mediaId", mediaId);
                    intent.putExtra("isloadale", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter, R.anim.activity_enter);
                } catch (JSONException e) {
                    Log.e("Pelvotec", "Error occurred", e);
                }
            }
        });

        dialog.show();
    }

    public void callScanActivity() {
        Intent intent = new Intent(SmartAddActivity.this, ScanIsbnAcivity.class);
        intent.putExtra(ConsName.FOR_ISBN, "smart add");
        startActivityForResult(intent, ISBN_REQUEST_CODE);
    }

    public void setIsbnIfFromScan() {
        // One-shot hand-off: the value is removed after use so reopening this screen does not
        // prefill it again.
        isbnFromScan = Prefs.getString("isbnForCatalogSearch", "");
        if (!isbnFromScan.equals("")) {
            edtIsbnCode.setText(isbnFromScan);
            Prefs.remove("isbnForCatalogSearch");
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        // Plays a slide transition different from the enter animation used for the details screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
