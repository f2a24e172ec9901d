package com.app.log.writer;

import java.io.InputStream;

/**
 * 可以处理流的接口定义
 *
 */
public interface StreamParser {
    /**
     * 解析InputStream对象
     *
     * @param inStream 需要解析的InputStream对象
     * @return 解析结果
     */
    Object parse(InputStream inStream);
}
