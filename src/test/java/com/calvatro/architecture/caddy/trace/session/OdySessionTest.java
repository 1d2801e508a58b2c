package com.calvatro.architecture.caddy.trace.session;

import com.calvatro.architecture.caddy.trace.Trace;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class OdySessionTest {

    @Test
    public void eachThreadKeepsItsOwnTraceUntilRemoved() throws Exception {
        OdySession.setTraceTicket("ticket-1");
        OdySession.setGrayCamps("gray");
        OdySession.setPluginCamps("plugin");
        final AtomicReference<Trace> other = new AtomicReference<Trace>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                other.set(OdySession.getTrace());
            }
        });
        thread.start();
        thread.join();

        assertNotSame(OdySession.getTrace(), other.get());
        assertEquals(Trace.DEFAULT_TRACE_SPAN, other.get().getTraceSpan());
        assertNull(other.get().getTraceTicket());
        assertEquals("gray", OdySession.getGrayCamps());
        assertEquals("plugin", OdySession.getPluginCamps());

        OdySession.remove();
        assertNull(OdySession.getTraceTicket());
        assertEquals("", OdySession.getGrayCamps());
    }
}
