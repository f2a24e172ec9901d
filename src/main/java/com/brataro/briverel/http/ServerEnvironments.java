package com.brataro.briverel.http;

import com.brataro.briverel.ResponseFactory;

public class ServerEnvironments {

    public static final String [] serverUrls = {"http://www.api-host.example:8080/app_server/",
            "http://203.0.113.10:8080/app_server/",
            "http://192.168.1.91:8080/app_server/",};

    private static final String getBaseUrl(){
        return ResponseFactory.lastErrorCode != -1 ? serverUrls[ResponseFactory.lastErrorCode] : serverUrls[0];
    }

	public static String buildUrl(String relativeUrl) {
		return getBaseUrl() + relativeUrl;
	}
}
