package com.calvatro.architecture.caddy.report;

/**
 * 上报的配置信息
 */
public class ReportConfig {

    /**
     * The URL that the ticket request is posted to.
     */
    private String serverAddress;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
}
