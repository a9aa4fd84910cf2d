// Stand-in for the game's server: the challenge ranking, PKs and their results, and the tasks.
package com.belletra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers the challenge screens' requests, each posted to /code with its JSON text in the form
 * field "data", from its own state: one ranking, best first, of a few opponents and of each player
 * it has seen (known by username; a new player starts last, with the opponent just above as a
 * rival it lost to), the PKs handed out, and the tasks of the day. Codes: 2 the top list, 6 the
 * revenge list, 4 a new name (answered with the top list), 3 a PK, 5 a PK result (a win takes the
 * beaten opponent's place), 10 the tasks, 12 the count of new tasks, 11 the rank report, 1302 the
 * notice. It adds its paths to another server, such as the report server's, so both share one
 * address: new GameServer(reportServer.server).
 */
public class GameServer implements HttpHandler {
    /** How many places above the player an opponent may be challenged. */
    static final int REACH = 5;

    /** An opponent or a player in the ranking. */
    static class Row {
        final int id;
        String name;
        final String user;
        int power;
        int car;
        int grade;
        int prank;
        JSONArray awards = new JSONArray();
        JSONObject ai = new JSONObject();
        final Set<Integer> beaten = new HashSet<>();
        final List<Integer> rivals = new ArrayList<>();
        int topSent = -1;
        int revengeSent = -1;

        Row(int id, String name, String user, int prank) {
            this.id = id;
            this.name = name;
            this.user = user;
            this.prank = prank;
        }
    }

    private final List<Row> ranking = new ArrayList<>();
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<Long, int[]> pks = new HashMap<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private final String notice;
    private int version;
    private long lastPk;
    private int players;

    public GameServer(HttpServer server) throws JSONException {
        String[] names = { "风驰", "电掣", "追风", "闪电", "雷霆", "疾影", "飞火", "流星" };
        String[] tools = { "", "missile", "mine", "defense", "speed", "big_bomb" };
        for (int i = 0; i < names.length; i++) {
            Row r = new Row(101 + i, names[i], null, i + 1);
            r.power = 3000 - 250 * i;
            r.car = 7 - i;
            r.grade = i < 3 ? 1 : 0;
            r.awards.put(prize(0, 2000 - 200 * i)).put(prize(1 + i % 4, 3 - i / 3));
            int tool = 1 + i % 4;
            r.ai.put("equipItems", new JSONArray().put(tool).put(5)).put("skills", "11" + (1 + i % 3) + ",21" + (1 + i % 2))
                    .put("specialattr", i < 2 ? 30 + i : 0).put("accNum", 1 + i % 3).put("faultTP", new JSONArray().put(8000 + 1000 * i));
            for (int t : new int[] { tool, 5 }) {
                r.ai.put(tools[t] + "-N", 2).put(tools[t] + "-H", 50 + 5 * i).put(tools[t] + "-TP", new JSONArray().put(10000).put(30000));
            }
            ranking.add(r);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        tasks.add(task(1, "1", "挑战赛公告", "每天挑战排在你前面的对手，赢了就取代他的名次。", "", "0", "0", "0", now));
        tasks.add(task(2, "3", "每日登录", "今天已登录。", "奖励：500金币", "0", "500", "1", now));
        for (String code : "2 3 4 5 6 10 11 12 1302".split(" ")) {
            server.createContext("/" + code, this);
        }
        notice = "http://localhost:" + server.getAddress().getPort() + "/notice";
        server.createContext("/notice", ex -> {
            byte[] page = "<html><body><h3>挑战赛公告</h3><p>每天挑战排在你前面的对手。</p></body></html>".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
    }

    private static JSONObject prize(int type, int num) throws JSONException {
        return new JSONObject().put("type", type).put("num", num);
    }

    private static JSONObject task(int id, String... v) throws JSONException {
        String[] keys = { "status", "title", "taskDesc", "rewardDesc", "rewardType", "rewardNum", "num", "startTime" };
        JSONObject t = new JSONObject().put("id", id);
        for (int i = 0; i < keys.length; i++) {
            t.put(keys[i], v[i]);
        }
        return t;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> request = ReportServer.read(ex);
        requests.add(request);
        String reply;
        try {
            reply = answer(Integer.parseInt(request.get("code")), new JSONObject(request.get("data"))).toString();
        } catch (JSONException | RuntimeException e) {
            reply = "{\"code\":19}";
        }
        ReportServer.answer(ex, reply);
    }

    /** The player with this username, or a new one, last in the ranking. */
    private Row player(String user) {
        for (Row r : ranking) {
            if (user.equals(r.user)) {
                return r;
            }
        }
        Row me = new Row(++players, user, user, ranking.size() + 1);
        me.power = 1000;
        // The row above took a PK off the newcomer: its first rival.
        me.rivals.add(ranking.get(ranking.size() - 1).id);
        ranking.add(me);
        version++;
        return me;
    }

    private Row byId(int id) {
        for (Row r : ranking) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    private int rank(Row r) {
        return ranking.indexOf(r) + 1;
    }

    private JSONObject row(Row r, Row me, boolean revenge) throws JSONException {
        int gap = rank(me) - rank(r);
        boolean pk = revenge ? Math.abs(gap) <= REACH : gap > 0 && gap <= REACH && !me.beaten.contains(r.id);
        JSONObject o = new JSONObject().put("id", r.id).put("name", r.name).put("rank", rank(r)).put("prank", r.prank)
                .put("power", r.power).put("car", r.car).put("grade", r.grade).put("awards", r == me ? new JSONArray() : r.awards)
                .put("state", me.beaten.contains(r.id) ? 1 : 0).put("ispk", r != me && pk ? 1 : 0);
        return r == me ? o.put("me", 1) : o;
    }

    private JSONObject answer(int code, JSONObject req) throws JSONException {
        JSONObject reply = new JSONObject().put("code", 0);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        switch (code) {
        case 2:
        case 4: {
            Row me = player(req.getString("username"));
            if (code == 4) {
                me.name = req.getString("name");
                version++;
            }
            JSONArray top = new JSONArray();
            JSONArray before = new JSONArray();
            // A client that holds the list it was last sent gets empty lists and keeps its own.
            if (req.optInt("check") != 1 || me.topSent != version) {
                for (Row r : ranking) {
                    (rank(r) <= 3 ? top : before).put(row(r, me, false));
                }
            }
            me.topSent = version;
            return reply.put("top", top).put("before", before);
        }
        case 6: {
            Row me = player(req.getString("username"));
            JSONArray top = new JSONArray();
            if (req.optInt("check") != 1 || me.revengeSent != version) {
                for (Row r : ranking) {
                    if (r == me || me.rivals.contains(r.id)) {
                        top.put(row(r, me, true));
                    }
                }
            }
            me.revengeSent = version;
            return reply.put("top", top);
        }
        case 3: {
            Row me = byId(req.getInt("who"));
            Row target = byId(req.getInt("target"));
            int type = req.optInt("type");
            if (me == null || target == null) {
                return reply.put("code", 14);
            }
            if (rank(target) != req.getInt("targetrank")) {
                return reply.put("code", 12);
            }
            if (type == 0 ? row(target, me, false).getInt("ispk") == 0 : !me.rivals.contains(target.id)) {
                return reply.put("code", 13);
            }
            pks.put(++lastPk, new int[] { me.id, target.id, type });
            return new JSONObject(target.ai.toString()).put("code", 0).put("pkid", lastPk);
        }
        case 5: {
            int[] pk = pks.remove(req.getLong("pkid"));
            if (pk == null || pk[0] != req.getInt("who") || pk[1] != req.getInt("target")) {
                return reply.put("code", 19);
            }
            Row me = byId(pk[0]);
            Row target = byId(pk[1]);
            if (req.optInt("win") == 1) {
                // The uploaded race becomes the player's AI data for those who challenge it.
                me.ai = new JSONObject(req.toString());
                for (String k : new String[] { "cmd", "who", "target", "pkid", "win", "car", "grade" }) {
                    me.ai.remove(k);
                }
                me.car = req.optInt("car", me.car);
                me.grade = req.optInt("grade", me.grade);
                if (pk[2] == 0) {
                    me.beaten.add(target.id);
                } else {
                    me.rivals.remove((Integer) target.id);
                }
                int at = ranking.indexOf(target);
                int from = ranking.indexOf(me);
                if (at < from && from - at <= REACH) {
                    for (int i = at; i <= from; i++) {
                        ranking.get(i).prank = i + 1;
                    }
                    ranking.add(at, ranking.remove(from));
                }
                version++;
            }
            return reply.put("rank", rank(me));
        }
        case 10: {
            String since = req.optString("tskTim");
            JSONArray list = new JSONArray();
            for (JSONObject t : tasks) {
                if (t.getString("startTime").substring(0, 10).compareTo(since) > 0) {
                    list.put(t);
                }
            }
            return reply.put("tskTim", day).put("tskLst", list);
        }
        case 12:
            return reply.put("num", Math.max(0, tasks.size() - req.optInt("tskNum")));
        case 1302:
            return reply.put("title", "公告").put("url", notice).put("info", day + "~" + day);
        case 11:
            return reply;
        default:
            return reply.put("code", 19);
        }
    }
}
