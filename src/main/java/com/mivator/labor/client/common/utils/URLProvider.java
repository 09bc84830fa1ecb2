/*
 * Holds one fixed server base address and returns it through a static getter.
 */
package com.mivator.labor.client.common.utils;

public class URLProvider {
    private static final String url="http://192.168.1.79:8099";

    public static String getUrl() {
        return url;
    }
}
