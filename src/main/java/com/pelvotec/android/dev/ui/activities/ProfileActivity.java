/*
 * Shows the user's name, email and photo and lets the user replace the photo. onCreate binds the
 * views, sets up the toolbar and loads the profile from the API. The upload button asks for camera
 * and media permissions and then opens a picker. The picked image goes to a square crop, and the
 * cropped file is scaled, encoded as PNG and stored in the requestFile and body fields.
 * uploadProfilePicture sends body and reloads the profile on success. The shared loadingDialog is
 * shown for each request and cancelled in both callbacks.
 */
package com.pelvotec.android.dev.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.profile.ProfileModel;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pelvotec.android.dev.util.ImagePicker;
import com.pelvotec.android.dev.util.Utilities;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.txtProfileName)
    TextView txtProfileName;
    @BindView(R.id.txtUserEmail)
    TextView txtUserEmail;
    @BindView(R.id.imgUserPhoto)
    ImageView imgUserPhoto;
    @BindView(R.id.btnUpload)
    Button btnUpload;

    Toolbar toolbar;

    /**
     * Request code that marks the picker's result in onActivityResult, where it sits beside
     * UCrop.REQUEST_CROP as a separate case.
     */
    private static final int PICK_IMAGE_ID = 234;


    private Bitmap bmp;
    /**
     * Set in onActivityResult just before uploadProfilePicture reads it, so each upload sends the
     * crop that has just finished.
     */
    private MultipartBody.Part body;
    private RequestBody requestFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setToolbar();
        // Created before getProfileDetails, which shows it straight away.
        loadingDialog = new CustomLoadingDialog(this);
        getProfileDetails();

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

    }

    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that setSupportActionBar has just installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Up arrow closes the screen, the same as back does.
                finish();
            }
        });
    }

    public void getProfileDetails() {
        loadingDialog.show();
        // Retrofit runs the request off the main thread and delivers these callbacks on the main
        // thread on Android, so they can update views directly.
        ApiProvider.getApiClient(true, false).getProfileDetails().enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                loadingDialog.cancel();
                // Only a 2xx reply fills the views; error replies and network failures just close
                // the dialog and show no message.
                if (response.isSuccessful()) {
                    txtUserEmail.setText(response.body().getData().getEmail());
                    txtProfileName.setText(response.body().getData().getName());
                    // Picasso shows the placeholder while loading and again if the image cannot be
                    // loaded.
                    Picasso.get().load(response.body().getData().getImage()).placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder).into(imgUserPhoto);
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    public void cropImage(Uri sourceUri) {
        // A null source shows a toast and starts no crop.
        if (sourceUri == null) {
            Toast.makeText(this, "Error: No image selected", Toast.LENGTH_SHORT).show();
            return;
        }

        // Create a unique filename for cropped image
        String destinationFileName = "cropped_profile_" + System.currentTimeMillis() + ".jpg";

        // Create the destination file
        File destinationFile = new File(getCacheDir(), destinationFileName);
        // The cropped file goes into the app's cache directory, which the system may clear.
        Uri destinationUri = Uri.fromFile(destinationFile);

        // Configure UCrop options
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(10000);
        // UCrop writes the JPEG at quality 80 to destinationUri. The crop started below is locked
        // to 1:1, capped at 400 by 400 pixels, and returns through onActivityResult as
        // UCrop.REQUEST_CROP.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        // Start the crop activity
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // handle results of the crop screen and the pick image chooser
        switch (requestCode) {
            // On success the cropped file becomes the upload body. On UCrop.RESULT_ERROR the error
            // is logged and shown. Any other result code, such as a cancel, does nothing.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(imageReturnedIntent);
                    if (resultUri != null) {
                        try {
                            // Load the cropped bitmap
                            Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);

                            // Scale the bitmap down
                            if (bm != null) {
                                // Every crop is forced to 200 by 200, so a 400 by 400 crop is
                                // halved on each side; the filter flag smooths the downscale.
                                bm = Bitmap.createScaledBitmap(bm, 200, 200, true); // Ensuring desired size
                            }

                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 has no effect, and the
                            // upload is PNG even though the crop file is JPEG.
                            bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
                            byte[] byteArray = bs.toByteArray();

                            // Create multipart request
                            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);
                            // The image is sent under the form field "image" with the file name
                            // Attachment.png.
                            body = MultipartBody.Part.createFormData("image", "Attachment.png", requestFile);
                            uploadProfilePicture();
                        } catch (Exception e) {
                            // Any failure while reading, scaling or encoding is only logged, no
                            // upload starts, and the user sees no message.
                            Log.e("Pelvotec", "Error occurred", e);
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(imageReturnedIntent);
                    if (cropError != null) {
                        Log.e("Pelvotec", "Image crop error", cropError);
                        Toast.makeText(this, "Crop error: " + cropError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case PICK_IMAGE_ID:
                // Results other than RESULT_OK, such as a cancelled picker, are ignored.
                if (resultCode == RESULT_OK) {
                    Uri sourceUri = null;
                    // For gallery selection
                    if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                        sourceUri = imageReturnedIntent.getData();
                    }
                    // For camera capture
                    else {
                        String cameraUriString = Prefs.getString("cameraUri","");
                        // When nothing is stored, sourceUri stays null and the error toast below
                        // is shown.
                        if (!cameraUriString.isEmpty()) {
                            sourceUri = Uri.parse(cameraUriString);
                        }
                    }
                    if (sourceUri != null) {
                        cropImage(sourceUri);
                    } else {
                        Toast.makeText(this, "Error: Could not get image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                // Request codes this screen does not own go to the superclass.
                super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                break;
        }
    }

    public void uploadProfilePicture() {
        loadingDialog.show();
        // A second multipart field, carrying the plain text "image", is sent with the file part.
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "image");
        ApiProvider.getApiClient(true, false).uploadProfilePicture(body, description).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loadingDialog.cancel();
                // On success the profile is fetched again, so the new photo is shown.
                if (response.isSuccessful()) {
                    Toast.makeText(ProfileActivity.this, "Uploaded Successfully", Toast.LENGTH_LONG).show();
                    getProfileDetails();
                } else {
                    String error = null;
                    try {
                        // Error replies are read as JSON with a "message" field. If the body
                        // cannot be read or parsed, the error is only logged.
                        error = Utilities.getStringFromInputStream(response.errorBody().byteStream());
                        JSONObject object = new JSONObject(error);
                        Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("Pelvotec", "Error occurred", e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    public void checkPermission() {
        final String[] permission;
        // From Android 13 (API 33), image reading needs READ_MEDIA_IMAGES instead of the storage
        // permissions, so the requested set depends on the version; CAMERA is requested on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent pickImageIntent = ImagePicker.getPickImageIntent(ProfileActivity.this);
                // Verify that there's an app that can handle the intent
                if (pickImageIntent != null) {
                    // A builder with nothing enabled installs an empty VM policy, which turns off
                    // every StrictMode VM check for the process from here on.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    // The picker's result comes back to onActivityResult under PICK_IMAGE_ID.
                    startActivityForResult(pickImageIntent, PICK_IMAGE_ID);
                } else {
                    Toast.makeText(ProfileActivity.this, "No camera or gallery app found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // The toast lists the names of the permissions that were denied.
                Toast.makeText(ProfileActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT)
                        .show();
            }
        };

        // TedPermission asks for the whole set and reports the outcome to the listener above; the
        // denied message tells the user where to turn the permissions on.
        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permission)
                .check();
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }
}
