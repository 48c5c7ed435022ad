package com.talnevel.agents.constant;

/**
 * 服务器配置
 */
public final class ServerConfig {

    /**
     * Must be set before the static block below runs, since the URLs are built from it once and
     * not rebuilt later.
     */
    private static String HOST = "server.example";

    private final static String PROTOCOL = "https://";

    /**
     * 服务基础请求地址
     */
    private static String apiBaseUrl;

    /**
     * 服务器根地址
     */
    public static String hostUrl;

    /**
     * 图片基础请求地址
     */
    private static String imageBaseUrl;

    /**
     * Defaults to 0 until setTimeoutSeconds is called.
     */
    private static int timeoutSeconds;

    /**
     * 正常状态
     **/
    private static int STATUS_NORMAL;

    static {
        STATUS_NORMAL = 200;
        apiBaseUrl = PROTOCOL + HOST + "/csps-api/";
        hostUrl = PROTOCOL + HOST + "/";
        imageBaseUrl = PROTOCOL + HOST + "/image/";
    }

    /**
     * The system property "agents.server" (a full base URL such as http://127.0.0.1:8080/csps-api/)
     * points requests at another server; without it the default host is used.
     */
    public static final String getApiBaseUrl() {
        return System.getProperty("agents.server", apiBaseUrl);
    }

    /**
     * The system property "agents.push" (a host such as 127.0.0.1) points the UDP push client at
     * another push server; without it the default host is used.
     */
    public static final String getPushHost() {
        return System.getProperty("agents.push", HOST);
    }

    /** The pages' host: the API base's host, so hostUrl unless "agents.server" points elsewhere. */
    public static final String getHostUrl() {
        return getApiBaseUrl().replace("csps-api/", "");
    }

    public static final String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public static final void setTimeoutSeconds(int timeoutSeconds) {
        ServerConfig.timeoutSeconds = timeoutSeconds;
    }

    public static final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static final int getStatusNormal() {
        return STATUS_NORMAL;
    }

}
