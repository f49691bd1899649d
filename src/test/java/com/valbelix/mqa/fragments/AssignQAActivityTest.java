/*
 * Drives the assign-QA screen after a real sign-in as suresh, who sees three audits, against the
 * stub server. One test recreates the screen and checks that the audit's text and both auditors
 * come back. Another has the server refuse an assignment: the failure toast must appear, the
 * latest dialog must close, and the screen and the local schedule must stay. A third stops the
 * server and expects the list hidden and the text2 view shown.
 */
package com.valbelix.mqa.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.SchedulesContentProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The assign-QA screen as the schedule details open it for an auditor in charge. */
public class AssignQAActivityTest extends AppTest {

    private ActivityController<AssignQAActivity> open(String auditId) {
        Intent intent = new Intent(context, AssignQAActivity.class).putExtra("audit_id", auditId);
        return Robolectric.buildActivity(AssignQAActivity.class, intent).setup();
    }

    /**
     * Polls until the list holds exactly two rows and returns it; returning null keeps waitFor
     * polling, and both auditors of the stub data must be listed.
     */
    private ListView auditors(final ActivityController<AssignQAActivity> screen) throws Exception {
        return waitFor(() -> {
            ListView list = (ListView) screen.get().findViewById(android.R.id.list);
            return list.getAdapter().getCount() == 2 ? list : null;
        });
    }

    @Test
    public void aRecreatedScreenKeepsItsAuditAndAuditors() throws Exception {
        signIn("suresh", "suresh123", 3);
        ActivityController<AssignQAActivity> screen = open("QA26001");
        auditors(screen);
        screen.recreate();

        auditors(screen);
        String audit = ((TextView) screen.get().findViewById(android.R.id.text1)).getText().toString();
        assertEquals("Lotus Apparels Unit 2", audit.split("\n")[0]);
    }

    @Test
    public void anAssignmentTheServerRefusesIsShownAndTheScreenStays() throws Exception {
        signIn("suresh", "suresh123", 3);
        // A schedule the server no longer has.
        Schedule gone = SchedulesContentProvider.getSchedule(context, "QA26001");
        // Reusing QA26001's row with only the id changed gives the screen a complete local
        // schedule whose id the server does not have.
        gone.setAuditId("QA26099");
        SchedulesContentProvider.insert(context, gone);
        ActivityController<AssignQAActivity> screen = open("QA26099");
        ListView list = auditors(screen);
        // Picks the second auditor (position 1, id 1) before confirming with the done item.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(screen.get()).clickMenuItem(R.id.action_done);

        waitFor(() -> context.getString(R.string.qa_assigned_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.get().isFinishing());
        // A refused assignment must keep the local schedule; an accepted one removes it, as the
        // schedules test checks.
        assertNotNull(SchedulesContentProvider.getSchedule(context, "QA26099"));
    }

    @Test
    public void noAuditorsAreListedWhenTheServerCannotBeReached() throws Exception {
        signIn("suresh", "suresh123", 3);
        server.stop();
        final AssignQAActivity screen = open("QA26001").get();

        // Waits for text2 to become visible; once it is, the auditor list must be gone.
        waitFor(() -> screen.findViewById(android.R.id.text2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(android.R.id.list).getVisibility());
    }
}
