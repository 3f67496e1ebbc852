package io.privobex.android.sdk.streaming.base.rtmp.session.message;

import io.privobex.android.sdk.streaming.base.rtmp.handler.ResultHandler;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

/**
 * An AMF0 command message (RTMP spec 7.1.1): its name, transaction id and arguments (the first
 * is the command object, or null). Replies to a command carry its transaction id, and go to its
 * {@link ResultHandler}.
 */
public final class Command extends EncodableMediaMessage {

    /** The chunk stream that carries commands of the connection (connect, createStream). */
    public static final int CHUNK_STREAM_CONNECTION = 3;

    private final String name;
    private final int transactionId;
    private final List<Object> arguments = new ArrayList<>();
    private ResultHandler resultHandler;

    public Command(String name, int transactionId) {
        super(new MessageHeader(MessageHeader.TYPE_COMMAND_AMF0, CHUNK_STREAM_CONNECTION));
        this.name = name;
        this.transactionId = transactionId;
    }

    /** Reads a received command message's payload. */
    public static Command decode(MessageHeader header, Buffer data) throws IOException {
        String name = (String) Amf0.read(data);
        int transactionId = (int) ((Number) Amf0.read(data)).doubleValue();
        Command command = new Command(name, transactionId);
        command.header().streamId = header.streamId;
        command.header().chunkStreamId = header.chunkStreamId;
        command.header().timestamp = header.timestamp;
        command.header().size = header.size;
        while (!data.exhausted()) {
            command.arguments.add(Amf0.read(data));
        }
        return command;
    }

    public String getName() {
        return name;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void addArgument(Object argument) {
        arguments.add(argument);
    }

    public List<Object> getArguments() {
        return Collections.unmodifiableList(arguments);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public ResultHandler getResultHandler() {
        return resultHandler;
    }

    @Override
    public void writeDataTo(Buffer out) {
        Amf0.write(out, name);
        Amf0.write(out, transactionId);
        for (Object argument : arguments) {
            Amf0.write(out, argument);
        }
    }

    @Override
    public String toString() {
        return "Command{" + name + ", " + transactionId + ", " + arguments + '}';
    }
}
