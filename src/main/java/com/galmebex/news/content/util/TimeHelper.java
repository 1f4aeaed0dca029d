/*
 * Turns date-time strings and epoch timestamps into display text with SimpleDateFormat, in the
 * default time zone and locale. Each call builds its own formatters, and every method but getDate
 * returns an empty string when conversion fails.
 */
package com.galmebex.news.content.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
    private static final String TAG = "TimeHelper";

    /**
     * 取年-月-日 00:00
     *
     * @param _time yyyy/MM/dd HH:mm:ss
     */
    public static String getDate(String _time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        //加上判斷橫杠還是斜杠
        String parseTime = _time;
        // Turning hyphens into slashes lets both 'yyyy-MM-dd HH:mm:ss' and 'yyyy/MM/dd HH:mm:ss'
        // inputs fit the one slash pattern; on success the output uses hyphens and drops the
        // seconds.
        if (_time.contains("-")) {
            parseTime = _time.replace("-", "/");
        }
        String Time = "";
        try {
            Date newDate = sdf.parse(parseTime);
            Time = format.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input text is returned unchanged, so an unknown layout is
            // still shown as-is.
            return _time;
        }
        return Time;
    }

    /**
     * 取時:分
     *
     * @param _time yyyy/MM/dd HH:mm:ss
     */
    public static String getHHmm(String _time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date newDate = null;
        try {
            // Only the slash layout parses here; a hyphenated input fails and yields an empty
            // string.
            newDate = format.parse(_time);
            return new SimpleDateFormat("HH:mm").format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 取月/日
     *
     * @param _time yyyy/MM/dd HH:mm:ss
     */
    public static String getMMdd(String _time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date newDate = null;
        try {
            newDate = format.parse(_time);
            return new SimpleDateFormat("MM/dd").format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 取年-月-日 時:分:秒
     *
     * @param _time 毫秒時間戳
     */
    public static String timestampFormatDate(String _time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input is epoch milliseconds; non-numeric or null text throws
            // NumberFormatException inside the try and becomes an empty string.
            long lt = new Long(_time);
            Date date = new Date(lt);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 取 自訂格式時間
     *
     * @param _time 1584265697
     */
    public static String timestampFormatDate(String _time, String _format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(_format);
            long lt = new Long(_time);
            // This overload takes epoch seconds, so it multiplies by 1000: 1584265697 becomes
            // 1584265697000 ms. An invalid _format throws IllegalArgumentException, which is also
            // caught.
            Date date = new Date(lt * 1000);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
