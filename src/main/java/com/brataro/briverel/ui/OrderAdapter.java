/*
 * Shows the order list. Each row carries the placed time, the total price, a colored status label
 * and a container with one child view per order entry, plus the sum of entry quantities. getView
 * prepares the shared holder field for the row. bindEntries then rebuilds the entry views and
 * leaves the summed quantity in totalQuantity, which getView reads right afterwards, so the two
 * must run in that order. setOrders swaps the list and notifies the list view.
 */
package com.brataro.briverel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.util.DateUtils;
import com.briverel.api.bean.OrderBean;
import com.briverel.api.bean.OrderEntryBean;

import java.util.List;

class OrderAdapter extends BaseAdapter {

    final OrderCenterActivity activity;

    public LayoutInflater inflater;

    public List<OrderBean> orders;

    /**
     * Points at the holder of the row currently being bound; getView reassigns it, and
     * createEntryView and bindEntries both write through it, so they only work during a getView
     * call.
     */
    public OrderViewHolder holder;
    /**
     * Running quantity total for the row being bound, reset at the start of bindEntries.
     */
    int totalQuantity = 0;

    // 创建条目
    public View createEntryView() {
        // Each new entry view replaces the holder's itemDesc, singlePrice and quantity references,
        // so those fields always point at the newest entry view.
        View view = inflater.inflate(R.layout.order_item_info, null);

        holder.itemDesc = (TextView) view.findViewById(R.id.order_item_desc);
        holder.singlePrice = (TextView) view.findViewById(R.id.payment_single_price);
        holder.quantity = (TextView) view.findViewById(R.id.payment_item_quantity);

        return view;
    }

    // 增添条目
    public void bindEntries(int position) {
        totalQuantity = 0;
        // Child views are removed first because a recycled row still holds the entry views of the
        // order it showed before.
        holder.itemContainer.removeAllViews();
        for (int i = 0; i < orders.get(position).getOrderEntryList().size(); i++) {
            View view = createEntryView();
            OrderEntryBean entry = orders.get(position).getOrderEntryList().get(i);
            // The texts must be set right after createEntryView, before the next entry replaces
            // the holder's references; e.g. an order with entries of quantity 2 and 3 leaves
            // totalQuantity at 5.
            holder.itemDesc.setText(entry.getItem().getOriginName() + entry.getItem().getName());
            holder.singlePrice.setText(entry.getSinglePrice().toString());
            int quantity = entry.getQuantity();
            String quantityText = BaseApplication.getInstance().getString(R.string.payment_item_quantity);
            holder.quantity.setText(String.format(quantityText, quantity));
            holder.itemContainer.addView(view);
            totalQuantity += quantity;
        }
    }

    public OrderAdapter(OrderCenterActivity activity, Context context, List orders) {
        this.activity = activity;
        // The inflater is built once from the given context and reused for both row and entry
        // views.
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return (orders == null) ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new OrderViewHolder(this);
            convertView = inflater.inflate(R.layout.order_list_item, null);
            holder.placedTime = (TextView) convertView.findViewById(R.id.placed_order_time);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.order_total_price);
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.order_item_info);
            holder.state = (TextView) convertView.findViewById(R.id.order_state);
            holder.categoryCount = (TextView) convertView.findViewById(R.id.order_item_category_count);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            // The holder is read back with the same tag_first key it was stored under.
            holder = (OrderViewHolder) convertView.getTag(R.id.tag_first);
        }
        holder.placedTime.setText(DateUtils.formatDate(orders.get(position).getOrderPlacedTime()));
        holder.totalPrice.setText(orders.get(position).getPlacedPrice().toString());

        // Status codes 0 to 3 map to wait-pay, wait-confirm, completed and closed, each with its
        // own color; any other code leaves the label text and color as the recycled row had them.
        switch (orders.get(position).getStatus()) {
            case 0: {
                holder.state.setText(R.string.order_wait_pay_state);
                holder.state.setTextColor(activity.getResources().getColor(R.color.orangered));
                break;
            }
            case 1: {
                holder.state.setText(R.string.order_wait_confirm_state);
                holder.state.setTextColor(activity.getResources().getColor(R.color.darkgreen));
                break;
            }
            case 2: {
                holder.state.setText(R.string.order_trade_completed_state);
                holder.state.setTextColor(activity.getResources().getColor(R.color.moccasin));
                break;
            }
            case 3: {
                holder.state.setText(R.string.order_closed);
                holder.state.setTextColor(activity.getResources().getColor(R.color.darkgray));
                break;
            }
            default:
                break;
        }

        // Must run before the count text below, since it fills totalQuantity.
        bindEntries(position);

        String text = BaseApplication.getInstance()
                .getString(R.string.order_item_total_quantity);
        holder.categoryCount.setText(String.format(text, totalQuantity));
        convertView.setBackgroundResource(R.drawable.order_list_background);
        return convertView;
    }
}
