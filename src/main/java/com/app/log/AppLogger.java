package com.app.log;

import com.app.log.writer.LogWriter;

/**
 * App日志类
 */
public class AppLogger {
	
	/**
	 * 打印Info级日志
	 * @param tag 模块标签
	 * @param message 日志内容
	 */
	public static void info(String tag, String message) {
		// The level char must match a case in LogWriter.log; any other char is treated as Debug.
		LogWriter.getInstance().log('i', tag, message);
	}
	
	/**
	 * 打印Info级日志
	 * @param tag 模块标签
	 * @param message 日志内容
	 */
	public static void log(String tag, String message) {
		// Same output as info, at Info level.
		info(tag, message);
	}
	
	/**
	 * 打印警告级日志
	 * @param tag 模块标签
	 * @param message 日志内容
	 */
	public static void warn(String tag, String message) {
		LogWriter.getInstance().log('w', tag, message);
	}
	
	/**
	 * 打印错误级日志
	 * @param tag 模块标签
	 * @param message 日志内容
	 */	
	public static void error(String tag, String message) {
		LogWriter.getInstance().log('e', tag, message);
	}
}
