/*
 * Lists the cart's order entries, each row showing a name, thumbnail, price, scaled old price,
 * low-stock icon and quantity control. The constructor fetches the entry list from the cart once,
 * and getView reads it by position. One listener, set through setClickListener, handles all
 * clicks. The quantity control and the delete icon both carry their OrderEntryBean as a tag, so
 * that listener can tell which entry was touched.
 */
package com.brataro.briverel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter{

	private List<OrderEntryBean> orders;

	/**
	 * Shared by every row's quantity control and delete icon. Set it before rows are built, since
	 * getView attaches whatever value the field holds at that moment.
	 */
	private View.OnClickListener clickListener;

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public ShoppingCartAdapter(Context context) {
		orders = ServiceLocator.getInstance().getCart().getEntries();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = BaseApplication.getInstance();
		CartItemHolder holder;
		// A new row inflates the layout and stores a CartItemHolder as its tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_car_item, null);

			holder = new CartItemHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.shopping_car_item_title);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.shopping_car_item_price);
			holder.oldPriceView = (TextView) convertView
					.findViewById(R.id.shopping_car_item_old_price);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.shopping_car_item_image);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.shopping_car_item_delete_image);
			holder.addRemoveView = (ProductDetailBuyAddRemoveView) convertView
					.findViewById(R.id.shopping_car_add_remove);
			holder.addRemoveView.setCanBe0(true);

			holder.limitIcon = (ImageView) convertView
					.findViewById(R.id.limit_ico);
			convertView.setTag(holder);
		} else {
			holder = (CartItemHolder) convertView.getTag();
		}

		final OrderEntryBean orderEntry = orders.get(position);
		final ItemBean item = orderEntry.getItem();

		// The add button is looked up on every bind rather than cached in the holder, and it is
		// hidden only when stock is exactly zero.
		if (item.getStock() ==0) {
			convertView.findViewById(R.id.iv_shopping_add).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.iv_shopping_add).setVisibility(View.VISIBLE);
		}

		// Rows are recycled, so the tag and listener are reset on every bind to point at this
		// position's entry.
		holder.addRemoveView.setBuyNum(orderEntry.getQuantity());
		holder.addRemoveView.setTag(orderEntry);
		holder.addRemoveView.setListener(clickListener);

		ImageLoader.getInstance().displayImage(item.getThumbnail(),
				holder.thumbnail);

		// show the limit icon when the stock is at or below the threshold
		if (item.getStock() <= ServiceLocator.getInstance().getProductManager().getStockLimit()) {
			holder.limitIcon.setVisibility(View.VISIBLE);
		} else {
			holder.limitIcon.setVisibility(View.GONE);
		}

		holder.titleView.setText(item.getName());

		float price = item.getPrice().floatValue();
		String format = context.getString(R.string.price);
		holder.priceView.setText(String.format(format, price));

		// The old price passed to the format is jinPrice times 100, so a jinPrice of 1.5 is
		// formatted as 150.0.
		float jinPrice = item.getJinPrice().floatValue();
		format = context.getString(R.string.old_price);
		holder.oldPriceView.setText(String.format(format, jinPrice * 100));
		holder.deleteIcon.setTag(orderEntry);
		holder.deleteIcon.setOnClickListener(clickListener);

		return convertView;
	}

}
