/*
 * Payment result screen that handles both order payments (orderType 1) and account deposits (any
 * other value). onCreate builds the views and reads orderType from the pay manager. It then passes
 * the launch intent to the SDK object wxApi, which reports back through a(resp). A zero code
 * starts processing through the payment controller, and the final layout is drawn later, when
 * PayResultReceiver gets a local broadcast. A -1 code shows the error layout at once, and any
 * other code closes the screen. The single action button is switched between opening the orders
 * screen and just finishing.
 */
package com.brataro.briverel.wxapi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.analytics.EventTracker;
import com.brataro.briverel.ui.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements com.tencent.b.b.h.b {

    private com.tencent.b.b.h.a_2 wxApi;
    /**
     * Set in loadOrderType. The value 1 selects the order-payment branch everywhere, and any other
     * value selects the deposit branch. It has package access because PayResultReceiver reads it.
     */
    Integer orderType;
    private com.tencent.b.b.d.b payResponse;
    private TextView tipsText;
    private ImageView statusImage;
    private TextView messageText;
    private TextView priceText;
    private Button actionButton;

    /**
     * Created with this before onCreate runs; each one only keeps the activity reference until it
     * is used.
     */
    private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);

    private View.OnClickListener openOrdersListener = new OrderClickListener(this);

    private View.OnClickListener doneListener = new FinishClickListener(this);

    /**
     * Used for the busy-server and network-error broadcasts. It still shows the success layout but
     * adds a toast asking the user to refresh orders or the account, depending on orderType.
     */
    final void showRefreshMessage() {
        hideLoading();
        showSuccessUi();
        if (orderType.intValue() == 1) {
            showToast(R.string.wxpay_done_refresh_order);
        } else {
            showToast(R.string.wxpay_done_refresh_account);
        }
    }

    /**
     * Needs initViews to have run. Order payments show the selected order's placed price and a
     * button that refreshes and opens orders. Deposits show the pay manager's amount and a button
     * that only finishes.
     */
    final void showSuccessUi() {
        if (orderType.intValue() == 1) {
            tipsText.setText(R.string.payment_success);
            statusImage.setImageResource(R.drawable.payment_success_img);
            messageText.setText(R.string.wait_receive);
            priceText.setVisibility(View.VISIBLE);
            float payPrice = ServiceLocator.getInstance().getOrderListController().getSelectedOrder().getPlacedPrice().floatValue();
            String payPriceTemplate = getResources().getString(R.string.payment_order_price);
            priceText.setText(String.format(payPriceTemplate, payPrice));
            actionButton.setBackgroundResource(R.color.moccasin);
            actionButton.setText(R.string.completed_btn);
            actionButton.setOnClickListener(openOrdersListener);
        } else {
            tipsText.setText(R.string.prepaid_success);
            statusImage.setImageResource(R.drawable.payment_success_img);
            messageText.setText(R.string.micro_sayings);
            priceText.setVisibility(View.VISIBLE);
            float payPrice = ServiceLocator.getInstance().getPayManager().getPayAmount();
            String payPriceTemplate = getResources().getString(R.string.payment_order_price);
            priceText.setText(String.format(payPriceTemplate, payPrice));
            actionButton.setBackgroundResource(R.color.moccasin);
            actionButton.setText(R.string.completed_btn);
            actionButton.setOnClickListener(doneListener);
        }

    }

    /**
     * Uses the same layout as showSuccessUi with error text and image, logs a failure event with
     * code -2, and leaves priceText visibility unchanged.
     */
    private void showFailureUi() {
        hideLoading();
        if (orderType.intValue() == 1) {
            tipsText.setText(R.string.payment_faild);
            messageText.setText(R.string.payment_completed_msg);
            statusImage.setImageResource(R.drawable.payment_error);
            actionButton.setBackgroundResource(R.color.moccasin);
            actionButton.setText(R.string.repeat_topay);
            actionButton.setOnClickListener(openOrdersListener);
            EventTracker.trackEvent(this, -2, "wx_payment_failure");
        } else {
            tipsText.setText(R.string.prepaid_failed);
            messageText.setText(R.string.failed_micro_sayings);
            statusImage.setImageResource(R.drawable.payment_error);
            actionButton.setBackgroundResource(R.color.moccasin);
            actionButton.setText(R.string.repeat_topay);
            actionButton.setOnClickListener(doneListener);
            EventTracker.trackEvent(this, -2, "deposit_failure");
        }
    }


    protected void initViews() {
        tipsText = (TextView) findViewById(R.id.payment_completed_tips);
        statusImage = (ImageView) findViewById(R.id.payment_completed_img);
        actionButton = (Button) findViewById(R.id.payment_completed_btn);
        messageText = (TextView) findViewById(R.id.wx_payment_completed_msg);
        priceText = (TextView) findViewById(R.id.payment_order_price);
    }

    /**
     * Requests delivered by the SDK are ignored; only responses drive this screen.
     */
    @Override
    public void a(com.tencent.b.b.d.a_2 req) {

    }

    /**
     * Stores the response and branches on its code a. Both zero branches pass orderType to the
     * payment controller before calling payOrder or deposit. The success layout is not drawn here,
     * only when PayResultReceiver receives one of its actions.
     */
    @Override
    public void a(com.tencent.b.b.d.b resp) {
        payResponse = resp;
        // error code 0 means success, -1 means failure, anything else closes the screen
        if (orderType.intValue() == 1) {
            if (payResponse.a == 0) {
                ServiceLocator.getInstance().getPaymentController().setType(orderType);
                ServiceLocator.getInstance().getPaymentController().payOrder();
            } else if (payResponse.a == -1) {
                showFailureUi();
            } else {
                // Codes other than 0 and -1, for example -2, close the screen without showing any
                // result.
                this.finish();
            }
        } else {
            if (payResponse.a == 0) {
                ServiceLocator.getInstance().getPaymentController().setType(orderType);
                ServiceLocator.getInstance().getPaymentController().deposit();
            } else if (payResponse.a == -1) {
                showFailureUi();
            } else {
                this.finish();
            }
        }
    }

    /**
     * Must run after setContentView, because it looks up R.id.title.
     */
    protected void loadOrderType() {
        orderType = ServiceLocator.getInstance().getPayManager().getPayUsing();
        if (1 == orderType.intValue()) {
            ((TextView) findViewById(R.id.title)).setText(R.string.payment_order);
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.account_prepaid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payment_completed);
        setBackEnabled(false);
        // initViews and loadOrderType run before the SDK call on the launch intent, because the
        // response callback reads both the views and orderType.
        initViews();
        loadOrderType();
        wxApi = com.tencent.b.b.h.e.a(this, "YOUR_WECHAT_APP_ID");
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. The same SDK object then
        // handles it, so a result delivered to an already running instance is still processed.
        setIntent(intent);
        wxApi.a(intent, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filter lists exactly the three actions that PayResultReceiver checks.
        IntentFilter filter = new IntentFilter("wxpay_done");
        filter.addAction("wxserver_is_busy");
        filter.addAction("wxnetword_err");
        // The registration lasts from onStart to onStop, so broadcasts sent while the activity is
        // stopped never reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }
}
