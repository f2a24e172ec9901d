package com.brataro.briverel.provider;

import com.briverel.api.app.response.LoginResponse;
import com.briverel.api.bean.ClientBean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 本地模拟模式(ResponseFactory.mockResponse)下的登录应答: 一个本地体验用户
 */
public class LoginResponseProvider {

    /**
     * Each call builds a new response whose client has id 0, zero points, a zero balance, an empty
     * phone and gender, no market, and a registration time set to the moment of the call.
     */
    public static LoginResponse create() {
        ClientBean client = new ClientBean();
        client.setId(0);
        client.setName("体验用户");
        client.setPhone("");
        client.setGender("");
        client.setPoint(0);
        client.setBalance(BigDecimal.ZERO);
        client.setRegTime(new Date());

        LoginResponse response = new LoginResponse();
        response.setClient(client);
        return response;
    }
}
