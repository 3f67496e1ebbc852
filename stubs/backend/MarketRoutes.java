// Part of the stand-in for the app maker's backend (see StandInBackend): the market jobs' requests.
package backend;

import java.io.IOException;

/** Answers the requests of the market jobs' screens from the data files; null for a request it does not serve. */
final class MarketRoutes {

    private final StandInBackend backend;

    MarketRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        return null;
    }
}
