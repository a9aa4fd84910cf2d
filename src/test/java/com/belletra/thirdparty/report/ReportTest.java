/*
 * Runs Report end to end against a local ReportServer. Reports made offline are kept as
 * BehaviorReport rows and sent on a later start once Wi-Fi is on. The account is registered, and
 * the id the server returns is used on later reports. setUp clears the singletons. start()
 * performs the init and first resume the game makes, and a second newProcess followed by start()
 * is a relaunch. baseUrl is set after Report.init, so requests reach the test server.
 */
package com.belletra.thirdparty.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belletra.net.Fixtures;
import com.belletra.net.http.UrlProvider;
import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.db.model.BehaviorReport;
import com.belletra.stub.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private ReportServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Fixtures.newProcess();
        server = new ReportServer(0);
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    /** The game's start and first resume. */
    private void start() {
        Report.init(activity, "market", "app", "key");
        UrlProvider.baseUrl = server.url();
        Report.Session.onResume(activity);
        Report.Account.onResume(activity);
    }

    /**
     * The newest request the server recorded, as name and value pairs.
     */
    private Map<String, String> lastRequest() {
        return server.requests.get(server.requests.size() - 1);
    }

    @Test
    public void reportMadeOfflineIsStoredAndSentWhenTheNetworkIsBack() throws Exception {
        Fixtures.online(false);
        start();
        // With no network both reports stay in the database in order, so the mission is second to
        // last and the item last.
        Report.Mission.onTaskBegin("领取新手礼包");
        Report.Item.onItemPurchase("turbo", 2, 30);
        List<BehaviorReport> rows = ReportDbHelper.getSingleton().getReports();
        BehaviorReport mission = rows.get(rows.size() - 2);
        assertEquals("mission 领取新手礼包", mission.getRepType() + " " + mission.getTypeId());
        BehaviorReport item = rows.get(rows.size() - 1);
        assertEquals("item", item.getRepType());
        assertEquals("turbo", item.getTypeId());

        // With Wi-Fi back and the game relaunched, the stored rows are sent. The item purchase
        // goes last, with code 1006 and its price 30 sent as 30.0.
        Fixtures.online(true);
        Fixtures.newProcess();
        start();
        Fixtures.await(() -> !server.requests.isEmpty());
        assertEquals("1006", lastRequest().get("code"));
        assertEquals("turbo", lastRequest().get("typ"));
        assertEquals("30.0", lastRequest().get("pri"));
        // What was queued is gone; this start's base row stays and takes the play time at pause.
        rows = ReportDbHelper.getSingleton().getReports();
        assertEquals(1, rows.size());
        assertEquals("base", rows.get(0).getRepType());
        // Pausing writes the session's play time into the base row's typeFpara, which is then
        // above zero.
        Report.Session.onPause(activity);
        rows = ReportDbHelper.getSingleton().getReports();
        assertTrue(Long.parseLong(rows.get(0).getTypeFpara()) > 0);
    }

    @Test
    public void accountIsRegisteredAndTheServersIdIsStoredAndUsed() throws Exception {
        Fixtures.online(true);
        start();
        // The first request of an online start is the registration, with code 1001. The account id
        // the server answers with is saved as the user id once the reply is handled, so the test
        // waits for that as well.
        Fixtures.await(() -> !server.requests.isEmpty());
        Map<String, String> register = lastRequest();
        assertEquals("1001", register.get("code"));
        String account = ReportServer.accountOf(register);
        Fixtures.await(() -> account.equals(ReportDbHelper.getSingleton().getAccount().getUserId()));

        // Later reports carry that stored id as usr, in the second request the server sees.
        Report.Item.onItemUse("turbo", 1);
        Fixtures.await(() -> server.requests.size() == 2);
        assertEquals(account, lastRequest().get("usr"));
    }
}
