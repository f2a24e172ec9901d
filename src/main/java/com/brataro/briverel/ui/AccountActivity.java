/*
 * Shows account details in a list whose rows `AccountAdapter` builds from the `infoItems` string
 * resources. The screen title and back button are set the same way as on the other simple screens.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ui.base.BaseActivity;

/**
 * 账户信息界面：姓名、电话、市场地址、注册时间
 */
public class AccountActivity extends BaseActivity {

	/** 显示的信息项，AccountAdapter按它们取值 */
	final int[] infoItems = { R.string.account_info_name, R.string.account_info_phone,
			R.string.account_info_address, R.string.account_info_regTime };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// Showing the back button is enough, because `BaseActivity` wires it to `onBackPressed` as
		// soon as the layout is set.
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.personal_account_center);
		((ListView) findViewById(R.id.account_list)).setAdapter(new AccountAdapter(this));
	}
}
