// Stand-in for lcodecore's TimeUtils (library not served by any registry): day keys as yyyyMMdd ints and a list
// time format.
package com.lcodecore.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    // Today as yyyyMMdd, e.g. 20240131.
    public static int getStringDateShort() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static int getStringYesterdayShort() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()));
    }

    // seconds since the epoch -> "yyyy-MM-dd HH:mm"
    public static String getListTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }
}
