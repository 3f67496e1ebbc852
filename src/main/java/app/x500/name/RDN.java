/*
 * Holds one relative distinguished name as a set of AttributeTypeAndValue elements. Encoded input
 * is read element by element through parseElement. Text is split by parse into type=value pairs at
 * unescaped '+' signs, and each pair is built with the given format type.
 */
package app.x500.name;

import app.asn1.Asn1Exception;
import app.asn1.Asn1InputStream;
import app.asn1.Asn1Object;
import app.asn1.Asn1SetContainer;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

public final class RDN extends Asn1SetContainer {

    public RDN(Asn1InputStream in)
            throws Asn1Exception, IOException {
        super(in, SET_TAG);
    }

    public RDN(String name, int rfctype) throws ParseException {

        super(SET_TAG);

        parse(name, rfctype);
    }

    /**
     * Scans left to right, skipping spaces, newlines and '+'. The type is the text up to the next
     * '=', and the value starts at the first non-space after it. A quoted value runs to the first
     * '"' not preceded by a backslash, quotes included. An unquoted value runs to the next
     * unescaped '+' and is trimmed. For example "CN=a + O=b" yields the pairs ("CN","a") and
     * ("O","b").
     */
    public final void parse(String name, int rfcType)
            throws ParseException {
        ArrayList avas = new ArrayList();
        int length = name.length();
        for (int pos = 0; pos < length; pos++) {
            char c = name.charAt(pos);
            if (c == ' ' || c == '\n') {
                continue;
            }
            if (c == '+') {
                continue;
            }
            int eqPos = name.indexOf('=', pos);
            // Spaces and '+' have been skipped, so '=' at pos means the type is missing.
            if (eqPos == pos)
                throw new ParseException("RDN format incorrect (missing OID)", pos);
            if (eqPos < 0) {
                throw new ParseException("RDN format incorrect (missing '=')", pos);
            }
            String previous = name.substring(pos, eqPos);
            // 跳过 '=' 之后的空格, 找到值的起始位置
            int valuePos = eqPos;
            while (++valuePos < length) {
                c = name.charAt(valuePos);
                if (c != ' ' && c != '\n') {
                    break;
                }
            }
            String value;
            if (c == '\"') {
                // A value that is a lone '"' at the very end has no closing quote.
                if (valuePos == length - 1)
                    throw new ParseException("RDN format incorrect (single quote)", valuePos);
                pos = valuePos + 1;
                int quotePos;
                do {
                    quotePos = name.indexOf('\"', pos);
                    if (quotePos < 0) {
                        throw new ParseException("Quoted string not ended properly", pos);
                    }
                    pos = quotePos + 1;
                } while (name.charAt(quotePos - 1) == '\\');
                value = name.substring(valuePos, pos);
            } else {
                pos = valuePos + 1;
                while (true) {
                    pos = name.indexOf('+', pos);
                    if (pos < 0) {
                        pos = length;
                    } else if (name.charAt(pos - 1) == '\\') {
                        // 跳过转义的 '+'
                        pos++;
                        continue;
                    }
                    value = name.substring(valuePos, pos).trim();
                    break;
                }
            }
            avas.add(new AttributeTypeAndValue(previous.trim(), value, rfcType));
        }
        // The parsed list replaces elements entirely, so parse discards earlier contents.
        elements = avas;
    }



    @Override
    public final Asn1Object parseElement(Asn1InputStream in) throws Asn1Exception, IOException {

        return new AttributeTypeAndValue(in);

    }
}
