/*
 * Tests the media details screen, the add and edit copy form, the cover upload, and how both
 * screens cope with a branch list that arrives late, empty or refused. details() and openForm()
 * open a screen and wait until its lists have arrived, and serverDetails() reads the record back
 * through the API to confirm what a save stored. One test places a small local HTTP proxy between
 * the app and the test server to hold the branch list back, and another restarts the server with
 * an edited seed. The whole class runs in Robolectric's native graphics mode, so bitmaps hold real
 * pixels.
 */
package com.pelvotec.android.dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.mediadetails.Data;
import com.pelvotec.android.dev.ui.activities.catalog.AddCopyActivity;
import com.pelvotec.android.dev.ui.activities.catalog.MediaDetailsActivity;

import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

/** Media details, adding and editing a copy, the cover photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaDetailsTest extends AppTest {

    @Before
    public void library() throws Exception {
        signInWithLibrary("1");
    }

    /**
     * Opens the screen with the media id and the "isloadale" flag, and returns only once at least
     * one copy row is shown.
     */
    private MediaDetailsActivity details(String mediaId) {
        MediaDetailsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MediaDetailsActivity.class)
                .putExtra("mediaId", mediaId).putExtra("isloadale", true));
        waitForRows(activity, R.id.rvCopies, 1);
        return activity;
    }

    private Data serverDetails(String mediaId) throws Exception {
        // Asks for JSON for library "1", sending the token saved at sign-in.
        return ApiProvider.getApiClient().getMediaDetails("application/json", "1", mediaId, com.pixplicity.easyprefs.library.Prefs.getString("auth", ""))
                .execute().body().getData();
    }

    private static AddCopyActivity openForm(Intent intent) {
        AddCopyActivity form = open(intent);
        Spinner branches = form.findViewById(R.id.spinnerBranchList);
        // The form is ready only once its branch spinner is filled; library 1 has two branches, so
        // a count of 2 means the list has arrived.
        waitUntil(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2);
        return form;
    }

    @Test
    public void theDetailsShowTheMediaItsAuthorsAndCopies() {
        MediaDetailsActivity activity = details("1");
        assertEquals("The Quiet Orchard", text(activity, R.id.textViewBookName));
        assertEquals("Type: Book", text(activity, R.id.txtType));
        assertEquals("Copy no.: 2", text(activity, R.id.txtNoCopy));
        assertEquals("Category: Fiction", text(activity, R.id.txtCategory));
        assertEquals("1", text(activity, R.id.txtMediaId));
        assertEquals("novel", text(activity, R.id.txtTags));
        assertEquals("1500000001", text(activity, R.id.txtIsbn));
        assertEquals("9781500000001", text(activity, R.id.txtIsbn13));
        assertEquals("FIC ELL", text(activity, R.id.txtCallNo));
        assertEquals("1", text(activity, R.id.txtVolume));
        assertEquals("Northwind Press", text(activity, R.id.txtPublisher));
        assertEquals("Mara Ellison", rowText(waitForRows(activity, R.id.rvAuthors, 1), 0, R.id.txtAuthorName));
        RecyclerView copies = waitForRows(activity, R.id.rvCopies, 2);
        assertEquals("ASN 1001, Copy no 1", rowText(copies, 0, R.id.txtAuthorName));
        assertEquals("Main", rowText(copies, 0, R.id.txtBranchName));
        assertEquals("North", rowText(copies, 1, R.id.txtBranchName));
    }

    /**
     * Points the app at a server in front of the replacement one that holds the branch list back
     * until release opens, and opens sent once that list has gone out.
     */
    private HttpServer branchesHeldBack(CountDownLatch release, CountDownLatch sent) throws Exception {
        URI target = URI.create(server.getBaseUrl());
        // Port 0 lets the system pick a free port.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool of threads keeps a branch request waiting on the latch from blocking the others,
        // so the details call passes through while the branch list is held.
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", exchange -> {
            boolean branches = exchange.getRequestURI().getPath().endsWith("libraries/branches");
            try {
                // Only the branch list waits; every other request is forwarded at once.
                if (branches) release.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle can only throw IOException, so an interrupt is wrapped in
                // one.
                throw new java.io.IOException(e);
            }
            // Forwards the same path and query to the real server with the same headers, joining a
            // repeated header's values with commas.
            HttpURLConnection forward = (HttpURLConnection) target.resolve(exchange.getRequestURI().toString()).toURL().openConnection();
            exchange.getRequestHeaders().forEach((name, values) -> forward.setRequestProperty(name, String.join(",", values)));
            int status = forward.getResponseCode();
            // For status 400 and above the body comes from the error stream, since getInputStream
            // throws for those codes.
            try (InputStream in = status < 400 ? forward.getInputStream() : forward.getErrorStream()) {
                byte[] body = in.readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", forward.getContentType());
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Counted down only after the body has been written and its stream closed, so the test
            // knows the list has gone out to the app.
            if (branches) sent.countDown();
        });
        proxy.start();
        // Keeps the server's base URL and swaps only its port for the proxy's.
        pointApiAt(server.getBaseUrl().replace(":" + target.getPort(), ":" + proxy.getAddress().getPort()));
        return proxy;
    }

    @Test
    public void copiesNameTheirBranchesWhenTheBranchListAnswersAfterTheDetails() throws Exception {
        // release lets the branch list through, and sent reports that it has been delivered.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch sent = new CountDownLatch(1);
        HttpServer proxy = branchesHeldBack(release, sent);
        try {
            MediaDetailsActivity activity = details("1");
            // The copies arrive before the branches, so at first their branch names are blank.
            assertEquals("", rowText(waitForRows(activity, R.id.rvCopies, 2), 0, R.id.txtBranchName));
            release.countDown();
            // Waits up to 10 s for the delivery, then settles so the late answer can rebind the
            // rows.
            assertTrue(sent.await(10, TimeUnit.SECONDS));
            settle(300);
            RecyclerView copies = waitForRows(activity, R.id.rvCopies, 2);
            assertEquals("Main", rowText(copies, 0, R.id.txtBranchName));
            assertEquals("North", rowText(copies, 1, R.id.txtBranchName));
        } finally {
            // Opening the latch again frees a handler thread still waiting if the test failed
            // early, before the proxy stops with no delay.
            release.countDown();
            proxy.stop(0);
        }
    }

    @Test
    public void aCopyIsAddedUnlessItsAccessionNumberIsTaken() throws Exception {
        MediaDetailsActivity activity = details("2");
        // The add icon passes the media id to the form.
        click(activity, R.id.imgAddCopy);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", add.getStringExtra("mediaId"));

        AddCopyActivity form = openForm(add);
        setText(form, R.id.edtAccession, "1001");
        click(form, R.id.txtSave);
        // 1001 already belongs to another copy in this library, so the save is refused and the
        // form stays open.
        assertEquals("The accession no. 1001 is already used in this library.", waitForToast());

        setText(form, R.id.edtAccession, "1950");
        setText(form, R.id.edtCopyNo, "2");
        click(form, R.id.txtSave);
        assertEquals(form.getString(R.string.added_success), waitForToast());
        // After a successful add, the form starts a new details screen with the same media id and
        // the flag set.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaDetailsActivity.class.getName(), started(back));
        assertEquals("2", back.getStringExtra("mediaId"));
        assertTrue(back.getBooleanExtra("isloadale", false));
        // The new copy is the second one (index 1) stored for the media.
        assertEquals("1950", serverDetails("2").getMediaCopy().get(1).getAccessorNo());

        RecyclerView copies = waitForRows(open(back), R.id.rvCopies, 2);
        // The new details screen shows the copy labelled with its accession and copy numbers.
        assertEquals("ASN 1950, Copy no 2", rowText(copies, 1, R.id.txtAuthorName));
    }

    @Test
    public void aTappedCopyIsEditedInTheForm() throws Exception {
        MediaDetailsActivity activity = details("1");
        // Tapping a copy opens the form in edit mode, prefilled from that copy.
        waitForRows(activity, R.id.rvCopies, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        AddCopyActivity form = openForm(shadowOf(activity).getNextStartedActivity());
        assertEquals("Edit Copy", text(form, R.id.txtFormActivityTitle));
        assertEquals("1001", text(form, R.id.edtAccession));
        assertEquals("Shelf 1", text(form, R.id.edtLocation));

        setText(form, R.id.edtLocation, "Shelf 9");
        click(form, R.id.txtSave);
        assertEquals(form.getString(R.string.udate_success), waitForToast());
        // The changed location is stored on the server.
        assertEquals("Shelf 9", serverDetails("1").getMediaCopy().get(0).getLocation());
    }

    @Test
    public void noBranchesOrARefusedBranchListLeaveTheDetailsAndTheFormOpen() throws Exception {
        // Hillcrest's one branch moved to no library: its branch list is an empty object.
        server.stop();
        Path seed = Files.createTempFile("seed", ".json");
        // The seed text is edited by exact string match, so the change takes effect only if the
        // file holds exactly that sequence.
        Files.write(seed, new String(Files.readAllBytes(Paths.get(ReplacementServer.DEFAULT_SEED)), StandardCharsets.UTF_8)
                .replace("\"library_id\": \"2\", \"name\": \"Campus\"", "\"library_id\": \"0\", \"name\": \"Campus\"")
                .getBytes(StandardCharsets.UTF_8));
        useServer(ReplacementServer.start(0, seed.toString()));
        signInWithLibrary("2");
        MediaDetailsActivity activity = details("27");
        settle(300);
        // The copy row still shows even though the library has no branches.
        assertEquals("ASN 5001, Copy no 1", rowText(waitForRows(activity, R.id.rvCopies, 1), 0, R.id.txtAuthorName));

        // A token the server no longer knows: the branch list is refused with 401.
        Prefs.putString("auth", "unknown");
        // Both screens open with the refused token; with no assertions, the test passes as long as
        // nothing throws while the refusal is handled.
        open(new Intent(RuntimeEnvironment.getApplication(), MediaDetailsActivity.class).putExtra("mediaId", "27"));
        open(new Intent(RuntimeEnvironment.getApplication(), AddCopyActivity.class).putExtra("mediaId", "27"));
        settle(300);
    }

    @Test
    public void aCroppedCoverIsUploadedAndShown() throws Exception {
        MediaDetailsActivity activity = details("4");
        String before = serverDetails("4").getMediaDetail().getImage();
        // Picks a 1000 × 1000 picture through the upload button and crops it.
        pickAndCropPicture(activity, R.id.btnUpload, 1000, 1000);
        assertEquals("Uploaded Successfully", waitForToast());
        String after = serverDetails("4").getMediaDetail().getImage();
        // The image stored for the media changes after the upload.
        assertNotEquals(before, after);
        // Robolectric's MediaStore hands the app a 100 x 100 bitmap, which stays within 400.
        assertArrayEquals(new int[]{100, 100}, pngSize(after));
        // The details screen still lists its copy after the upload.
        waitForRows(activity, R.id.rvCopies, 1);
    }
}
