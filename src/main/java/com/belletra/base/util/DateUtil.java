package com.belletra.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * Calendar days from a "yyyy-MM-dd HH:mm:ss" time to today: 0 for today, 1 for yesterday.
     * An unreadable time gives 0.
     */
    public static int daysSince(String time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long then = day.parse(time).getTime();
            long today = day.parse(day.format(new Date())).getTime();
            return (int) Math.round((today - then) / 86400000.0);
        } catch (ParseException e) {
            return 0;
        }
    }
}
