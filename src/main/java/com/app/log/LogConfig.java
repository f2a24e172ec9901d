package com.app.log;

import android.util.SparseArray;

public abstract class LogConfig {

	/**
	 * <pre>
	 * 0 - 不输出日志<br/>
	 * 1 - 输出到Log<br/>
	 * 2 - 写文件<br/>
	 * 3 - 输出到Log并写文件<br/>
	 * </pre>
	 */
	protected int logLevel = 0;
	/** 默认标签 */
	protected String logTag = "com.component.log";
	
	protected SparseArray<String> levelNames = new SparseArray<String>();
	
	/**
	 * applyDefaults runs before subclass field initializers, so subclasses must set values inside
	 * it rather than in their own field declarations.
	 */
	public LogConfig() {
		// levelNames exists but is still empty while applyDefaults runs.
		applyDefaults();
		initLevelNames();
	}
	
	/**
	 * 实现自定义设置
	 * <pre>
	 * 这里应当定义log的默认标签，需要时也可以设置log级别, 系统应用可以自定义自己的log类型
	 * </pre>
	 */
	protected abstract void applyDefaults();

	private void initLevelNames() {
		levelNames.put(-1, "ALL");
		levelNames.put(-2, "WUP");
		levelNames.put(-3, "DOWNLOAD");
		levelNames.put(-4, "STAT");

		levelNames.put(-5, "WIDGET");
	}
	
	/**
	 * 取得日志级别
	 * @return 当前设置的日志级别
	 */
	public int getLevel() {
		return this.logLevel;
	}
	
	/**
	 * 取得日志默认标签
	 * @return 当前设置的日志默认标签
	 */
	public String getTag() {
		return this.logTag;
	}
}
