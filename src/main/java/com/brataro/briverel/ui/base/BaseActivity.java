/*
 * Base screen that adds short and long toasts, a single tracked loading dialog, and activity
 * launching with optional extras. It also routes the title bar's back view and the system back key
 * through one switch.
 */
package com.brataro.briverel.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brataro.briverel.R;
import com.brataro.briverel.widgets.LoadingDialog;

/**
 * 所有界面的基类：提示、加载框、跳转和标题栏的返回键
 */
public class BaseActivity extends Activity {

	/** 子类共用的Handler */
	protected Handler handler;
	private LoadingDialog loadingDialog;
	private boolean backEnabled = true;

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** 加载框的提示文字，子类可以改写 */
	protected String getLoadingTips() {
		return getString(R.string.tips_loading);
	}

	public void showLoading() {
		// Any dialog already showing is dismissed first, so only one is ever tracked and none is
		// left without a reference.
		hideLoading();
		loadingDialog = LoadingDialog.showLoading(this, getLoadingTips());
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		// A null bundle starts the activity with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/** 是否允许返回（标题栏的返回键和系统返回键） */
	protected void setBackEnabled(boolean enabled) {
		backEnabled = enabled;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// This runs after each `setContentView`, so any layout that contains `R.id.back` has its
		// click routed to `onBackPressed`.
		View back = findViewById(R.id.back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// While `backEnabled` is false, both the system back key and the title back view do
		// nothing.
		if (backEnabled) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away.
		hideLoading();
		super.onDestroy();
	}
}
