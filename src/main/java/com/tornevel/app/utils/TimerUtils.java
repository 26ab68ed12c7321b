/*
 * Returns today's year, month and day using the default time zone.
 */
package com.tornevel.app.utils;

import java.util.Calendar;

public class TimerUtils {

    /**
     * 获取系统当前日期
     *
     * @return [0] 年，[1] 月（1-12），[2] 日
     */
    public static int[] getSystemData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added to give 1 to 12.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }
}
