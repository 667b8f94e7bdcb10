/*
 * Shows one catalog media item, chosen by the mediaId intent extra, and lets the user open a copy,
 * add one or replace the cover picture. onCreate binds the views, reads auth and libraryId from
 * Prefs and starts the branch request. onResume fetches details only when the intent sets
 * isloadale, and each successful response fills the text views, the authors and the copies. The
 * copies adapter holds the same userBranchList that getBranches fills, so either request may
 * finish first. The cover path runs from checkPermission to the picker under PICK_IMAGE_ID, then
 * cropImage, the UCrop result, scaling, multipart encoding into the body field, and
 * uploadMediaCoverPhoto, which reloads the details on success. The CopyInformation Prefs key holds
 * a tapped copy as JSON, or empty text before AddCopyActivity is opened to add a copy.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.api.Record;
import com.pelvotec.android.dev.model.branch.UserBranch;
import com.pelvotec.android.dev.model.media.Author;
import com.pelvotec.android.dev.model.mediadetails.MediaDetailsModel;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.adapters.AuthorListAdapter;
import com.pelvotec.android.dev.ui.adapters.CopyListAdapter;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pelvotec.android.dev.util.ImagePicker;
import com.pelvotec.android.dev.util.Utilities;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaDetailsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate from the ids in activity_media_details; every bound
     * view is null until then, so nothing may touch them before onCreate binds.
     */
    @BindView(R.id.textViewBookName)
    TextView txtBookName;
    @BindView(R.id.imgBookTitle)
    ImageView imgBookTitle;
    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtNoCopy)
    TextView txtNoCopy;
    @BindView(R.id.rvAuthors)
    RecyclerView rvAuthors;
    @BindView(R.id.txtMediaId)
    TextView txtMediaId;
    @BindView(R.id.txtSeries)
    TextView txtSeries;
    @BindView(R.id.txtIsbn)
    TextView txtIsbn;
    @BindView(R.id.txtIsbn13)
    TextView txtIsbn13;
    @BindView(R.id.txtIssn)
    TextView txtIssn;
    @BindView(R.id.txtCallNo)
    TextView txtCallNo;
    @BindView(R.id.txtVolume)
    TextView txtVolume;
    @BindView(R.id.txtPublisher)
    TextView txtPublisher;
    @BindView(R.id.txtSubject)
    TextView txtSubject;
    @BindView(R.id.txtTags)
    TextView txtTags;
    @BindView(R.id.btnUpload)
    Button btnUpload;
    @BindView(R.id.rvCopies)
    RecyclerView rvCopies;
    @BindView(R.id.imgAddCopy)
    ImageView imgAddCopy;
    /**
     * Null until the first successful details response; setBooksData, setAuthorList and
     * organiseCopy all read it and run only after such a response.
     */
    MediaDetailsModel mediaDetailsModel;
    /**
     * Read from Prefs once in initialization, empty when unset; auth goes with both the details
     * and the branch requests, and libId with the details request.
     */
    String auth;
    Record bookRecord;
    /**
     * Taken from the intent in initialization; it names the item for the details and upload calls
     * and is passed on when a copy is added.
     */
    String mediaId;
    Toolbar toolbar;
    /**
     * Request code for the picker, kept apart from UCrop.REQUEST_CROP so onActivityResult can tell
     * the two results apart.
     */
    private static final int PICK_IMAGE_ID = 234;
    private RequestBody requestFile;
    /**
     * Built in onActivityResult from the scaled crop and read by uploadMediaCoverPhoto, so it must
     * be set before that call.
     */
    private MultipartBody.Part body;
    private Bitmap bmp;
    /**
     * One list object for the whole screen: getBranches appends to it and CopyListAdapter gets the
     * same reference.
     */
    private List<UserBranch> userBranchList;
    private UserBranch userBranch;
    private JSONObject jsonObject;
    private String libId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_details);
        ButterKnife.bind(this);
        setToolbar();
        initialization();
        clickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // AddCopyActivity, so details and copies are fetched again; without the extra no details
        // request is made.
        if (getIntent().getBooleanExtra("isloadale", false)) {
            getBookDetails();
        }
    }

    public void initialization() {
        bookRecord = new Record();
        mediaId = getIntent().getStringExtra("mediaId");
        auth = Prefs.getString("auth", "");
        libId = Prefs.getString("libraryId", "");
        loadingDialog = new CustomLoadingDialog(this);
        userBranchList = new ArrayList<>();
        userBranch = new UserBranch();
        // Started before any details request, so branch names may arrive before or after the
        // copies list exists.
        getBranches();
    }

    public void setBooksData() {
        // Each chain requires data, media, mediaType, category, publisher and mediaDetail to be
        // present; only the nullable scalar fields below fall back to empty text.
        txtBookName.setText(mediaDetailsModel.getData().getMedia().getTitle());
        txtType.setText(getString(R.string.type) + ": " + mediaDetailsModel.getData().getMediaType().getName());
        txtNoCopy.setText(getString(R.string.copy_no) + ": " + mediaDetailsModel.getData().getMedia().getMediaCopyCount());
        txtCategory.setText(getString(R.string.category) + ": " + mediaDetailsModel.getData().getCategory().getName());
        txtMediaId.setText(mediaDetailsModel.getData().getMedia().getId());
        txtTags.setText(mediaDetailsModel.getData().getMedia().getTags() == null ? "" : mediaDetailsModel.getData().getMedia().getTags());
        txtIsbn.setText(mediaDetailsModel.getData().getMedia().getIsbn() == null ? "" : mediaDetailsModel.getData().getMedia().getIsbn());
        txtPublisher.setText(mediaDetailsModel.getData().getPublisher().getName() == null ? "" : mediaDetailsModel.getData().getPublisher().getName());
        txtIsbn13.setText(mediaDetailsModel.getData().getMedia().getIsbn13() == null ? "" : mediaDetailsModel.getData().getMedia().getIsbn13());
        // Call number and volume are turned into text with toString, so each gets a null check
        // first.
        txtCallNo.setText(mediaDetailsModel.getData().getMedia().getCallNo() == null ? "" : mediaDetailsModel.getData().getMedia().getCallNo().toString());
        txtVolume.setText(mediaDetailsModel.getData().getMedia().getVolume() != null ? mediaDetailsModel.getData().getMedia().getVolume().toString() : "");
        // Picasso shows the placeholder while loading and again if the image cannot be loaded.
        Picasso.get().load(mediaDetailsModel.getData().getMediaDetail().getImage()).placeholder(R.drawable.ic_book_placeholder).error(R.drawable.ic_book_placeholder).into(imgBookTitle);
        setAuthorList();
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
    }

    public void setAuthorList() {
        List<Author> authorList = mediaDetailsModel.getData().getAuthor();
        // A new adapter is made on each details load, replacing the old one rather than updating
        // it.
        AuthorListAdapter authorListAdapter = new AuthorListAdapter(authorList);
        rvAuthors.setLayoutManager(new LinearLayoutManager(this));
        rvAuthors.setAdapter(authorListAdapter);
    }

    public void clickListener() {
        imgAddCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaDetailsActivity.this, AddCopyActivity.class);
                // organiseCopy stores a tapped copy under CopyInformation; emptying the key here
                // keeps that earlier copy out of the add flow.
                intent.putExtra("mediaId", mediaId);
                Prefs.putString("CopyInformation", "");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    public void getBookDetails() {
        // The dialog is cancelled in both callbacks; a response that is not successful closes it
        // and leaves the views as they were.
        loadingDialog.show();
        ApiProvider.getApiClient().getMediaDetails("application/json", libId, mediaId, auth).enqueue(new Callback<MediaDetailsModel>() {
            @Override
            public void onResponse(Call<MediaDetailsModel> call, Response<MediaDetailsModel> response) {
                loadingDialog.cancel();
                if (response.isSuccessful()) {
                    mediaDetailsModel = response.body();
                    // setBooksData runs before organiseCopy; both read mediaDetailsModel, which is
                    // replaced on each success.
                    setBooksData();
                    organiseCopy();
                }
            }

            @Override
            public void onFailure(Call<MediaDetailsModel> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    public void organiseCopy() {
        // Receives userBranchList itself, so branches that getBranches adds later appear once the
        // adapter is notified.
        CopyListAdapter copyListAdapter = new CopyListAdapter(mediaDetailsModel.getData().getMediaCopy(), userBranchList);
        rvCopies.setLayoutManager(new LinearLayoutManager(this));
        rvCopies.setAdapter(copyListAdapter);
        copyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped copy is serialized with Gson under CopyInformation, the same key the
                // add button empties.
                Prefs.putString("CopyInformation", new Gson().toJson(copyListAdapter.getData().get(position)));
                gotoNewActivity(AddCopyActivity.class);
            }
        });
    }

    public void cropImage(Uri sourceUri) {
        if (sourceUri == null) {
            Toast.makeText(this, "Error: No image selected", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamped name in the cache dir gives each crop its own output file.
        String destinationFileName = "cropped_" + System.currentTimeMillis() + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(10000);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setFreeStyleCropEnabled(true);
        // The 800 by 1000 limit matches the 4:5 ratio, though free-style crop lets the user change
        // the frame; UCrop starts under UCrop.REQUEST_CROP, which onActivityResult handles.
        UCrop.of(sourceUri, destinationUri).withAspectRatio(4, 5).withMaxResultSize(800, 1000).withOptions(options).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the crop result and the picker result; any other request code goes to the
        // superclass.
        switch (requestCode) {
            case UCrop.REQUEST_CROP: {
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput returns the destinationUri chosen in cropImage.
                    Uri imageUri = UCrop.getOutput(data);
                    if (imageUri != null) {
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                // The longest side is capped at 400 and the other side is scaled
                                // in proportion: a 1200 by 900 crop becomes 400 by 300, an 800 by
                                // 1000 crop becomes 320 by 400, and 300 by 200 keeps its size. A
                                // square takes the else branch, so 500 by 500 becomes 400 by 400.
                                int maxDimension = 400;
                                int newWidth = width;
                                int newHeight = height;
                                if (width > height) {
                                    newWidth = Math.min(width, maxDimension);
                                    newHeight = (int) ((float) height * newWidth / width);
                                } else {
                                    newHeight = Math.min(height, maxDimension);
                                    newWidth = (int) ((float) width * newHeight / height);
                                }
                                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The JPEG crop is re-encoded as PNG; PNG is lossless, so the quality
                            // value of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] byteArray = baos.toByteArray();
                            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);
                            // The server receives the bytes under the form field image with the
                            // file name Attachment.png.
                            body = MultipartBody.Part.createFormData("image", "Attachment.png", requestFile);
                            uploadMediaCoverPhoto();                        } catch (Exception e) {
                            Log.e("Pelvotec", "Error occurred", e);
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // On a crop error UCrop puts the Throwable in the result intent; a cancelled
                    // crop matches neither branch and does nothing.
                    Throwable error = UCrop.getError(data);
                    if (error != null) {
                        Log.e("Pelvotec", "Image crop error", error);
                        Toast.makeText(this, "Crop error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case PICK_IMAGE_ID: {
                if (resultCode == RESULT_OK) {
                    Uri imageUri = null;
                    // When the intent carries no URI, as can happen after a camera capture, the
                    // URI saved under cameraUri in Prefs is used instead.
                    if (data != null && data.getData() != null) {
                        imageUri = data.getData();
                    } else {
                        String cameraUriString = Prefs.getString("cameraUri", "");
                        if (!cameraUriString.isEmpty()) {
                            imageUri = Uri.parse(cameraUriString);
                        }
                    }
                    if (imageUri != null) {
                        cropImage(imageUri);
                    } else {
                        Toast.makeText(this, "Error: Could not get image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    public void uploadMediaCoverPhoto() {
        loadingDialog.show();
        // The purpose part carries the text image alongside the file part built in
        // onActivityResult.
        RequestBody purpose = RequestBody.create(MediaType.parse("text/plain"), "image");
        ApiProvider.getApiClient(true,true).uploadMediaCoverPhoto(mediaId, body, purpose).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loadingDialog.cancel();

                if (response.isSuccessful()) {
                    Toast.makeText(MediaDetailsActivity.this, "Uploaded Successfully", Toast.LENGTH_LONG).show();
                    // Reloading the details shows the new cover, and it shows the loading dialog
                    // again.
                    getBookDetails();
                } else {
                    try {
                        // An error body is read as JSON and its message field is shown; a body
                        // that is missing, is not JSON or has no message is only logged.
                        String jsonStr = Utilities.getStringFromInputStream(response.errorBody().byteStream());
                        JSONObject jsonObject = new JSONObject(jsonStr);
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

    /**
     * Runs once from initialization. Branches are appended asynchronously to userBranchList, the
     * same list object passed to CopyListAdapter in organiseCopy; copies already shown are bound
     * again.
     */
    public void getBranches() {
        ApiProvider.getApiClient().getUserBranches(Prefs.getString("libraryId", ""), "application/json", auth).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status has no body to read, and the copies keep no branch names.
                if (!response.isSuccessful()) return;
                try {
                    jsonObject = new JSONObject(response.body());
                    // The "data" value is split as text rather than walked as JSON. For example,
                    // {"12":"Main","15":"North"} yields (12, Main) and (15, North): each entry is
                    // split on ':' and quotes and braces are stripped. This relies on ids and
                    // names holding no ',' or ':'. A library without branches sends an empty
                    // object, which has no entry to split.
                    String[] branchArray = jsonObject.getJSONObject("data").length() == 0 ? new String[0] : jsonObject.getString("data").split(",");
                    for (int i = 0; i < branchArray.length; i++) {
                        // A fresh object for each entry keeps the list items distinct; reusing one
                        // instance would leave every entry holding the last branch.
                        userBranch = new UserBranch();
                        userBranch.setBranchId(branchArray[i].split(":")[0].replace("\"", "").replace("{", ""));
                        userBranch.setBranchName(branchArray[i].split(":")[1].replace("\"", "").replace("}", ""));
                        userBranchList.add(userBranch);
                    }
                    if (rvCopies.getAdapter() != null) {
                        rvCopies.getAdapter().notifyDataSetChanged();
                    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still running when the screen closes leaves the dialog up, so it is cancelled
        // here before the window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public void checkPermission() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent pickIntent = ImagePicker.getPickImageIntent(MediaDetailsActivity.this);
                if (pickIntent != null) {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    startActivityForResult(pickIntent, PICK_IMAGE_ID);
                } else {
                    Toast.makeText(MediaDetailsActivity.this, "No camera or gallery app found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(MediaDetailsActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // Android 13 and later use READ_MEDIA_IMAGES in place of the storage permissions; the
        // picker opens only when every listed permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                    .check();
        } else {
            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }
    }

}
