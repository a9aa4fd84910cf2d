/*
 * Measures two waits, loading the challenge list and waiting for a PK, and reports each one as a
 * bucketed duration event. Each pair of static mark and report calls shares its begin and end
 * fields. A report therefore measures from the latest matching mark, and a second mark before the
 * report replaces the first. reportDuration turns the millisecond difference into whole seconds
 * and picks a range label that is sent under one fixed event name.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.Context;

import com.belletra.f3d.debug.Logger2;
import com.belletra.thirdparty.report.EventTracker;
import com.belletra.thirdparty.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ChallengeTimeRecorder {
    /**
     * Used only to format the logged begin and end times.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static long challengeBeginTime;
    private static long challengeEndTime;

    private static long pkBeginTime;
    private static long pkEndTime;

    public static void markChallengeBegin() {
        challengeBeginTime = new Date().getTime();
    }

    public static void reportChallengeLoad(Context context) {
        challengeEndTime = new Date().getTime();

        String key = "加载挑战列表时间";
        reportDuration(context, challengeBeginTime, challengeEndTime, key);
    }

    private static void reportDuration(Context context, long begin, long end, String key) {
        Logger2.log("ChallengeEventRecord", "key:" + key + " endTime :" + dateFormat.format(new Date(end)) + "  beginTime:" + dateFormat.format(new Date(begin)));

        Map desc = null;
        // Integer division truncates; e.g. begin 1000 and end 3999 give 2999 ms and during 2,
        // which selects the 2 to 3 second range.
        int during = (int) ((end - begin) / 1000);

        if (during >= 0 && during < 2) {
            desc = EventTracker.buildParams(key, "0-2秒");
        } else if (during >= 2 && during < 3) {
            desc = EventTracker.buildParams(key, "2-3秒");
        } else if (during >= 3 && during < 4) {
            desc = EventTracker.buildParams(key, "3-4秒");
        } else if (during >= 4 && during < 5) {
            desc = EventTracker.buildParams(key, "4-5秒");
        } else if (during >= 5 && during < 6) {
            desc = EventTracker.buildParams(key, "5-6秒");
        } else if (during >= 6 && during < 7) {
            desc = EventTracker.buildParams(key, "6-7秒");
        } else if (during >= 7 && during < 8) {
            desc = EventTracker.buildParams(key, "7-8秒");
        } else if (during >= 8 && during < 9) {
            desc = EventTracker.buildParams(key, "8-9秒");
        } else if (during >= 9 && during < 10) {
            desc = EventTracker.buildParams(key, "9-10秒");
        } else if (during >= 10 && during < 15) {
            // From 10 seconds on the ranges widen: 10 to 14 and 15 to 19 whole seconds each share
            // one label, and 20 or more fall into the last.
            desc = EventTracker.buildParams(key, "10-15秒");
        } else if (during >= 15 && during < 20) {
            desc = EventTracker.buildParams(key, "15-20秒");
        } else if (during >= 20) {
            desc = EventTracker.buildParams(key, "大于20秒");
        }

        // A negative difference matches no branch, so desc is still null when the event is sent.
        Logger2.log("ChallengeEventRecord", " and loaddata event....desc:" + desc);
        // Both reports use the same event name; the key inside desc tells the load wait and the PK
        // wait apart.
        Report.Event.onEvent(context, "联网时间统计", desc);
    }

    public static void markPkBegin() {
        pkBeginTime = new Date().getTime();
    }

    public static void reportPkWait(Context context) {
        pkEndTime = new Date().getTime();

        String key = "PK等待时间";
        reportDuration(context, pkBeginTime, pkEndTime, key);
    }

}
