package app.asn1;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * ASN.1 UTCTime value.
 */
public final class Asn1UtcTime extends Asn1Time {
    /**
     * Constant Tag for all new UtcTime Objects.
     */
    public static final Asn1Tag UTC_TAG = new Asn1Tag(0, false, 23);

    public Date cachedDate;

    /**
     * Creates a new ASN.1 UTC Time object.
     *
     * @param value the content
     */
    public Asn1UtcTime(byte[] value) {
        super(UTC_TAG, value);
    }

    /**
     * Creates a new ASN.1 UTC Time object by reading it's values from the specified inputstream.
     *
     * @param in the stream to read from
     * @throws Asn1Exception if the stream data does not match to the canonical encoded time format.
     * @throws IOException  if an read exception occurs
     */
    public Asn1UtcTime(Asn1InputStream in) throws Asn1Exception, IOException {
        super(in, UTC_TAG);
    }

    /**
     * Returns the tag of UTC Time objects.
     *
     * @return the Tag as Universal UtcTime
     */
    @Override
    public Asn1Tag getTag() {
        return UTC_TAG;
    }

    /**
     * Returns a java Date for the ASN.1 UTC Time of this Object.
     *
     * @return the java Date
     */
    @Override
    public Date toDate() {
        if (cachedDate == null) {
            byte[] data = content;

            if (data.length < 11) {
                throw new Asn1TimeFormatException(new String(data));
            }

            // Content is ASCII YYMMDDhhmm[ss] followed by 'Z' or +hhmm/-hhmm. A non-digit gives -1
            // from Character.digit.
            int year1 = Character.digit((char) data[0], 10);
            int year2 = Character.digit((char) data[1], 10);

            year1 = year1 * 10 + year2;

            // Two-digit years 00 to 49 map to 2000..2049, and 50 to 99 map to 1950..1999.
            if (year1 < 50) {
                year1 += 2000;
            } else {
                year1 += 1900;
            }

            int month = Character.digit((char) data[2], 10) * 10 +
                    Character.digit((char) data[3], 10);

            int day = Character.digit((char) data[4], 10) * 10 +
                    Character.digit((char) data[5], 10);

            int hour = Character.digit((char) data[6], 10) * 10 +
                    Character.digit((char) data[7], 10);

            int minute = Character.digit((char) data[8], 10) * 10 +
                    Character.digit((char) data[9], 10);

            int second = 0;
            int pos = 10;

            // A length of 13 (with 'Z') or 17 (with an offset) means seconds are present. Example:
            // "2401011230Z" has 11 bytes and no seconds.
            if (data.length == 13 || data.length == 17) {
                second = Character.digit((char) data[10], 10) * 10 +
                        Character.digit((char) data[11], 10);

                pos = 12;
            }

            // The day is checked only against 31, so days like Feb 31 pass here and roll over in
            // the lenient Calendar.
            if (month <= 0 || month > 12 ||
                    day <= 0 || day > 31 ||
                    hour >= 24 || minute >= 60 || second >= 60) {
                throw new Asn1TimeFormatException(new String(data));
            }

            int delta_hour = 0;
            int delta_minute = 0;

            switch ((char) data[pos]) {
                case '+':
                case '-':
                    if (pos + 4 >= data.length) {
                        throw new Asn1TimeFormatException(new String(data));
                    }
                    int hour2 = Character.digit((char) data[pos + 1], 10) * 10;
                    int hour3 = Character.digit((char) data[pos + 2], 10);
                    delta_hour = hour2 + hour3;

                    int min2 = Character.digit((char) data[pos + 3], 10) * 10;
                    int min3 = Character.digit((char) data[pos + 4], 10);
                    delta_minute = min2 + min3;

                    if (delta_hour > 12 || delta_minute > 60) {
                        throw new Asn1TimeFormatException(new String(data));
                    }

                    // A local time ahead of GMT (+hhmm) is turned back to GMT by subtracting the
                    // offset. Example: 12:00+0200 becomes 10:00 GMT.
                    if (data[pos] == '+') {
                        delta_hour *= -1;
                        delta_minute *= -1;
                    }

                    break;
                case 'Z':
                    break;
                default:
                    throw new Asn1TimeFormatException(new String(data));
            }

            Calendar calendar = Calendar.getInstance(GMT_ZONE);

            calendar.set(year1, month - 1, day, hour, minute, second);
            // Set explicitly because the GMT calendar was created from the current time and its
            // fields.
            calendar.set(Calendar.ERA, GregorianCalendar.AD);
            calendar.add(Calendar.HOUR, delta_hour);
            calendar.add(Calendar.MINUTE, delta_minute);
            // calendar.set does not reset milliseconds, so the current time's milliseconds would
            // otherwise remain.
            calendar.set(Calendar.MILLISECOND, 0);

            // Caches the result; content is parsed only on the first call.
            this.cachedDate = calendar.getTime();
        } //< if

        return cachedDate;
    }
}
