/*
 * Checks the general tab of the QA26001 quality audit: the schedule details it shows, that the
 * number of sizes typed is stored on the schedule, and how tech packs are fetched and opened. A
 * tech pack is written to TechPack/ under the external cache folder and handed to a viewer by an
 * ACTION_VIEW intent. A scanned code with three dash-separated parts, such as
 * GS24019-VEN01-FAC101, puts its first part in the gold seal field and opens that tech pack. The
 * scan helper runs the barcode reader on the intent it was started with and passes its result
 * back.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valbelix.barcode_reader.BarcodeReaderActivity;
import com.valbelix.mqa.R;
import com.valbelix.mqa.providers.SchedulesContentProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeneralQAFragmentTest extends AuditScreens {

    private String text(int id) {
        return ((TextView) audit.get().findViewById(id)).getText().toString();
    }

    /**
     * Takes the next ACTION_VIEW start and skips the others on the way; it gives null while no
     * viewer start is queued.
     */
    private Intent viewer(QualityAuditActivity qa) {
        return started(qa, i -> Intent.ACTION_VIEW.equals(i.getAction()));
    }

    /** The tech pack the screen asked a viewer to open, read from the file its Uri names. */
    private String openedTechPack(QualityAuditActivity qa, String goldSeal) throws Exception {
        // Every poll uses up the started intents it passes over.
        Intent view = waitFor(() -> viewer(qa));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.valbelix.mqa", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/" + goldSeal + ".pdf"));
        File pdf = new File(qa.getExternalCacheDir(), "TechPack/" + goldSeal + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the PDF decodes without error and contains()
        // can find its plain text.
        return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
    }

    private void scan(QualityAuditActivity qa, String code) {
        qa.findViewById(R.id.ivScan).performClick();
        Intent scan = started(qa, BarcodeReaderActivity.class);
        BarcodeReaderActivity reader = Robolectric.buildActivity(BarcodeReaderActivity.class, scan).setup().get();
        // The reader is fed by typing into its edit field and pressing button1, not by scanning
        // with a camera.
        type(reader, android.R.id.edit, code);
        reader.findViewById(android.R.id.button1).performClick();
        shadowOf(qa).receiveResult(scan, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheScheduleSavesTheSizesAndOpensTheScannedTechPack() throws Exception {
        QualityAuditActivity qa = openAudit();
        assertEquals("GS24017", text(R.id.txt_gold_seal_value));
        assertEquals("Northline", text(R.id.txt_brand_and_sub));
        assertEquals("Polo shirt", text(R.id.txt_product_type));
        assertEquals("SS27", text(R.id.txt_season_and_year));
        assertEquals("Menswear", text(R.id.txt_category));
        assertEquals("GOOD", text(R.id.txt_risk_level));
        assertTrue(text(R.id.txt_valid_upto).endsWith("Dec 2027"));
        assertEquals("PL2701\nPL2702\n", text(R.id.txt_stylecodes));

        type(qa, R.id.et_no_sizes, "4");
        // The size is saved after the text changes, so the test polls the schedule until it holds
        // 4.
        waitFor(() -> SchedulesContentProvider.getSchedule(context, "QA26001").getSize() == 4);

        qa.findViewById(R.id.btn_TechPAck).performClick();
        assertTrue(openedTechPack(qa, "GS24017").contains("Tech pack GS24017"));

        scan(qa, "GS24019-VEN01-FAC101");
        assertTrue(openedTechPack(qa, "GS24019").contains("Tech pack GS24019"));
        assertEquals("GS24019", text(R.id.txt_gold_seal_value));
    }

    @Test
    public void aTechPackArrivingAfterTheScreenIsGoneIsDropped() throws Exception {
        QualityAuditActivity qa = openAudit();
        File pdf = new File(qa.getExternalCacheDir(), "TechPack/GS24017.pdf");
        qa.findViewById(R.id.btn_TechPAck).performClick();
        // The download has read the cache folder from the screen once the empty file is made.
        waitFor(pdf::exists);
        // The activity is destroyed while the download is still running.
        audit.pause().stop().destroy();

        // Once the file has content, the looper is run for about one second (20 rounds of 50 ms),
        // so any callback posted for the destroyed screen runs; the test passes if none of it
        // throws.
        waitFor(() -> pdf.length() > 0);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aMalformedCodeOrAGoldSealTheServerLacksOpensNoTechPack() throws Exception {
        QualityAuditActivity qa = openAudit();
        // A code without the dash-separated parts is refused with a toast, and the gold seal stays
        // GS24017.
        scan(qa, "GS24019");
        assertEquals("invaid qr code", ShadowToast.getTextOfLatestToast());
        assertEquals("GS24017", text(R.id.txt_gold_seal_value));

        // A well-formed code for a gold seal the server lacks still updates the field, but the
        // download ends in a "File not found" toast and no viewer is started.
        scan(qa, "GS99999-VEN01-FAC101");
        waitFor(() -> "File not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(viewer(qa));
        assertEquals("GS99999", text(R.id.txt_gold_seal_value));
    }
}
