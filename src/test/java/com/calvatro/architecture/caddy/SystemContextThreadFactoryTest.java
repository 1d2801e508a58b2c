package com.calvatro.architecture.caddy;

import com.calvatro.architecture.caddy.trace.session.OdySession;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SystemContextThreadFactoryTest {

    @Test
    public void workerSeesCreatorsContextAndKeepsItsOwnChanges() throws Exception {
        SystemContext.getContextMap().put("user", "alice");
        OdySession.setTraceTicket("ticket-1");
        OdySession.getTrace().setTraceSpan("1.2");
        final List<String> seen = new ArrayList<String>();
        Thread worker = SystemContextThreadFactory.getInstance().newThread(new Runnable() {
            @Override
            public void run() {
                seen.add(SystemContext.getContextMap().get("user"));
                seen.add(OdySession.getTraceTicket());
                seen.add(OdySession.getTrace().getTraceSpan());
                SystemContext.getContextMap().put("worker", "yes");
            }
        });
        worker.start();
        worker.join();

        assertEquals(Arrays.asList("alice", "ticket-1", "1.2"), seen);
        assertFalse(SystemContext.getContextMap().containsKey("worker"));
        SystemContext.clean();
        OdySession.remove();
    }
}
