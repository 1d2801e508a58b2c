package com.calvatro.architecture.caddy.common.http;

import com.calvatro.architecture.caddy.common.utils.SystemUtil;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NativeHttpClientTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = EchoServer.start(new LinkedBlockingQueue<String>());
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void doPostReturnsTheBodyOn200() throws Exception {
        assertEquals("token=abc", NativeHttpClient.doPost(base + "/echo", "token=abc"));
    }

    @Test
    public void doPostFailsOnOtherStatusOrNoServer() throws Exception {
        try {
            NativeHttpClient.doPost(base + "/fail", "token=abc");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("403"));
        }
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = socket.getLocalPort();
        socket.close();
        try {
            NativeHttpClient.doPost("http://127.0.0.1:" + closedPort + "/echo", "token=abc");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Read martin data"));
        }
    }

    @Test
    public void testPostPrintsATokenThatDecodesToThePayload() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            NativeHttpClient.testPost();
        } finally {
            System.setOut(stdout);
        }
        String token = printed.toString("UTF-8").split("\r?\n")[0].substring("encode:".length());
        String payload = new String(java.util.Base64.getDecoder().decode(token), "UTF-8");
        assertTrue(payload, payload.startsWith("{'ns':'ds','env':'test','ip':'127.0.0.1','pool':'omq','mac':'"
                + SystemUtil.getLocalMac() + "','curtime':"));
    }
}
