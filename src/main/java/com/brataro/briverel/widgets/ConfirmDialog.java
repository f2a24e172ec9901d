/*
 * A two-button confirmation dialog whose title, optional button labels and text gravity are held
 * in fields until onCreate inflates the layout and binds them. Both buttons, and a cancel by back
 * key or outside touch, report to one DialogInterface.OnClickListener. A click passes the clicked
 * view's id and a cancel passes the cancel button's id. With no listener, a click just dismisses.
 */
package com.brataro.briverel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brataro.briverel.R;

/**
 * 用于显示操作状态或结果
 *
 */
public class ConfirmDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {

	/**
	 * Receives the id of the pressed button as its which argument, not a DialogInterface.BUTTON
	 * constant.
	 */
	private DialogInterface.OnClickListener clickListener;
	private CharSequence title;
	private CharSequence okText;
	private CharSequence cancelText;
	private int gravity = Gravity.CENTER;

	public ConfirmDialog(Context context) {
		super(context, R.style.default_dialog_style);
		// The dialog registers itself so that cancels reach the same click listener.
		super.setOnCancelListener(this);
	}

	/**
	 * @param resId
	 *            对话框的标题
	 */
	public final void setTitleResId(int resId) {
		// Read only in onCreate, so it must be called before the dialog is first shown.
		this.title = getContext().getString(resId);
	}

	/**
	 * The id must name a TextView in the content layout. The button is made visible and its clicks
	 * go to onClick.
	 */
	protected void bindButton(int id, CharSequence text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		view.setOnClickListener(this);
		view.setVisibility(View.VISIBLE);
	}

	public final void setClickListener(DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (clickListener != null)
			clickListener.onClick(dialog, R.id.dialog_cancel);
	}

	@Override
	public void onClick(View v) {
		// With a listener set, the dialog stays open, and the listener decides whether to dismiss
		// it.
		if (clickListener != null)
			clickListener.onClick(this, v.getId());
		else
			dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_dialog);
		TextView tipsView = (TextView) findViewById(R.id.tips);
		tipsView.setGravity(gravity);
		tipsView.setText(title);
		// An empty or null custom label falls back to the standard string resource.
		if (!TextUtils.isEmpty(okText)) {
			bindButton(R.id.dialog_ok, okText);
		} else {
			bindButton(R.id.dialog_ok, getContext().getText(R.string.ok));
		}
		if (!TextUtils.isEmpty(cancelText)) {
			bindButton(R.id.dialog_cancel, cancelText);
		} else {
			bindButton(R.id.dialog_cancel, getContext().getText(R.string.cancel));
		}
	}

}
