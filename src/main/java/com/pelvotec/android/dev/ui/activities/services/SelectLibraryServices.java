/*
 * Fetches the signed-in user's libraries and opens the next screen based on how many come back.
 * getUserLibraryList shows a loading dialog, sends the request with the auth token saved in
 * preferences, and hides the dialog when the call ends. With exactly one library, callDashBoard
 * saves that library's id, name and full JSON to preferences and opens the dashboard; any other
 * count opens the library picker. The context given to the constructor both shows the dialog and
 * starts each screen.
 */
package com.pelvotec.android.dev.ui.activities.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.userlibrary.UserLibrariesModel;
import com.pelvotec.android.dev.ui.activities.DashboardActivity;
import com.pelvotec.android.dev.ui.activities.SelectLibraryActivity;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pixplicity.easyprefs.library.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLibraryServices {

    private Context mContext;
    private CustomLoadingDialog loadingDialog;

    public SelectLibraryServices(Context context) {
        mContext = context;
        // Initiate the loading dialog
        loadingDialog = new CustomLoadingDialog(context);
    }

    public void getUserLibraryList(){

        // Show Loading Dialog
        loadingDialog.show();

        // If no auth preference is saved, an empty string is sent as the token.
        Call<UserLibrariesModel> call = ApiProvider.getApiClient().getUserLibraries("application/json", Prefs.getString("auth", ""));
        call.enqueue(new Callback<UserLibrariesModel>() {
            @Override
            public void onResponse(Call<UserLibrariesModel> call, Response<UserLibrariesModel> response) {
                loadingDialog.cancel();
                // An unsuccessful status only closes the dialog; no message is shown and no screen
                // opens.
                if (response.isSuccessful()) {
                    UserLibrariesModel userLibrariesModel = response.body();

                    // Zero libraries also lead to the picker, as do two or more; only a count of
                    // exactly one skips it.
                    if (userLibrariesModel.getData().size()==1) {
                        callDashBoard(userLibrariesModel);

                    }else{
                        callSelectedLibrary();

                    }
                }
            }

            // A failure hides the dialog and says so; no screen is opened.
            @Override
            public void onFailure(Call<UserLibrariesModel> call, Throwable t) {
                loadingDialog.cancel();
                Toast.makeText(mContext, R.string.internal_server_error, Toast.LENGTH_LONG).show();
            }

        });

    }

    private void callDashBoard(UserLibrariesModel userLibrariesModel){

        // All three values come from the first and only entry; libraryResponse holds that entry
        // serialized by Gson.
        Prefs.putString("libraryId", userLibrariesModel.getData().get(0).getLibrary().getId());
        Prefs.putString("libraryName", userLibrariesModel.getData().get(0).getLibrary().getName());

        Gson gson = new Gson();
        Prefs.putString("libraryResponse", gson.toJson(userLibrariesModel.getData().get(0)));

        Intent intent = new Intent(mContext, DashboardActivity.class);
        mContext.startActivity(intent);
    }

    private void callSelectedLibrary(){
        Intent intent = new Intent(mContext, SelectLibraryActivity.class);
        mContext.startActivity(intent);
    }

}
