/*
 * Opens the product detail screen for a tapped favorite row, looking up the ItemBean through the
 * adapter at the clicked position and passing its id to ActivityRouter.
 */
package com.brataro.briverel.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brataro.briverel.util.ActivityRouter;
import com.briverel.api.bean.ItemBean;

class  MyFavoriteItemClickListener implements  AdapterView.OnItemClickListener {

    final  MyFavoriteCenterActivity activity;

    MyFavoriteItemClickListener(MyFavoriteCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns null when favoriteItems is null, so this relies on rows only existing
        // once the list is loaded.
        ItemBean item = (ItemBean) activity.favoriteAdapter.getItem(position);
        ActivityRouter.openProductDetail(activity, item.getId());
    }
}
