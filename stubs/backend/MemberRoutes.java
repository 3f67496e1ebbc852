// Part of the stand-in for the app maker's backend (see StandInBackend): what members send and read back.
package backend;

import java.io.IOException;

/** Answers account, community, chat, media and reward requests; null for a request it does not serve. */
final class MemberRoutes {

    private final StandInBackend backend;

    MemberRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        return null;
    }
}
