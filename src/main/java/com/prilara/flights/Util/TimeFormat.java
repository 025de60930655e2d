/*
 * Static helpers that format the current time, convert date strings between SimpleDateFormat
 * patterns, and shift a yyyy/MM/dd HH:mm:ss timestamp by whole hours. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls. When parsing fails, the two
 * converters return the input unchanged, while the two hour shifts return today's date in
 * yyyy/MM/dd form with no time part.
 */
package com.prilara.flights.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormat {

    public static final String TIME_FORMAT_YYYYMMDD_HHmmss = "yyyy/MM/dd HH:mm:ss";
    public static final String TIME_FORMAT_HHmmss = "HH:mm:ss";
    public static final String TIME_FORMAT_HHmm = "HH:mm";
    public static final String TIME_FORMAT_YYYYMMDD = "yyyy/MM/dd";
    public static final String TIME_FORMAT_MMDD = "MM/dd";

    public TimeFormat(){
    }

    public static String getTodayNow(String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * Parses dayTime with the Date(String) constructor rather than with a pattern. Input that it
     * rejects throws IllegalArgumentException, which the catch absorbs, so the original string
     * comes back.
     */
    public static String getTimeFormat(String dayTime,String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = new Date(dayTime);
            dayTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayTime;
    }

    /**
     * Reads dayTime with inputFormat and writes it with outputFormat, so "13:45:20" read with
     * TIME_FORMAT_HHmmss and written with TIME_FORMAT_HHmm gives "13:45". On a parse error the
     * original string is returned.
     */
    public static String getTimeFormat(String dayTime, String inputFormat, String outputFormat){
        try {
            SimpleDateFormat sdiInput = new SimpleDateFormat(inputFormat);
            SimpleDateFormat sdiOutput = new SimpleDateFormat(outputFormat);
            Date date = sdiInput.parse(dayTime);
            dayTime = sdiOutput.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayTime;
    }

    /**
     * Adds addHour to the hour, then replaces the minutes with min; seconds become 0 when min is 0
     * and 59 otherwise, so 12:10:00 with addHour 1 and min 59 gives 13:59:59. Date's setters roll
     * over, so hour 23 plus 2 lands on 01 of the next day.
     */
    public static String getTimeAddHour(String dayTime, int min, int addHour){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_YYYYMMDD_HHmmss);
        try {
            Date nowDate = simpleDateFormat.parse(dayTime);
            Calendar now = Calendar.getInstance();
            now.setTime(nowDate);
            nowDate.setHours(nowDate.getHours() + addHour);
            nowDate.setMinutes(min);
            if(min==0){
                nowDate.setSeconds(0);
            }else {
                nowDate.setSeconds(59);
            }
            dayTime = simpleDateFormat.format(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
            dayTime = getTodayNow(TIME_FORMAT_YYYYMMDD);
        }
        return dayTime;
    }

    /**
     * Subtracts lessHour and zeroes the minutes but leaves the seconds, so 10:25:30 less 2 hours
     * gives 08:00:30. Going below hour 0 rolls back into the previous day.
     */
    public static String getTimeLessHour(String dayTime, int lessHour){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_YYYYMMDD_HHmmss);
        try {
            Date nowDate = simpleDateFormat.parse(dayTime);
            Calendar now = Calendar.getInstance();
            now.setTime(nowDate);
            nowDate.setHours(nowDate.getHours() - lessHour);
            nowDate.setMinutes(0);
            dayTime = simpleDateFormat.format(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
            dayTime = getTodayNow(TIME_FORMAT_YYYYMMDD);
        }
        return dayTime;
    }

}
