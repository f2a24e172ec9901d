package com.app.log.writer;

/**
 * 日志持有对象占位类
 */
class LoggerStub
{
}
