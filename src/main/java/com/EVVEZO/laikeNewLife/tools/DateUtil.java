package com.EVVEZO.laikeNewLife.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * A date as the server sends it: a Unix time in seconds (10 digits) or milliseconds (13
     * digits), or a text date such as "2021-03-01 12:30:00" or "2021-03-01". Anything else gives
     * null.
     */
    public static Date parseDate(String str) {
        if (str == null) {
            return null;
        }
        String s = str.trim();
        if (s.matches("\\d{13}")) {
            return new Date(Long.parseLong(s));
        }
        if (s.matches("\\d{1,10}")) {
            return new Date(Long.parseLong(s) * 1000L);
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
