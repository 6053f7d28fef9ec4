// Stand-in for the maker's shared library (com.brivitra.dream.common.utils): date helpers.
package com.brivitra.dream.common.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** 00:00:00.000 of the given day */
    public static Date getStartTime(Date date) {
        return dayAt(date, 0, 0, 0, 0);
    }

    /** 23:59:59.999 of the given day */
    public static Date getEndTime(Date date) {
        return dayAt(date, 23, 59, 59, 999);
    }

    private static Date dayAt(Date date, int hour, int minute, int second, int milli) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, milli);
        return c.getTime();
    }
}
