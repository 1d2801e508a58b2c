/*
 * Stand-in for the licence server, not the real one: it reads each request and refuses it with
 * HTTP 403 and a short body. It never answers that a licence is activated.
 * Start it with: java stubs/LicenseServer.java [port]   (default 8080, bound to 127.0.0.1)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            System.out.println(exchange.getRequestURI() + " " + body.toString("UTF-8"));
            byte[] answer = "refused: no licence is activated by this stand-in\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("Licence server stand-in refusing every request on 127.0.0.1:" + port);
    }
}
