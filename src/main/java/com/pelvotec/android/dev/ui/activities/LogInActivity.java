/*
 * Collects a login ID and password and exchanges them for a token at the token endpoint, along
 * with the client values from ConsName. On success it hands off to SelectLibraryServices to fetch
 * the user's libraries. A toggle icon switches the password field between hidden and shown. Empty
 * fields are stopped before any request. An unsuccessful answer shows the invalid-login toast, and
 * a network failure shows a snackbar.
 */
package com.pelvotec.android.dev.ui.activities;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.UserTokenModel;
import com.pelvotec.android.dev.ui.activities.services.SelectLibraryServices;
import com.pelvotec.android.dev.util.ConsName;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pixplicity.easyprefs.library.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Staff log-in. A token stores "auth" and "expired" (the moment it expires, in seconds) and then
 * routes on the user's libraries as the start does.
 */
public class LogInActivity extends BaseActivity {

    @BindView(R.id.edtLoginId)
    EditText edtLoginId;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.imgTogglePassword)
    ImageView imgTogglePassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.txtForgotPassword)
    TextView txtForgotPassword;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);

        imgTogglePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the password while it is hidden and hides it while it is shown.
                boolean hidden = edtPassword.getTransformationMethod() instanceof PasswordTransformationMethod;
                edtPassword.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                edtPassword.setSelection(edtPassword.getText().length());
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(ForgotPasswordActivity.class);
            }
        });
    }

    private void logIn() {
        String loginId = edtLoginId.getText().toString().trim();
        // The password is not trimmed, so spaces in it count; the login ID is trimmed.
        String password = edtPassword.getText().toString();
        if (loginId.isEmpty()) {
            Toast.makeText(this, "Please provide login ID.", Toast.LENGTH_LONG).show();
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(this, "Please provide password.", Toast.LENGTH_LONG).show();
            return;
        }
        closeKeyboard();
        loadingDialog.show();
        // Uses the client without extra headers, since no token exists yet; the credentials go in
        // as call arguments.
        ApiProvider.getApiClient().getUserToken("application/json", loginId, password, ConsName.CLIENT_ID,
                ConsName.GRANT_TYPE, ConsName.CLIENT_SECRET).enqueue(new Callback<UserTokenModel>() {
            @Override
            public void onResponse(Call<UserTokenModel> call, Response<UserTokenModel> response) {
                loadingDialog.cancel();
                // Any non-2xx status, and any empty body, falls to the invalid-login branch.
                if (response.isSuccessful() && response.body() != null) {
                    Prefs.putString("auth", response.body().getAccessToken());
                    // Stores an absolute expiry in Unix seconds: 1,000,000,000 now plus 3600 gives
                    // 1,000,003,600. The sum is cast to int, whose range ends at 2,147,483,647.
                    Prefs.putInt("expired", (int) (System.currentTimeMillis() / 1000 + response.body().getExpiresIn()));
                    // The token is saved before this call, so any client built afterward with
                    // withToken reads it from Prefs.
                    new SelectLibraryServices(LogInActivity.this).getUserLibraryList();
                } else {
                    // The activity stays open with both fields still filled, so the user can edit
                    // them and press log in again.
                    Toast.makeText(LogInActivity.this, R.string.invalid_login_message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTokenModel> call, Throwable t) {
                loadingDialog.cancel();
                // Shown as a snackbar anchored to layoutLogin, unlike the toasts used for the
                // validation and login failures.
                Snackbar.make(layoutLogin, R.string.internal_server_error, Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
