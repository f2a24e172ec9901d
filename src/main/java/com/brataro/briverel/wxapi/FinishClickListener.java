/*
 * Click listener that closes the given payment result activity by calling its finish method,
 * whichever view was clicked.
 */
package com.brataro.briverel.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final WXPayEntryActivity activity;

    FinishClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
