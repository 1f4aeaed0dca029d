/*
 * Checks TimeHelper's date-string conversions and its timestamp formatting, pinning the default
 * time zone to UTC only for the timestamp test.
 */
package com.galmebex.news.content.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class TimeHelperTest {

    @Test
    public void articleTimesAreReformatted() {
        assertEquals("2024-03-05 08:09", TimeHelper.getDate("2024/03/05 08:09:10"));
        assertEquals("2024-03-05 08:09", TimeHelper.getDate("2024-03-05 08:09:10"));
        // Text that is not a date comes back unchanged.
        assertEquals("soon", TimeHelper.getDate("soon"));
        assertEquals("08:09", TimeHelper.getHHmm("2024/03/05 08:09:10"));
        // getHHmm reads only the slash form and returns "" for any other form.
        assertEquals("", TimeHelper.getHHmm("2024-03-05 08:09:10"));
        assertEquals("03/05", TimeHelper.getMMdd("2024/03/05 08:09:10"));
    }

    @Test
    public void timestampsAreMillisecondsOrSecondsByOverload() {
        TimeZone before = TimeZone.getDefault();
        // timestampFormatDate uses the default zone, so it is fixed to UTC here and restored in
        // finally; 1584265697000 ms is 2020-03-15 09:48:17 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2020-03-15 09:48:17", TimeHelper.timestampFormatDate("1584265697000"));
            // The two-argument form reads seconds: 1584265697 s is the same instant.
            assertEquals("2020-03-15", TimeHelper.timestampFormatDate("1584265697", "yyyy-MM-dd"));
            assertEquals("", TimeHelper.timestampFormatDate("not a number"));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
