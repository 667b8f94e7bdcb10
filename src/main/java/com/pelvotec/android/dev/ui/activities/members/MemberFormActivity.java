/*
 * Creates a new member or edits an existing one through a form that posts to the API. When the
 * launching intent carries a non-empty "memberId", onCreate fetches that member, stores it in the
 * member field and fills the form; a failed fetch shows a toast and closes the screen. Save checks
 * the member number and name, then saveMember reads every input and requires an email when login
 * is allowed. It sends an update when a loaded member has an id and a create otherwise. A
 * successful update returns RESULT_OK with the member id, while a successful create just finishes.
 */
package com.pelvotec.android.dev.ui.activities.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.api.ApiResponseJson;
import com.pelvotec.android.dev.model.member.Member;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberFormActivity extends BaseActivity {
    Toolbar toolbar;
    @BindView(R.id.edtMemberNo)
    EditText edtMemberNo;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    @BindView(R.id.spinnerStatus)
    Spinner spinnerStatus;
    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.switchAllowLogin)
    Switch switchAllowLogin;
    @BindView(R.id.switchRebokeAccessControl)
    View switchRebokeAccessControl;
    @BindView(R.id.switchRebokeAccessHints)
    TextView switchRebokeAccessHints;
    @BindView(R.id.switchRebokeAccess)
    Switch switchRevokeAccess;
    @BindView(R.id.switchRevokeAccessBorder)
    View switchRevokeAccessBorder;

    /**
     * Null until loadMemberData succeeds; saveMember uses it to choose between update and create.
     */
    Member member;

    Boolean isUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_member);
        // Built before any fetch so loadMemberData and saveMember can show and cancel the same
        // dialog.
        loadingDialog = new CustomLoadingDialog(this);
        ButterKnife.bind(this);

        setToolbar();

        Intent i = getIntent();
        String memberId = i.getStringExtra("memberId");
        // A null or empty id leaves the form blank for a new member.
        if (memberId != null && !memberId.isEmpty()) {
            loadMemberData(memberId);
        }
    }

    private void loadMemberData(String memberId) {
        loadingDialog.show();
        ApiProvider.getApiClient(true, true).getMember(memberId).enqueue(new Callback<ApiResponseJson>() {
            @Override
            public void onResponse(Call<ApiResponseJson> call, Response<ApiResponseJson> response) {
                loadingDialog.cancel();
                // Both a non-2xx status and a false result take the else branch and close the
                // screen, so editing never starts from an empty form.
                if (response.isSuccessful() && response.body().getResult()) {
                    JsonObject data = response.body().getData();
                    JsonObject jsonObject = data.getAsJsonObject("Member");
                    member = new Gson().fromJson(jsonObject, Member.class);
                    populateForm();
                } else {
                    Toast.makeText(MemberFormActivity.this, "Failed to load member data", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseJson> call, Throwable t) {
                loadingDialog.cancel();
                Toast.makeText(MemberFormActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Copies the loaded member into the inputs and then sets the spinners and switches from its
     * stored values.
     */
    private void populateForm() {
        edtName.setText(member.getName());
        edtMemberNo.setText(member.getMember_no());
        edtEmail.setText(member.getEmail());
        edtPhone.setText(member.getPhone());
        edtAddress.setText(member.getAddress());
        edtRemark.setText(member.getRemark());
        
        if (!member.getStatus().isEmpty()) {
            // Status "Active" selects position 0; any other non-empty status selects position 1.
            spinnerStatus.setSelection(member.getStatus().equals("Active") ? 0 : 1);
        }
        
        if (member.getType() != null) {
            // Type "Regular" selects position 0; any other non-null type selects position 1.
            spinnerType.setSelection(member.getType().equals("Regular") ? 0 : 1);
        }

        // When login is allowed the switch is turned on and the three revoke-access views are
        // shown; otherwise they keep the visibility set in the layout.
        if (member.getIs_login_allowed() != null && member.getIs_login_allowed().equals("1")) {
            switchAllowLogin.setChecked(true);
            switchRebokeAccessControl.setVisibility(View.VISIBLE);
            switchRebokeAccessHints.setVisibility(View.VISIBLE);
            switchRevokeAccessBorder.setVisibility(View.VISIBLE);
        }
        // The revoke switch shows the member's stored flag, so a save that leaves it alone keeps
        // it.
        switchRevokeAccess.setChecked("1".equals(member.getIs_access_rebuked()));
    }

    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberFormActivity.this.finish();
                MemberFormActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        TextView txtSave = findViewById(R.id.txtSave);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member number is checked before the name, so with both empty only the
                // member-number toast shows; nothing is sent until both are filled.
                if (edtMemberNo.getText().toString().isEmpty())
                    Toast.makeText(MemberFormActivity.this, "Please provide member no.", Toast.LENGTH_LONG).show();
                else if (edtName.getText().toString().isEmpty())
                    Toast.makeText(MemberFormActivity.this, "Please provide name.", Toast.LENGTH_LONG).show();
                else
                    saveMember();
            }
        });
    }

    public void saveMember() {
        String member_no = edtMemberNo.getText().toString();
        String name = edtName.getText().toString();
        String email = edtEmail.getText().toString();
        String phone = edtPhone.getText().toString();
        String address = edtAddress.getText().toString();
        // The spinners send the text of their selected items, not their positions.
        String type = spinnerType.getSelectedItem().toString();
        String status = spinnerStatus.getSelectedItem().toString();
        String remark = edtRemark.getText().toString();
        // Switch states become strings, e.g. login on and revoke off give "1" and "0".
        String is_login_allowed = switchAllowLogin.isChecked() ? "1" : "0";
        String is_access_revoked = switchRevokeAccess.isChecked() ? "1" : "0";

        boolean isValid = true;

        // Example: login on with an empty email shows this toast, and the return below sends no
        // request.
        if(is_login_allowed.equals("1") && email.isEmpty()) {
            Toast.makeText(this, "Please enter email address for member login.", Toast.LENGTH_LONG).show();
            isValid = false;
        }

        if(!isValid) return;

        loadingDialog.show();

        // Edit mode needs a loaded member with a non-empty id; without both the create call below
        // runs.
        if(member != null && !member.getId().isEmpty()) {
            ApiProvider.getApiClient(true, true).
                    updateMember(member.getId(), member_no, name, email, phone, address, type, status, remark, is_login_allowed, is_access_revoked).
                    enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    loadingDialog.cancel();
                    if (response.isSuccessful()) {
                        // The result carries the member id under "id"; the detail screen
                        // re-fetches when it sees RESULT_OK for its request code 1.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", member.getId());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        MemberFormActivity.this.finish();
                        MemberFormActivity.this.overridePendingTransition(R.anim.activity_exit, R.anim.activity_enter);
                    } else {
                        // The generic toast shows only when displayValidationErrors returns false.
                        if (!displayValidationErrors(response)) {
                            Toast.makeText(MemberFormActivity.this, R.string.error_form_incorrect_information, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    loadingDialog.cancel();
                    // On a network or parsing failure the form stays open with its input, so the
                    // user can save again.
                    Toast.makeText(MemberFormActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            ApiProvider.getApiClient(true, true).
                    saveMember(member_no, name, email, phone, address, type, status, remark, is_login_allowed).
                    enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            loadingDialog.cancel();
                            if (response.isSuccessful()) {
                                // A successful create finishes without setting a result.
                                MemberFormActivity.this.finish();
                            } else {
                                if (!displayValidationErrors(response)) {
                                    Toast.makeText(MemberFormActivity.this, R.string.error_form_incorrect_information, Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            loadingDialog.cancel();
                            Toast.makeText(MemberFormActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Finishes with the same slide animation as the toolbar's up arrow and sets no result.
     */
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
