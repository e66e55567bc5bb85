/*
 * Both fields are public and can be reassigned. serverHost reads the property once, when the class
 * initializes, so changing the property later leaves it as it was.
 */
package com.prirenix.app000005.common;

/**
 * Where the backend is: protocolPrefix + serverHost + a request's path. The host comes from the
 * system property server.host (host:port), by default this machine.
 */
public class ServerConfig {
    public static String protocolPrefix = "http://";
    public static String serverHost = System.getProperty("server.host", "127.0.0.1:8080");
}
