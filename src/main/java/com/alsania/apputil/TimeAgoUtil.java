/*
 * Turns a message timestamp into rough elapsed text, returning unparseable input unchanged.
 */
package com.alsania.apputil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeAgoUtil {

    // The date and time a message carries, e.g. "25/12/2023 09:30 AM"; other text is returned as is.
    private static final String MESSAGE_DATE_TIME_FORMAT = "dd/MM/yyyy hh:mm a";

    public static String covertTimeToText(String dateTime) {
        Date past;
        try {
            // Locale.ENGLISH makes the AM/PM marker parse the same way on every device.
            past = new SimpleDateFormat(MESSAGE_DATE_TIME_FORMAT, Locale.ENGLISH).parse(dateTime);
        } catch (ParseException e) {
            return dateTime;
        }
        // Each step truncates: 5400 seconds is 90 minutes, then 1 hour, so it reads "1 hours ago";
        // 47 hours reads "1 days ago".
        long seconds = (new Date().getTime() - past.getTime()) / 1000;
        if (seconds < 60) {
            return seconds + " seconds ago";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + " minutes ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + " hours ago";
        }
        return hours / 24 + " days ago";
    }
}
