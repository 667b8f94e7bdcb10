/*
 * Shared base screen that subclasses extend for navigation, keyboard, camera-permission,
 * API-error, app-update and analytics helpers. onCreate inflates a base layout and caches the
 * stored library id, and subclasses then set their own layout. The camera check either opens the
 * ISBN scan screen or runs a permission flow. That flow keeps a preference flag recording that the
 * permission was asked for before. The update flow is one-shot: showUpdateDialog clears a
 * preference flag, getUpdate asks the server asynchronously, and the callback picks the optional
 * or the forced dialog.
 */
package com.pelvotec.android.dev.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity
{

    /**
     * Request code sent with the camera permission request.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    /**
     * Request code used when opening this app's page in system settings from the camera permission
     * flow.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;
    /**
     * Set to true when permissionCheck sends the user to the system settings page.
     */
    private boolean sentToSettings = false;
    /**
     * Created by subclasses, for example in DashboardActivity.onCreate; this class never creates
     * it.
     */
    protected CustomLoadingDialog loadingDialog;
    /**
     * Read once in onCreate, so later preference changes are not seen by an activity that already
     * exists; empty string when nothing is stored.
     */
    public String libraryId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses call setContentView again after super.onCreate, which replaces this layout.
        setContentView(R.layout.activity_base);
        libraryId =  Prefs.getString("libraryId","");

    }

    /**
     * Method for starting new activity
     *
     * @param className Activity's class name to be called
     */
    protected void gotoNewActivity(Class<?> className) {

        // Does nothing when asked to open the activity that is already showing, so a repeated tap
        // on a link to the current screen starts no duplicate.
        if (!this.getClass().equals(className)) {
            Intent intent = new Intent(this, className);
            // With CLEAR_TOP, if the target is already in the back stack, the activities above it
            // are finished and the stack returns to it instead of growing.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Forward-style enter and exit animation; backToNewActivity uses a reverse-direction
            // pair instead.
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
    }

    /**
     * Method for starting new activity
     *
     * @param className Activity's class name to be called
     */
    protected void gotoNewActivity(Class<?> className, Bundle extras) {

        if (!this.getClass().equals(className)) {
            Intent intent = new Intent(this, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Keys in extras are added to the intent so the target activity can read them from its
            // own intent.
            intent.putExtras(extras);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
    }

    /**
     * Method for starting new activity
     *
     * @param className Activity's class name to be called
     */
    protected void backToNewActivity(Class<?> className) {

        // Same duplicate guard and CLEAR_TOP flag as gotoNewActivity, but with the left-to-right
        // animation pair, as used when returning to the menu.
        if (!this.getClass().equals(className)) {
            Intent intent = new Intent(this, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    /**
     * Makes the layout's toolbar the action bar, with the title and a back arrow that closes the
     * screen.
     */
    protected Toolbar setToolbarWithBack(int titleRes) {
        // Requires the current layout to contain a view with id toolbar, so call this only after
        // the subclass has set its content view.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleRes);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bar only after setSupportActionBar on the previous line,
        // so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes only this screen, returning to whatever is below it in
                // the stack.
                finish();
            }
        });
        return toolbar;
    }

    /**
     * Method for closing keyboard programatically
     */
    public void closeKeyboard() {
        try {
            //This will get the reference of whichever view is in focus.
            View view = this.getCurrentFocus();
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (view != null) {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch (Exception ex){
            // Any failure is only logged and the caller continues as if the keyboard were closed.
            Log.e("LibraryApp", "Error occurred", ex);
        }

    }

    /*============================================ Permissions ===========================================================================*/

    /**
     * This method will call scanner if permission are granted and will request permissions if we don't have permissions
     */
    public void permissionCheck() {
        // When the permission is already granted, all dialogs are skipped and the else branch
        // opens the scanner directly.
        if (ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // True after an earlier denial where the system still allows asking, so an explanation
            // dialog comes before the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaseActivity.this, R.style.AppAlertDialogTheme);
                alertDialog.setTitle("Need Camera Permission");
                alertDialog.setMessage("This app needs Camera permission.");
                alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(BaseActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                CAMERA_PERMISSION_REQUEST_CODE);
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();

            } else if (Prefs.getBoolean(Manifest.permission.CAMERA, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this, R.style.AppAlertDialogTheme);
                // In this branch the system prompt would not appear, so the dialog sends the user
                // to this app's details page in system settings instead.
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI with this app's own package name makes the settings screen
                        // open on this app's entry.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // startActivityForResult tags the return from settings with
                        // REQUEST_PERMISSION_SETTING.
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to camera", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }

            // Runs after every branch above, even when a dialog is merely shown, so the flag is
            // true from the first denied call on. A later call with no rationale then takes the
            // settings branch rather than the plain request.
            Prefs.putBoolean(Manifest.permission.CAMERA, true);

        } else {

            // Permission held: open the ISBN scanner screen through the same duplicate-guarded
            // navigation.
            gotoNewActivity(ScanIsbnAcivity.class);

        }
    }

    /**
     * Shows the validation errors of a failed API response in a dialog
     *
     * @return true if validation errors were found and displayed
     */
    public boolean displayValidationErrors(Response response) {

        try {
            // errorBody() can be read only once, so callers must not consume it before this call.
            String responseBody = response.errorBody().string();
            // A body that starts with this text is treated as not handled and returns false
            // without a dialog.
            if (responseBody.indexOf("Validation error",0) ==0 )
                return false;

            // Expected shape: a top-level object whose data object may hold validation, a map from
            // field name to an array of messages. Any parse or shape mismatch throws, is swallowed
            // below and gives false.
            JsonObject postObject = new Gson().fromJson(responseBody, JsonObject.class);

            // Check is validation error exists or not
            if (postObject.getAsJsonObject("data").has("validation")) {
                JsonObject validationErrors = postObject.getAsJsonObject("data").getAsJsonObject("validation");
                List<String> errorList = new ArrayList<>();
                int index = 1;
                for (Map.Entry<String, JsonElement> obj : validationErrors.entrySet()) {
                    // Only the first message per field is shown, numbered in map order. For
                    // example {"email":["Email required"],"name":["Too long","x"]} yields "1.
                    // Email required" and "2. Too long".
                    errorList.add(index + ". " + obj.getValue().getAsJsonArray().get(0).getAsString());
                    index++;
                }
                // Convert the arraylist of validations into multi line string
                String errorMessage = StringUtils.join(errorList, "\n");

                // Display the error message in dialogue
                AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.this, R.style.AppAlertDialogTheme).create();
                alertDialog.setTitle("Validation errors:");
                alertDialog.setMessage(errorMessage);
                // Not cancelable, so the user must press Ok; its listener is empty and the button
                // only closes the dialog.
                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();

                return true;
            }
        } catch (Exception e) {
        }

        // Reached when data has no validation key, or when anything above threw, such as a missing
        // data object or a field value that is not an array.
        return false;
    }

    /*============================================ Permissions End ===========================================================================*/

    /*============================================ App Update Methods ===========================================================================*/

    public void getUpdate() throws PackageManager.NameNotFoundException {

        // Get the current version of this app
        String versionString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        // Sends the platform name and the installed versionName. The request runs asynchronously
        // and Retrofit delivers the callbacks on the main thread, so dialogs can be shown from
        // them.
        ApiProvider.getApiClient().getUpdateReport("Android", versionString).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {

                    // The update flag is checked first and leads to the optional dialog; the force
                    // flag is read only when update is false.
                    if (response.body().getData().getUpdate()) {
                        showUpdateDialogue(false);
                    } else if (response.body().getData().getForce()) {
                        showUpdateDialogue(true);
                    }
                }
            }

            // Network failures are ignored: no dialog appears and the user carries on.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Builds one of two dialogs: the forced one has only an Update button, and the optional one
     * adds No. Both Update buttons open the download page in a browser through ACTION_VIEW.
     */
    private void showUpdateDialogue(final boolean forceUpdate) {

        final AlertDialog updateDialog = forceUpdate ?

                new AlertDialog.Builder(BaseActivity.this, R.style.AppAlertDialogTheme)
                        .setTitle("Force Update")
                        .setMessage("You have to update this app")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://app.example/download/android"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).create()
                :
                new AlertDialog.Builder(BaseActivity.this ,R.style.AppAlertDialogTheme)
                        .setTitle("Update")
                        .setMessage("Do you want update this app?")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://app.example/download/android"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                ;

        if (forceUpdate) {
            // The forced dialog can't be closed by back or by tapping outside, which leaves Update
            // as its only button.
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
        }

        updateDialog.setIcon(R.drawable.update);
        // Button colours are set in the show listener because getButton returns the buttons only
        // after the dialog has been shown.
        updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(Color.parseColor("#202020"));
                updateDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#202020"));
            }
        });
        updateDialog.show();
    }

    public void showUpdateDialog()
    {
        // One-shot: the flag is cleared before the request, so each time other code sets it, at
        // most one check runs, even if the request then fails.
        if (Prefs.getBoolean("showUpdateDialog", false)) {
            try {
                Prefs.putBoolean("showUpdateDialog", false);
                getUpdate();
            } catch (PackageManager.NameNotFoundException e) {
                // Looking up this app's own package failed, so the update check is skipped.
                Log.e("LibraryApp", "Error occurred", e);
            }
        }
    }

    /**
     * Logs eventName to Firebase Analytics with the item id and name as standard item parameters;
     * context is used only to get the analytics instance.
     */
    public void setFirbaseEvent(Context context,String item_id, String item_name, String eventName)
    {
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
        // Push the data to Firebase
        FirebaseAnalytics.getInstance(context).logEvent(eventName, item);
    }

    /*============================================ App Update Methods End ===========================================================================*/


}
