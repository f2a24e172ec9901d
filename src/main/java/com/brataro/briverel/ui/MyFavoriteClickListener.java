/*
 * Routes clicks from favorite rows by view id. The reduce and add buttons both call addToCart and
 * then adjustStock with the clicked view, and add also shows a success toast. The delete icon
 * opens a confirmation dialog whose answer DeleteConfirmListener handles.
 */
package com.brataro.briverel.ui;

import android.view.View;

import com.brataro.briverel.R;
import com.brataro.briverel.widgets.ResultDialog;

class MyFavoriteClickListener implements View.OnClickListener {

    final MyFavoriteCenterActivity activity;

    MyFavoriteClickListener(MyFavoriteCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shopping_reduction:
                activity.addToCart(v);

                activity.adjustStock(v);
                break;
            case R.id.iv_shopping_add:
                activity.addToCart(v);
                activity.adjustStock(v);
                activity.showToast(R.string.add_shoppingcar_success);
                break;
            case R.id.shopping_car_item_delete_image:
                ResultDialog.showResult(activity, R.string.tips_delete_favorite_item,
                        new DeleteConfirmListener(this, v));
                break;
            default:
                break;
        }
    }
}
