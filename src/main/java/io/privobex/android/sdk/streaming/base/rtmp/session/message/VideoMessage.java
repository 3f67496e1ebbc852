package io.privobex.android.sdk.streaming.base.rtmp.session.message;

import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;

import okio.Buffer;

/**
 * A video message (type 9) of a published stream: one FLV video tag body as the encoder made it.
 */
public final class VideoMessage extends EncodableMediaMessage {

    private byte[] data = new byte[0];

    public VideoMessage() {
        super(new MessageHeader(MessageHeader.TYPE_VIDEO, 6));
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void writeDataTo(Buffer out) {
        out.write(data);
    }
}
