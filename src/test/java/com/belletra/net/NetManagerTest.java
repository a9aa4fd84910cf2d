/*
 * Runs NetManager against a local ReportServer under Robolectric to check its request queue: a
 * newer request with the same code replaces one still queued, and a cancelled or failing request
 * does not hold back those after it. setUp clears the singletons first, so init builds a fresh
 * NetManager, then points UrlProvider.baseUrl at the server after init and before any request.
 * Replies reach the listener through the main looper, so the tests wait with Fixtures.await, which
 * runs the looper while polling.
 */
package com.belletra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belletra.base.util.SerializableNVP;
import com.belletra.net.http.UrlProvider;
import com.belletra.stub.ReportServer;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
    private ReportServer server;
    private NetManager net;
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> replies = new ArrayList<>();
    /**
     * Records each reply's code and JSON in arrival order; a failed request is recorded with a
     * null JSON, as the cancel test expects for code 99.
     */
    private final NetResponseListener listener = (what, json) -> {
        codes.add(what);
        replies.add(json);
    };

    @Before
    public void setUp() throws Exception {
        Fixtures.newProcess();
        server = new ReportServer(0);
        NetManager.init(RuntimeEnvironment.getApplication());
        UrlProvider.baseUrl = server.url();
        net = NetManager.getInstance();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    private static List<NameValuePair> device(String dev) {
        return Collections.singletonList(new SerializableNVP("dev", dev));
    }

    @Test
    public void newerRequestWithACodeReplacesTheQueuedOneAndItsReplyReachesTheListener() throws Exception {
        // 1002 goes first. The first 1001, with dev=a and the listener, then waits behind it. The
        // second 1001, with dev=b and no listener, replaces it. So the server sees two requests,
        // the second carrying b, and the single reply still reaches the listener.
        net.request(1002);
        net.setParams(device("a"), 1001);
        net.request(1001, listener);
        net.setParams(device("b"), 1001);
        net.request(1001);
        Fixtures.await(() -> !replies.isEmpty());

        assertEquals(2, server.requests.size());
        assertEquals("b", server.requests.get(1).get("dev"));
        // The server derives an account from the request it received, so a matching account shows
        // that the reply belongs to the dev=b request.
        assertEquals(ReportServer.accountOf(server.requests.get(1)), replies.get(0).optString("account"));
        assertEquals(1, replies.size());
    }

    @Test
    public void cancelledAndFailedRequestsDoNotStallTheQueue() throws Exception {
        // 1003 is cancelled before it goes out, so only 99 and 1004 reach the listener, in that
        // order: 99 fails with a null JSON, and 1004 gets an empty object.
        net.request(1003, listener);
        net.cancel(1003);
        net.request(99, listener);
        net.request(1004, listener);
        Fixtures.await(() -> replies.size() == 2);

        assertEquals(List.of(99, 1004), codes);
        assertNull(replies.get(0));
        assertEquals(0, replies.get(1).length());
    }
}
