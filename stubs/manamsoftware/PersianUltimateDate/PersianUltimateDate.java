// Stand-in for the PersianUltimateDate B4A library (the members the app calls): today's date in the
// Persian (Jalali, Solar Hijri) calendar and conversions, through ICU's Persian calendar. Dates are
// whole days in the device's time zone (java.util.TimeZone.getDefault(), read at each call).
package manamsoftware.PersianUltimateDate;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import java.util.Locale;

public class PersianUltimateDate {
    private static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");
    private static final ULocale GREGORIAN = new ULocale("en_US@calendar=gregorian");

    private static TimeZone zone() {
        return TimeZone.getTimeZone(java.util.TimeZone.getDefault().getID());
    }

    private static Calendar now(ULocale locale) {
        Calendar c = Calendar.getInstance(zone(), locale);
        c.setTimeInMillis(System.currentTimeMillis());
        return c;
    }

    /** Today's Persian year, e.g. 1403. */
    public int getPersianYear() {
        return now(PERSIAN).get(Calendar.YEAR);
    }

    /** Today's Persian month, 1 (Farvardin) to 12 (Esfand). */
    public int getPersianMonth() {
        return now(PERSIAN).get(Calendar.MONTH) + 1;
    }

    /** Today's Persian day of the month, 1 to 31. */
    public int getPersianDay() {
        return now(PERSIAN).get(Calendar.DAY_OF_MONTH);
    }

    /** "yyyy/MM/dd" Persian to "yyyy/MM/dd" Gregorian (ASCII digits). Persian digits are accepted too. */
    public String PersianToGregorian(String persianDate) {
        Calendar p = at(PERSIAN, persianDate);
        Calendar g = Calendar.getInstance(zone(), GREGORIAN);
        g.setTimeInMillis(p.getTimeInMillis());
        return format(g);
    }

    /** Whole days from the first Gregorian "yyyy/MM/dd" date to the second (negative when it is earlier). */
    public long CalculateDaysBetween(String gregorianFrom, String gregorianTo) {
        return (long) at(GREGORIAN, gregorianTo).get(Calendar.JULIAN_DAY)
                - at(GREGORIAN, gregorianFrom).get(Calendar.JULIAN_DAY);
    }

    /** Noon of the date (noon: no time zone shift skips it) in that calendar; rejects dates that don't exist. */
    private static Calendar at(ULocale calendar, String date) {
        int[] ymd = parse(date);
        Calendar c = Calendar.getInstance(zone(), calendar);
        c.clear();
        c.set(Calendar.YEAR, ymd[0]);
        c.set(Calendar.MONTH, ymd[1] - 1);
        c.set(Calendar.DAY_OF_MONTH, ymd[2]);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.getTimeInMillis();
        if (c.get(Calendar.YEAR) != ymd[0] || c.get(Calendar.MONTH) != ymd[1] - 1 || c.get(Calendar.DAY_OF_MONTH) != ymd[2])
            throw new IllegalArgumentException("No such date: " + date);
        return c;
    }

    private static int[] parse(String date) {
        String[] f = date == null ? new String[0] : date.trim().split("[/\\-.]");
        if (f.length != 3)
            throw new IllegalArgumentException("Expected yyyy/MM/dd: " + date);
        int[] r = new int[3];
        for (int i = 0; i < 3; i++) {
            try {
                r[i] = Integer.parseInt(f[i].trim()); // also reads Persian and Arabic-Indic digits
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Expected yyyy/MM/dd: " + date);
            }
        }
        return r;
    }

    private static String format(Calendar c) {
        return String.format(Locale.US, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }
}
