/*
 * Turns GeneralizedTime content octets into a Date on the first toDate call and caches it. The
 * parse reads fixed-position fields, then optional minutes and seconds, a fraction and a zone
 * suffix. The fields are built in a GMT calendar, and any parse failure surfaces as
 * Asn1TimeFormatException.
 */
package app.asn1;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * ASN.1 GeneralizedTime: ASCII YYYYMMDDhh[mm[ss[.fff]]] followed by 'Z', +hhmm/-hhmm or nothing
 * (local time, read here as GMT).
 */
public final class Asn1GeneralizedTime extends Asn1Time {

    /** Constant Tag for GeneralizedTime. */
    public static final Asn1Tag GENERALIZED_TAG = new Asn1Tag(0, false, 24);

    /**
     * Set only by a successful parse; after a failure it stays null, so every later call parses
     * and throws again.
     */
    private Date cachedDate;

    /**
     * Creates a GeneralizedTime from its content octets.
     *
     * @param value the content
     */
    public Asn1GeneralizedTime(byte[] value) {
        super(GENERALIZED_TAG, value);
    }

    @Override
    public Asn1Tag getTag() {
        return GENERALIZED_TAG;
    }

    @Override
    public Date toDate() {
        if (cachedDate == null) {
            String text = new String(content, java.nio.charset.StandardCharsets.US_ASCII);
            // Short text (StringIndexOutOfBoundsException), non-digits (NumberFormatException) and
            // the range checks in parse all arrive here as RuntimeExceptions.
            try {
                cachedDate = parse(text);
            } catch (RuntimeException e) {
                throw new Asn1TimeFormatException(text);
            }
        }
        return cachedDate;
    }

    private static Date parse(String text) {
        int year = Integer.parseInt(text.substring(0, 4));
        int month = Integer.parseInt(text.substring(4, 6));
        int day = Integer.parseInt(text.substring(6, 8));
        int hour = Integer.parseInt(text.substring(8, 10));
        int minute = 0;
        int second = 0;
        int millis = 0;
        // pos is the index of the next unread character; the four fixed fields always end at 10.
        int pos = 10;

        // Seconds are only tried once minutes were read, and each needs two characters with a
        // leading digit.
        if (pos + 2 <= text.length() && Character.isDigit(text.charAt(pos))) {
            minute = Integer.parseInt(text.substring(pos, pos + 2));
            pos += 2;
            if (pos + 2 <= text.length() && Character.isDigit(text.charAt(pos))) {
                second = Integer.parseInt(text.substring(pos, pos + 2));
                pos += 2;
            }
        }
        if (pos < text.length() && (text.charAt(pos) == '.' || text.charAt(pos) == ',')) {
            // The unit follows the last field read: ".5" right after the hour gives 0.5 × 3600000
            // = 1800000 ms, which the lenient calendar carries into 30 minutes.
            int unit = pos == 10 ? 3600000 : pos == 12 ? 60000 : 1000;
            int start = ++pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            // The fraction applies to the last unit given and is cut down to whole milliseconds.
            millis = new java.math.BigDecimal("0." + text.substring(start, pos))
                    .multiply(java.math.BigDecimal.valueOf(unit)).intValue();
        }
        if (month < 1 || month > 12 || day < 1 || day > 31 || hour > 23 || minute > 59 || second > 59) {
            throw new IllegalArgumentException(text);
        }

        int offsetMinutes = 0;
        // With no suffix, offsetMinutes stays 0 and the time is taken as GMT. "+0130" gives 90.
        // Any other character leaves pos unmoved, so the length check rejects it.
        if (pos < text.length()) {
            char zone = text.charAt(pos);
            if (zone == '+' || zone == '-') {
                int hours = Integer.parseInt(text.substring(pos + 1, pos + 3));
                int minutes = Integer.parseInt(text.substring(pos + 3, pos + 5));
                offsetMinutes = (hours * 60 + minutes) * (zone == '+' ? 1 : -1);
                pos += 5;
            } else if (zone == 'Z') {
                pos++;
            }
            if (pos != text.length()) {
                throw new IllegalArgumentException(text);
            }
        }

        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        // Clearing first keeps the calendar's current-time fields out of the result.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        // A local time ahead of GMT is turned back to GMT by subtracting the offset.
        calendar.add(Calendar.MINUTE, -offsetMinutes);
        return calendar.getTime();
    }
}
