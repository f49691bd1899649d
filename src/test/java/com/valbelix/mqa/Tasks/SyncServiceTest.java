/*
 * Checks what one run of the sync service stores for a signed-in auditor, using the stub server's
 * data. It covers the auditor's own schedules and their fields, an audit's style codes, and the
 * defect type, AQL, brand and category tables. It then syncs again and compares the row counts of
 * six tables, so a second sync that added rows instead of replacing them would fail.
 */
package com.valbelix.mqa.Tasks;

import android.net.Uri;

import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.AqlContentProvider;
import com.valbelix.mqa.providers.BrandContentProvider;
import com.valbelix.mqa.providers.CategoryContentProvider;
import com.valbelix.mqa.providers.DefectTypeContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SyncServiceTest extends AppTest {

    /**
     * Counts the rows of the six synced tables in a fixed order, so that two results can be
     * compared element by element.
     */
    private int[] counts() {
        Uri[] tables = {SchedulesContentProvider.TABLE_URI, StylecodeContentProvider.TABLE_URI,
                DefectTypeContentProvider.TABLE_URI, AqlContentProvider.TABLE_URI,
                BrandContentProvider.TABLE_URI, CategoryContentProvider.TABLE_URI};
        int[] counts = new int[tables.length];
        for (int i = 0; i < tables.length; i++) {
            counts[i] = count(tables[i]);
        }
        return counts;
    }

    @Test
    public void syncStoresTheAuditorsAuditsAndTheTablesThenASecondSyncChangesNothing() {
        signedIn("ravi", "ravi123");
        SyncService service = Robolectric.setupService(SyncService.class);
        // Calling onHandleIntent directly runs the whole sync on the test thread, so the stored
        // rows can be read as soon as it returns.
        service.onHandleIntent(null);

        Schedule qa = SchedulesContentProvider.getSchedule(context, "QA26001");
        assertEquals("Product Inspection", qa.getAuditType());
        assertEquals("GS24017", qa.getGoldSealNo());
        assertEquals(2, qa.getSize());
        assertEquals("ravi", qa.getUserId());
        assertEquals("Factory Evaluation", SchedulesContentProvider.getSchedule(context, "FE26002").getAuditType());
        // QA26003 exists on the server for a different auditor and must not be stored for ravi.
        assertNull("another auditor's audit", SchedulesContentProvider.getSchedule(context, "QA26003"));
        assertEquals(2, StylecodeContentProvider.get(context, "QA26001").size());
        assertEquals(10, DefectTypeContentProvider.list(context).size());
        assertNotNull(AqlContentProvider.get(context, "2.5", "PACAUDIT", 50));
        assertEquals(3, BrandContentProvider.getBrandCodes(context).size());
        assertEquals(3, CategoryContentProvider.getCategoryCodes(context).size());

        int[] before = counts();
        service.onHandleIntent(null);
        // The arrays are compared as strings so that a failure message shows both lists of counts.
        assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(counts()));
    }
}
