package app.ui;

import java.util.Calendar;
import java.util.Date;

/** Formats the date and time of a log entry. */
public final class DateFormatter {
    private static final int[] TIME_FIELDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    // The date, then the first timeFields of hours, minutes and seconds: "2011-05-04 13:07:09" for 3
    public static String format(Date date, int timeFields) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuffer text = new StringBuffer();
        text.append(calendar.get(Calendar.YEAR)).append('-');
        pad(text, calendar.get(Calendar.MONTH) + 1).append('-');
        pad(text, calendar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < timeFields && i < TIME_FIELDS.length; i++) {
            text.append(i == 0 ? ' ' : ':');
            pad(text, calendar.get(TIME_FIELDS[i]));
        }

        return text.toString();
    }

    private static StringBuffer pad(StringBuffer text, int value) {
        if (value < 10) {
            text.append('0');
        }

        return text.append(value);
    }
}
