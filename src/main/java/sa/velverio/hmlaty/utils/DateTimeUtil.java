package sa.velverio.hmlaty.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTimeUtil {

    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /**
     * The clock time in a server time ("13:30:00", "2019-08-01T13:30:00") as "01:30 PM" in the
     * current locale; "" for no time, and text without a time as it is.
     */
    public static String getParsedTime(String serverTime) {
        if (serverTime == null || serverTime.trim().isEmpty()) {
            return "";
        }
        Matcher matcher = TIME.matcher(serverTime);
        if (!matcher.find()) {
            return serverTime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(1)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(matcher.group(2)));
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.getTime());
    }
}
