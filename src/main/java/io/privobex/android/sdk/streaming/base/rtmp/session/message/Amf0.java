/*
 * Converts command values to and from AMF0 bytes in an okio Buffer. Writing picks a marker from
 * the value's runtime type and writes the body after it. Maps become anonymous objects of key and
 * value pairs, and lists become strict arrays. Reading dispatches on the marker byte, and objects
 * and ECMA arrays share readPairs. Strings and object keys both use writeKey and readKey, a 16-bit
 * length followed by UTF-8 bytes.
 */
package io.privobex.android.sdk.streaming.base.rtmp.session.message;

import io.privobex.android.sdk.streaming.base.rtmp.RtmpBytes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;

/**
 * AMF0 encoding (the format of RTMP commands) for the values commands carry: numbers (as
 * double), booleans, strings, null, objects and ECMA arrays (as maps) and strict arrays (as lists).
 */
public final class Amf0 {

    /**
     * Marker bytes in front of each value; write emits only NUMBER, BOOLEAN, STRING, OBJECT, NULL
     * and STRICT_ARRAY, while read also accepts UNDEFINED and ECMA_ARRAY.
     */
    private static final int NUMBER = 0x00;
    private static final int BOOLEAN = 0x01;
    private static final int STRING = 0x02;
    private static final int OBJECT = 0x03;
    private static final int NULL = 0x05;
    private static final int UNDEFINED = 0x06;
    private static final int ECMA_ARRAY = 0x08;
    private static final int OBJECT_END = 0x09;
    private static final int STRICT_ARRAY = 0x0A;

    private Amf0() {
    }

    public static void write(Buffer out, Object value) {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Number) {
            // Every Number, int included, goes out as an 8-byte big-endian double; transaction id
            // 1 becomes 0x00 then 0x3FF0000000000000.
            out.writeByte(NUMBER).writeLong(Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof Boolean) {
            out.writeByte(BOOLEAN).writeByte((Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            out.writeByte(STRING);
            writeKey(out, (String) value);
        } else if (value instanceof Map) {
            out.writeByte(OBJECT);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys that are not strings are written through String.valueOf, so a null key is
                // written as the text "null".
                writeKey(out, String.valueOf(entry.getKey()));
                write(out, entry.getValue());
            }
            // An empty key followed by the end marker closes the object.
            out.writeShort(0).writeByte(OBJECT_END);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            // A strict array carries its element count up front and has no end marker, unlike
            // objects.
            out.writeByte(STRICT_ARRAY).writeInt(list.size());
            for (Object item : list) {
                write(out, item);
            }
        } else {
            // Any other type, such as a Character or an array, has no encoding here and fails
            // before anything further is written.
            throw new IllegalArgumentException("No AMF0 form for " + value.getClass());
        }
    }

    private static void writeKey(Buffer out, String key) {
        // The length counts UTF-8 bytes, not chars: "é" is written with length 2.
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        out.writeShort(bytes.length).write(bytes);
    }

    /** Reads one value; objects and ECMA arrays come back as ordered maps. */
    public static Object read(Buffer in) throws IOException {
        // Masking turns the signed byte into 0 to 255, so markers compare with the constants.
        int marker = in.readByte() & 0xff;
        switch (marker) {
            case NUMBER:
                return RtmpBytes.readDouble(in);
            case BOOLEAN:
                return in.readByte() != 0;
            case STRING:
                return readKey(in);
            case NULL:
            case UNDEFINED:
                return null;
            case ECMA_ARRAY:
                // The count is only a hint: the pairs still end with the object end marker.
                in.readInt();
                return readPairs(in);
            case OBJECT:
                return readPairs(in);
            case STRICT_ARRAY: {
                // Masking reads the 32-bit count as unsigned, so a count with the top bit set does
                // not turn negative.
                long count = in.readInt() & 0xffffffffL;
                List<Object> list = new ArrayList<>();
                for (long i = 0; i < count; i++) {
                    list.add(read(in));
                }
                return list;
            }
            default:
                throw new IOException("Unsupported AMF0 type " + marker);
        }
    }

    private static Map<String, Object> readPairs(Buffer in) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        while (true) {
            String key = readKey(in);
            // An empty key ends the object only when the next byte is the end marker; getByte
            // peeks without consuming, and the following readByte then drops the marker.
            if (key.isEmpty() && (in.getByte(0) & 0xff) == OBJECT_END) {
                in.readByte();
                return map;
            }
            // Values nest through read, so an object inside an object is decoded recursively; a
            // repeated key keeps its first position but takes the later value.
            map.put(key, read(in));
        }
    }

    private static String readKey(Buffer in) throws IOException {
        int length = RtmpBytes.readUInt16(in);
        return in.readString(length, StandardCharsets.UTF_8);
    }
}
