// Part of the stand-in for the app maker's backend (see StandInBackend): the port the app connects to.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend's port as the app reaches it. Each connection is handed on to the JDK server behind it with
 * its request line made valid: a character that a URI may not hold as it is, such as the "|" that ChipKService's stock
 * news query sends, is percent-encoded, as a web server takes it, where the JDK server would refuse the request with
 * 400 before any route saw it. A connection carries one request and its answer (Connection: close), so the first line
 * is the one.
 */
final class RequestFront {

    /** The characters a URI holds as they are (RFC 3986's unreserved and reserved ones, and "%"). */
    private static final String URI_CHARS = "-._~:/?#[]@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-backend-front");
        t.setDaemon(true);
        return t;
    });

    RequestFront(int port, int serverPort) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        threads.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort);
                    threads.execute(() -> copy(server, client, false));
                    threads.execute(() -> copy(client, server, true));
                } catch (IOException e) {
                    // Closed, or the server behind it gone: nothing more is handed on.
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
        threads.shutdownNow();
    }

    /**
     * Copies from one socket to the other until either closes. The first line, the request's (percent-encoded) or its answer's,
     * is followed by Connection: close, which tells the server and the app that the connection ends with the answer.
     */
    private static void copy(Socket from, Socket to, boolean request) {
        try (Socket in = from; Socket out = to) {
            InputStream input = in.getInputStream();
            OutputStream output = out.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = input.read()) >= 0 && b != '\n') line.write(b);
            if (b < 0) return;
            String first = line.toString("ISO-8859-1").trim();
            output.write(((request ? percentEncoded(first) : first) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n >= 0; n = input.read(buffer)) output.write(buffer, 0, n);
        } catch (IOException e) {
            // The other side closed the connection: the request or its answer is over.
        }
    }

    private static String percentEncoded(String requestLine) {
        StringBuilder out = new StringBuilder();
        for (char c : requestLine.toCharArray()) {
            boolean plain = c == ' ' || c > ' ' && c < 0x7f && (Character.isLetterOrDigit(c) || URI_CHARS.indexOf(c) >= 0);
            out.append(plain ? String.valueOf(c) : String.format("%%%02X", (int) c));
        }
        return out.toString();
    }
}
