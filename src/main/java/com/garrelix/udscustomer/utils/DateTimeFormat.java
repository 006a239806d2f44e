package com.garrelix.udscustomer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the server's dates ("yyyy-MM-dd", optionally followed by " HH:mm:ss") and times ("HH:mm"
 * or "HH:mm:ss") into the text the screens show. Text that does not parse is shown as it came.
 */
public class DateTimeFormat {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String TIME = "HH:mm";

    private String format(String value, String inFormat, String outFormat) {
        if (value == null) {
            return "";
        }
        try {
            // parse reads from the start and ignores what follows, so seconds may be present.
            Date date = new SimpleDateFormat(inFormat).parse(value.trim());
            return new SimpleDateFormat(outFormat).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    /** "2024-05-10" → "Fri, 10 May 2024" */
    public String getDayWIthDate(String date) {
        return format(date, DATE, "EEE, dd MMM yyyy");
    }

    /** "2024-05-10 14:30:00" → "10 May 2024, 02:30 PM" */
    public String getFormatDateTime(String dateTime) {
        return format(dateTime, DATE_TIME, "dd MMM yyyy, hh:mm a");
    }

    /** "2024-05-10" → "10 May 2024" */
    public String getFormetDate(String date) {
        return format(date, DATE, "dd MMM yyyy");
    }

    /** "14:30" → "02:30 PM" */
    public String getFormetTime(String time) {
        return format(time, TIME, "hh:mm a");
    }

    /** "2024-05-10" → "Fri, 10 May" */
    public String getDateWithShortNames(String date) {
        return format(date, DATE, "EEE, dd MMM");
    }

    /** "2024-05-10 14:30" → "10 May 2024, 02:30 PM" */
    public String getFormatDateTimeYMD(String dateTime) {
        return format(dateTime, DATE_TIME, "dd MMM yyyy, hh:mm a");
    }

    /** A date as the server takes it: "2024-05-10". */
    public String getStringFromDate(Date date) {
        return new SimpleDateFormat(DATE).format(date);
    }

    /** "2024-05-10" → "10\nFri", for a date chip. */
    public String getDateAndDay(String date) {
        return format(date, DATE, "dd\nEEE");
    }

    /** "2024-05-10" → "May 2024" */
    public String getMonthAndYear(String date) {
        return format(date, DATE, "MMMM yyyy");
    }

    /** A slot date as the server takes it: "2024-05-10". */
    public String getFormetDateYMD(String date) {
        return format(date, DATE, DATE);
    }
}
