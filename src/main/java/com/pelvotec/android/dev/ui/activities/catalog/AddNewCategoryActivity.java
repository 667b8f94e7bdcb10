/*
 * A form for creating a catalog category, or for editing one when the launching intent carries a
 * non-empty "action" extra. onCreate binds the views, sets up the toolbar, fills the form from
 * intent extras in edit mode, and then attaches listeners. In add mode, typing a name also fills
 * the slug field. Save checks that both fields are non-empty, shows the loading dialog, and sends
 * either postNewCategory or editCategory with a 1/0 publish flag; the action field alone picks
 * which. A successful add returns result code 112 with the name, while a successful edit just
 * finishes.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pelvotec.android.dev.util.Utilities;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewCategoryActivity extends BaseActivity {

    @BindView(R.id.edtName)
    EditText edtName;

    @BindView(R.id.edtSlug)
    EditText edtSlug;

    @BindView(R.id.switchPublish)
    Switch switchPublish;

    @BindView(R.id.txtSave)
    TextView txtSave;

    @BindView(R.id.txtFormActivityTitle)
    TextView txtFormActivityTitle;

    /**
     * A non-empty value means edit mode; it is read once in initializations and tested again by
     * the slug watcher and by postNewCategory.
     */
    private String action;
    private String categoryName;
    private String slugName;
    private String isPublish;
    /**
     * Holds the parsed error body of a failed edit request so its "message" field can be shown.
     */
    private JSONObject jsonObject;
    private String categoryId;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_category);
        // Binding must follow setContentView so the views exist; initializations and
        // clickListeners both write to the bound fields.
        ButterKnife.bind(this);
        setToolbar();
        // initializations fills edtName before clickListeners attaches the TextWatcher, so loading
        // an existing name fires no watcher callback.
        initializations();
        clickListeners();
    }

    public void setToolbar() {
        //------------------this code set the toolbar---------------------------//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is only available after setSupportActionBar above has installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //------------------handling the event of toolbar here------------------//
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation closes the form without setting a result, so the caller sees it as
                // cancelled.
                finish();
            }
        });
    }

    private void initializations() {
        // loadingDialog is not declared in this class; it is created here and later shown and
        // cancelled by postNewCategory.
        loadingDialog = new CustomLoadingDialog(this);
        action = getIntent().getStringExtra("action");
        // Any non-empty action value selects edit mode; the value itself is never compared.
        if (action != null && !action.equals("")) {
            categoryId = getIntent().getStringExtra("category_id");
            slugName = getIntent().getStringExtra("slug_name");
            isPublish = getIntent().getStringExtra("is_publish");
            categoryName = getIntent().getStringExtra("category_name");

            edtName.setText(categoryName);
            edtSlug.setText(slugName);
            // The switch is on only when the extra is exactly "1"; any other string leaves it off.
            switchPublish.setChecked(isPublish.equals("1"));
            txtFormActivityTitle.setText("Edit Category");
        }
    }

    private void clickListeners() {
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both fields pass checkValidation, which shows its
                // own toast when a field fails.
                if (checkValidation())
                    postNewCategory();
            }
        });

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The slug follows the name only in add mode, so an edited category keeps its
                    // loaded slug; for example "Science Fiction" becomes "Science-Fiction". Only
                    // spaces are replaced and case is kept, and clearing the name leaves the last
                    // slug in place.
                    if (action == null || action.equals("")) {
                        if (!editable.toString().equals(""))
                            edtSlug.setText(editable.toString().replace(" ", "-"));
                    }
                } catch (Exception ex) {
                    Log.e("Pelvotec", "Error occurred", ex);
                }
            }
        });
    }

    /**
     * The name is checked before the slug, so only the first empty field gets a toast; the text is
     * not trimmed, so a lone space passes.
     */
    private boolean checkValidation() {
        if (edtName.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please provide category name.", Toast.LENGTH_LONG).show();
            return false;
        } else if (edtSlug.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please provide slug name.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void postNewCategory() {
        // The dialog is shown before either request, and every callback path below cancels it.
        loadingDialog.show();

        // The values are read once at submit time; name is also captured by the add callback for
        // the result intent.
        String name = edtName.getText().toString();
        String slug = edtSlug.getText().toString();

        // This is the same add-mode test the slug watcher uses, so the two always agree on the
        // mode.
        if (action == null || action.equals("")) {
            ApiProvider.getApiClient(true, true).postNewCategory(name, slug, switchPublish.isChecked() ? 1 : 0)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            loadingDialog.cancel();
                            // On a non-2xx add response, the dialog closes with no message and the
                            // form stays open.
                            if (response.isSuccessful()) {
                                Toast.makeText(AddNewCategoryActivity.this, "Category successfully added.", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent();
                                intent.putExtra("result", name);
                                // Result code 112 and the "result" extra give the caller the name
                                // that was just added.
                                setResult(112, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // A transport failure only closes the dialog, leaving the form filled
                            // so Save can be pressed again.
                            loadingDialog.cancel();
                        }
                    });
        } else {
            // Edit also sends categoryId, with the same name, slug and 1/0 publish flag.
            ApiProvider.getApiClient(true, true).
                    editCategory(name, slug, switchPublish.isChecked() ? 1 : 0, categoryId)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            loadingDialog.cancel();
                            if (response.isSuccessful()) {
                                Toast.makeText(AddNewCategoryActivity.this, "Category successfully edited.", Toast.LENGTH_LONG).show();
                                // A successful edit finishes without setResult, unlike the add
                                // path.
                                finish();
                            } else {
                                // The error body is read as text and parsed as JSON for a
                                // "message" field; if parsing fails, the error is only logged and
                                // no toast appears.
                                String responseNew = Utilities.getStringFromInputStream(response.errorBody().byteStream());
                                try {
                                    jsonObject = new JSONObject(responseNew);
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    Log.e("Pelvotec", "Error occurred", ex);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            loadingDialog.cancel();
                        }
                    });
        }
    }
}
