/*
 * Holds the fixed server endpoints for each environment: the HTTP API, the agreement pages, the
 * analytics collector and the websocket. Each websocket port is also kept as a separate string.
 * EnvManager.setupEnv copies the development or the release set into shared preferences.
 */
package com.telbezo.environment;

/**
 * 相关环境域名
 */
public class Constants {

    //============================== socket start ==============================
    public static final String preview_socket = "ws://203.0.113.10:7001";
    public static final String preview_socket_port = "7001";
    //开发环境下的socket
    public static final String develop_socket = "ws://10.10.10.24:6102";
    public static final String develop_socket_port = "6102";
    //线上Socket
    public static final String release_socket = "ws://im.service.example:7001";
    public static final String release_socket_port = "7001";
    //============================== socket end ==============================

    /**
     * 线上地址
     */
    public static final String release = "https://api.service.example";
    public static final String release_agreement = "https://zt.service.example";
    public static final String release_sensor = "https://scdata.service.example/sa?project=production";

    /**
     * 开发临时地址
     */
    public static final String develop = "http://api-test.service.example";
    public static final String develop_agreement = "https://zt-test.service.example";
    public static final String develop_sensor = "https://scdata.service.example/sa?project=default";

    /**
     * Shared-preference key under which EnvManager stores the chosen EnvironmentType int;
     * EnvManager reads a stored 0 as development.
     */
    public static final String PRF_ENV_STATUS = "prf_env_status";

    private Constants() {
    }
}
