/*
 * Each public method passes its own output pattern to convert. convert parses the UTC text and
 * formats the same instant for Asia/Seoul, making new formatters on every call, so no
 * SimpleDateFormat is shared between threads.
 */
package kr.co.cyvaren.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's times (UTC, ISO-8601 such as "2024-03-01T15:30:05Z") shown in Korean time.
 */
public class ConvertTimeZone {

    /** "yyyy.MM.dd HH:mm:ss" */
    public String convertKoreaTimeS(String time) throws ParseException {
        return convert(time, "yyyy.MM.dd HH:mm:ss");
    }

    /** "yyyy.MM.dd. HH:mm", as the monitoring header shows a picked time. */
    public String convertKoreaTimeM(String time) throws ParseException {
        return convert(time, "yyyy.MM.dd. HH:mm");
    }

    /** "yyyy.MM.dd" */
    public String convertKoreaTimeD(String time) throws ParseException {
        return convert(time, "yyyy.MM.dd");
    }

    private String convert(String time, String pattern) throws ParseException {
        // The pattern stops at seconds, so a trailing "Z" is left unread; 15:30:05 UTC shows as
        // 00:30:05 the next day in Seoul, nine hours ahead.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat korea = new SimpleDateFormat(pattern, Locale.KOREA);
        korea.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return korea.format(utc.parse(time));
    }
}
