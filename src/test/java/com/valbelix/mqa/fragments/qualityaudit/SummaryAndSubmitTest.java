/*
 * Tests of the summary tab (index 6) and the submit tab (index 8). Defects are recorded straight
 * through DefectContentProvider before the audit is opened, so the summary computes its found
 * counts, allowed counts and results from them when it is built. Saving stores the summary fields
 * under "summary_" keys, and reopening must show the saved choices. The submit flow needs a ticked
 * checkbox and two drawn signatures; it then finishes the activity, and the started services
 * upload a zip and a report that the test server records. A signature write that fails must leave
 * the dialog open and queue no upload.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.UploadContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SummaryAndSubmitTest extends AuditScreens {

    /** A sample of one defect, as the defect screens record it for the first style code. */
    private void recordSample(long sampleId, String category, String code, String severity) {
        // Every sample uses the same audit id and style code id 101, so each one counts toward the
        // audit that openAudit shows.
        Defect defect = new Defect();
        defect.setAuditId("QA26001");
        defect.setStylecodeId(101);
        defect.setStylecode("PL2701");
        defect.setSampleId(sampleId);
        defect.setCategory(category);
        defect.setDefectCode(code);
        defect.setSeverity(severity);
        DefectContentProvider.save(context, defect);
    }

    private String shown(SummaryFragment summary, int id) {
        View view = summary.getView().findViewById(id);
        // A spinner is read through its selected item's text and an edit text through its text, so
        // every expected value is a string.
        return view instanceof Spinner ? ((Spinner) view).getSelectedItem().toString() : ((EditText) view).getText().toString();
    }

    private void assertShown(SummaryFragment summary, int[] ids, String... values) {
        // The values array must have at least ids.length entries; any extra values are ignored.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], shown(summary, ids[i]));
        }
    }

    /**
     * The order of ids in each array matches the order of the expected values in the assertShown
     * calls.
     */
    private static final int[] PAC = {R.id.et_number_of_packages, R.id.spinner_pacaudit_sample_size,
            R.id.et_pacaudit_allowed_major, R.id.et_pacaudit_allowed_minor, R.id.et_pacaudit_found_major, R.id.spinner_pacaudit_result};
    private static final int[] MEASUREMENT = {R.id.et_no_of_sku, R.id.spinner_sample_size,
            R.id.et_measurement_allowed_major, R.id.et_measurement_allowed_minor, R.id.spinner_measurement_result};
    private static final int[] VISUAL = {R.id.et_quantity, R.id.spinner_visual_quality_aql, R.id.spinner_visual_quality_sample_size,
            R.id.et_quality_allowed_major, R.id.et_quality_allowed_minor, R.id.et_quality_found_minor, R.id.spinner_visual_quality_result};

    @Test
    public void theSummaryFollowsStyleCodesAqlAndDefectsAndSaveStoresIt() throws Exception {
        recordSample(1, "PACAUDIT", "PA02", "MAJOR");
        recordSample(2, "VISUALQUALITY", "VQ02", "MINOR");
        recordSample(3, "VISUALQUALITY", "VQ01", "MINOR");
        QualityAuditActivity qa = openAudit();
        SummaryFragment summary = tab(qa, 6);
        // One PACAUDIT MAJOR defect makes found major 1 against allowed major 0, and 1 > 0 gives
        // Fail.
        assertShown(summary, PAC, "50", "8", "0", "1", "1", "Fail");
        // With no measurement defects recorded, nothing is found, so 0 allowed still gives Pass.
        assertShown(summary, MEASUREMENT, "2", "6", "0", "0", "Pass");
        // The two VISUALQUALITY MINOR samples make found minor 2 against allowed minor 7, and 2 ≤
        // 7 gives Pass.
        assertShown(summary, VISUAL, "1000", "AQL - 2.5", "80", "5", "7", "2", "Pass");

        type(qa, R.id.et_quality_comments, "Shade varies");
        ((Spinner) summary.getView().findViewById(R.id.spinner_visual_quality_aql)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(summary, VISUAL, "1000", "AQL - 4", "80", "7", "10", "2", "Pass");
        shadowOf(qa).clickMenuItem(R.id.action_save);
        assertEquals("Shade varies", stored("summary_visual_quality_comments"));
        assertEquals("Fail", stored("summary_pacaudit_result"));
        assertEquals("8", stored("summary_pacaudit_sample_size"));
        assertEquals("6", stored("summary_measurement_sample_size"));
        assertEquals("AQL - 4", stored("summary_summary_visual_aql"));
        assertEquals("7", stored("summary_visual_quality_allowed_major"));
        assertEquals("2", stored("summary_visual_quality_found_minor"));
        assertEquals("Pass", stored("summary_visual_quality_result"));

        // Reopening must show the saved "AQL - 4" rather than the default "AQL - 2.5".
        summary = tab(openAudit(), 6);
        assertShown(summary, VISUAL, "1000", "AQL - 4", "80", "7", "10", "2", "Pass");
    }

    @Test
    public void aResultPassesUpToTheAllowedCountFailsAboveItAndKeepsAChosenHold() throws Exception {
        // One MINOR defect leaves found major at 0; the minor count of 1 equals the allowed count
        // of 1, which still passes.
        recordSample(1, "PACAUDIT", "PA01", "MINOR");
        SummaryFragment summary = tab(openAudit(), 6);
        assertShown(summary, PAC, "50", "8", "0", "1", "0", "Pass");

        recordSample(2, "PACAUDIT", "PA03", "MINOR");
        summary = tab(openAudit(), 6);
        // A second MINOR makes 2 > 1 allowed, so the result turns to Fail even though the found
        // major field shown stays 0.
        assertShown(summary, PAC, "50", "8", "0", "1", "0", "Fail");
        ((Spinner) summary.getView().findViewById(R.id.spinner_pacaudit_result)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(audit.get()).clickMenuItem(R.id.action_save);
        assertEquals("HOLD", stored("summary_pacaudit_result"));
        summary = tab(openAudit(), 6);
        assertEquals("HOLD", shown(summary, R.id.spinner_pacaudit_result));
    }

    /** A stroke across the pad, as a finger draws it. */
    private void sign(View pad) {
        // One stroke of four points: the first is ACTION_DOWN, the last ACTION_UP and the ones
        // between ACTION_MOVE. Every event shares down time t, and event i is stamped t + 20·i ms.
        long t = SystemClock.uptimeMillis();
        int[][] points = {{20, 20}, {60, 50}, {120, 40}, {200, 90}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void bothSignaturesSubmitTheAuditWhichLeavesTheList() throws Exception {
        // One MAJOR pac defect makes the pac result Fail, which the submit page then reports as
        // "Result: Fail".
        recordSample(1, "PACAUDIT", "PA02", "MAJOR");
        QualityAuditActivity qa = openAudit();
        tab(qa, 6);
        // The summary is saved before moving to the submit page, and that page then shows "Result:
        // Fail".
        shadowOf(qa).clickMenuItem(R.id.action_save);
        View submit = tab(qa, 8).getView();
        assertEquals("Result: Fail", ((TextView) submit.findViewById(R.id.tv_result)).getText().toString());
        Button button = (Button) submit.findViewById(android.R.id.button1);
        // The submit button stays disabled until the checkbox is ticked.
        assertFalse(button.isEnabled());
        submit.findViewById(android.R.id.checkbox).performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        sign(dialog.findViewById(R.id.signature_pad_vendor));
        sign(dialog.findViewById(R.id.signature_pad_auditor));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(qa.isFinishing());
        // The signature keys hold file names, and each name must appear as an entry in the
        // uploaded zip.
        String vendor = stored("signature_vendor"), auditor = stored("signature_auditor");

        // Uploads are looked up by the audit id; the zip is read entry by entry, collecting only
        // the names.
        runStartedServices();
        List<String> entries = new ArrayList<String>();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploads().get("QA26001")));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            entries.add(entry.getName());
        }
        assertTrue(entries.toString(), entries.contains(vendor) && entries.contains(auditor));
        String report = server.reports().get(0);
        assertTrue(report.contains(auditor) && report.contains("summary_pacaudit_result"));
        // The schedule list must settle at a single entry once the submitted audit has left it.
        waitFor(() -> scheduleList(schedules).getAdapter().getCount() == 1);
    }

    @Test
    public void theSignatureDialogOutlivesARecreatedScreenAndAFailedWriteKeepsItOpen() throws Exception {
        QualityAuditActivity qa = openAudit();
        View submit = tab(qa, 8).getView();
        submit.findViewById(android.R.id.checkbox).performClick();
        submit.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is recreated while the signature dialog is open, and the latest dialog after
        // recreation is the one that gets signed.
        audit.recreate();
        qa = audit.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        sign(dialog.findViewById(R.id.signature_pad_vendor));
        sign(dialog.findViewById(R.id.signature_pad_auditor));

        // the audit's media folder cannot be written
        File media = AppUtils.getMediaStorageDir(context, "QA26001");
        // File.delete on a directory succeeds only when it is empty, so this also asserts that no
        // media existed yet. A plain file then takes the folder's name, so nothing can be written
        // under it.
        assertTrue(media.delete() && media.createNewFile());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failed write leaves the dialog showing, the activity running and the upload list
        // empty.
        assertTrue(dialog.isShowing());
        assertFalse(qa.isFinishing());
        assertTrue(UploadContentProvider.list(context).isEmpty());

        // With the blocking file removed, a second press of the same dialog's button finishes the
        // activity and queues exactly one upload.
        assertTrue(media.delete());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(qa.isFinishing());
        assertEquals(1, UploadContentProvider.list(context).size());
    }
}
