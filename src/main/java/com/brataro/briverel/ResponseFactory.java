/*
 * Holds static configuration switches and builds canned responses by class. createResponse returns
 * the LoginResponseProvider result for the login class and null for every other class, including
 * landing and plain responses.
 */
package com.brataro.briverel;

import com.brataro.briverel.model.response.PlainResponse;
import com.brataro.briverel.provider.LoginResponseProvider;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.LandingResponse;
import com.briverel.api.app.response.LoginResponse;

public class ResponseFactory {
    public static boolean debug = false;
    public static boolean mockResponse = false;
    public static boolean testServer = false;
    public static boolean encryptRequests = true;
    public static int serverIndex = -1;
    public static boolean checkUpdate = true;
    public static int dbVersion = 3;

    public static AbstractResponse createResponse(final Class<? extends AbstractResponse> responseClass, final Object... args) {
        if (responseClass.equals(LandingResponse.class) || responseClass.equals(PlainResponse.class)) {
            return null;
        }
        if (responseClass.equals(LoginResponse.class)) {
            return LoginResponseProvider.create();
        }
        return null;
    }
}
