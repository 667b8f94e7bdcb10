package com.pelvotec.android.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.UserTokenModel;
import com.pelvotec.android.dev.model.userlibrary.Datum;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * Shared by the job tests: a fresh replacement server for each test, the app's API setting
 * pointed at it, signing in through the app's own API, and waiting for Retrofit's callbacks,
 * which arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        useServer(ReplacementServer.start(0));
    }

    /** Makes the server the one the app's API setting points at. */
    protected void useServer(ReplacementServer replacement) {
        server = replacement;
        pointApiAt(server.getBaseUrl());
    }

    protected static void pointApiAt(String baseUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences(ConsName.API_SETTINGS, 0).edit()
                .putString(ConsName.API_BASE_URL, baseUrl).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for the time, so that replies that change nothing on screen arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until a toast shows and returns its text. */
    protected static String waitForToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a dialog other than the loading spinner shows. */
    protected static Dialog waitForDialog() {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            boolean real = d != null && d.isShowing() && !(d instanceof com.pelvotec.android.dev.util.CustomLoadingDialog);
            found[0] = real ? d : null;
            return real;
        });
        return found[0];
    }

    protected static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Signs in through the app's API and stores the token as the log-in screen does. */
    protected static void signIn(String user, String password) throws IOException {
        UserTokenModel token = ApiProvider.getApiClient().getUserToken("application/json", user, password,
                ConsName.CLIENT_ID, ConsName.GRANT_TYPE, ConsName.CLIENT_SECRET).execute().body();
        Prefs.putString("auth", token.getAccessToken());
        Prefs.putInt("expired", (int) (System.currentTimeMillis() / 1000 + token.getExpiresIn()));
    }

    /** Signs in as the seeded staff user of two libraries and picks one, as the library screen does. */
    protected static void signInWithLibrary(String libraryId) throws IOException {
        signIn("anna@library.example", "reading-room");
        for (Datum d : ApiProvider.getApiClient().getUserLibraries("application/json", Prefs.getString("auth", ""))
                .execute().body().getData()) {
            if (d.getLibrary().getId().equals(libraryId)) {
                Prefs.putString("libraryId", libraryId);
                Prefs.putString("libraryName", d.getLibrary().getName());
                Prefs.putString("libraryResponse", new Gson().toJson(d));
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Taps the view; toasts and dialogs seen after it are the ones it brings. */
    protected static void click(Activity activity, int id) {
        ShadowToast.reset();
        ShadowDialog.reset();
        activity.findViewById(id).performClick();
    }

    /**
     * The user's part of changing a picture: the upload button asks TedPermission, whose screen
     * Android would start (its provider made first, as at the app's start); the permissions are
     * granted; a gallery picks a width x height picture; the crop screen crops it. Returns once
     * the crop result is back with the activity.
     */
    protected static void pickAndCropPicture(Activity activity, int uploadButton, int width, int height) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache, which outlives this test's data folder.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
        Robolectric.setupContentProvider(com.gun0912.tedpermission.provider.TedPermissionProvider.class,
                app.getPackageName() + ".tedpermissionprovider");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        click(activity, uploadButton);
        Intent permission = waitForStart(activity);
        open(permission);
        Intent chooser = waitForStart(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        java.io.File picture = new java.io.File(app.getCacheDir(), "picked.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(200, 40, 40));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));

        Intent cropIntent = waitForStart(activity);
        Activity crop = open(cropIntent);
        android.view.ViewGroup content = crop.findViewById(android.R.id.content);
        ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    /** The titles of the items of the popup menu showing last, in their order. */
    @SuppressWarnings("unchecked")
    protected static android.widget.ListView latestPopupList() {
        java.util.List<View> roots = (java.util.List<View>) org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"),
                "getWindowViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.widget.ListView list = findList(roots.get(i));
            if (list != null) return list;
        }
        throw new AssertionError("no popup shows");
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static java.util.List<String> popupTitles(android.widget.ListView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(String.valueOf(list.getAdapter().getItem(i)));
        return titles;
    }

    /** Taps the popup item with the title, as a user would. */
    protected static void tapPopupItem(String title) {
        android.widget.ListView list = latestPopupList();
        int position = popupTitles(list).indexOf(title);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Width and height of a PNG the replacement server serves at url. */
    protected static int[] pngSize(String url) throws IOException {
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.net.URL(url).openStream())) {
            byte[] head = new byte[24];
            in.readFully(head);
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(head);
            assertEquals(0x89504E47, b.getInt(0));
            return new int[]{b.getInt(16), b.getInt(20)};
        }
    }

    /** Waits until the list has at least count rows and they are laid out, and returns it. */
    protected static RecyclerView waitForRows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list;
    }

    /** The text of view id in the list's row at position. */
    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
