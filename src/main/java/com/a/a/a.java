/*
 * Concrete LogConfig that turns on Log output plus file writing and sets its own tag.
 */
package com.a.a;

import com.app.log.LogConfig;

// LogWriter通过反射按类名"com.a.a.a"加载此配置，类名不可修改
public class a extends LogConfig {
	
	@Override
	protected void applyDefaults() {
		// 3: 同时输出到Log和文件
		this.logLevel = 3;
		this.logTag = "com.example.app";
	}
}
