/*
 * Keeps one Trace per thread in a static ThreadLocal, so request-handling code can read and write
 * tracing data without passing it along. getTrace creates and stores an empty Trace on first use,
 * and every other static accessor goes through it, so even a read creates one. Call remove when
 * the request ends so that a reused pooled thread does not carry the old Trace into its next task.
 */
package com.calvatro.architecture.caddy.trace.session;

import com.calvatro.architecture.caddy.trace.Trace;

import java.util.Date;

public class OdySession {

    /**
     * Each thread sees only its own Trace, and threads it starts do not inherit it because this is
     * not an InheritableThreadLocal.
     */
    private static ThreadLocal<Trace> traceThread = new ThreadLocal<Trace>();

    public static Trace getTrace() {
        if (traceThread.get() == null) {
            Trace trace = new Trace();
            traceThread.set(trace);
            return trace;
        }
        return traceThread.get();
    }

    /**
     * Passing null is allowed; the next getTrace call then creates and stores a fresh Trace.
     */
    public static void setTrace(Trace trace) {
        traceThread.set(trace);
    }

    public static String getTraceTicket() {
        return getTrace().getTraceTicket();
    }

    public static String getRequestUrl() {
        return getTrace().getRequestUrl();
    }

    public static Long getLTraceRequestTime() {
        return getTrace().getlTraceRequestTime();
    }

    public static Long getLTraceResponseTime() {
        return getTrace().getlTaceResponseTime();
    }

    public static Date getTraceRequestDate() {
        return getTrace().getTraceRequestDate();
    }

    public static String getPoolName() {
        return getTrace().getPoolName();
    }

    public static Long getCompanyId() {
        return getTrace().getCompanyId();
    }

    public static void remove() {
        traceThread.remove();
    }

    public static void setTraceTicket(String traceTicket) {
        getTrace().setTraceTicket(traceTicket);
    }

    /**
     * The names differ from the fields: the plugin setter writes pluginName and the grey setter
     * writes campsName.
     */
    public static void setPluginCamps(String pluginName) {
        getTrace().setPluginName(pluginName);
    }
    public static void setGrayCamps(String grayCamps) {
        getTrace().setCampsName(grayCamps);
    }

    public static String getGrayCamps() {
        return getTrace().getCampsName();
    }

    public static String getPluginCamps() {
        return getTrace().getPluginName();
    }

}
