/*
 * Runs the login screen. onCreate starts the update check; when checks are off, or when the update
 * result or dialog completes, checkLoginState builds the views and tries automatic login. A manual
 * login stores the credentials and calls login. loginReceiver, registered only between onStart and
 * onStop, handles the outcome: success opens HomeActivity and finishes this screen, and failures
 * show a toast. tryToSwitch cycles the server environment after repeated taps.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ResponseFactory;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.net.ServerEnvironments;
import com.brataro.briverel.crypto.PasswordEncryptor;
import com.brataro.briverel.ui.base.BaseActivity;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView registerGuide;
	private TextView forgetPassword;
	private View accountResponder;
	private View passwordResponder;
	/**
	 * Counts taps for tryToSwitch and goes back to 0 on every 10th tap.
	 */
	private int tapCount = 0;
	ImageView correctIcon;

	protected void findViews() {
		accountInput = (EditText) findViewById(R.id.et_loginaccount);
		passwordInput = (EditText) findViewById(R.id.et_loginpassword);
		correctIcon = (ImageView) findViewById(R.id.correct_icon);

		registerGuide = (TextView) findViewById(R.id.register_guide);
		forgetPassword = (TextView) findViewById(R.id.forget_password);
		loginButton = (Button) findViewById(R.id.login);

		accountResponder = findViewById(R.id.account_input_responde);
		passwordResponder = findViewById(R.id.password_input_responde);
	}

	protected void setListeners() {
		loginButton.setOnClickListener(this);
		registerGuide.setOnClickListener(this);
		forgetPassword.setOnClickListener(this);

		accountInput.setOnFocusChangeListener(this);
		passwordInput.setOnFocusChangeListener(this);

		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Hides the correct icon as soon as the account text is about to change.
				correctIcon.setVisibility(View.GONE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * {@link View.OnClickListener#onClick(View)}
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			attemptLogin();
			break;
		case R.id.register_guide:
			openActivity(HelpActivity.class);
			break;
		case R.id.forget_password:
			openActivity(ResetPasswordActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * The loading overlay shows first, and each validation failure hides it again. On the login
	 * path it stays until loginReceiver hides it. Input is trimmed, so text made only of spaces
	 * counts as empty.
	 */
	private void attemptLogin() {
		showLoading();
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if ("".equals(account)) {
			showToast(R.string.toast_account_empty);
			hideLoading();
			return;
		}

		if ("".equals(password)) {
			showToast(R.string.toast_password_empty);
			hideLoading();
			return;
		}
		// Only when the debug flag is set is the password encrypted before it is stored.
		if (ResponseFactory.debug)
			password = PasswordEncryptor.encrypt(password.getBytes());
		ServiceLocator.getInstance().getClientManager()
				.setCredentials(account, password, true);
		ServiceLocator.getInstance().getClientManager().login();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_loginaccount:
			if (hasFocus)
				accountResponder.setVisibility(View.VISIBLE);
			else
				accountResponder.setVisibility(View.INVISIBLE);
			break;
		case R.id.et_loginpassword:
			if (hasFocus)
				passwordResponder.setVisibility(View.VISIBLE);
			else
				passwordResponder.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

	}

	@Override
	protected String getLoadingTips() {
		return getString(R.string.tips_logining);
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action only hides the loading overlay.
			switch (intent.getAction()) {
			case "login done":
				startActivity(new Intent(LoginActivity.this,
						HomeActivity.class));
				finish();
				break;
			case "login failed":
				showToast(R.string.toast_account_or_password_error);
				break;
			case "login_server_is_busy":
				showToast(R.string.toast_server_busy);
				break;
			case "login network err":
				showToast(R.string.toast_network_err);
				break;
			}
			hideLoading();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The views and listeners are not set up here; checkLoginState does that once the update
		// step finishes.
		checkUpdate();
	}

	/**
	 * 初始化界面UI
	 */
	final void initLoginUi() {
		findViews();
		setListeners();
	}

	/**
	 * 检查是否有更新
	 */
	private void checkUpdate() {
		// With update checks off, the screen goes straight to the login state.
		if (!ResponseFactory.checkUpdate) {
			checkLoginState();
			return;
		}
		// Checks on any network type, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				// With an update, nothing happens here; the dialog listener calls checkLoginState
				// when a button is pressed. No, NoneWifi, Timeout and any other status fall
				// through to checkLoginState.
				case UpdateStatus.Yes: // has update
					break;
				case UpdateStatus.No: // has no update

				case UpdateStatus.NoneWifi: // none wifi

				case UpdateStatus.Timeout: // time out
				default:
					checkLoginState();
					break;
				}
			}
		});
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				checkLoginState();
			}
		});

	}

	/**
	 * 判断用户是否登录
	 */
	final void checkLoginState() {
		initLoginUi();
		boolean isLogin = ServiceLocator.getInstance().getClientManager()
				.autoLogin();
		// When automatic login has started, the overlay waits for loginReceiver; otherwise the
		// form stays for manual input.
		if (isLogin) {
			showLoading();
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Broadcasts sent while the activity is stopped are not delivered, since the receiver is
		// only registered between onStart and onStop.
		IntentFilter filter = new IntentFilter("login done");
		filter.addAction("login failed");
		filter.addAction("login network err");
		filter.addAction("login_server_is_busy");

		LocalBroadcastManager.getInstance(this).registerReceiver(
				loginReceiver, filter);
	}

	@Override
	protected void onStop() {

		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				loginReceiver);
		super.onStop();
	}

	/**
	 * Every 10th tap moves serverIndex to the next URL and wraps at the end; with 3 URLs it goes
	 * 0, 1, 2, 0. A message then shows the selected URL.
	 */
	public void tryToSwitch(View v) {
		tapCount++;
		if (tapCount == 10) {
			tapCount = 0;
			if (ServerEnvironments.serverUrls.length - 1 > ResponseFactory.serverIndex)
				ResponseFactory.serverIndex++;
			else
				ResponseFactory.serverIndex = 0;
			showMessage(String.format(getResources().getString(
					R.string.toast_http_env_switcher),
					ServerEnvironments.serverUrls[ResponseFactory.serverIndex]));
		}
	}

}
