/*
 * Sends an error message and its throwable to the Android error log.
 */
package app.net;

import android.util.Log;

/**
 * 网络模块日志
 */
class NetLog {
	static void error(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}
}
