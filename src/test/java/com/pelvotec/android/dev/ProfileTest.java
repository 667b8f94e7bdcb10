/*
 * Signs in, reads the current profile image through the API, then opens the profile and checks the
 * user's name and email. It then picks and crops a 640 x 480 picture and waits for the success
 * toast. Finally it checks that the stored image changed and decodes to 200 x 200. Native graphics
 * mode makes the bitmaps real, so the scaling can be measured.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.ui.activities.ProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The profile and its photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

    @Test
    public void theProfileShowsTheUserAndUploadsACroppedPhoto() throws Exception {
        signInWithLibrary("1");
        // The image reference before the upload, compared with the one after so the test proves
        // the upload replaced it.
        String before = ApiProvider.getApiClient(true, false).getProfileDetails().execute().body().getData().getImage();
        ProfileActivity activity = open(ProfileActivity.class);
        waitUntil(() -> text(activity, R.id.txtProfileName).equals("Anna Keller"));
        assertEquals("anna@library.example", text(activity, R.id.txtUserEmail));

        // The source picture is not square, so a 200 x 200 result shows that both the crop and the
        // scaling happened.
        pickAndCropPicture(activity, R.id.btnUpload, 640, 480);
        assertEquals("Uploaded Successfully", waitForToast());

        String after = ApiProvider.getApiClient(true, false).getProfileDetails().execute().body().getData().getImage();
        assertNotEquals(before, after);
        // Cropped square, then scaled to 200 x 200 before the upload.
        assertArrayEquals(new int[]{200, 200}, pngSize(after));
    }
}
