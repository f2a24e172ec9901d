/*
 * Shows the About screen with its title text and a visible back button.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ui.base.BaseActivity;

/**
 * 关于农贸通
 */
public class AboutBriverelActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The click handler for `R.id.back` was already attached by
		// `BaseActivity.onContentChanged` during `setContentView`.
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.about_briverel);
	}
}
