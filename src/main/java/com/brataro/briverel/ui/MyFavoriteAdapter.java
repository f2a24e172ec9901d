/*
 * Backs the favorites list with the activity's favoriteItems list and reuses rows through
 * MyFavoriteViewHolder tags. For each item it shows availability, a low-stock icon, the cart
 * quantity, the image, the name and both prices. It wires the quantity control and the delete icon
 * to the activity's cartClickListener. Tags carry the data the listeners need: the quantity
 * control holds the ItemBean and the delete icon holds the item id.
 */
package com.brataro.briverel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.log.AppLogger;
import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;

class MyFavoriteAdapter extends BaseAdapter {

    final MyFavoriteCenterActivity activity;

    MyFavoriteAdapter(MyFavoriteCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before favorites are loaded.
        return activity.favoriteItems == null ? 0 : activity.favoriteItems.size();
    }

    @Override
    public Object getItem(int position) {
        return (activity.favoriteItems == null) ? null : activity.favoriteItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyFavoriteViewHolder holder;
        if (convertView == null) {
            holder = new MyFavoriteViewHolder(this);
            convertView = View.inflate(activity, R.layout.shopping_car_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.shopping_car_item_title);
            holder.price = (TextView) convertView.findViewById(R.id.shopping_car_item_price);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.shopping_car_item_old_price);
            holder.image = (ImageView) convertView.findViewById(R.id.shopping_car_item_image);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.shopping_car_item_delete_image);
            holder.addRemoveView = (ProductDetailBuyAddRemoveView) convertView
                    .findViewById(R.id.shopping_car_add_remove);
            // Zero is allowed as a quantity here, and the same call is repeated on every bind
            // below.
            holder.addRemoveView.setCanBe0(true);
            holder.limitIcon = (ImageView) convertView.findViewById(R.id.limit_ico);
            holder.availableText = (TextView) convertView
                    .findViewById(R.id.isavailable);
            convertView.setTag(holder);
        } else {
            holder = (MyFavoriteViewHolder) convertView.getTag();
        }

        // Indexing assumes favoriteItems is non-null whenever getCount has reported rows.
        ItemBean item = activity.favoriteItems.get(position);
        AppLogger.log(activity.logTag, "" + item.isAvailable() + item.getName());
        if (item.isAvailable()) {
            holder.addRemoveView.setVisibility(View.VISIBLE);
            holder.availableText.setVisibility(View.GONE);
            int limit = ServiceLocator.getInstance().getProductManager().getStockLimit();
            // Items with stock at or below the product manager's limit show the limit icon; e.g.
            // with a limit of 5, stock 5 shows it and stock 6 hides it.
            if (item.getStock() <= limit) {
                holder.limitIcon.setVisibility(View.VISIBLE);
            } else {
                holder.limitIcon.setVisibility(View.GONE);
            }
            View addImage = holder.addRemoveView.findViewById(R.id.iv_shopping_add);
            // With no stock left, the add button inside the quantity control is hidden, so the
            // quantity can only go down.
            if (item.getStock() == 0) {
                addImage.setVisibility(View.GONE);
            } else {
                addImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Unavailable items hide the quantity control and the limit icon and show the
            // is_available text instead.
            holder.addRemoveView.setVisibility(View.GONE);
            holder.limitIcon.setVisibility(View.GONE);
            holder.availableText.setVisibility(View.VISIBLE);
            holder.availableText.setText(R.string.is_available);
        }

        // The quantity shown comes from the shared cart's entry for this item id, or is 0 when the
        // item is not in the cart.
        OrderEntryBean entry = ServiceLocator.getInstance().getCart()
                .getEntryByItemId(item.getId());
        if (entry == null) {
            holder.addRemoveView.setBuyNum(0);
        } else {
            holder.addRemoveView.setBuyNum(entry.getQuantity());
        }

        // Listener and tags are reset on every bind, so a recycled row never acts on the item it
        // showed before.
        holder.addRemoveView.setListener(activity.cartClickListener);
        holder.addRemoveView.setCanBe0(true);
        holder.addRemoveView.setTag(item);
        ImageLoader.getInstance().displayImage(
                item.getThumbnail(), holder.image);
        holder.title.setText(item.getName());

        float price = item.getPrice().floatValue();
        String priceString = BaseApplication.getInstance().getString(R.string.price);
        holder.price.setText(String.format(priceString, price));

        float oldPrice = item.getJinPrice().floatValue();
        priceString = BaseApplication.getInstance().getString(R.string.old_price);
        // The old price is multiplied by 100 before formatting; e.g. a value of 1.5 is formatted
        // as 150.
        holder.oldPrice.setText(String.format(priceString, oldPrice * 100));

        // DeleteConfirmListener later casts this tag back to an Integer id.
        holder.deleteImage.setTag(item.getId());
        holder.deleteImage.setOnClickListener(activity.cartClickListener);

        return convertView;
    }
}
