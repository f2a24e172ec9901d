/*
 * Splits setup into initViews, then initData. By default initData calls bindData, an empty hook.
 */
package com.brataro.briverel.ui.base;

/**
 * 分步初始化的界面基类：子类在onCreate里setContentView之后调用initViews、initData
 */
public abstract class BaseInitActivity extends BaseActivity {

	/** 收集view */
	protected abstract void initViews();

	/** 初始化数据，默认直接绑定到view */
	protected void initData() {
		bindData();
	}

	/** 把数据绑定到view，有数据要显示的子类改写 */
	protected void bindData() {
	}
}
