/*
 * send only posts the item id. All work happens in the one static callback shared by every send:
 * it merges the reply into the product cache and then broadcasts select_data_done.
 */
package com.brataro.briverel.net.request;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.ProductManager;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.request.GetProductDetailRequest;
import com.briverel.api.app.response.GetProductDetailResponse;
import com.briverel.api.bean.ItemBean;

/**
 * 向服务器取商品详情（描述、图片），补进商品缓存
 */
public class ProductDetailRequest {

	// ApiClient 只弱引用回调：用静态的，请求对象丢弃后回调仍在
	private static final ResponseCallback callback = new ResponseCallback() {
		@Override
		public void onResponse(int stateCode, String errStr, AbstractResponse response) {
			// A non-zero state code or a reply of another type is dropped silently, and no
			// broadcast is sent.
			if (stateCode != 0 || !(response instanceof GetProductDetailResponse)) {
				return;
			}
			ItemBean detail = ((GetProductDetailResponse) response).getItem();
			if (detail == null || detail.getId() == null) {
				return;
			}
			ProductManager cache = ServiceLocator.getInstance().getProductManager();
			ItemBean item = cache.getItem(detail.getId());
			// An item not yet cached is stored whole, including the stock the server reports.
			if (item == null) {
				cache.putItem(detail);
			} else {
				// 缓存里的库存已扣除购物车里的数量，只补详情
				item.setDescription(detail.getDescription());
				// Only the description and image list are replaced; every other field of the
				// cached item is kept.
				item.setImageList(detail.getImageList());
			}
			// 详情界面收到后重新显示商品
			LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("select_data_done"));
		}
	};

	public void send(int itemId) {
		GetProductDetailRequest request = new GetProductDetailRequest();
		request.setItemId(itemId);
		ServiceLocator.getInstance().getApiClient().post("app/getProductDetail.do", request, callback);
	}
}
