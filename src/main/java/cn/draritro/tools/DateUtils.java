package cn.draritro.tools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting in the device's time zone. Parsing never throws and never returns
 * null: text it cannot read gives new Date(0).
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", or epoch time as 10 digits
     * (seconds) or 13 digits (milliseconds).
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return new Date(0);
        }
        String value = text.trim();
        if (value.matches("\\d{10}")) {
            // Ten digits are read as seconds: "1234567890" becomes 1234567890000 ms.
            return new Date(Long.parseLong(value) * 1000L);
        }
        if (value.matches("\\d{13}")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : PATTERNS) {
            Date date = parse(value, pattern);
            if (date != null) {
                return date;
            }
        }
        return new Date(0);
    }

    /**
     * Formats the date; a null pattern means yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateTimeByStr(Date date, String pattern) {
        // A new format is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.US).format(date);
    }

    /**
     * The inverse of getDateTimeByStr; new Date(0) when the text does not fit the pattern.
     */
    public static Date getStrByDataTime(String text, String pattern) {
        Date date = text == null ? null : parse(text.trim(), pattern == null ? DEFAULT_PATTERN : pattern);
        return date == null ? new Date(0) : date;
    }

    /**
     * The whole text must match the pattern, or null is returned.
     */
    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // With strict parsing, a month 13 is rejected instead of rolling into the next year.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // Without the full-length check, "yyyy-MM-dd" would accept text that has a time after the
        // date.
        return date != null && position.getIndex() == text.length() ? date : null;
    }
}
