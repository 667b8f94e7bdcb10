package com.pelvotec.android.dev.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pelvotec.android.dev.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

/**
 * Builds the chooser between the gallery and the camera for picking a photo.
 */
public class ImagePicker {

    /**
     * The camera writes to a cache file shared through the FileProvider; its Uri is kept in Prefs
     * under "cameraUri", since a camera result carries no data. Returns null when neither a
     * gallery nor a camera app is there.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        File photo = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Prefs.putString("cameraUri", cameraUri.toString());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        boolean canPick = pickIntent.resolveActivity(context.getPackageManager()) != null;
        boolean canCapture = cameraIntent.resolveActivity(context.getPackageManager()) != null;
        if (!canPick && !canCapture) {
            return null;
        }
        Intent chooser = Intent.createChooser(canPick ? pickIntent : cameraIntent,
                context.getString(R.string.pick_image_intent_text));
        if (canPick && canCapture) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        return chooser;
    }
}
