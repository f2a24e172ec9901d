/*
 * Watches the reset-password inputs and enables the Next button only when the code and phone
 * fields are both filled in correctly.
 */
package com.brataro.briverel.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {

	final ResetPasswordActivity activity;

	CodeTextWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	// 手机号和验证码都已填写时才能点“下一步”
	@Override
	public void afterTextChanged(Editable editable) {
		// `trim` removes only leading and trailing spaces. So `13800000000 ` still counts as 11
		// characters, while a 10-digit number or a blank code leaves the button disabled.
		boolean filled = activity.codeEdit.getText().toString().trim().length() > 0
				&& activity.phoneEdit.getText().toString().trim().length() == 11;
		activity.nextButton.setEnabled(filled);
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}
}
