/*
 * Builds request URLs by prefixing a relative path with a base URL chosen from a fixed list.
 */
package com.brataro.briverel.net;

import com.brataro.briverel.ResponseFactory;

public class ServerEnvironments {

    public static final String [] serverUrls = {"http://www.api-host.example:8080/app_server/",
            "http://203.0.113.10:8080/app_server/",
            "http://192.168.1.91:8080/app_server/",};

    private static final String getBaseUrl(){
        // An index of -1 falls back to the first entry; any other value indexes the array
        // directly.
        return ResponseFactory.serverIndex != -1 ? serverUrls[ResponseFactory.serverIndex] : serverUrls[0];
    }

	public static String buildUrl(String relativeUrl) {
		return getBaseUrl() + relativeUrl;
	}
}
