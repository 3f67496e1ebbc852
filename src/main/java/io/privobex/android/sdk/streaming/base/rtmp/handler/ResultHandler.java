package io.privobex.android.sdk.streaming.base.rtmp.handler;

import io.privobex.android.sdk.streaming.base.rtmp.session.message.Command;

/**
 * Receives the reply (_result or _error) to the command it is set on, and keeps it for the
 * sender to read once the session has waited for it.
 */
public class ResultHandler {

    private Command reply;

    /** Called by the session with the reply that carries the command's transaction id. */
    public void onReply(Command reply) {
        this.reply = reply;
    }

    /** The reply, or null while none has arrived. */
    public Command getReply() {
        return reply;
    }

    /** True once a reply has arrived and it is not an _error. */
    public boolean isSuccess() {
        return reply != null && "_result".equals(reply.getName());
    }
}
