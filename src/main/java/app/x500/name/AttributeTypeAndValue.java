/*
 * Holds one attribute type and value of an X.500 name and converts it between three forms: encoded
 * input read by decode, text parsed by the String constructor, and text produced by format. decode
 * reads an OID, then a single primitive universal value, and builds the matching Asn1 object from
 * its bytes. The String constructor resolves the type through keywordMap or as a dotted OID. It
 * turns the value text into a PrintableString or BmpString using unescape for quoted text and
 * parseUnquoted otherwise. format looks the type up in keywordMap again to pick a keyword or
 * dotted form, then quotes and escapes string values or prints BIT STRING bytes in '#' hex form.
 */
package app.x500.name;

import app.asn1.Asn1AbstractString;
import app.asn1.Asn1BitString;
import app.asn1.Asn1BmpString;
import app.asn1.Asn1Boolean;
import app.asn1.Asn1Enumerated;
import app.asn1.Asn1Exception;
import app.asn1.Asn1GeneralizedTime;
import app.asn1.Asn1Ia5String;
import app.asn1.Asn1InputStream;
import app.asn1.Asn1Integer;
import app.asn1.Asn1Null;
import app.asn1.Asn1Object;
import app.asn1.Asn1ObjectIdentifier;
import app.asn1.Asn1OctetString;
import app.asn1.Asn1OutputStream;
import app.asn1.Asn1PrintableString;
import app.asn1.Asn1Sequence;
import app.asn1.Asn1T61String;
import app.asn1.Asn1Tag;
import app.asn1.Asn1UtcTime;
import app.asn1.Asn1Utf8String;
import app.asn1.Asn1VisibleString;
import app.asn1.oid.ObjectId;
import app.asn1.oid.ObjectIds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.HashMap;

/**
 * One AttributeTypeAndValue of an X.500 name: an OID type and a primitive universal value, encoded
 * as SEQUENCE { type, value }. The hash is cached in cachedHash, so type and value should not
 * change after hashCode has been called.
 */
public final class AttributeTypeAndValue extends Asn1Sequence {

    // 将属性关键字和点分 OID 字符串映射到 `app.asn1.oid.ObjectId` 对象.
    public static HashMap<String, ObjectId> keywordMap;

    static {
        // Every attribute below is registered twice in keywordMap, once under its dotted string
        // and once under its name, so both spellings resolve to the same ObjectId. format relies
        // on the dotted key to decide whether a type has a keyword at all.
        ObjectId oid0 = ObjectIds.parse("0.9.2342.19200300.100.1.25"); // domainComponent
        ObjectId oid1 = ObjectIds.parse("0.9.2342.19200300.100.1.1"); // userId
        ObjectId oid2 = ObjectIds.parse("1.2.840.113549.1.9.1"); // emailAddress
        ObjectId oid3 = ObjectIds.parse("2.5.4.3"); // commonName
        ObjectId oid4 = ObjectIds.parse("2.5.4.4"); // surname(sn)
        ObjectId oid5 = ObjectIds.parse("2.5.4.5"); // serialNumber
        ObjectId oid6 = ObjectIds.parse("2.5.4.6"); // countryName
        ObjectId oid7 = ObjectIds.parse("2.5.4.7"); // localityName
        ObjectId oid8 = ObjectIds.parse("2.5.4.8"); // stateOrProvinceName
        ObjectId oid9 = ObjectIds.parse("2.5.4.9"); // streetAddress
        ObjectId oid10 = ObjectIds.parse("2.5.4.10"); // organizationName
        ObjectId oid11 = ObjectIds.parse("2.5.4.11"); // organizationalUnitName
        ObjectId oid13 = ObjectIds.parse("2.5.4.12"); // title
        ObjectId oid14 = ObjectIds.parse("2.5.4.42"); // givenName
        ObjectId oid15 = ObjectIds.parse("2.5.4.43"); // initials
        ObjectId oid16 = ObjectIds.parse("2.5.4.44"); // generationQualifier
        ObjectId oid17 = ObjectIds.parse("2.5.4.46"); // dnQualifier
        ObjectId oid18 = ObjectIds.parse("2.5.4.65"); // pseudonym

        keywordMap = new HashMap<>();
        keywordMap.put(oid6.dotted, oid6);
        keywordMap.put(oid6.name, oid6);
        keywordMap.put(oid10.dotted, oid10);
        keywordMap.put(oid10.name, oid10);
        keywordMap.put(oid11.dotted, oid11);
        keywordMap.put(oid11.name, oid11);
        keywordMap.put(oid17.dotted, oid17);
        keywordMap.put(oid17.name, oid17);
        keywordMap.put(oid8.dotted, oid8);
        keywordMap.put(oid8.name, oid8);
        keywordMap.put(oid9.dotted, oid9);
        keywordMap.put(oid9.name, oid9);
        keywordMap.put(oid3.dotted, oid3);
        keywordMap.put(oid3.name, oid3);
        keywordMap.put(oid5.dotted, oid5);
        keywordMap.put(oid5.name, oid5);
        keywordMap.put(oid7.dotted, oid7);
        keywordMap.put(oid7.name, oid7);
        keywordMap.put(oid13.dotted, oid13);
        keywordMap.put(oid13.name, oid13);
        keywordMap.put(oid4.dotted, oid4);
        keywordMap.put(oid4.name, oid4);
        keywordMap.put(oid14.dotted, oid14);
        keywordMap.put(oid14.name, oid14);
        keywordMap.put(oid15.dotted, oid15);
        keywordMap.put(oid15.name, oid15);
        keywordMap.put(oid18.dotted, oid18);
        keywordMap.put(oid18.name, oid18);
        keywordMap.put(oid16.dotted, oid16);
        keywordMap.put(oid16.name, oid16);
        keywordMap.put(oid0.dotted, oid0);
        keywordMap.put(oid0.name, oid0);
        keywordMap.put(oid2.dotted, oid2);
        keywordMap.put(oid2.name, oid2);
        keywordMap.put(oid1.dotted, oid1);
        keywordMap.put(oid1.name, oid1);
    }

    /**
     * 类型
     */
    public Asn1ObjectIdentifier type;
    /**
     * 值
     */
    public Asn1Object value;
    /*
     * 值为 BIT STRING 时为真, 此时按十六进制输出.
     */
    public boolean hex = false;

    /**
     * 按格式 0 返回此 AttributeTypeAndValue 的字符串表示.
     */
    @Override
    public final String toString() {
        return format(0);
    }

    // 格式类型为 0, 1 或 2
    public final String format(final int rfcType) {
        // Each accepted format type picks the characters that force quoting. Type 0 quotes on ',',
        // '=', newline, '+', '<', '>', '#' and ';'. Types 1 and 2 share a set with ',', '+', '"',
        // '\\', '<', '>' and ';'. Any other type fails before the value is touched.
        final HashMap<String, ObjectId> codeSet;
        final String unquotedChars;
        switch (rfcType) {
            case 0:
                codeSet = keywordMap;
                unquotedChars = ",=\n+<>#;";
                break;
            case 1:
                codeSet = keywordMap;
                unquotedChars = ",+\"\\<>;";
                break;
            case 2:
                codeSet = keywordMap;
                unquotedChars = ",+\"\\<>;";
                break;
            default:
                throw new IllegalArgumentException(
                        "invalid format type, " + rfcType);
        }
        ObjectId objectId = type.getOid();
        StringBuffer typeAndValue = new StringBuffer();
        String objectIdString;
        // Known types print by name. Unknown types print as dotted digits, and in type 0 they get
        // an "OID." prefix, for example "OID.1.2.3=...". The String constructor accepts that
        // prefix only in type 0, so the output parses back.
        if (codeSet.get(objectId.dotted) != null) {
            objectIdString = objectId.name;
        } else {
            if (rfcType == 0) {
                typeAndValue.append("OID.");
            }
            objectIdString = objectId.dotted;
        }

        typeAndValue.append(objectIdString).append("=");
        String attributeValue;
        boolean quoted = false;
        StringBuffer valueBuffer = new StringBuffer();
        // For non-BIT STRING values, the value is read as a string through
        // Asn1AbstractString.getString.
        if (!hex) {
            attributeValue = hex ? null : ((Asn1AbstractString) value).getString();
            // An empty value has no first or last character and is not quoted for that reason.
            char first = attributeValue.isEmpty() ? 0 : attributeValue.charAt(0);
            char last = attributeValue.isEmpty() ? 0 : attributeValue.charAt(attributeValue.length() - 1);
            if (isSpaceOrNewline(first) || isSpaceOrNewline(last)) {
                // 开头或结尾是空格/换行时需要加引号
                quoted = true;
            }
            // A '"' or '\\' always gets a backslash in front, whether or not the value ends up
            // quoted. The first special character, or a space or newline followed by another,
            // switches quoting on and later characters are not checked again. Example in type 0:
            // "a,b" becomes "\"a,b\"", while say "hi" stays unquoted as say \"hi\".
            for (int i = 0; i < attributeValue.length(); i++) {
                char charAt = attributeValue.charAt(i);
                if (charAt == '"' || charAt == '\\') {
                    valueBuffer.append('\\');
                } else if (!quoted && unquotedChars.indexOf(charAt) >= 0) {
                    // 含有特殊字符时需要加引号
                    quoted = true;
                } else if (!quoted && isSpaceOrNewline(charAt) && isSpaceOrNewline(attributeValue.charAt(i + 1))) {
                    // consecutive spaces should be in a quoted string
                    quoted = true;
                }
                valueBuffer.append(charAt);
            }
        } else {
            // Each byte prints as two lowercase hex digits after a '#', padded with a leading zero
            // below 0x10. For example, bytes 0x05 and 0xAB give "#05ab".
            byte[] attributeBytes = hex ? ((Asn1BitString) value).getBytes()
                    : ((Asn1AbstractString) value).rawBytes;
            valueBuffer.append("#");
            for (int i = 0; i < attributeBytes.length; i++) {
                int byteValue = (int) attributeBytes[i] & 0xff;
                if (byteValue < 0x10)
                    valueBuffer.append("0");
                valueBuffer.append(Integer.toString(byteValue, 16));
            }
        }
        // Quotes wrap the already escaped text, so escaped quotes inside stay escaped.
        attributeValue = (quoted ? ("\"" + valueBuffer.toString() + "\"") : valueBuffer.toString());
        typeAndValue.append(attributeValue);
        return typeAndValue.toString();
    }

    @Override
    public final void encodeContent(final Asn1OutputStream out) throws IOException {

        // The type is written as its raw tag, length and content bytes, then the value writes its
        // whole encoding. This is the same order decode reads them in.
        Asn1ObjectIdentifier objId = this.type;
        out.write(objId.tag);
        out.write(objId.length);
        out.write(objId.content);
        value.writeTo(out);

    }

    /**
     * Two pairs are equal only when the types match, the value tags match and the values match. So
     * the same text held as a PrintableString and as a BmpString compares unequal.
     */
    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof AttributeTypeAndValue)) {
            return false;
        }
        AttributeTypeAndValue other = (AttributeTypeAndValue) object;
        if (!this.type.equals(other.type)) {
            return false;
        }
        if (!this.value.tag.equals(other.value.tag)) {
            return false;
        }
        if (!this.value.equals(other.value)) {
            return false;
        }

        return true;
    }

    /**
     * Fills type and value from the stream, expecting the OID first and the value straight after
     * it. Any tag that is not universal or is constructed is rejected twice: once against the
     * allowed-tag mask, and again after readValueTag.
     */
    @Override
    public final void decode(Asn1InputStream in) throws Asn1Exception, IOException {
        //读取并验证 TypeObjectIdentifier
        type = new Asn1ObjectIdentifier(in);
        //读取并检查值
        Asn1Tag tag = in.readTag();
        // The tag number must fall inside Asn1Tag.BIT_VALUES and its entry must share a bit with
        // the mask; otherwise decoding stops with the stream position.
        final int tagNum = tag.tagNumber;

        // 只接受 universal 类的 primitive 标签, 且必须在允许的标签集合内
        if (tag.tagClass != 0 || tag.constructed || tagNum >= Asn1Tag.BIT_VALUES.length
                || (Asn1Tag.BIT_VALUES[tagNum] & 0x80000000182C0804L) == 0) {
            throw new Asn1Exception("Unexpected tag meet", in.position());
        }
        Asn1Object obj = null;

        //读取值 确保我们支持的类型
        tag = in.readValueTag();
        // Only universal-class values are handled; other classes fail with the current stream
        // position.
        if (tag.tagClass != 0) {
            throw new Asn1Exception("now only support universal asn1 object, ", in.position());
        }
        if (tag.constructed) {
            //CONSTRUCTED
            //(!primitive)
            throw new Asn1Exception("now not support for non-primitive asn1 object, ", in.position());
        }
        //读取长度
        int valueLength = in.readLength();

        //检查是否存在无效值(primitive && case -1)
        if (valueLength < 0 && !tag.constructed) {
            throw new Asn1Exception("Primitive asn1 object should not be indefinite-length encoding", in.position());
        }
        byte[] valueBytes;
        // Every case except NULL reads exactly valueLength bytes and hands them to the matching
        // type. NULL consumes no content bytes and uses the shared Asn1Null.INSTANCE.
        switch (tag.tagNumber) {
            //asn1 bool 1
            case 1:
                valueBytes = in.readBytes(valueLength);
                obj = Asn1Boolean.fromBytes(valueBytes);
                break;
            //asn1 integer 2
            case 2:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1Integer(valueBytes);
                break;
            //asn1 bit str 3
            case 3:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1BitString(valueBytes);
                break;
            //asn1 octet str 4
            case 4:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1OctetString(valueBytes);
                break;
            //asn1 null 5
            case 5:
                obj = Asn1Null.INSTANCE;
                break;
            //asn1 object identifier 6
            case 6:
                valueBytes = in.readBytes(valueLength);
                obj = (Asn1ObjectIdentifier.of(ObjectIds.parse(valueBytes)));
                break;
            //asn1 utf8 str 12
            case 12:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1Utf8String(valueBytes);
                break;
            //asn1 printable str 19
            case 19:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1PrintableString(valueBytes);
                break;
            //asn1 t61 str 20
            case 20:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1T61String(valueBytes);
                break;
            //asn1 ia5 str 22
            case 22:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1Ia5String(valueBytes);
                break;
            //asn1 utc time 23
            case 23:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1UtcTime(valueBytes);
                break;
            //asn1 generalized time 24
            case 24:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1GeneralizedTime(valueBytes);
                break;
            //asn1 enumerated 10
            case 10:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1Enumerated(valueBytes);
                break;
            //asn1 bmp str 30
            case 30:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1BmpString(valueBytes);
                break;
            //asn1 visible str 26
            case 26:
                valueBytes = in.readBytes(valueLength);
                obj = new Asn1VisibleString(valueBytes);
                break;
            default:
                //do nothing

        }
        this.value = obj;
        // Marking BIT STRING values makes format print them in '#' hex form instead of as a
        // string.
        if (value instanceof Asn1BitString)
            hex = true;

    }

    public AttributeTypeAndValue(Asn1InputStream in)
            throws Asn1Exception, IOException {

        super(in, SEQUENCE_TAG);

    }

    /**
     * Builds the pair from text in format type 0, 1 or 2; any other type throws ParseException at
     * offset 0. The value text keeps its quotes, if any, and its escapes, which this constructor
     * resolves.
     */
    public AttributeTypeAndValue(String name, String value, int rfcType)
            throws ParseException {

        if (rfcType != 0 && rfcType != 1 && rfcType != 2)
            throw new ParseException("Invalid format: " + rfcType, 0);

        ObjectId name_oid;

        name_oid = keywordMap.get(name);
        if (name_oid == null) {
            if (rfcType == 0) {
                if (name.length() <= 4 || !name.substring(0, 4).equalsIgnoreCase("OID.")) {
                    throw new ParseException("Unacceptable attribute type: " + name, 0);
                }
                name = name.substring(4);
            }else if(rfcType == 1 || rfcType == 2){

            }else{
                throw new ParseException("Invalid format: "+rfcType,0);
            }
            name_oid = ObjectIds.parse(name);
        }


        type = Asn1ObjectIdentifier.of(name_oid);

        // An empty value goes through parseUnquoted and becomes an empty string.
        char charAt = value.isEmpty() ? 0 : value.charAt(0);
        // Values starting with '#' are refused with a ParseException.
        if (charAt == '#') {
            // 十六进制值

            throw new ParseException("Hex value not implemented yet.", 0);
        } else if (charAt == '"') {
            // 带引号的字符串
            int end = value.length() - 1;
            // A quoted value must end with '"'. unescape then drops the first and last characters,
            // so only the inner text is kept.
            if (value.charAt(end) != '"') {
                throw new ParseException("Quoted string not ended properly", end);
            }
            value = unescape(value);

            Asn1AbstractString avalue;
            // The text stays a PrintableString when every character is allowed there; otherwise it
            // is stored as a BmpString. For example, "Alice" stays printable, while "a@b" becomes
            // BMP because of '@'.
            avalue = isPrintable(value) ? new Asn1PrintableString(value) : new Asn1BmpString(value);
            this.value = avalue;
        } else {
            value = parseUnquoted(value);

            Asn1AbstractString avalue;
            avalue = isPrintable(value) ? new Asn1PrintableString(value) : new Asn1BmpString(value);
            this.value = avalue;
        }
    }

    /**
     * Returns 0 to 15 for a hex digit in either case, for example 'c' gives 12, and -1 for
     * anything else.
     */
    public static int hexDigitValue(char digit) {
        if (digit >= '0' && digit <= '9') {
            return (digit-'0');
        } else if (digit >= 'A' && digit <= 'F') {
            return (digit - 'A' + 10);
        } else if (digit >= 'a' && digit <= 'f') {
            return (digit - 'a' + 10);
        }
        return (-1);
    }

    public static boolean isPrintable(String value) {
        // Only the characters PrintableString allows pass; this holds for the empty string too.
        return value.matches("[a-zA-Z0-9 '()+,\\-./:=?]*");
    }

    public static boolean isSpaceOrNewline(char c) {
        return (c == ' ' || c == '\n');
    }

    /**
     * Expects the text with its surrounding quotes and scans only the characters between them. A
     * backslash followed by one of , = n + < > # ; \ " yields that character, with 'n' becoming a
     * newline. A backslash followed by two hex digits yields one byte. Consecutive bytes are
     * decoded together as UTF-8, so "\C3\A9" gives 'é'. An unescaped '"' inside the quotes is an
     * error.
     */
    public final String unescape(String line) throws ParseException {

        StringBuffer s = new StringBuffer();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int lineIndex = 1;
        int lineLength = line.length() - 1;

        // This local shadows the field hex; it lists the single characters accepted after a
        // backslash.
        String hex = ",=n+<>#;\\\"";

        while (lineIndex < lineLength) {
            char c = line.charAt(lineIndex);

            if (c == '\\') {
                // A backslash right before the closing quote has nothing to escape and is
                // rejected.
                if (++lineIndex >= lineLength)
                    throw new ParseException("Unexpected end of escaped string", lineIndex);
                c = line.charAt(lineIndex);
                if (hex.indexOf(c) >= 0) {
                    // 例如 RFC1779 中的 \", \n,\#, \=, \\, \;
                    if (c == 'n')
                        c = '\n';
                } else {
                    // 例如, \61(a), \20\
                    int hi = hexDigitValue(c);
                    if (hi >= 0) {
                        if (++lineIndex >= lineLength)
                            throw new ParseException("Unexpected end of escaped hex string", lineIndex);
                        c = line.charAt(lineIndex);
                        int lo = hexDigitValue(c);
                        if (lo >= 0) {
                            // Two hex digits make one byte; runs of bytes are read as UTF-8, so "\61" gives 'a'.
                            bytes.write((hi << 4) | lo);
                            lineIndex++;
                            continue;
                        } else {
                            throw new ParseException("Escaped hex string should be 2 digit long", lineIndex);
                        }
                    } else {
                        throw new ParseException("Unexpected end of escaped hex string", lineIndex);
                    }
                }
            } else if (c == '"') {
                throw new ParseException("Quote not escaped", lineIndex);
            } else {
                // 在引号内, 什么都不做, 不需要 checkPrintable
                // 也不需要检查 consecutive 空格
            }
            // Pending escaped bytes are flushed before the plain character is appended, keeping
            // the original order.
            appendBytes(bytes, s);
            s.append(c);
            lineIndex++;
        }
        appendBytes(bytes, s);
        return s.toString();
    }

    /**
     * Decodes the collected bytes as UTF-8, appends them and clears the buffer; does nothing when
     * no bytes are pending. Malformed byte runs become replacement characters under String's UTF-8
     * decoding.
     */
    private static void appendBytes(ByteArrayOutputStream bytes, StringBuffer out) {
        if (bytes.size() > 0) {
            out.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            bytes.reset();
        }
    }

    /**
     * Resolves the same backslash escapes as unescape, but over the whole string and with stricter
     * rules. Unescaped special characters are refused. A space or newline may not be first, last
     * or next to another space or newline. For example "a\,b" gives "a,b", "a b" passes, and "a
     * b" fails at index 2. An empty input returns an empty string.
     */
    public final String parseUnquoted(String line) throws ParseException {
        StringBuffer result = new StringBuffer();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int lineLength = line.length();
        int lineIndex = 0;
        while (lineIndex < lineLength) {
            char c = line.charAt(lineIndex);
            if (c == '\\') {
                if (++lineIndex >= lineLength) {
                    throw new ParseException("Unexpected end of escaped string", lineIndex);
                }
                c = line.charAt(lineIndex);
                final String hex = ",=n+<>#;\\\"";
                if (hex.indexOf(c) >= 0) {
                    if (c == 'n') {
                        c = '\n';
                    }
                } else {
                    int hi = hexDigitValue(c);
                    if (hi >= 0) {
                        if (++lineIndex >= lineLength) {
                            throw new ParseException("Unexpected end of escaped hex string", lineIndex);
                        }
                        c = line.charAt(lineIndex);
                        int lo = hexDigitValue(c);
                        if (lo >= 0) {
                            bytes.write((hi << 4) | lo);
                            lineIndex++;
                            continue;
                        } else {
                            throw new ParseException("Escaped hex string should be 2 digit long", lineIndex);
                        }
                    } else {
                        throw new ParseException("Unexpected end of escaped hex string", lineIndex);
                    }
                }
            } else {
                // Newline is in this set, so an unescaped newline is always refused here and the
                // space checks below apply in practice to ' '.
                final String special = ",=\n+<>#;\\\"";
                if (special.indexOf(c) >= 0) {
                    throw new ParseException("Escaped character not escaped: " + c, lineIndex);
                }
                if (isSpaceOrNewline(c)) {
                    if (lineIndex == 0) {
                        throw new ParseException("Leading space value should be quoted/escaped", lineIndex);
                    }
                    if (lineIndex == lineLength - 1) {
                        throw new ParseException("Trailing space value should be quoted/escaped", lineIndex);
                    }
                    if (isSpaceOrNewline(line.charAt(lineIndex + 1))) {
                        throw new ParseException("Consecutive space value should be quoted", lineIndex + 1);
                    }
                }
            }
            appendBytes(bytes, result);
            result.append(c);
            lineIndex++;
        }
        appendBytes(bytes, result);
        return result.toString();
    }


    /**
     * A result of 0 means "not yet computed", so a pair whose hash sums to 0 is recomputed on
     * every call.
     */
    @Override
    public final int hashCode() {
        int hashValue = cachedHash;
        if (hashValue != 0)
            return hashValue;

        // 仅散列类型和值.

        hashValue = type.hashCode();
        // A null value adds nothing, so the hash is then just the type's hash.
        if (value != null)
            hashValue += value.hashCode();

        cachedHash = hashValue;
        return hashValue;

    }

}
