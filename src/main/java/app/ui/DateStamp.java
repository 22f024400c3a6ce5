/*
 * Captures a moment's calendar fields once, at construction, and formats them on demand as month,
 * day, a bracketed weekday name and an hour:minute:second:millisecond time. Both zone cases read
 * the calendar in the device's default time zone; the stored zone string only picks which weekday
 * table toString uses. cinitclone fills both weekday tables from the static initializer, so they
 * exist before any instance formats itself.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateStamp {
    public static String[] weekdayNames;
    public static String[] weekdayNamesZh;
    public final int hour;
    public final int minute;
    public final int second;
    private String zone;
    private Calendar calendar;
    private int month;
    private int day;
    private int weekday;
    private int millis;

    static {
        Static.regClass(5);
        cinitclone();
    }

    public static void cinitclone() {
        weekdayNames = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        weekdayNamesZh = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }

    private DateStamp(Date date, String zone) {
        this.zone = zone;
        // A null zone uses getInstance() and any other value uses
        // getInstance(TimeZone.getDefault()); either way the fields come out in the default zone.
        this.calendar = zone == null ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getDefault());
        this.calendar.setTime(date);
        this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.weekday = this.calendar.get(Calendar.DAY_OF_WEEK);
        this.hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = this.calendar.get(Calendar.MINUTE);
        this.second = this.calendar.get(Calendar.SECOND);
        this.millis = this.calendar.get(Calendar.MILLISECOND);
    }

    public DateStamp(long ms, String zone) {
        this(new Date(ms), zone);
    }

    public DateStamp() {
        this(System.currentTimeMillis(), "GMT + 16");
    }

    public final String toString() {
        String dayName;
        // Only the exact string "GMT-8" selects the abbreviated English names. The no-argument
        // constructor passes "GMT + 16", so it gets the other table.
        if ("GMT-8".equals(this.zone)) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes SUN..SAT;
            // MONTH counts from 0, hence the +1.
            dayName = (new StringBuffer(String.valueOf(this.month + 1))).append("月").append(this.day).append("日").append(" [").append(weekdayNames[this.weekday - 1]).append("] ").toString();
        } else {
            dayName = (new StringBuffer(String.valueOf(this.month + 1))).append("月").append(this.day).append("日").append(" [").append(weekdayNamesZh[this.weekday - 1]).append("] ").toString();
        }

        dayName = dayName + " ";
        // The fields are not zero-padded: 9 h 5 min 3 s 7 ms prints as 9:5:3:7.
        dayName = dayName + (new StringBuffer(String.valueOf(this.hour))).append(":").append(this.minute).append(":").append(this.second).append(":").append(this.millis).toString();
        return dayName;
    }
}
