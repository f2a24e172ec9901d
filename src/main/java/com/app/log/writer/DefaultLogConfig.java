/*
 * Fallback LogConfig that keeps the inherited level 0, so LogWriter outputs nothing.
 */
package com.app.log.writer;

import com.app.log.LogConfig;

public class DefaultLogConfig extends LogConfig {
	@Override
	protected void applyDefaults() {
		// 保持默认设置，不输出日志
	}
}
