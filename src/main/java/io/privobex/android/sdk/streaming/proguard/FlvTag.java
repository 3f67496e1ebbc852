package io.privobex.android.sdk.streaming.proguard;

/**
 * One FLV tag that the muxer made: its type (8 audio, 9 video), timestamp, body and whether it
 * may be dropped when the connection falls behind (frames other than key frames and headers).
 */
public class FlvTag {
    public int type;
    public int timestamp;
    public int size;
    public byte[] data;
    public boolean droppable;
}
