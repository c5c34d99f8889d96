package app.device2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the usage records and caches key them: days as yyyy-MM-dd.
 */
public class DateUtils {
    public static final String DAY_FORMAT = "yyyy-MM-dd";

    public static String format(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(date);
    }

    public static String currentDate() {
        return format(new Date());
    }

    /**
     * Whole days from the second date to the first, e.g. ("2024-01-04", "2024-01-01") gives 3;
     * 0 when either does not parse.
     */
    public static int daysBetweenStrings(String later, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
        try {
            long diff = format.parse(later).getTime() - format.parse(earlier).getTime();
            return (int) Math.round(diff / 86400000.0);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Today moved by the given days: -1 is yesterday.
     */
    public static String getShortDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar.getTime());
    }
}
