package com.calvatro.architecture.caddy.common.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;

/**
 * A loopback HTTP server on a free port for the tests: it records each posted body and sends it
 * back, with 200 on /echo and 403 elsewhere.
 */
public class EchoServer {

    public static HttpServer start(final BlockingQueue<String> bodies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                for (int ch; (ch = in.read()) >= 0; ) body.write(ch);
                bodies.add(body.toString("UTF-8"));
                byte[] answer = body.toByteArray();
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 403, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
