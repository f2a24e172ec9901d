/*
 * Shows the help screen with its title text and a visible back button.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ui.base.BaseActivity;

/**
 * 帮助：如何注册、使用
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.help_title);
	}
}
