/*
 * Represents a full distinguished name as an ordered list of RDN elements. Text is split by parse
 * on unescaped ',' or ';' outside quotes, and format joins the RDNs back with ','. For format
 * types 1 and 2, parse inserts each RDN at the front and format walks from the last element, so
 * text order round-trips. For example, "CN=a,O=b" is stored as [O=b, CN=a] and printed back as
 * "CN=a,O=b". Type 0 keeps text order in both directions.
 */
package app.x500.name;

import app.asn1.Asn1Exception;
import app.asn1.Asn1InputStream;
import app.asn1.Asn1ListContainer;
import app.asn1.Asn1Object;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

public final class RDNSequence extends Asn1ListContainer {

    /**
     * Joins the pairs in element order with " + "; an RDN with no elements gives an empty string.
     */
    public static String formatRDN(RDN rdn, int rfcType) {
        StringBuffer sb = new StringBuffer();
        int size = rdn.elements.size();
        if (size > 0) {
            sb.append(((AttributeTypeAndValue)rdn.elements.get(0)).format(rfcType));
            for (int i = 1; i < size; i++) {
                AttributeTypeAndValue attr = (AttributeTypeAndValue)rdn.elements.get(i);
                sb.append(" + ");
                sb.append(attr.format(rfcType));
            }
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        // The default text uses format type 2, the same type the String constructor parses with.
        return format(2);
    }

    public RDNSequence(Asn1InputStream in)
            throws Asn1Exception, IOException {

        super(in, SEQUENCE_TAG);

    }

    public RDNSequence(String name) throws ParseException {

        super(SEQUENCE_TAG);

        elements = parse(name, 2);

    }

    /**
     * A null or empty name gives an empty list. completed is true while inside quotes; it flips on
     * each '"' that is not escaped and not the first character of the current record. Separators
     * that are escaped or inside quotes are skipped. An unbalanced quote raises ParseException at
     * the last index.
     */
    public static ArrayList parse(String name, int rfcType)
            throws ParseException {
        ArrayList vec = new java.util.ArrayList();

        if (name == null || name.length() == 0)
            return vec;

        int recordPos = 0;
        boolean completed = false;
        for (int pos = 0; pos < name.length(); pos++) {
            char c = name.charAt(pos);
            if (c == ',' || c == ';') {
                if (completed || (pos != recordPos && name.charAt(pos - 1) == '\\'))
                    continue;
                String record = name.substring(recordPos, pos);
                if (rfcType == 0) {
                    vec.add(new RDN(record, rfcType));
                } else {
                    vec.add(0, new RDN(record, rfcType));
                }
                recordPos = pos + 1;
                continue;
            }
            if (c == '\"' && pos > recordPos && name.charAt(pos - 1) != '\\') {
                if (completed) {
                    completed = false;
                    continue;
                }
                completed = true;
            }
        }
        if (completed)
            throw new ParseException("Format incorrect", name.length() - 1);
        // A separator at the end, as in "CN=a,", leaves no trailing record, so nothing more is
        // added.
        if (recordPos >= name.length() - 1)
            return vec;
        String record = name.substring(recordPos).trim();
        if (record.length() > 0)
            if (rfcType == 0) {
                vec.add(new RDN(record, rfcType));
            } else {
                vec.add(0, new RDN(record, rfcType));
            }
        return vec;
    }




    /**
     * Results are cached per format type and never cleared, so elements must not change after the
     * first call. A type outside 0 to 2 fails with an index error. Separators are a bare ',' with
     * no following space.
     */
    public final String format(final int rfcType) {
        if (formatCache[rfcType] != null)
            return formatCache[rfcType];
        StringBuffer name = new StringBuffer();
        int size = elements.size();
        if (size > 0) {
            if (rfcType == 0) {
                name.append(formatRDN((RDN)elements.get(0), rfcType));
                for (int i = 1; i < size; i++) {
                    RDN rdn = (RDN)elements.get(i);
                    name.append(",");
                    name.append(formatRDN(rdn, rfcType));
                }
            } else {
                name.append(formatRDN((RDN)elements.get(size - 1), rfcType));
                for (int i = size - 2; i >= 0; i--) {
                    RDN rdn = (RDN)elements.get(i);
                    name.append(",");
                    name.append(formatRDN(rdn, rfcType));
                }
            }
        }
        formatCache[rfcType] = name.toString();
        return formatCache[rfcType];
    }

    /**
     * One cached string per format type 0, 1 and 2, filled on first use by format.
     */
    public String[] formatCache = new String[3];

    @Override
    public final Asn1Object parseElement(Asn1InputStream in) throws Asn1Exception, IOException {
        return new RDN(in);
    }
}
