/*
 * Tests of the quantity-and-defects tab (index 4) and the screens it opens. Tapping a style code
 * row starts DefectiveSamplesActivity: its first tab edits that style code's details, and its
 * other tabs add, edit and delete defective samples through AddDefectDialogActivity. Robolectric
 * only records started intents, so each next screen is built from nextStartedActivity() and set up
 * by hand. The audit opened has two style codes. With select all, one picked defect is saved once
 * for each selected style code, which is why counts come in pairs.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.AddDefectDialogActivity;
import com.valbelix.mqa.fragments.qualityaudit.AuditScreens;
import com.valbelix.mqa.fragments.qualityaudit.QualityAuditActivity;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import com.valbelix.mqa.utils.PrefUtils;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuantityAndDefectsTest extends AuditScreens {

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by openSamples so a test can recreate the samples screen it opened.
     */
    private ActivityController<DefectiveSamplesActivity> samplesScreen;

    /** Opens the defective-samples screen from the style codes tab: select all first, or not. */
    private DefectiveSamplesActivity openSamples(boolean selectAll, int row) throws Exception {
        QualityAuditActivity qa = openAudit();
        android.view.View page = this.<QuantityAndDefectsFragment>tab(qa, 4).getView();
        final ListView list = (ListView) page.findViewById(android.R.id.list);
        // The audit starts with two style code rows; row 0 shows the code and PO, and row 1 shows
        // its quantities.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("PL2701 / PO55001", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("400 / 400 / 20 / Retail", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
        // Selecting all before tapping a row makes the samples screen cover every selected style
        // code, not only the tapped one.
        if (selectAll) {
            page.findViewById(R.id.ll_select).performClick();
            idle();
        }
        // Passing the row's view, position and id gives the click listener the same arguments as a
        // real tap.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        samplesScreen = Robolectric.buildActivity(DefectiveSamplesActivity.class, nextStartedActivity()).setup();
        return samplesScreen.get();
    }

    @Test
    public void aTappedStyleCodesDetailsAreSaved() throws Exception {
        // Starting from true lets the test show that only an edit clears the flag, not merely
        // opening the details.
        PrefUtils.saveToPrefs(context, "summary_verified", true);
        DefectiveSamplesActivity samples = openSamples(false, 1);
        assertEquals("PL2702", ((TextView) samples.findViewById(R.id.tv_stylecode)).getText().toString());
        // showing the details is no edit
        assertTrue(PrefUtils.getFromPrefs(context, "summary_verified", false));
        type(samples, R.id.et_order_qty, "450");
        type(samples, R.id.et_offer_qty, "420");
        type(samples, R.id.et_carton, "21");
        // Moving to tab 1 is the only step before the details are read back: quantities come back
        // as ints, carton as a string.
        tab(samples, 1);

        Stylecode saved = StylecodeContentProvider.get(context, "QA26001").get(1);
        assertEquals(450, saved.getOrderQty());
        assertEquals(420, saved.getOfferQty());
        assertEquals("21", saved.getCarton());
        assertFalse(PrefUtils.getFromPrefs(context, "summary_verified", true));
    }

    @Test
    public void theSamplesScreenOutlivesARecreatedScreen() throws Exception {
        // The screen is recreated on tab 3; back on tab 0 it must still show row 1's style code
        // and save the new edit.
        tab(openSamples(false, 1), 3);
        samplesScreen.recreate();
        DefectiveSamplesActivity samples = samplesScreen.get();
        tab(samples, 0);
        assertEquals("PL2702", ((TextView) samples.findViewById(R.id.tv_stylecode)).getText().toString());
        type(samples, R.id.et_order_qty, "460");
        tab(samples, 1);

        assertEquals(460, StylecodeContentProvider.get(context, "QA26001").get(1).getOrderQty());
    }

    @Test
    public void selectAllTakesTheRowsShownInAScrolledList() throws Exception {
        QualityAuditActivity qa = openAudit();
        // Adds PL2703 to PL2730 (%02d zero-pads), giving 30 rows with the two that exist.
        for (int i = 3; i <= 30; i++) {
            Stylecode more = new Stylecode();
            more.setAuditId("QA26001");
            more.setStylecode(String.format("PL27%02d", i));
            StylecodeContentProvider.insert(context, more);
        }
        android.view.View page = this.<QuantityAndDefectsFragment>tab(qa, 4).getView();
        final ListView list = (ListView) page.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 30);
        // Scrolling to the end puts PL2701 out of view before select all.
        list.setSelection(29);
        idle();
        page.findViewById(R.id.ll_select).performClick();
        idle();
        int last = list.getChildCount() - 1;
        // The adapter position is the first visible position plus the child index; the tapped last
        // child is PL2730.
        list.performItemClick(list.getChildAt(last), list.getFirstVisiblePosition() + last, 0);

        DefectiveSamplesActivity samples = Robolectric.buildActivity(DefectiveSamplesActivity.class, nextStartedActivity()).setup().get();
        String shown = ((TextView) samples.findViewById(R.id.tv_stylecode)).getText().toString();
        assertTrue(shown, shown.contains("PL2730") && !shown.contains("PL2701"));
    }

    /** Picks a defect type (through the search when given), a severity and maybe a photo, then Done. */
    private void pickDefect(String search, String code, int severity, boolean photo) throws Exception {
        // Builds the add-defect screen from the intent the previous click started.
        pickDefect(Robolectric.buildActivity(AddDefectDialogActivity.class, nextStartedActivity()).setup().get(), search, code, severity, photo);
    }

    private void pickDefect(AddDefectDialogActivity add, String search, String code, int severity, boolean photo) throws Exception {
        idle();
        if (search != null) {
            MenuItem item = ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
            // Expanding the search item and submitting the query filters the list of defect types.
            item.expandActionView();
            ((SearchView) item.getActionView()).setQuery(search, true);
        }
        final ListView types = (ListView) add.findViewById(android.R.id.list);
        // The match is by the prefix code + "-", so "VQ02-" matches only that code. With a search,
        // a match counts only once the filter has left one row, so the click cannot land on a row
        // from the unfiltered list.
        int row = waitFor(() -> {
            for (int i = 0; i < types.getChildCount(); i++) {
                if (((TextView) types.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().startsWith(code + "-")) {
                    return search == null || types.getCount() == 1 ? i : null;
                }
            }
            return null;
        });
        types.performItemClick(types.getChildAt(row), row, types.getItemIdAtPosition(row));
        // The severity argument is a radio button id.
        add.findViewById(severity).performClick();
        idle(); // ButterKnife takes one click per frame
        if (photo) {
            add.findViewById(android.R.id.icon).performClick();
            takePhoto(add);
        }
        shadowOf(add).clickMenuItem(R.id.action_done);
        // Done must close the add screen; the tests then read the saved defects.
        assertTrue(add.isFinishing());
    }

    /** The grid position of the cell showing the defect type's name, or of the header when name is null. */
    private int cell(GridView grid, String name) throws Exception {
        // Each retry idles first so posted grid updates run. Cells without a text1 view are
        // skipped, and the result is an adapter position (child index plus first visible
        // position).
        return waitFor(() -> {
            idle();
            for (int p = 0; p < grid.getChildCount(); p++) {
                TextView text = (TextView) grid.getChildAt(p).findViewById(android.R.id.text1);
                if (text != null && text.getText().toString().startsWith(name)) {
                    return p + grid.getFirstVisiblePosition();
                }
            }
            return null;
        });
    }

    /**
     * Keeps all of the audit's defects in one category, in the order the provider returns them.
     */
    private List<Defect> defects(String category) {
        List<Defect> found = new ArrayList<Defect>();
        for (Defect defect : DefectContentProvider.get(context, "QA26001")) {
            if (defect.getCategory().equals(category)) {
                found.add(defect);
            }
        }
        return found;
    }

    @Test
    public void visualQualitySamplesAreAddedExtendedEditedAndDeleted() throws Exception {
        // Select all covers both style codes, so the single pick below saves two defects.
        DefectiveSamplesActivity samples = openSamples(true, 0);
        assertEquals("PL2701, PL2702", ((TextView) samples.findViewById(R.id.tv_stylecode)).getText().toString());
        GridView grid = (GridView) this.<DefectiveSampleFragment>tab(samples, 1).getView().findViewById(R.id.sticky_grid);
        samples.findViewById(R.id.fab).performClick();
        pickDefect("Stain", "VQ02", R.id.rb_defect_minor, true);

        List<Defect> added = defects("VISUALQUALITY");
        assertEquals(2, added.size());
        // Both saved rows share one sample id, and each one has its photo file.
        long sample = added.get(0).getSampleId();
        for (Defect defect : added) {
            assertEquals("VQ02", defect.getDefectCode());
            assertEquals("MINOR", defect.getSeverity());
            assertEquals(sample, defect.getSampleId());
            assertTrue(AppUtils.getMediaStorageFile(context, "QA26001", defect.getImageUrl()).exists());
        }
        // The sample's header cell ("Sample (") must come before its defect's cell.
        int header = cell(grid, "Sample (");
        assertTrue(cell(grid, "Stain") > header);

        // Tapping the header adds a second type to the same sample: 2 types × 2 style codes = 4
        // rows.
        grid.performItemClick(grid.getChildAt(header), header, grid.getItemIdAtPosition(header));
        pickDefect(null, "VQ01", R.id.rb_defect_major, false);
        assertEquals(4, DefectContentProvider.get(context, sample).size());
        cell(grid, "Broken stitch");

        int stain = cell(grid, "Stain");
        // Tapping a defect cell edits it: both VQ02 rows become CRITICAL in place. A count of 2
        // shows the edit replaced them rather than adding new rows.
        grid.performItemClick(grid.getChildAt(stain), stain, grid.getItemIdAtPosition(stain));
        pickDefect(null, "VQ02", R.id.rb_defect_critical, false);
        for (Defect defect : DefectContentProvider.list(context, "QA26001", "VQ02", "VISUALQUALITY", sample, "CRITICAL")) {
            assertEquals(sample, defect.getSampleId());
        }
        assertEquals(2, DefectContentProvider.list(context, "QA26001", "VQ02", "VISUALQUALITY", sample, "CRITICAL").size());

        int broken = cell(grid, "Broken stitch");
        // A long click asks for confirmation; the positive button deletes Broken stitch's two
        // rows, leaving 2.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(broken), broken, grid.getItemIdAtPosition(broken));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, DefectContentProvider.get(context, sample).size());
        assertEquals(2, defects("VISUALQUALITY").size());
    }

    @Test
    public void pacAuditAndMeasurementSamplesTakeTheirOwnDefectTypes() throws Exception {
        DefectiveSamplesActivity samples = openSamples(true, 1);
        // Tab 2 records PACAUDIT defects and tab 3 MEASUREMENT ones; each tab's own fab opens the
        // add screen.
        this.<DefectiveSampleFragment>tab(samples, 2).getView().findViewById(R.id.fab).performClick();
        pickDefect(null, "PA02", R.id.rb_defect_major, false);
        this.<DefectiveSampleFragment>tab(samples, 3).getView().findViewById(R.id.fab).performClick();
        pickDefect("Chest", "ME01", R.id.rb_defect_minor, false);

        assertEquals(2, defects("PACAUDIT").size());
        assertEquals("PA02", defects("PACAUDIT").get(0).getDefectCode());
        assertEquals(2, defects("MEASUREMENT").size());
        assertEquals("ME01", defects("MEASUREMENT").get(1).getDefectCode());
    }

    @Test
    public void theAddDefectScreenKeepsItsSampleWhenRecreated() throws Exception {
        // Without select all only row 0 is covered, and the add screen is recreated before the
        // pick. The defect must still belong to PL2701.
        DefectiveSamplesActivity samples = openSamples(false, 0);
        this.<DefectiveSampleFragment>tab(samples, 2).getView().findViewById(R.id.fab).performClick();
        ActivityController<AddDefectDialogActivity> add = Robolectric.buildActivity(AddDefectDialogActivity.class, nextStartedActivity()).setup();
        add.recreate();
        pickDefect(add.get(), null, "PA02", R.id.rb_defect_major, false);

        assertEquals("PL2701", defects("PACAUDIT").get(0).getStylecode());
    }
}
