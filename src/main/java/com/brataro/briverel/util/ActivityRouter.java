/*
 * Static helpers that start screens with the intents and extras those screens read.
 */
package com.brataro.briverel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brataro.briverel.ui.CartActivity;
import com.brataro.briverel.ui.OrderCenterActivity;
import com.brataro.briverel.ui.PaymentActivity;
import com.brataro.briverel.ui.ProductDetailActivity;

/**
 * 界面跳转
 */
public class ActivityRouter {

	/** 商品详情，extra "_ID"为商品id */
	public static void openProductDetail(Context context, int itemId) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		// The product id goes into the `_ID` extra.
		intent.putExtra("_ID", itemId);
		context.startActivity(intent);
	}

	/** 拨号 */
	public static void call(Context context, String phone) {
		// `ACTION_DIAL` opens the dialer with the number already filled in; it does not place the
		// call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void openOrderCenter(Context context) {
		context.startActivity(new Intent(context, OrderCenterActivity.class));
	}

	/** 按名字打开界面："CART_ACTIVITY"购物车，"ORDER_ACTIVITY"订单中心 */
	public static void open(Context context, String name) {
		// Names other than the two handled here, including null, do nothing.
		if ("CART_ACTIVITY".equals(name)) {
			context.startActivity(new Intent(context, CartActivity.class));
		} else if ("ORDER_ACTIVITY".equals(name)) {
			openOrderCenter(context);
		}
	}

	/**
	 * 支付界面
	 *
	 * @param orderIndex 订单列表中的位置，extra "P_ID"；null时支付购物车的订单
	 */
	public static void openPayment(Activity activity, Integer orderIndex) {
		Intent intent = new Intent(activity, PaymentActivity.class);
		// With null, no `P_ID` extra is added.
		if (orderIndex != null) {
			intent.putExtra("P_ID", orderIndex.intValue());
		}
		activity.startActivity(intent);
	}
}
