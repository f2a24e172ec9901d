/*
 * A progress dialog with a message and no buttons. The layout is set in the constructor so the
 * message view can be filled at once. The static helpers build, label and show it in one call,
 * then return it so the caller can dismiss it later.
 */
package com.brataro.briverel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brataro.briverel.R;

/**
 * 用于显示操作状态或结果
 *
 */
public class LoadingDialog extends Dialog {

	/**
	 * 显示状态，不显示按钮
	 * 
	 * @param context
	 * @param tips
	 *            状态
	 * @return the displayed dialog
	 */
	public static LoadingDialog showLoading(Context context, String tips) {
		final LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(tips);
		dialog.show();
		return dialog;
	}

	public static LoadingDialog showLoadingCancelable(Context context, String tips, boolean cancelable) {
		final LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(tips);
		// One flag controls both back-key and outside-touch cancelling.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
		return dialog;
	}

	public LoadingDialog(Context context) {
		super(context, R.style.default_dialog_style);
		setContentView(R.layout.loading_dialog);
	}

	/**
	 * Requires a TextView with id tips in loading_dialog.
	 */
	private void setMessage(String message) {
		TextView tipsView = (TextView) findViewById(R.id.tips);
		tipsView.setText(message);
	}

}
