/*
 * Checks ReportDbHelper on Robolectric's SQLite: storing and reading the account, and inserting,
 * partly updating, deleting and listing behavior reports. newProcess clears the helper's
 * singleton, so createSingleton opens the database afresh for this test.
 */
package com.belletra.own.report.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belletra.net.Fixtures;
import com.belletra.own.report.db.model.AppAccount;
import com.belletra.own.report.db.model.BehaviorReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDbHelperTest {
    /**
     * Sets only the type and type id; the row id is left for insertReport to assign and return.
     */
    private static BehaviorReport report(String type, String typeId) {
        BehaviorReport r = new BehaviorReport();
        r.setRepType(type);
        r.setTypeId(typeId);
        return r;
    }

    @Test
    public void createsTheReportTablesAndInsertsUpdatesDeletesAndListsRows() throws Exception {
        Fixtures.newProcess();
        ReportDbHelper.createSingleton(RuntimeEnvironment.getApplication());
        ReportDbHelper db = ReportDbHelper.getSingleton();

        AppAccount account = new AppAccount();
        account.setUserId("u1");
        db.insertAccount(account);
        assertEquals("u1", db.getAccount().getUserId());
        // No game configs were stored, and in that case the helper answers null.
        assertNull(db.getGameConfigs());

        long first = db.insertReport(report("item", "turbo"));
        long second = db.insertReport(report("pay", "order"));
        // Two inserts in a row get consecutive row ids.
        assertEquals(first + 1, second);
        // The patch carries only the id and a new typeFpara; the checks below show that the update
        // leaves the inserted type and type id as they were.
        BehaviorReport patch = new BehaviorReport();
        patch.setId((int) first);
        patch.setTypeFpara("42");
        db.updateReport(patch);
        db.deleteReport((int) second);

        List<BehaviorReport> rows = db.getReports();
        assertEquals(1, rows.size());
        assertEquals(Integer.valueOf((int) first), rows.get(0).getId());
        assertEquals("item", rows.get(0).getRepType());
        assertEquals("turbo", rows.get(0).getTypeId());
        assertEquals("42", rows.get(0).getTypeFpara());
    }
}
