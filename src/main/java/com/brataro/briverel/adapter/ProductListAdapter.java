/*
 * Builds the rows of a product list: each row shows an item's thumbnail, name, prices, pack
 * details, stock and how many of it the cart already holds, plus an add/remove control. Clicks on
 * that control come back to this adapter and go on to the listener given at construction, with the
 * row's item on the view's tag. Rows are recycled, so every visibility and alpha value is set in
 * both directions on each bind.
 */
package com.brataro.briverel.adapter;

import android.content.Context;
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

public class ProductListAdapter extends BaseAdapter implements View.OnClickListener {

    private View.OnClickListener itemClickListener;

    private List<ItemBean> items;

    private Context context;

    public ProductListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.itemClickListener = onClickListener;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
        // Only a non-null list triggers a redraw.
        if (this.items != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty or missing list yields null rather than an index error.
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = new ProductViewHolder(this);
        ItemBean item = items.get(position);
        // 复用
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.category_page_item_1, null);
            holder.image = (ImageView) convertView.findViewById(R.id.first_page_image);
            holder.title = (TextView) convertView.findViewById(R.id.first_page_title);
            holder.price = (TextView) convertView.findViewById(R.id.first_page_price);
            holder.info = (TextView) convertView.findViewById(R.id.first_page_info);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.first_page_old_price);
            holder.addRemove = (ProductDetailBuyAddRemoveView) convertView
                    .findViewById(R.id.first_page_add_remove);
            holder.stock = (TextView) convertView.findViewById(R.id.category_stock);
            holder.stockImage = (ImageView) convertView.findViewById(R.id.stock_ima);
            holder.saleOutImage = (ImageView) convertView.findViewById(R.id.category_sale_out);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder stored on it at first inflate.
            holder = (ProductViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(item.getThumbnail(), holder.image);
        // Origin name and name are joined with no separator.
        holder.title.setText(item.getOriginName() + item.getName());
        float fPrice = item.getPrice().floatValue();
        String priceStr = BaseApplication.getInstance().getString(R.string.price);
        holder.price.setText(String.format(priceStr, fPrice));
        float fOldPrice = item.getJinPrice().floatValue();
        String oldPriceStr = BaseApplication.getInstance().getString(R.string.old_price);
        // The stored value is multiplied by 100 before formatting, so 0.25 is passed to the format
        // string as 25.
        holder.oldPrice.setText(String.format(oldPriceStr, fOldPrice * 100f));
        String jinStr = BaseApplication.getInstance().getString(R.string.jin);
        holder.info.setText(
                item.getGradeName() + String.format(jinStr, item.getWeight()) + item.getPackName());
        // 该产品已经加入到购物车的数量
        OrderEntryBean entryBean = ServiceLocator.getInstance().getCart()
                .getEntryByItemId(item.getId().intValue());
        if (entryBean == null) {
            holder.addRemove.setBuyNum(0);
        } else {
            holder.addRemove.setBuyNum(entryBean.getQuantity());
        }

        holder.addRemove.setListener(this);
        holder.addRemove.setCanBe0(true);
        // The item rides on the control's tag so the click listener can tell which product
        // changed.
        holder.addRemove.setTag(item);

        int stock = item.getStock();
        // With limit 5, stock 3 shows the low-stock icon and stock 6 hides it.
        if (stock <= ServiceLocator.getInstance().getProductManager().getStockLimit()) {
            holder.stockImage.setVisibility(View.VISIBLE);
        } else {
            holder.stockImage.setVisibility(View.GONE);
        }
        // A sold-out item overrides the step above and hides the low-stock icon; for stock 0 the
        // control turns INVISIBLE, keeping its space, and the image dims to 0.4.
        if (stock <= 0) {
            holder.addRemove.setVisibility(View.INVISIBLE);
            holder.saleOutImage.setVisibility(View.VISIBLE);
            holder.image.setAlpha(0.4f);
            holder.stockImage.setVisibility(View.GONE);
            holder.stock.setVisibility(View.GONE);
        } else {
            holder.addRemove.setVisibility(View.VISIBLE);
            holder.saleOutImage.setVisibility(View.GONE);
            holder.stock.setVisibility(View.VISIBLE);
            holder.image.setAlpha(1f);
            // The text is the left label, then the count, then the right label, each label taken
            // from string resources.
            holder.stock.setText(BaseApplication.getInstance().getResources()
                    .getString(R.string.category_stock_left_text) + item.getStock()
                    + BaseApplication.getInstance().getString(R.string.category_stock_right));
        }
        return convertView;
    }

    /*==================下面是商品加入或移出购物车的点击Listener================*/

    @Override
    public void onClick(View v) {
        // Forwards the add/remove click unchanged; with no listener set it is dropped.
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

}
