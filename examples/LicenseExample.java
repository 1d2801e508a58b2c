import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.architecture.caddy.SystemContextThreadFactory;
import com.calvatro.architecture.caddy.license.core.LicenseComponent;
import com.calvatro.architecture.caddy.trace.session.OdySession;

/**
 * Carries a context to a worker thread, then guards a piece of work with the licence check.
 * Run it as the README shows, with the licence server stand-in started.
 */
public class LicenseExample {

    public static void main(String[] args) throws Exception {
        SystemContext.getContextMap().put("user", "alice");
        OdySession.setTraceTicket("ticket-42");
        Thread worker = SystemContextThreadFactory.getInstance().newThread(() ->
                System.out.println("worker sees context " + SystemContext.getContextMap()
                        + ", ticket " + OdySession.getTraceTicket() + ", span " + OdySession.getTrace().getTraceSpan()));
        worker.start();
        worker.join();

        LicenseComponent license = new LicenseComponent("ds", "test", "omq",
                () -> true, metadata -> !metadata.isActivated());
        // Gives the ticket thread a moment for its first request.
        Thread.sleep(2000);
        try {
            license.conjure();
            System.out.println("conjure: the licence is activated");
        } catch (IllegalStateException e) {
            System.out.println("conjure refused: " + e.getMessage());
        }
    }
}
