package com.calvatro.architecture.caddy.license.core;

import com.calvatro.architecture.caddy.common.http.EchoServer;
import com.calvatro.architecture.caddy.license.configuration.activate.ActivateErrorStrategy;
import com.calvatro.architecture.caddy.license.configuration.check.CheckStrategy;
import com.calvatro.architecture.caddy.license.data.LicenseMetadata;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LicenseComponentTest {

    private static final ActivateErrorStrategy NOT_ACTIVATED_IS_AN_ERROR = new ActivateErrorStrategy() {
        @Override
        public boolean needActivateError(LicenseMetadata licenseMetadata) {
            return !licenseMetadata.isActivated();
        }
    };

    @Test
    public void ticketIsRequestedAndAnUnactivatedLicenceStopsTheWork() throws Exception {
        final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
        HttpServer server = EchoServer.start(requests);
        System.setProperty("caddy.report.serverAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/check");
        try {
            LicenseComponent component = new LicenseComponent("ns1", "env1", "pool1", new CheckStrategy() {
                @Override
                public boolean needCheck() {
                    return true;
                }
            }, NOT_ACTIVATED_IS_AN_ERROR);
            String request = requests.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.startsWith("{'ns':'ns1','env':'env1','pool':'pool1','ip':'"));
            try {
                component.conjure();
                fail();
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("pool1"));
            }

            new LicenseComponent("ns1", "env1", "pool2", new CheckStrategy() {
                @Override
                public boolean needCheck() {
                    return false;
                }
            }, NOT_ACTIVATED_IS_AN_ERROR).conjure();
        } finally {
            System.clearProperty("caddy.report.serverAddress");
            server.stop(0);
        }
    }
}
