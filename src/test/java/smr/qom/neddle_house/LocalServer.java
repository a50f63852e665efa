/*
 * Serves fixed HTTP responses on a loopback port that the OS chooses, with one handler for every
 * path. The handler runs on a cached thread pool, so a slow download doesn't hold up other
 * requests. Each request is added to requests as "METHOD path" after its body has been read, so
 * tests can count fetches. The owner stops the server through http.stop.
 */
package smr.qom.neddle_house;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loopback server for the library tests: /echo answers with the method, query, a header and the
 * body it got; /cookie sets a cookie; /image.png serves a PNG; /file and /slow serve FILE_SIZE bytes
 * (slowly on /slow); /page.html serves a page naming the method; anything else is a 404.
 */
final class LocalServer {
    /**
     * Sent in 4000-byte chunks, so 30 writes; on /slow each chunk is followed by 40 ms, about 1.2
     * s per download.
     */
    static final int FILE_SIZE = 120_000;
    final HttpServer http;
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    LocalServer(byte[] png) throws IOException {
        // Port 0 lets the OS pick a free port, and url reads it back from the bound address.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            try {
                handle(x, png);
            } catch (InterruptedException e) {
                // Restores the interrupt flag if a /slow sleep is interrupted; the finally block
                // closes the exchange in every case, so the client isn't left waiting.
                Thread.currentThread().interrupt();
            } finally {
                x.close();
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    private void handle(HttpExchange x, byte[] png) throws IOException, InterruptedException {
        String path = x.getRequestURI().getPath();
        // The whole request body is drained before any response is sent.
        byte[] body = x.getRequestBody().readAllBytes();
        requests.add(x.getRequestMethod() + " " + path);
        switch (path) {
            case "/echo":
                // A missing query or header prints as null, as in "query=null" for a POST; the
                // body is URL-decoded, which also turns + into a space.
                send(x, 200, (x.getRequestMethod() + " query=" + x.getRequestURI().getRawQuery() + " k=" + x.getRequestHeaders().getFirst("X-K")
                        + " type=" + x.getRequestHeaders().getFirst("Content-Type") + " body=" + URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"))
                        .getBytes(StandardCharsets.UTF_8));
                return;
            case "/cookie":
                x.getResponseHeaders().add("Set-Cookie", "session=abc123; Path=/; Max-Age=3600");
                send(x, 200, "ok".getBytes(StandardCharsets.UTF_8));
                return;
            case "/image.png":
                x.getResponseHeaders().add("Content-Type", "image/png");
                send(x, 200, png);
                return;
            case "/page.html":
                send(x, 200, ("<html>\n<body>" + x.getRequestMethod() + "</body>\n</html>").getBytes(StandardCharsets.UTF_8));
                return;
            case "/file":
            case "/slow":
                // Each byte holds i cast to a byte, so the content is the same on every request
                // and a resumed download lines up with the first part.
                byte[] data = new byte[FILE_SIZE];
                for (int i = 0; i < data.length; i++)
                    data[i] = (byte) i;
                String range = x.getRequestHeaders().getFirst("Range");
                // For a Range header such as "bytes=5000-" the regex keeps the first number, 5000;
                // the reply is then a 206 with the remaining 115000 bytes, while no header gives a
                // 200 with all 120000.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
                x.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
                OutputStream out = x.getResponseBody();
                // Chunks start at from, so the last one can be short: from 5000, the final write
                // starts at 117000 and sends 3000 bytes.
                for (int i = from; i < data.length; i += 4000) {
                    out.write(data, i, Math.min(4000, data.length - i));
                    out.flush();
                    if (path.equals("/slow"))
                        Thread.sleep(40);
                }
                return;
            default:
                send(x, 404, "missing".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int code, byte[] body) throws IOException {
        // The length is declared before the body is written; the constructor's handler closes the
        // exchange afterwards.
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
    }

    /** The PNG bytes of a bitmap. */
    static byte[] png(android.graphics.Bitmap b) {
        // PNG is lossless, so the quality of 100 is ignored and the bytes decode back to the same
        // pixels.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
