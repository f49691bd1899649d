/*
 * Robolectric tests that drive the quality audit screen's tabs: each test opens the audit, moves
 * to a tab by index, works its views, then checks the strings stored under per-field keys and, for
 * photos, the files in the audit's media folder. Writes are triggered either by leaving a page
 * (moving to another tab index) or by the save menu item, depending on the page. Most tests then
 * open the audit a second time and check that the views show the stored values again, so both
 * saving and reloading are covered. The last test also checks the comments photo grid against the
 * stored comma-separated name list after every add and delete.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.QualityAudit;
import com.valbelix.mqa.utils.AppUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QualityAuditTabsTest extends AuditScreens {

    @Test
    public void productPicturesAreTakenStoredAndDeleted() throws Exception {
        QualityAuditActivity qa = openAudit();
        // Index 1 is the page holding the approved-sample and actual-production picture views.
        tab(qa, 1);
        qa.findViewById(R.id.iv_approved_sample).performClick();
        // Each click on a picture view is followed by takePhoto, and its returned name is the
        // value expected under that picture's key.
        String approved = takePhoto(qa);
        qa.findViewById(R.id.iv_actual_production).performClick();
        String actual = takePhoto(qa);
        assertEquals(approved, stored("product_picture_approved_sample"));
        assertEquals(actual, stored("product_picture_actual_production"));
        assertTrue(AppUtils.getMediaStorageFile(context, "QA26001", approved).exists());

        // Deleting the approved sample must clear only its own key and file; the next check fails
        // if the delete also drops the actual-production picture.
        qa.findViewById(R.id.iv_approved_sample_delete).performClick();
        assertNull(stored("product_picture_approved_sample"));
        assertFalse(AppUtils.getMediaStorageFile(context, "QA26001", approved).exists());
        assertEquals(actual, stored("product_picture_actual_production"));
    }

    /**
     * The four arrays are parallel: entry i of STANDARDS, STATUS, COMMENT and PHOTO all refer to
     * the same standard. The key "standards_" + name + "_status" is checked against spinner i, so
     * reordering one array alone breaks the pairing.
     */
    private static final String[] STANDARDS = {"labels_and_trims", "fabric_test_report", "garment_test_report",
            "teck_pack", "gold_seal_sample", "color_or_wash", "po_or_wo_copy", "bom"};
    private static final int[] STATUS = {R.id.spinner_standards_labels_trim_status, R.id.spinner_standards_fabric_test_report_status,
            R.id.spinner_standards_garment_test_report_status, R.id.spinner_standards_teck_pack_status,
            R.id.spinner_standards_gold_seal_sample_status, R.id.spinner_standards_color_or_wash_status,
            R.id.spinner_standards_po_or_wo_copy_status, R.id.spinner_standards_bom_status};
    private static final int[] COMMENT = {R.id.et_standards_labels_trim_comments, R.id.et_standards_fabric_test_report_comments,
            R.id.et_standards_garment_test_report_comments, R.id.et_standards_teck_pack_comments,
            R.id.et_standards_gold_seal_sample_comments, R.id.et_standards_color_or_wash_comments,
            R.id.et_standards_po_or_wo_comments, R.id.et_standards_bom_comments};
    private static final int[] PHOTO = {R.id.iv_standards_labels_trim, R.id.iv_standards_fabric_test_report,
            R.id.iv_standards_garment_test_report, R.id.iv_standards_teck_pack, R.id.iv_standards_gold_seal_sample,
            R.id.iv_standards_color_or_wash, R.id.iv_standards_po_or_wo, R.id.iv_standards_bom};

    @Test
    public void standardsAreSavedOnLeavingThePageAndShownOnReopening() throws Exception {
        QualityAuditActivity qa = openAudit();
        tab(qa, 2);
        String[] photos = new String[8];
        for (int i = 0; i < 8; i++) {
            ((Spinner) qa.findViewById(STATUS[i])).setSelection(1 + i % 2);
            type(qa, COMMENT[i], "note " + i);
            qa.findViewById(PHOTO[i]).performClick();
            photos[i] = takePhoto(qa);
        }
        // No save menu item is clicked here; moving to tab 3 is the only step before the stored
        // values are read.
        tab(qa, 3);

        // The stored status is the item's text from this array, not its position; for example, i=3
        // expects statuses[2].
        String[] statuses = context.getResources().getStringArray(R.array.standards_status);
        for (int i = 0; i < 8; i++) {
            assertEquals(statuses[1 + i % 2], stored("standards_" + STANDARDS[i] + "_status"));
            assertEquals("note " + i, stored("standards_" + STANDARDS[i] + "_comments"));
            assertEquals(photos[i], stored("standards_" + STANDARDS[i] + "_image"));
            assertTrue(AppUtils.getMediaStorageFile(context, "QA26001", photos[i]).exists());
        }
        // After reopening, the spinner is compared by position and the comment by text; photos are
        // not checked on this pass.
        qa = openAudit();
        tab(qa, 2);
        for (int i = 0; i < 8; i++) {
            assertEquals(1 + i % 2, ((Spinner) qa.findViewById(STATUS[i])).getSelectedItemPosition());
            assertEquals("note " + i, ((EditText) qa.findViewById(COMMENT[i])).getText().toString());
        }
    }

    /** The row of the list at position, scrolled into view. */
    private android.view.View row(ListView list, int position) {
        // Scrolling makes the row exist as a child, and idling runs the posted layout pass. A
        // ListView keeps only visible rows as children, so the child index is the position minus
        // the first visible position; for example, position 8 with row 3 first visible is child 5.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void checkpointsAreAnsweredSavedAndShownAgain() throws Exception {
        QualityAuditActivity qa = openAudit();
        ListFragment checkpoints = tab(qa, 3);
        final ListView list = checkpoints.getListView();
        // The loop at the assertions pairs comment i with the i-th QUALITY_AUDIT value, so the
        // nine rows must come in the enum's declaration order.
        waitFor(() -> list.getCount() == 9);
        for (int i = 0; i < 9; i++) {
            ((EditText) row(list, i).findViewById(R.id.et_comments)).setText("checked " + i);
        }
        // The photo taken on row 4 is expected under the retail_price image key, which ties that
        // row to that checkpoint.
        row(list, 4).findViewById(android.R.id.icon).performClick();
        String photo = takePhoto(qa);
        shadowOf(qa).clickMenuItem(R.id.action_save);

        int i = 0;
        for (QualityAudit.QUALITY_AUDIT item : QualityAudit.QUALITY_AUDIT.values()) {
            // Locale.US keeps lower-casing independent of the device locale, so the key is built
            // the same way everywhere.
            String key = "qa_checkpoints_" + item.name().toLowerCase(Locale.US);
            assertEquals("checked " + i++, stored(key + "_comments"));
            assertEquals(context.getString(item.getRes()), stored(key + "_type"));
        }
        assertEquals(photo, stored("qa_checkpoints_retail_price_image"));

        qa = openAudit();
        final ListView again = ((ListFragment) tab(qa, 3)).getListView();
        waitFor(() -> again.getCount() == 9);
        for (i = 0; i < 9; i++) {
            assertEquals("checked " + i, ((EditText) row(again, i).findViewById(R.id.et_comments)).getText().toString());
        }
        // A visible delete icon on row 4 after reopening shows that the reloaded row still knows
        // it has a photo.
        assertEquals(android.view.View.VISIBLE, row(again, 4).findViewById(R.id.icon_delete).getVisibility());
    }

    @Test
    public void aPenaltyReasonFillsItsAmountAndBothAreSaved() throws Exception {
        QualityAuditActivity qa = openAudit();
        tab(qa, 5);
        ((Spinner) qa.findViewById(R.id.spinner_penalty_reason)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("250", ((EditText) qa.findViewById(R.id.et_penalty_amount)).getText().toString());
        shadowOf(qa).clickMenuItem(R.id.action_save);
        // Both the reason and the amount are stored as text: the reason's label and "250" exactly
        // as it was filled in.
        assertEquals("Goods not ready", stored("penalty_reason"));
        assertEquals("250", stored("penalty_amount"));
    }

    @Test
    public void everyPageOutlivesARecreatedScreen() throws Exception {
        QualityAuditActivity qa = openAudit();
        // The screen is recreated while on the last tab, and the test then passes through tabs 0
        // and 2. The final check fails if a page built after recreation stops saving when it is
        // left.
        tab(qa, 8);
        audit.recreate();
        qa = audit.get();
        tab(qa, 0);
        tab(qa, 2);
        type(qa, COMMENT[0], "seen after turning");
        tab(qa, 3);
        assertEquals("seen after turning", stored("standards_labels_and_trims_comments"));
    }

    /** The stored list names the grid's photos, one per cell in the grid's order (a cell's delete drops its name). */
    private void assertGridShows(GridView grid, List<String> names) {
        // Idling first lets posted grid and store updates run before they are compared.
        shadowOf(Looper.getMainLooper()).idle();
        String value = stored("comments_images");
        // A split limit of -1 keeps trailing empty strings, so "a,b," yields three names and a
        // stray comma fails. A null value counts as an empty list; after the last delete the value
        // must be null, because "" would split to one empty name.
        assertEquals(names, value == null ? new ArrayList<String>() : Arrays.asList(value.split(",", -1)));
        // The grid count must equal the number of names, so the grid is expected to have no extra
        // cells beyond the photos.
        assertEquals(names.size(), grid.getCount());
    }

    @Test
    public void commentsAndUpToTenPhotosAreStoredAsTheGridShowsThem() throws Exception {
        QualityAuditActivity qa = openAudit();
        tab(qa, 7);
        type(qa, R.id.et_general_comments, "Seams and trims checked");
        shadowOf(qa).clickMenuItem(R.id.action_save);
        assertEquals("Seams and trims checked", stored("comments"));

        GridView grid = (GridView) qa.findViewById(R.id.sticky_grid);
        List<String> names = new ArrayList<String>();
        // Ten photos is the limit exercised here; each one is checked against the grid as soon as
        // it is added.
        for (int i = 0; i < 10; i++) {
            qa.findViewById(R.id.fab).performClick();
            names.add(takePhoto(qa));
            assertGridShows(grid, names);
        }
        // With ten photos the add area is gone, and the fab must start no camera.
        assertEquals(android.view.View.GONE, qa.findViewById(R.id.image_layout).getVisibility());
        qa.findViewById(R.id.fab).performClick();
        assertNull(started(qa, com.desmond.squarecamera.CameraActivity.class));

        // Each position is valid for the list size at that step (sizes 10 down to 1), mixing
        // first, last and middle cells; for example, 8 removes the last of nine. Because
        // names.remove takes an int here, it removes by index.
        for (int position : new int[]{0, 8, 4, 5, 5, 0, 1, 0, 1, 0}) {
            grid.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.icon_delete).performClick();
            names.remove(position);
            assertGridShows(grid, names);
            // The add area reappears as soon as the count drops below ten, and stays visible down
            // to zero.
            assertEquals(android.view.View.VISIBLE, qa.findViewById(R.id.image_layout).getVisibility());
        }
        // After every photo has been deleted, adding a new one must work again.
        qa.findViewById(R.id.fab).performClick();
        names.add(takePhoto(qa));
        assertGridShows(grid, names);
    }
}
