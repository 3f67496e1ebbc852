package io.privobex.android.sdk.streaming.base.rtmp.session.message;

import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;

import okio.Buffer;

/**
 * A audio message (type 8) of a published stream: one FLV audio tag body as the encoder made it.
 */
public final class AudioMessage extends EncodableMediaMessage {

    private byte[] data = new byte[0];

    public AudioMessage() {
        super(new MessageHeader(MessageHeader.TYPE_AUDIO, 4));
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void writeDataTo(Buffer out) {
        out.write(data);
    }
}
