/*
 * Top-up screen. Tapping the amount field opens a dialog of amounts read from the prepaid_amounts
 * integer array. The confirm button starts a WeChat payment for selectedAmount. The button starts
 * disabled, and the dialog is built with a listener that holds this activity.
 */
package com.brataro.briverel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.base.BaseTitleActivity;
import com.brataro.briverel.widgets.PrepaidDialogBuilder;
import com.brataro.briverel.widgets.ThemedDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户充值界面：选择金额后用微信支付
 */
public class AccountPrepaidActivity extends BaseTitleActivity implements View.OnClickListener {

	TextView selectedAmountView;
	Button confirmButton;
	/** 充值金额列表对话框 */
	ThemedDialog dialog;
	/** 可选的充值金额（元） */
	List<Integer> amountOptions;
	float selectedAmount;

	@Override
	protected void initViews() {
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.account_prepaid);
		selectedAmountView = (TextView) findViewById(R.id.prepaid_amount);
		confirmButton = (Button) findViewById(R.id.prepaid_confirm);
		selectedAmountView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		confirmButton.setEnabled(false);
	}

	@Override
	protected void initData() {
		amountOptions = new ArrayList<Integer>();
		for (int amount : getResources().getIntArray(R.array.prepaid_amounts)) {
			amountOptions.add(amount);
		}
		dialog = new PrepaidDialogBuilder(this).setTitle(R.string.prepaid_choose_amount)
				.setItems(amountOptions, new AccountPrepaidDialogListener(this)).create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prepaid_amount:
			dialog.show();
			break;
		case R.id.prepaid_confirm:
			// 0：充值（1为订单支付），WXPayEntryActivity据此显示结果
			ServiceLocator.getInstance().getPayManager().setPayUsing(0);
			// Yuan become fen by multiplying by 100 and truncating, so 50 gives 5000. If
			// selectedAmount was never set, it is 0 and 0 fen is sent.
			startPay((long) (selectedAmount * 100), null, new AccountPrepaidLoadingListener(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must come first because the base class creates wxApi there. registerApp
		// below needs it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_prepaid);
		initViews();
		initData();
		wxApi.registerApp("YOUR_WX_APP_ID");
		// Set last, so startPay refuses and shows a toast until registration has been attempted.
		initialized = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving for the WeChat app after a started payment closes this screen.
		if (finishOnPause) {
			finish();
		}
	}
}
