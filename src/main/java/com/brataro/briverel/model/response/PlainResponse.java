package com.brataro.briverel.model.response;

import com.briverel.api.AbstractResponse;

/**
 * 只有返回码的应答
 */
public class PlainResponse extends AbstractResponse {
}
