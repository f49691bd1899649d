/*
 * Tests the upload service on one audit prepared before each test. The audit is synced for ravi
 * and has a saved comment answer, a photo file in its media folder and a queued upload row. One
 * test checks that the zip and the report reach the stub server, the schedule becomes submitted
 * and the queue empties. Another checks that a stopped server leaves the row with a network error.
 * A third checks that a connectivity broadcast starts the service.
 */
package com.valbelix.mqa.Tasks;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.Upload;
import com.valbelix.mqa.network.NetworkError;
import com.valbelix.mqa.network.states.State;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.UploadContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadServiceTest extends AppTest {

    @Before
    public void signedAuditWithAnAnswerAndAPhoto() throws Exception {
        signedIn("ravi", "ravi123");
        Robolectric.setupService(SyncService.class).onHandleIntent(null);
        // The comment text saved here is what the first test looks for in the report the server
        // receives.
        ResultContentProvider.save(context, new Result(-1, "QA26001", context.getString(R.string.comments_id), "Seams checked"));
        // Three arbitrary bytes are enough, since the test only checks that the file appears as a
        // zip entry, not its content.
        FileOutputStream photo = new FileOutputStream(AppUtils.getMediaStorageFile(context, "QA26001", "photo1.jpg"));
        photo.write(new byte[]{1, 2, 3});
        photo.close();
        // As the signature dialog queues it.
        Upload upload = new Upload();
        upload.setAuditId("QA26001");
        upload.setState(State.STARTED);
        upload.setError(NetworkError.NO_ERROR);
        UploadContentProvider.insert(context, upload);
    }

    @Test
    public void theZipAndTheReportReachTheServerAndTheAuditIsSubmitted() throws Exception {
        Robolectric.setupService(UploadService.class).onHandleIntent(null);

        List<String> entries = new ArrayList<String>();
        // The stub server keeps each received zip's bytes under its audit id. Only entry names are
        // read, and the list must contain exactly photo1.jpg, with no folder prefix.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploads().get("QA26001")));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            entries.add(entry.getName());
        }
        assertTrue(entries.toString(), entries.contains("photo1.jpg"));
        assertTrue(server.reports().get(0).contains("Seams checked"));
        assertEquals(Status.Value.SUBMITTED.getValue(), SchedulesContentProvider.getSchedule(context, "QA26001").getStatus());
        assertTrue(UploadContentProvider.list(context).isEmpty());
    }

    @Test
    public void withTheServerDownTheUploadStaysWithANetworkError() {
        // With the server stopped before the service runs, its requests cannot connect. The queued
        // row must stay, marked NETWORK, and the schedule must not be submitted.
        server.stop();
        Robolectric.setupService(UploadService.class).onHandleIntent(null);

        assertEquals(NetworkError.NETWORK, UploadContentProvider.list(context).get(0).getError());
        assertNotEquals(Status.Value.SUBMITTED.getValue(), SchedulesContentProvider.getSchedule(context, "QA26001").getStatus());
    }

    @Test
    public void theNetworkComingBackStartsTheUploads() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the started services are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first started service is checked, and it must be the upload service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
    }
}
