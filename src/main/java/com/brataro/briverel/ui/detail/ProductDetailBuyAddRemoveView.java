/*
 * Provides a minus/count/plus stepper for a purchase quantity. The plus and minus buttons route
 * clicks to onClick, which changes buyNum within its bounds and then notifies an outside listener.
 * setBuyNum and setCanBe0 let callers preset the value and whether zero is allowed.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataro.briverel.R;

public class ProductDetailBuyAddRemoveView extends LinearLayout implements View.OnClickListener {

    /**
     * The value starts at 1 and is kept between 0 and 99 by the buttons. setBuyNum does no range
     * check.
     */
    private int buyNum = 1;
    private boolean canBeZero = false;
    private TextView numView;
    private View.OnClickListener listener;

    public ProductDetailBuyAddRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view's own tag is copied onto the clicked button, so one shared listener can tell which
     * stepper fired. It checks v.getId() to tell minus from plus.
     */
    private void notifyListener(View src) {
        if (listener != null) {
            src.setTag(getTag());
            listener.onClick(src);
        }
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shopping_reduction:
                // At 1 with zero disallowed, a toast appears instead. With zero allowed, 1 drops
                // to 0. This path changes only the text, so the count and minus button stay
                // visible.
                if (buyNum > 0) {
                    if (canBeZero || buyNum != 1) {
                        buyNum--;
                        numView.setText(String.valueOf(buyNum));
                        // The listener is called after buyNum changes, so getBuyNum inside it
                        // returns the new value.
                        notifyListener(v);
                    }else{
                        Toast.makeText(getContext(), R.string.toast_buy_num_least, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_shopping_add:
                // The ceiling is 99, where a toast appears instead. Going through setBuyNum also
                // makes the count and minus button visible again when stepping up from 0.
                if (buyNum < 99) {
                    buyNum++;
                    setBuyNum(buyNum);
                    notifyListener(v);
                }else{
                    Toast.makeText(getContext(), R.string.toast_buy_num, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.iv_shopping_reduction).setOnClickListener(this);
        findViewById(R.id.iv_shopping_add).setOnClickListener(this);
        numView = (TextView) findViewById(R.id.tv_buyNums);
        // The initial value of 1 is shown before any click.
        numView.setText(String.valueOf(buyNum));
    }

    public void setBuyNum(int num) {
        buyNum = num;
        numView.setText(String.valueOf(buyNum));
        // At zero both the count and the minus button are hidden, leaving only plus.
        numView.setVisibility(buyNum == 0 ? GONE : VISIBLE);
        findViewById(R.id.iv_shopping_reduction).setVisibility(buyNum == 0 ? GONE : VISIBLE);
    }

    public void setCanBe0(boolean canBe0) {
        canBeZero = canBe0;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
