package app.asn1;

import java.io.Serializable;

/**
 * ASN.1 tag made of tag class, constructed flag and tag number.
 */
public final class Asn1Tag implements Serializable, Cloneable, Comparable {

    /**
     * Holds the masked class bits (0x00, 0x40, 0x80 or 0xc0), not a number from 0 to 3.
     */
    public int tagClass; // 2 bit
    public boolean constructed; // 1 bit
    public int tagNumber; // 5 bits or more
    public int tagValue; // tag value as written into the stream

    // Bit Value

    public static final long[] BIT_VALUES = {
            Long.MIN_VALUE, 0x00000001L, 0x00000002L, 0x00000004L, 0x00000008L,
            0x00000010L, 0x00000020L, Long.MIN_VALUE, Long.MIN_VALUE, Long.MIN_VALUE,
            0x00000200L, Long.MIN_VALUE, 0x00000800L, Long.MIN_VALUE, Long.MIN_VALUE,
            Long.MIN_VALUE, 0x00008000L, 0x00010000L, Long.MIN_VALUE, 0x00040000L,
            0x00080000L, Long.MIN_VALUE, 0x00200000L, 0x00400000L, 0x00800000L,
            0x01000000L, 0x02000000L, 0x04000000L, 0x08000000L, 0x10000000L,
            Long.MIN_VALUE, Long.MIN_VALUE };

    // Tag Class Names
    public static final String[] CLASS_NAMES = { "UNIVERSAL", "APPLICATION",
                                                 "CONTEXT", "PRIVATE" };

    // Tag Names
    public static final String[] TAG_NAMES = { "INVALID(0)", "BOOLEAN",
            "INTEGER", "BITSTRING", "OCTETSTRING",
            "NULL", "OBJECTID", "INVALID(7)",
            "INVALID(8)", "INVALID(9)", "ENUMERATED",
            "INVALID(11)", "UTF8STRING", "INVALID(13)",
            "INVALID(14)", "INVALID(15)", "SEQUENCE(OF)",
            "SET(OF)", "INVALID(18)", "PRINTABLESTRING",
            "T61STRING", "INVALID(21)", "IA5STRING",
            "UTCTIME", "GENERALIZEDTIME", "GRAPHICSTRING",
            "VISIBLESTRING", "GENERALSTRING", "UNIVERSALSTRING",
            "INVALID(29)", "BMPSTRING" };

    /**
     * Constructs a Tag object from its tag value as read from the stream and its tag number.
     *
     * @param value  the tag value
     * @param tagNum the number of this tag
     */
    public Asn1Tag(int value, int tagNum) {
        // Keeps the class bits in place, as 0xc0-masked bits, without shifting them.
        tagClass = value & 0xc0;
        constructed = (value & 0x20) != 0;
        tagNumber = tagNum;
        tagValue = value;
    }

    /**
     * Constructs a Tag object from it's class, constructed flag and tag number. The generated tag value is
     * <code>className | tagNumber</code> for a tag number &lt; 31 or <code>className | 0x1f</code> otherwise,
     * with <code>0x20</code> added for a constructed tag.
     *
     * @param className   the class of this tag
     * @param isConst     true if the data is constructed
     * @param tagNum the number of this tag.
     */
    public Asn1Tag(int className, boolean isConst, int tagNum) {

        tagClass = className;
        constructed = isConst;
        tagNumber = tagNum;

        // Numbers of 31 and above are written with the 0x1f marker in the first byte. className
        // must already be in bit position (e.g. 0x80).
        int value = ((tagNum < 0x1f) ? tagNum : 0x1f) | className;

        if (isConst) {
            value |= 0x20;
        } //< if

        tagValue = value;
    }

    /**
     * Returns a clone of this Object.
     *
     * @return the clone of this class.
     */
    @Override
    public Object clone() {
        // Rebuilds the tag from its parts. For a tag made by the (value, number) constructor,
        // tagValue is recomputed rather than copied.
        return new Asn1Tag(tagClass, constructed, tagNumber);
    }

    /**
     * Overwritten method for <code>Comparable</code>.
     *
     * @param obj the object to compare
     * @return -1 if this object is smaller than the specified object, 1 if this is greater and 0 for equal objects.
     * @exception ClassCastException
     *                if the given object is not of type Tag.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null) {
            return 1;
        } //< if

        if (this == obj) {
            return 0;
        } //< if

        // Any non-tag argument throws ClassCastException here.
        Asn1Tag otherTag = (Asn1Tag) obj;

        if (tagClass != otherTag.tagClass) {
            return (tagClass < otherTag.tagClass) ? -1 : 1;
        } //< if

        if (tagNumber != otherTag.tagNumber) {
            return (tagNumber < otherTag.tagNumber) ? -1 : 1;
        } //< if

        // The order is class, then number, and finally primitive before constructed.
        if (constructed == otherTag.constructed) {
            return 0;
        } //< else if

        return constructed ? 1 : -1;
    }

    /**
     * Overwritten method for <code>equals</code> from class <code>Object</code>.
     *
     * @param otherTag the object to check
     * @return true if the object is equal to this object.
     */
    @Override
    public boolean equals(Object otherTag) {
        if (otherTag == null) {
            return false;
        } //< if

        if (this == otherTag) {
            return true;
        } //< if

        // Any non-tag argument throws ClassCastException instead of returning false.
        Asn1Tag value = (Asn1Tag) otherTag;

        // The constructed flag is part of tagValue, so primitive and constructed forms are never
        // equal.
        return ((tagValue == value.tagValue) && (tagNumber == value.tagNumber));
    }

    /**
     * Overwritten method for <code>hashCode</code> from class <code>Object</code>.
     *
     * @return the hash code for this object
     */
    @Override
    public int hashCode() {
        // Ignores the constructed flag, so it stays consistent with equals.
        return (tagClass << 8) | tagNumber;
    }

    /**
     * Overwritten method for <code>toString</code> from class <code>Object</code>.
     *
     * @return the type name for known universal tags, otherwise the class, the form and the tag number
     */
    @Override
    public String toString() {
        if ((tagClass != 0) || (tagNumber >= TAG_NAMES.length)) {
            // Shifts the masked class bits down to an index from 0 to 3.
            String s = CLASS_NAMES[(tagClass >> 6) & 3];
            s += (constructed) ? ", CONSTRUCTED, " : ", PRIMITIVE, ";
            return s + "[" + tagNumber + "]";
        } //< if

        // Names apply only to universal tags whose number is below the table size.
        return TAG_NAMES[tagNumber];
    }
}
