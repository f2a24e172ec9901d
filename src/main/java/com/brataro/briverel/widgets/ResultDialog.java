/*
 * A ConfirmDialog variant for showing an outcome. After the parent builds the layout, it hides the
 * progress view and shows the info view. showResult sets the title and listener and shows the
 * dialog in one call.
 */
package com.brataro.briverel.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.brataro.briverel.R;

/**
 * 用于提示操作结果，直接关闭
 */
public class ResultDialog extends ConfirmDialog {

	/**
	 * 显示操作结果
	 * 
	 * @param context
	 * @param resId
	 *            结果
	 * @param clickListener
	 *            按钮回调
	 */
	public static void showResult(Context context, int resId, DialogInterface.OnClickListener clickListener) {
		final ResultDialog dialog = new ResultDialog(context);
		dialog.setTitleResId(resId);
		dialog.setClickListener(clickListener);
		dialog.show();
	}

	public ResultDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, since the views toggled below exist only after the parent sets the
		// content view.
		super.onCreate(savedInstanceState);
		findViewById(R.id.progress).setVisibility(View.GONE);
		findViewById(R.id.info).setVisibility(View.VISIBLE);
	}

}
