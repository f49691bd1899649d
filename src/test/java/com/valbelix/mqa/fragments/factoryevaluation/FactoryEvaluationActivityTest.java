/*
 * Drives the factory evaluation screen with Robolectric the way a user would: sign in, tap the
 * FE26002 row in the schedules list, then build the activity from the intent that tap started.
 * Each test enters data on one or more ViewPager tabs and saves through the menu or by leaving the
 * tab. It then reads the stored values back through the content providers and, with a second
 * open(), checks that a fresh activity shows them. The helpers share the schedules activity, the
 * captured intent and the latest activity controller, so open() must run before any other helper.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.desmond.squarecamera.CameraActivity;
import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.SchedulesActivity;
import com.valbelix.mqa.fragments.common.AddDefectDialogActivity;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.FactoryImage;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.FactoryImagesContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.UploadContentProvider;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.MultiSelectionSpinner;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FactoryEvaluationActivityTest extends AppTest {
    /**
     * Set by the first open() of a test; the signing test later waits on this schedule list until
     * it shrinks.
     */
    private SchedulesActivity schedules;
    /**
     * The intent the schedules list started for FE26002. Once it is captured, later open() calls
     * reuse it instead of signing in again, so each reopen builds a new activity over the same
     * stored data.
     */
    private Intent audit;
    /**
     * Controller of the activity built by the latest open(); the recreate test uses it to rebuild
     * the screen in place.
     */
    private ActivityController<FactoryEvaluationActivity> screen;

    /** Opens FE26002 from the schedules list, signing in the first time. */
    private FactoryEvaluationActivity open() throws Exception {
        // Only the first call in a test signs in and taps the row; JUnit makes a new instance for
        // each test method, so this field starts null every time.
        if (audit == null) {
            schedules = signIn("ravi", "ravi123", 2);
            ListView list = scheduleList(schedules).getWrappedList();
            for (int i = 0; i < list.getCount(); i++) {
                Cursor row = (Cursor) list.getItemAtPosition(i);
                // Rows are null-checked before audit_id is read. The loop runs to the end and
                // clicks only the row whose id is FE26002.
                if (row != null && "FE26002".equals(row.getString(row.getColumnIndex("audit_id")))) {
                    list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                }
            }
            // The tap starts FactoryEvaluationActivity through an intent. The intent is kept
            // instead of an activity so that open() can build fresh instances from it.
            audit = nextStartedActivity();
        }
        // setup() runs the activity through create, start, resume and visible, so the returned
        // screen already has its views and first pages.
        screen = Robolectric.buildActivity(FactoryEvaluationActivity.class, audit).setup();
        return screen.get();
    }

    /**
     * Jumps straight to the page and then reads that position's fragment from the activity's
     * adapter. The unchecked cast lets callers name the fragment type they expect.
     */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F tab(FactoryEvaluationActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Runs the main-thread work the page switch queued before the fragment is handed back, so
        // its views can be used at once.
        idle();
        return (F) activity.mFragmentPagerAdapter.getItem(position);
    }

    /** Clicks and lets the main thread move on (ButterKnife's click listeners drop a click until it has). */
    private void click(View view) {
        view.performClick();
        idle();
    }

    private void idle() {
        // Runs every task now due on the main looper, so posted UI work finishes before the next
        // action or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String result(int formId) {
        // Reads the stored FE26002 answer whose form id is held in a string resource, the same id
        // the screen saves under.
        return ResultContentProvider.get(context, "FE26002", context.getString(formId)).getValue();
    }

    /**
     * Opens the multi-select dialog, ticks each list position given, then confirms. For example,
     * choose(brands, 0, 2) ticks the first and third brands, which the save test reads back as
     * "HV, SF".
     */
    private void choose(MultiSelectionSpinner spinner, int... items) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int item : items) {
            // In a multi-choice AlertDialog each item click toggles that item, so passing a
            // position twice would untick it.
            list.performItemClick(list.getChildAt(item), item, item);
        }
        // The choice is ended with the positive button, and the caller reads the result from the
        // spinner afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void supplierInfoIsSavedAndShownAgain() throws Exception {
        FactoryEvaluationActivity activity = open();
        MultiSelectionSpinner brands = (MultiSelectionSpinner) activity.findViewById(R.id.spnr_supplier_info_brand);
        // The first opening only counts the offered brands (three) and is dismissed without a
        // choice; choose() then opens the dialog again to pick.
        brands.performClick();
        ListView offered = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, offered.getCount());
        ShadowDialog.getLatestDialog().dismiss();
        choose(brands, 0, 2);
        choose((MultiSelectionSpinner) activity.findViewById(R.id.spnr_supplier_info_product_categories), 1);
        // Text fields are filled through the type helper of the base test class.
        type(activity, R.id.et_production_capacity, "5000");
        type(activity, R.id.et_total_female_employees, "120");
        ((Spinner) activity.findViewById(R.id.spnr_supplier_info_factory_type)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.spnr_supplier_info_process_audit_rating)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spnr_supplier_info_compliance)).setSelection(2);
        // Spinner selections reach their listeners through posted work, so the looper is idled
        // before the save.
        idle();
        // A single menu save stores every supplier field in the results provider, and the asserts
        // below read them back.
        shadowOf(activity).clickMenuItem(R.id.action_save);

        // The selected items are joined with a comma and a space, and this same string is what
        // gets stored under the brand id.
        String brand = brands.getSelectedItemsString();
        assertEquals("HV, SF", brand);
        assertEquals(brand, result(R.string.fe_supplier_info_brand_id));
        assertEquals("MW", result(R.string.fe_supplier_info_product_id));
        assertEquals("Sub Contract", result(R.string.fe_supplier_info_factory_type_id));
        assertEquals("5000", result(R.string.fe_supplier_info_annual_production_capacity_id));
        // The second open builds a new activity from the same intent, so these values can only
        // come back from storage.
        FactoryEvaluationActivity again = open();
        assertEquals(brand, ((MultiSelectionSpinner) again.findViewById(R.id.spnr_supplier_info_brand)).getSelectedItemsString());
        assertEquals("120", ((TextView) again.findViewById(R.id.et_total_female_employees)).getText().toString());
        assertEquals("Sub Contract", ((Spinner) again.findViewById(R.id.spnr_supplier_info_factory_type)).getSelectedItem());
        assertEquals("GOOD", ((Spinner) again.findViewById(R.id.spnr_supplier_info_process_audit_rating)).getSelectedItem());
        assertEquals("MAJOR NON-COMPLIANT", ((Spinner) again.findViewById(R.id.spnr_supplier_info_compliance)).getSelectedItem());
    }

    /** Takes the photo the caller asked the camera for and hands it back (plain starts are passed over). */
    private void photo(Activity caller) {
        ShadowActivity.IntentForResult request;
        do {
            // A plain startActivity is recorded with a negative request code, so the loop skips
            // such starts until it reaches the one made for a result.
            request = shadowOf(caller).getNextStartedActivityForResult();
        } while (request.requestCode < 0);
        // Running the camera activity on the caller's own request intent produces the result code
        // and intent that are then delivered back to the caller.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        shadowOf(caller).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
    }

    /**
     * Presses OK on the dialog shown last, then idles so the work its handler posts also runs.
     */
    private void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void inhouseProcessesAreSavedAndShownAgain() throws Exception {
        FactoryEvaluationActivity activity = open();
        tab(activity, 1);
        activity.findViewById(R.id.cb_sewing).performClick();
        activity.findViewById(R.id.cb_testing).performClick();
        // Leaving the tab is what saves the ticked boxes here; no menu save is used, yet the
        // results below are already stored.
        tab(activity, 2);

        // Boxes are stored as the strings "true" and "false". Cutting was never touched and still
        // reads "false", so unticked boxes are stored as well.
        assertEquals("true", result(R.string.fe_inhouse_processes_sewing_id));
        assertEquals("false", result(R.string.fe_inhouse_processes_cutting_id));
        FactoryEvaluationActivity again = open();
        tab(again, 1);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_testing)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_knitting)).isChecked());
    }

    /**
     * Rows appear only after the questionnaire's data loads, so this waits for at least one child.
     * getChildAt counts only the rows currently laid out.
     */
    private View row(GenericQuestionaireFragment page, int position) throws Exception {
        final ListView list = page.getListView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return list.getChildAt(position);
    }

    /**
     * Questionnaire answers are keyed as section_item_kind. For example, the first raw material
     * row stores its points under fe_raw_material_quality_control_proper_storage_points.
     */
    private String answer(String section, String item, String kind) {
        return ResultContentProvider.get(context, "FE26002", section + "_" + item + "_" + kind).getValue();
    }

    @Test
    public void questionnaireAnswersAreSavedApartAndShownAgainAndAPhotoCanBeDeleted() throws Exception {
        FactoryEvaluationActivity activity = open();
        // Tab 2 holds the raw material quality control questions and tab 3 the pre-production
        // ones, as the keys asserted below show.
        View first = row(this.<GenericQuestionaireFragment>tab(activity, 2), 0);
        ((Spinner) first.findViewById(R.id.spinner_points)).setSelection(4);
        ((TextView) first.findViewById(R.id.et_comments)).setText("Racks off the floor");
        // The row's icon starts the camera for that row alone, so the photo name is stored under
        // that row's image key.
        first.findViewById(android.R.id.icon).performClick();
        photo(activity);
        View other = row(this.<GenericQuestionaireFragment>tab(activity, 3), 0);
        ((TextView) other.findViewById(R.id.et_comments)).setText("Grading done");
        // One menu save stores the answers of both questionnaire pages, each under its own section
        // key.
        shadowOf(activity).clickMenuItem(R.id.action_save);

        String raw = "fe_raw_material_quality_control", pre = "fe_pre_production_activity";
        assertEquals("4", answer(raw, "proper_storage", "points"));
        assertEquals("Racks off the floor", answer(raw, "proper_storage", "comments"));
        String photo = answer(raw, "proper_storage", "image");
        assertTrue(AppUtils.getMediaStorageFile(context, "FE26002", photo).exists());
        assertEquals("Grading done", answer(pre, "grading_segregation", "comments"));
        // The pre-production row got no photo, so its image answer is null and is not shared with
        // the first row.
        assertNull(answer(pre, "grading_segregation", "image"));

        FactoryEvaluationActivity again = open();
        View shown = row(this.<GenericQuestionaireFragment>tab(again, 2), 0);
        assertEquals("Racks off the floor", ((TextView) shown.findViewById(R.id.et_comments)).getText().toString());
        assertEquals("4", ((Spinner) shown.findViewById(R.id.spinner_points)).getSelectedItem());
        // A row with a stored photo shows its delete icon; after the deletion the icon is GONE
        // again.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.icon_delete).getVisibility());
        shown.findViewById(R.id.icon_delete).performClick();
        // The delete icon asks for confirmation first, and only the positive button removes both
        // the stored name and the file.
        idle();
        positive();
        assertNull(answer(raw, "proper_storage", "image"));
        assertFalse(AppUtils.getMediaStorageFile(context, "FE26002", photo).exists());
        assertEquals(View.GONE, row(this.<GenericQuestionaireFragment>tab(again, 2), 0).findViewById(R.id.icon_delete).getVisibility());
    }

    @Test
    public void mflCocComplianceChoicesAreSavedAndShownAgain() throws Exception {
        FactoryEvaluationActivity activity = open();
        // Tab 12 is the MFL COC and compliance page; its second row stores the chosen compliance
        // text instead of a number.
        View second = row(this.<GenericQuestionaireFragment>tab(activity, 12), 1);
        ((Spinner) second.findViewById(R.id.spinner_points)).setSelection(2);
        idle();
        // Moving to tab 13 saves the page, just as leaving the in-house processes tab does.
        tab(activity, 13);

        // The expected value comes from the compliance array, so the test follows that resource
        // and does not hard-code the string.
        String chosen = context.getResources().getStringArray(R.array.compliance)[2];
        assertEquals(chosen, answer("fe_mfl_coc_and_compliance", "mfc_coc_no_child_labor", "points"));
        View shown = row(this.<GenericQuestionaireFragment>tab(open(), 12), 1);
        assertEquals(chosen, ((Spinner) shown.findViewById(R.id.spinner_points)).getSelectedItem());
    }

    /**
     * Builds the add-defect activity from the intent that the last click started, then idles so
     * its list of defect types is filled.
     */
    private AddDefectDialogActivity addDefectScreen() {
        AddDefectDialogActivity screen = Robolectric.buildActivity(AddDefectDialogActivity.class, nextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    /** Picks the defect type at position and presses done. */
    private void pick(AddDefectDialogActivity screen, int position) {
        ListView types = (ListView) screen.findViewById(android.R.id.list);
        types.performItemClick(types.getChildAt(position), position, types.getItemIdAtPosition(position));
        // Done saves the defect with the type just picked and whatever severity was chosen before.
        shadowOf(screen).clickMenuItem(R.id.action_done);
        idle();
    }

    private List<Defect> defects() {
        return DefectContentProvider.get(context, "FE26002");
    }

    /**
     * Waits until the grid adapter holds exactly the expected number of cells, so assertions run
     * after the reload from storage. The fragment's view must already exist, so its tab must have
     * been shown.
     */
    private GridView grid(final Fragment page, final int cells) throws Exception {
        final GridView grid = (GridView) page.getView().findViewById(R.id.sticky_grid);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == cells;
            }
        });
        return grid;
    }

    @Test
    public void finishedProductAuditSamplesAreAddedExtendedEditedAndDeleted() throws Exception {
        FactoryEvaluationActivity activity = open();
        Fragment page = tab(activity, 10);
        // The floating button on tab 10 opens the add-defect screen for a new sample.
        page.getView().findViewById(R.id.fab).performClick();
        AddDefectDialogActivity add = addDefectScreen();
        click(add.findViewById(R.id.rb_defect_minor));
        click(add.findViewById(android.R.id.icon));
        photo(add);
        // Position 1 gives defect code VQ02, and the page stamps style code AUDIT1, as the asserts
        // show.
        pick(add, 1);
        Defect first = defects().get(0);
        assertEquals("AUDIT1", first.getStylecode());
        assertEquals("VQ02", first.getDefectCode());
        assertEquals("MINOR", first.getSeverity());
        assertTrue(AppUtils.getMediaStorageFile(context, "FE26002", first.getImageUrl()).exists());

        // header, fillers, the defect, fillers
        GridView grid = grid(page, 6);
        // Clicking the header cell adds another defect to the same sample instead of starting a
        // new one, as the equal sample ids show.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pick(addDefectScreen(), 0);
        assertEquals(2, defects().size());
        assertEquals(first.getSampleId(), defects().get(1).getSampleId());

        grid = grid(page, 6);
        // Clicking the defect's cell at position 3 edits that defect: code and severity change
        // while the photo name stays.
        grid.performItemClick(grid.getChildAt(3), 3, grid.getItemIdAtPosition(0));
        AddDefectDialogActivity edit = addDefectScreen();
        click(edit.findViewById(R.id.rb_defect_critical));
        pick(edit, 3);
        // Here the provider is asked by sample id instead of audit id, which returns the defects
        // of that sample.
        Defect edited = DefectContentProvider.get(context, first.getSampleId()).get(0);
        assertEquals("VQ04 CRITICAL " + first.getImageUrl(), edited.getDefectCode() + " " + edited.getSeverity() + " " + edited.getImageUrl());

        grid = grid(page, 6);
        // Long-pressing cell 4 asks for a deletion, and the positive button removes one of the
        // sample's two defects.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(4), 4, grid.getItemIdAtPosition(1));
        idle();
        positive();
        assertEquals(1, defects().size());

        // the second audit keeps its own samples
        Fragment second = tab(activity, 11);
        second.getView().findViewById(R.id.fab).performClick();
        pick(addDefectScreen(), 2);
        assertEquals("AUDIT2", defects().get(1).getStylecode());
        grid(second, 6);
        grid(page, 6);
    }

    @Test
    public void aFactoryImageNeedsAPhotoIsGroupedUnderItsTypeAndCanBeDeleted() throws Exception {
        FactoryEvaluationActivity activity = open();
        Fragment page = tab(activity, 13);
        page.getView().findViewById(R.id.fab).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(2);
        click(dialog.findViewById(R.id.rb_defect_minor));
        // Confirming before a photo is taken stores nothing, which is why the provider is still
        // empty.
        positive();
        assertTrue(FactoryImagesContentProvider.get(context, "FE26002").isEmpty());
        // the dialog's own title has an icon too: take the one of its form
        click(((View) dialog.findViewById(R.id.spinner).getParent()).findViewById(android.R.id.icon));
        photo(activity);
        // With a photo taken, the same dialog's positive button saves the image with spinner
        // position 2 as its type and MINOR as its severity.
        positive();

        FactoryImage image = FactoryImagesContentProvider.get(context, "FE26002").get(0);
        assertEquals(2, image.getType());
        assertEquals("MINOR", image.getSeverity());
        GridView grid = grid(page, 6);
        // Images are grouped under a heading for their type; type 2 puts the cutting section
        // heading at cell 0.
        assertEquals(context.getString(R.string.fe_factory_images_type_cutting_section),
                ((TextView) grid.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // Long-pressing the image cell and confirming deletes both the record and its file.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, grid.getItemIdAtPosition(0));
        idle();
        positive();
        assertTrue(FactoryImagesContentProvider.get(context, "FE26002").isEmpty());
        assertFalse(AppUtils.getMediaStorageFile(context, "FE26002", image.getImageUrl()).exists());
    }

    @Test
    public void aRecreatedScreenStillSavesImagesDefectsAndPages() throws Exception {
        FactoryEvaluationActivity activity = open();
        tab(activity, 10);
        // Tab 10 is shown before the recreation, and the test later adds a defect to it through
        // the recreated screen.
        tab(activity, 13).getView().findViewById(R.id.fab).performClick();
        idle();
        // the add-image dialog is open as the screen is recreated
        activity = screen.recreate().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is taken fresh from ShadowDialog after recreation, and its photo has to reach
        // the recreated activity, not the destroyed one.
        click(((View) dialog.findViewById(R.id.spinner).getParent()).findViewById(android.R.id.icon));
        photo(activity);
        positive();
        assertEquals(1, FactoryImagesContentProvider.get(context, "FE26002").size());

        tab(activity, 1);
        activity.findViewById(R.id.cb_sewing).performClick();
        // Moving back to tab 0 saves the checked box through the recreated page.
        tab(activity, 0);
        assertEquals("true", result(R.string.fe_inhouse_processes_sewing_id));
        tab(activity, 10).getView().findViewById(R.id.fab).performClick();
        pick(addDefectScreen(), 1);
        assertEquals("AUDIT1", defects().get(0).getStylecode());
    }

    @Test
    public void commentsTextAndPhotosAreSavedAndShownAgain() throws Exception {
        FactoryEvaluationActivity activity = open();
        // Tab 14 holds the general comments field and a photo grid whose floating button starts
        // the camera.
        tab(activity, 14);
        type(activity, R.id.et_general_comments, "Clean and well lit");
        activity.findViewById(R.id.fab).performClick();
        photo(activity);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        // The text and the photo name are stored under their own form ids.
        assertEquals("Clean and well lit", result(R.string.comments_id));
        String photo = result(R.string.comments_images_id);
        assertTrue(AppUtils.getMediaStorageFile(context, "FE26002", photo).exists());
        FactoryEvaluationActivity again = open();
        tab(again, 14);
        assertEquals("Clean and well lit", ((TextView) again.findViewById(R.id.et_general_comments)).getText().toString());
        // One saved photo gives one grid cell after reopening.
        assertEquals(1, ((GridView) again.findViewById(R.id.sticky_grid)).getAdapter().getCount());
    }

    private void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        // Sends a down, a move and an up event 20 ms apart at three points, drawing one short
        // stroke, so the pad holds a signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 70, 0));
    }

    @Test
    public void signingUploadsTheEvaluationWithItsDefectsAndImages() throws Exception {
        // A result, a defect and a factory image are stored through the providers before the
        // screen opens, so the upload has to include data the screen never entered.
        ResultContentProvider.save(context, new Result(-1, "FE26002", "fe_sustainability_s_csr_activity_points", "3"));
        Defect defect = new Defect();
        defect.setAuditId("FE26002");
        defect.setStylecode("AUDIT2");
        defect.setCategory("VISUALQUALITY");
        defect.setDefectCode("VQ03");
        defect.setSeverity("MAJOR");
        defect.setSampleId(1L);
        DefectContentProvider.save(context, defect);
        FactoryImage image = new FactoryImage();
        image.setAuditId("FE26002");
        image.setType(4);
        image.setSeverity("MINOR");
        image.setImageUrl("stitching.jpg");
        FactoryImagesContentProvider.save(context, image);
        FactoryEvaluationActivity activity = open();
        tab(activity, 15);
        // Tab 15 is the sign-off page; its checkbox is ticked before button1 opens the signature
        // dialog.
        activity.findViewById(android.R.id.checkbox).performClick();
        click(activity.findViewById(android.R.id.button1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        sign(dialog.findViewById(R.id.signature_pad_vendor));
        sign(dialog.findViewById(R.id.signature_pad_auditor));
        // Confirming with both pads signed finishes the activity and queues exactly one upload.
        positive();
        assertTrue(activity.isFinishing());
        assertEquals(1, UploadContentProvider.list(context).size());
        // The upload runs only once the started services are run. The server then holds the
        // FE26002 upload and a report that names each stored item and the vendor signature id.
        runStartedServices();

        assertTrue(server.uploads().containsKey("FE26002"));
        String report = server.reports().get(0);
        assertTrue(report, report.contains("fe_sustainability_s_csr_activity_points") && report.contains("VQ03")
                && report.contains("stitching.jpg") && report.contains(context.getString(R.string.signature_vendor_id)));
        // The schedule turns SUBMITTED, and the test waits until the schedules list shows a single
        // row.
        assertEquals(Status.Value.SUBMITTED.getValue(), SchedulesContentProvider.getSchedule(context, "FE26002").getStatus());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return scheduleList(schedules).getAdapter().getCount() == 1;
            }
        });
    }
}
