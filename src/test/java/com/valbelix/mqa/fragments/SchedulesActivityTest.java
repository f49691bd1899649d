/*
 * Drives the schedules screen, reached by signing in through the sign-in screen, against the stub
 * server. Helpers find an audit's position by reading the audit_id column of the adapter's cursor
 * rows, then tap that row. The tests cover refreshing after an audit is reassigned on the server,
 * clearing the list, the support e-mail and portal menu items, and the long-press details dialog
 * whose QA button leads to a reassignment. They also check that the dialog survives recreation,
 * that two audits share one day header across a day boundary in a fixed zone, and which audit
 * screen a tap opens.
 */
package com.valbelix.mqa.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.factoryevaluation.FactoryEvaluationActivity;
import com.valbelix.mqa.fragments.qualityaudit.QualityAuditActivity;
import com.valbelix.mqa.network.QualityAuditService;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.DateTimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchedulesActivityTest extends AppTest {

    /**
     * Each adapter position holds a cursor row. Returns the first position whose audit_id equals
     * the given id, or fails the test when none does.
     */
    private int rowOf(SchedulesActivity activity, String auditId) {
        StickyListHeadersListView list = scheduleList(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.database.Cursor row = (android.database.Cursor) list.getAdapter().getItem(i);
            if (auditId.equals(row.getString(row.getColumnIndex("audit_id")))) {
                return i;
            }
        }
        throw new AssertionError(auditId + " is not listed");
    }

    private Intent tap(SchedulesActivity activity, String auditId) {
        // Clicks go to the wrapped ListView inside the sticky-header view. getChildAt(row) treats
        // the position as a child index, which holds while every row is laid out on screen.
        ListView list = scheduleList(activity).getWrappedList();
        int row = rowOf(activity, auditId);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // Returns the intent the click started, or null when it started none.
        return nextStartedActivity();
    }

    @Test
    public void refreshSyncsAgainAndClearEmptiesTheList() throws Exception {
        // ravi starts with two audits; the request below makes the list grow to three on the next
        // sync.
        final SchedulesActivity activity = signIn("ravi", "ravi123", 2);
        // Another auditor's audit is handed to the signed-in one on the server.
        java.net.HttpURLConnection assign = (java.net.HttpURLConnection) new java.net.URL(QualityAuditService.API_URL
                + "/audit/qa/assign?audit_id=QA26003&auditor_code=AUD01").openConnection();
        // The request carries suresh's credentials, and the server must accept it with 200 before
        // the refresh is pressed.
        assign.setRequestProperty("Authorization", com.valbelix.mqa.utils.AppUtils.getAuthorizationString("suresh", "suresh123"));
        assertEquals(200, assign.getResponseCode());
        // Refresh only starts the sync service; runStartedServices runs it, so the list can reach
        // three rows.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        runStartedServices();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return scheduleList(activity).getAdapter().getCount() == 3;
            }
        });

        // Clearing is also polled, with the list expected to reach zero rows.
        shadowOf(activity).clickMenuItem(R.id.action_clear_schedules);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return scheduleList(activity).getAdapter().getCount() == 0;
            }
        });
    }

    @Test
    public void emailSupportSendsTheDeviceDetails() throws Exception {
        SchedulesActivity activity = signIn("ravi", "ravi123", 2);
        shadowOf(activity).clickMenuItem(R.id.action_email_support);

        // Email support opens a chooser that wraps a send intent, and the text of that intent must
        // contain the app version string.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App - v1.0"));
    }

    @Test
    public void scheduleRequestOpensThePortal() throws Exception {
        SchedulesActivity activity = signIn("ravi", "ravi123", 2);
        shadowOf(activity).clickMenuItem(R.id.action_schedule_request);

        // The started intent is fed to a real WebViewActivity, whose content view's first child is
        // the WebView; the URL it last loaded must be the portal URL.
        WebViewActivity portal = Robolectric.buildActivity(WebViewActivity.class, nextStartedActivity()).setup().get();
        assertEquals(QualityAuditService.PORTAL_URL, shadowOf((android.webkit.WebView) ((android.view.ViewGroup) portal.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void aLongPressShowsTheDetailsWhoseQAButtonAssignsAnotherAuditor() throws Exception {
        SchedulesActivity activity = signIn("suresh", "suresh123", 3);
        ListView list = scheduleList(activity).getWrappedList();
        int row = rowOf(activity, "QA26001");
        // The long-click listener is called directly, and the main looper is then idled so the
        // details dialog is showing before it is read.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, list.getItemIdAtPosition(row));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.btn_qa).performClick();

        final AssignQAActivity assign = Robolectric.buildActivity(AssignQAActivity.class, nextStartedActivity()).setup().get();
        final ListView auditors = (ListView) assign.findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return auditors.getAdapter().getCount() == 2;
            }
        });
        // Picks the second of the two auditors and confirms. The screen finishing signals that the
        // server accepted the assignment.
        auditors.performItemClick(auditors.getChildAt(1), 1, 1);
        shadowOf(assign).clickMenuItem(R.id.action_done);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return assign.isFinishing();
            }
        });
        // The stub server now records AUD02 as the audit's auditor, and QA26001 has been removed
        // from the local schedules.
        assertEquals("AUD02", server.audit("QA26001").getAsJsonObject("auditor").get("code").getAsString());
        assertNull(SchedulesContentProvider.getSchedule(context, "QA26001"));
    }

    @Test
    public void theDetailsOfALongPressedAuditOutliveARecreatedScreen() throws Exception {
        signIn("suresh", "suresh123", 3);
        // signIn already opened one schedules screen; this second one is built through a
        // controller so that it can be recreated.
        final ActivityController<SchedulesActivity> screen = Robolectric.buildActivity(SchedulesActivity.class).setup();
        waitFor(() -> scheduleList(screen.get()).getAdapter().getCount() == 3);
        ListView list = scheduleList(screen.get()).getWrappedList();
        int row = rowOf(screen.get(), "QA26001");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, list.getItemIdAtPosition(row));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The screen is recreated while the dialog is open; the latest dialog afterwards must
        // still show the audit's factory name.
        screen.recreate();

        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Lotus Apparels Unit 2", ((TextView) details.findViewById(R.id.tv_factory_name)).getText().toString());
    }

    @Test
    public void auditsOfOneShownDayShareOneHeader() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is process-wide, which is why the finally block below puts the
        // previous zone back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            signIn("ravi", "ravi123", 2);
            // The last and the first minute of two days; the zone's offset shows both on the later day.
            long last = System.currentTimeMillis();
            // Steps forward from now one minute at a time until the next minute formats as a
            // different day. This ends within a day's 1440 steps, leaving last and last + 60000 on
            // either side of a day boundary as dayMonthFormat sees it.
            while (DateTimeUtils.dayMonthFormat(last).equals(DateTimeUtils.dayMonthFormat(last + 60000))) {
                last += 60000;
            }
            String[] audits = {"QA26001", "FE26002"};
            for (int i = 0; i < 2; i++) {
                Schedule schedule = SchedulesContentProvider.getSchedule(context, audits[i]);
                // QA26001 gets last and FE26002 gets one minute later.
                schedule.setAuditDate(last + i * 60000);
                SchedulesContentProvider.save(context, schedule);
            }
            // A new screen is built so that its list is loaded with the changed dates.
            final SchedulesActivity activity = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
            waitFor(() -> scheduleList(activity).getAdapter().getCount() == 2);

            StickyListHeadersAdapter rows = scheduleList(activity).getAdapter();
            assertEquals(rows.getHeaderId(0), rows.getHeaderId(1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aTapOpensTheQualityAuditOrTheFactoryEvaluation() throws Exception {
        SchedulesActivity activity = signIn("ravi", "ravi123", 2);

        QualityAuditActivity qa = Robolectric.buildActivity(QualityAuditActivity.class, tap(activity, "QA26001")).setup().get();
        // The tab counts, nine for a quality audit and sixteen for a factory evaluation, show
        // which screen each tap opened.
        assertEquals(9, ((TabLayout) qa.findViewById(R.id.tabs)).getTabCount());
        FactoryEvaluationActivity fe = Robolectric.buildActivity(FactoryEvaluationActivity.class, tap(activity, "FE26002")).setup().get();
        assertEquals(16, ((TabLayout) fe.findViewById(R.id.tabs)).getTabCount());
    }
}
