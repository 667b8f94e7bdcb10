/*
 * Reads an email, posts it to the forgot-password endpoint and shows the server's message in a
 * toast. The screen closes only when the result flag is true. An empty input is caught before any
 * request is made. A network failure, an unsuccessful status and an empty body all show the same
 * server-error toast.
 */
package com.pelvotec.android.dev.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.UserForgotModel;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a password reset to an email address and shows its answer.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.edtEmailAddress)
    EditText edtEmailAddress;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Not bound by ButterKnife; it is set from setToolbarWithBack in onCreate.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must come after setContentView, because it looks the views up in the content
        // just set.
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);

        toolbar = setToolbarWithBack(R.string.forgot_pass);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String email = edtEmailAddress.getText().toString().trim();
        // The input is trimmed first, so an email made only of spaces is rejected without sending
        // a request.
        if (email.isEmpty()) {
            Toast.makeText(this, "Please provide email address.", Toast.LENGTH_LONG).show();
            return;
        }
        loadingDialog.show();
        // ApiProvider posts callbacks to the main looper, so the toasts and finish() below run on
        // the main thread.
        ApiProvider.getApiClient().postForgetPassword("application/json", email).enqueue(new Callback<UserForgotModel>() {
            @Override
            public void onResponse(Call<UserForgotModel> call, Response<UserForgotModel> response) {
                // The dialog is dismissed first on every path, success or error, before any toast
                // appears.
                loadingDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(ForgotPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // On a false result the screen stays open with the email still entered; only
                    // the message is shown.
                    if (response.body().getResult()) {
                        finish();
                    }
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserForgotModel> call, Throwable t) {
                loadingDialog.cancel();
                Toast.makeText(ForgotPasswordActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
