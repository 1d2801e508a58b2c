/*
 * Holds the tracing data for one request: target pool, ticket, span, request URL, start and end
 * times, request date, company id and two labels, the grey-release campaign and the plugin. It is
 * a plain serializable bean that callers fill and read through its getters and setters. On a fresh
 * instance the span is "1" and both labels are empty strings. Every other field is null until it
 * is set.
 */
package com.calvatro.architecture.caddy.trace;

import java.io.Serializable;
import java.util.Date;

public class Trace implements Serializable, Cloneable {

    /**
     * Fixed so that serialized traces can still be read after recompiling; changing it makes
     * traces serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -5536370921538027580L;

    /**
     * Starting span for a new trace, copied into traceSpan when an instance is created.
     */
    public static final String DEFAULT_TRACE_SPAN = "1";
    /**
     * Request outcome codes: 1 marks success and -1 marks failure; no field of this class stores
     * them.
     */
    public static final Integer REQUEST_STATUS_SUCCEED = 1;
    public static final Integer REQUEST_STATUS_FAILED = -1;

    /**
     * 目标池名称
     */
    private String poolName;
    /**
     * 追踪ID
     */
    private String traceTicket;
    /**
     * 追踪链路
     */
    private String traceSpan = DEFAULT_TRACE_SPAN;
    /**
     * 请求目标地址
     */
    private String requestUrl;
    /**
     * 请求开始时间
     */
    private Long lTraceRequestTime;
    /**
     * 请求结束时间
     */
    private Long lTaceResponseTime;
    /**
     * 请求时间
     */
    private Date traceRequestDate;
    /**
     * 请求公司id
     */
    private Long companyId;
    /**
     * 灰度活动名称
     */
    private String campsName = "";
    /**
     * 插件名称
     */
    private String pluginName = "";


    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public String getTraceTicket() {
        return traceTicket;
    }

    public void setTraceTicket(String traceTicket) {
        this.traceTicket = traceTicket;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getTraceSpan() {
        return traceSpan;
    }

    public void setTraceSpan(String traceSpan) {
        this.traceSpan = traceSpan;
    }

    /**
     * Accessor names keep the field's leading l after get/set, so the bean property is named
     * lTraceRequestTime.
     */
    public Long getlTraceRequestTime() {
        return lTraceRequestTime;
    }

    public void setlTraceRequestTime(Long lTraceRequestTime) {
        this.lTraceRequestTime = lTraceRequestTime;
    }

    /**
     * Both time values are boxed Longs left null until set, so a caller working out an elapsed
     * time as response minus request must check both for null first.
     */
    public Long getlTaceResponseTime() {
        return lTaceResponseTime;
    }

    public void setlTaceResponseTime(Long lTaceResponseTime) {
        this.lTaceResponseTime = lTaceResponseTime;
    }

    public Date getTraceRequestDate() {
        return traceRequestDate;
    }

    public void setTraceRequestDate(Date traceRequestDate) {
        this.traceRequestDate = traceRequestDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * campsName and pluginName start as "" rather than null, so their getters return an empty
     * string until set; a setter can still store null.
     */
    public String getCampsName() {
        return campsName;
    }

    public void setCampsName(String campsName) {
        this.campsName = campsName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
}
