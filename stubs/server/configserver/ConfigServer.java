// Stand-in for the app's config server: answers every POST with the config file and serves a folder on GET.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs a loopback HTTP server whose one root handler discards each request body, then replies by
 * method: GET looks up only the last path segment in the folder and gives 404 when that is not a
 * regular file, methods other than POST and GET get 405, and I/O errors give 500 with the
 * exception text.
 */
public final class ConfigServer {
    private ConfigServer() {
    }

    /** Starts the server on the loopback address; port 0 takes any free port. */
    public static HttpServer start(int port, Path config, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                drain(exchange.getRequestBody());
                String method = exchange.getRequestMethod();
                if ("POST".equals(method)) {
                    // Read at request time, so edits to the file show on the next request.
                    send(exchange, 200, "application/json", Files.readAllBytes(config));
                } else if ("GET".equals(method)) {
                    String path = exchange.getRequestURI().getPath();
                    Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1));
                    if (!Files.isRegularFile(file)) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                    }
                } else {
                    send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        while (in.read(buffer) != -1) {
            // discard
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
