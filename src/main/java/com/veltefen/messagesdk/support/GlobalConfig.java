/*
 * Holds the process-wide base URL, empty until readPayInfo finds a non-empty authUrl.
 */
package com.veltefen.messagesdk.support;

public final class GlobalConfig {
    public static String baseUrl = "";
}
