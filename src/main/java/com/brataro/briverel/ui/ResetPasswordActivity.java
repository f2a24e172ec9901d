/*
 * Resets a password by phone in two steps: fetching a verification code, then submitting once the
 * typed code matches. Fetching disables the fetch link, starts a main-thread countdown and sends
 * the code request. Each fetched code allows one reset request, and results arrive through a local
 * receiver while the screen is started.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.util.MainThreadHandler;
import com.brataro.briverel.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.briverel.api.app.request.GetVerificationCodeRequest;
import com.briverel.api.app.request.ResetPasswordRequest;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    TextView getCodeView;
    EditText phoneEdit;
    EditText codeEdit;
    Button nextButton;
    /**
     * Seconds left in the countdown; the next button treats the value 60 as no countdown in
     * progress.
     */
    int countdownSeconds = 60;
    /**
     * While this is null, the comparison below fails because equals returns false for null, so
     * every submit shows the code error.
     */
    String expectedCode;
    /**
     * Allows one reset request per fetched code; fetching a new code sets it back to true.
     */
    boolean canSubmitCode = true;
    BroadcastReceiver resultReceiver = new ResetPasswordReceiver(this);
    /**
     * Read from the application instance when the activity object is constructed, before onCreate
     * runs.
     */
    String waitText = BaseApplication.getInstance().getString(R.string.one_minute_wait);
    private Runnable countdownRunnable = new CodeCountdownRunnable(this);

    private void startCountdown() {
        // A zero delay queues the runnable on the main thread instead of running it inline, so the
        // first tick comes after onClick returns.
        MainThreadHandler.getHandler().postDelayed(countdownRunnable, 0);
    }

    protected void bindViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.reset_password);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        phoneEdit = (EditText) findViewById(R.id.reset_password_enter_phone_number);
        nextButton = (Button) findViewById(R.id.reset_password_next);
        codeEdit = (EditText) findViewById(R.id.reset_password_verification_code);
        getCodeView = (TextView) findViewById(R.id.reset_password_get_verification_code);
    }

    protected void setListeners() {
        getCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password_get_verification_code:
                // Re-arms submission for the new code and disables the link so it cannot be
                // pressed again meanwhile.
                canSubmitCode = true;
                getCodeView.setEnabled(false);
                startCountdown();
                GetVerificationCodeRequest request = new GetVerificationCodeRequest();
                request.setPhone(phoneEdit.getText().toString().trim());
                ServiceLocator.getInstance().getVerificationCodeManager().requestVerificationCode(request);
                break;
            case R.id.reset_password_next:
                // Trimmed input is compared exactly, so surrounding spaces are ignored but case
                // and inner spaces count.
                if (!codeEdit.getText().toString().trim().equals(expectedCode)) {
                    showToast(R.string.verification_code_err);
                } else {
                    if (canSubmitCode) {
                        canSubmitCode = false;
                    } else {
                        // A second submit with the same code is refused: at 60 the user is told to
                        // fetch a fresh code, otherwise the toast shows the seconds left, for
                        // example 42.
                        if (countdownSeconds == 60) {
                            showToast(R.string.afresh_get_verification_code);
                            return;
                        } else {
                            showToast(String.format(BaseApplication.getInstance().getString(R.string.d_minute_again), countdownSeconds));
                            return;
                        }
                    }
                    MobclickAgent.onEvent(ResetPasswordActivity.this, "reset_password");
                    ResetPasswordRequest resetRequest = new ResetPasswordRequest();
                    resetRequest.setPhone(phoneEdit.getText().toString().trim());
                    ServiceLocator.getInstance().getVerificationCodeManager().resetPassword(resetRequest);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_password);
        bindViews();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so results are handled only while the
        // screen is visible.
        IntentFilter filter = new IntentFilter("net_err");
        filter.addAction("reset_password_success");
        filter.addAction("no_exist_client");
        filter.addAction("reset_password_fail");
        filter.addAction("server_is_busy");
        filter.addAction("get_vccode_done");
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(ResetPasswordActivity.this).unregisterReceiver(resultReceiver);
        }
    }
}
