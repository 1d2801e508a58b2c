/*
 * Checks a licence on each call to conjure and runs an error action when the current licence data
 * counts as not activated. The constructor wires the strategies, starts with not-activated data
 * and launches a daemon thread. That thread posts host details to the address in the
 * caddy.report.serverAddress system property and replaces the licence accessor with the parsed
 * reply. Callers and the background thread meet at the volatile accessor field, which conjure
 * reads and update replaces.
 */
package com.calvatro.architecture.caddy.license.core;

import com.calvatro.architecture.caddy.common.http.NativeHttpClient;
import com.calvatro.architecture.caddy.common.utils.SystemUtil;
import com.calvatro.architecture.caddy.license.configuration.action.ActionStrategy;
import com.calvatro.architecture.caddy.license.configuration.action.DefaultActionStrategy;
import com.calvatro.architecture.caddy.license.configuration.activate.ActivateErrorStrategy;
import com.calvatro.architecture.caddy.license.configuration.check.CheckStrategy;
import com.calvatro.architecture.caddy.license.configuration.protocol.ProtocolResolver;
import com.calvatro.architecture.caddy.license.data.LicenseMetadata;
import com.calvatro.architecture.caddy.report.ReportConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @ClassName LicenseComponent
 * @Desc 许可证校验组件
 */
public class LicenseComponent {

    /**
     * 命名空间(系统名称)
     */
    private String namespace;

    /**
     * 环境信息
     */
    private String env;

    /**
     * 连接池
     */
    private String pool;

    /**
     * 上报的配置信息
     */
    private ReportConfig reportConfig;

    /**
     * 校验策略
     */
    private CheckStrategy checkStrategy;

    /**
     * 激活错误策略
     */
    private ActivateErrorStrategy activateErrorStrategy;

    /**
     * 当出现错误时执行的方法
     */
    private ActionStrategy errorStrategy;

    /**
     * 许可证元数据的获取器
     */
    private volatile LicenseMetadataAccessor accessor;

    /**
     * 协议解析器
     */
    private ProtocolResolver protocolResolver;

    /**
     * 获取ticket的线程
     */
    private TicketThread ticketThread;

    /**
     * 公钥
     */
    private String publicKey;
    
    private AtomicBoolean hasInitFromNet = new AtomicBoolean(false);

    /**
     * @param namespace              系统名称
     * @param env                    系统环境
     * @param pool                   连接池
     * @param checkStrategy          校验策略
     * @param activateErrorStrategy  激活错误策略
     */
    public LicenseComponent(String namespace, String env,
                            String pool,
                            CheckStrategy checkStrategy,
                            ActivateErrorStrategy activateErrorStrategy) {

        this.namespace = namespace;
        this.env = env;
        this.pool = pool;
        this.checkStrategy = checkStrategy;
        this.activateErrorStrategy = activateErrorStrategy;
        this.reportConfig = new ReportConfig();
        this.ticketThread = new TicketThread("LicenseComponent-TicketThread");
        this.errorStrategy = new DefaultActionStrategy(this.pool);
        this.protocolResolver = new ProtocolResolver();
        // Until a ticket arrives the licence counts as not activated.
        this.accessor = new LicenseMetadataAccessor(new LicenseMetadata(false));
        // Must stay last: startup starts the ticket thread, whose first update reads reportConfig,
        // protocolResolver and the identity fields set above.
        startup();
    }

    private void startup() {

        // 1.初始化报告的相关配置
        initReportConfig();

        // 2.开启获取ticket的线程
        ticketThread.start();
    }

    private void initReportConfig() {
        // If the property is unset the address is null; the post then fails, update prints the
        // failure, and the accessor keeps its previous value.
        reportConfig.setServerAddress(System.getProperty("caddy.report.serverAddress"));
    }

    /**
     * 初始化公钥
     */
    private void initPublicKey() {

        // compareAndSet lets only the first initPublicKey call run the network step; the local
        // step runs on every call.
        if (hasInitFromNet.compareAndSet(false, true)) initPublicKeyFromNet();

        initPublicKeyFromLocal();
    }

    private void initPublicKeyFromLocal() {
    }

    private void initPublicKeyFromNet() {
    }

    /**
     * 供外部调用
     * @param params
     */
    public void conjure(Object ...params) {

        // 1.如果需要检测，则检测
        if( this.checkStrategy.needCheck() ) {

            // 2.获取元信息
            LicenseMetadata licenseMetadata = this.accessor.getLicenseMetadata(params);

            // 3.判断元信息是否激活，如果没有激活，则需要执行策略
            if( this.activateErrorStrategy.needActivateError(licenseMetadata) ) {

                // The licence data comes from whichever accessor the background thread last
                // stored, so a check made before the first successful update sees the
                // not-activated default.
                this.errorStrategy.action(licenseMetadata, params);
            }
        }
    }

    /**
     * 获取最新的验证信息
     */
    public void update() {

        // 1.向远程服务器发起http请求
        String response = null;
        try {
            // The body is the plain single-quoted text from genernateTicketParams, not the Base64
            // token form that testPost sends.
            response = NativeHttpClient.doPost(reportConfig.getServerAddress(), genernateTicketParams());

            // 2.转换得到验证对象
            this.accessor = protocolResolver.resolve(response);

        } catch (Exception e) {
            // On any failure, including an unreachable server or a non-200 reply, the old accessor
            // stays in place.
            e.printStackTrace();
        }


    }

    /**
     * 生成获取ticket的参数
     * @return
     */
    private String genernateTicketParams() {

        // For namespace "ds", env "test" and pool "omq" the result begins
        // {'ns':'ds','env':'test','pool':'omq', followed by ip, mac and curtime in milliseconds.
        String ip = SystemUtil.getLocalhostIp();
        String mac = SystemUtil.getLocalMac();

        // 请求参数
        String params = "{'ns':'" + this.namespace + "'," +
                "'env':'" + this.env + "'," +
                "'pool':'" + this.pool + "'," +
                "'ip':'" + ip + "'," +
                "'mac':'" + mac + "'," +
                "'curtime':" + System.currentTimeMillis() + "}";

        return params;
    }


    /**
     * 获取ticket的线程
     */
    private class TicketThread extends Thread {

        public TicketThread(String name) {
            // Daemon, so this thread does not keep the JVM running once other threads end.
            setDaemon(true);
            setName(name);
        }
        @Override
        public void run() {
            // Fetches a ticket at once, then once a minute until interrupted.
            while (!isInterrupted()) {
                update();
                try {
                    Thread.sleep(60 * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the loop at once. An interrupt that
                    // arrives during update is seen by the loop check, or by the next sleep, which
                    // then throws straight away.
                    return;
                }
            }
        }

        public void updateConfig() {

        }

        public void shutdown() {
            // Stops the loop through the interrupt handling in run.
            this.interrupt();
        }
    }



}
