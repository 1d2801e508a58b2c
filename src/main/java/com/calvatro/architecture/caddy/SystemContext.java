package com.calvatro.architecture.caddy;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one context map per thread, as OdySession keeps its Trace.
 */
public class SystemContext {

    private static ThreadLocal<Map<String, String>> contextMap = new ThreadLocal<Map<String, String>>();

    /**
     * Returns the calling thread's own map, creating an empty one on first use, so a caller puts
     * its values into it.
     */
    public static Map<String, String> getContextMap() {
        if (contextMap.get() == null) {
            contextMap.set(new HashMap<String, String>());
        }
        return contextMap.get();
    }

    /**
     * Binds a copy of the given map, so what this thread puts into it does not reach the owner of
     * the original.
     */
    public static void setContextMap(Map<String, String> map) {
        contextMap.set(new HashMap<String, String>(map));
    }

    public static void clean() {
        contextMap.remove();
    }
}
