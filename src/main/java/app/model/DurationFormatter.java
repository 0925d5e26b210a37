/*
 * Turns a millisecond count into compact text such as "1d1h1m1s1ms" and appends it to a
 * StringBuilder the caller supplies. Units that come out as zero are left out, and negative input
 * gets a leading minus sign.
 */
package app.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormatter {
    private static final SimpleDateFormat FREE_FORMAT_WITH_MS = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
    private static final SimpleDateFormat FREE_FORMAT_WITHOUT_MS = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
    public static final StringBuilder sharedBuilder = new StringBuilder(33);

    /**
     * Splits off days, hours, minutes, seconds and milliseconds in turn, using division and then
     * remainder. For example, 90061001 gives "1d1h1m1s1ms". An input of 3600000 gives just "1h",
     * because each zero remainder after it is skipped.
     */
    public static void appendDuration(StringBuilder sb, long duration) {
        if (duration == 0) {
            sb.append("0s");
            return;
        }
        sb.ensureCapacity(sb.length() + 27);
        boolean minValue = false;
        if (duration < 0) {
            sb.append("-");
            // Negating Long.MIN_VALUE would overflow back to itself, so Long.MAX_VALUE is used for
            // the day count instead. That count comes out the same, and the flag corrects the
            // sub-day part below.
            if (duration != Long.MIN_VALUE) {
                duration = -duration;
            } else {
                duration = Long.MAX_VALUE;
                minValue = true;
            }
        }
        if (duration >= 86400000) {
            sb.append(duration/86400000);
            sb.append("d");
            duration %= 86400000;
        }
        // the remainder of |Long.MIN_VALUE| below one day, which Long.MAX_VALUE misses by one
        if (true == minValue) {
            duration = 25975808;
        }
        if (duration >= 3600000) {
            sb.append(duration/3600000);
            sb.append("h");
            duration %= 3600000;
        }
        if (duration >= 60000) {
            sb.append(duration/60000);
            sb.append("m");
            duration %= 60000;
        }
        if (duration >= 1000) {
            sb.append(duration/1000);
            sb.append("s");
            duration %= 1000;
        }
        if (duration > 0) {
            sb.append(duration);
            sb.append("ms");
            return;
        }
    }
}
