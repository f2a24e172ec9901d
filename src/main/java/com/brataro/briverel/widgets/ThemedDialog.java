package com.brataro.briverel.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog built with a given style; PrepaidDialogBuilder creates it with
 * R.style.prepaid_dialog.
 */
public class ThemedDialog extends Dialog {

	/**
	 * Creates a dialog window that uses a custom dialog style.
	 * 
	 * @param context
	 *            the parent context
	 * @param themeResId
	 *            the resource ID of the theme against which to inflate this
	 *            dialog
	 */
	public ThemedDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

}
