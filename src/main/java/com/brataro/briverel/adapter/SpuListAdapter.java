/*
 * Drives an ExpandableListView whose groups are SPU entries and whose children are each entry's
 * items, with each child row showing price, stock, cart count and an add/remove control. All
 * groups are expanded after every data change and group clicks are swallowed, so the list stays
 * fully open. Add/remove clicks on child rows go to the listener set through setClickListener,
 * with the item on the control's tag.
 */
package com.brataro.briverel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;
import com.briverel.api.bean.SPUBean;

import java.util.List;

public class SpuListAdapter extends BaseExpandableListAdapter implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener {

    public boolean enabled = false;

    /**
     * Kept so notifyDataSetChanged can expand each group.
     */
    private ExpandableListView listView;

    private View.OnClickListener clickListener;

    private LayoutInflater inflater;

    private List<SPUBean> groups;

    private ImageLoadingListener imageListener = new SpuImageLoadingListener(this);

    public SpuListAdapter(Context context, ExpandableListView listView) {
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        // Registered here so onGroupClick can swallow every tap on a header.
        this.listView.setOnGroupClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 一级列表
     */
    public void setGroups(List<SPUBean> groups, boolean notify) {
        // Null or empty input is ignored and the previous groups stay in place.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        this.groups = groups;
        // With notify false, the new groups show only after a later notifyDataSetChanged.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 2, child 3 gives 23; these ids back hasStableIds, which returns true.
        return groupPosition * 10 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        SpuItemViewHolder holder = new SpuItemViewHolder(this);
        if (groups.get(groupPosition).getItemList().size() < 0) {
            return null;
        }

        ItemBean item = groups.get(groupPosition).getItemList().get(childPosition);
        // Views are inflated only for a fresh row; a recycled row reuses the holder stored on its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.first_page_item_1, null);
            holder.image = (ImageView) convertView.findViewById(R.id.first_page_image);
            holder.title = (TextView) convertView.findViewById(R.id.first_page_title);
            holder.price = (TextView) convertView.findViewById(R.id.first_page_price);
            holder.info = (TextView) convertView.findViewById(R.id.first_page_info);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.first_page_old_price);
            holder.limitIco = (ImageView)convertView.findViewById(R.id.limit_ico);
            holder.saleOutImage = (ImageView)convertView.findViewById(R.id.index_sale_out_iv);
            holder.stock = (TextView) convertView.findViewById(R.id.surplusNum);
            holder.addRemove = (ProductDetailBuyAddRemoveView) convertView
                    .findViewById(R.id.first_page_add_remove);
            convertView.setTag(holder);
        }else {
            holder = (SpuItemViewHolder)convertView.getTag();
        }
        //判断商品是否能下单 stock 等于小于0时
        if (item.getStock() <= 0) {
            // Sold out: the badge shows, the control and the stock text collapse with GONE, and
            // the image dims to 0.4; the else branch undoes each of these for recycled rows.
            holder.saleOutImage.setVisibility(View.VISIBLE);
            holder.addRemove.setVisibility(View.GONE);
            holder.stock.setVisibility(View.GONE);
            holder.image.setAlpha(0.4f);
        }else {
            holder.saleOutImage.setVisibility(View.GONE);
            holder.addRemove.setVisibility(View.VISIBLE);
            holder.stock.setVisibility(View.VISIBLE);
            holder.image.setAlpha(1f);
            holder.stock.setText(BaseApplication.getInstance().getResources()
                    .getString(R.string.category_stock_left_text)+item.getStock()+BaseApplication.getInstance().getString(R.string.category_stock_right));
        }
        // Strictly less than the limit: with limit 5, stock 5 hides the icon and stock 4 shows it.
        // This runs after the sold-out branch, so stock 0 with limit 5 shows the icon beside the
        // sold-out badge.
        if (item.getStock() < ServiceLocator.getInstance().getProductManager().getStockLimit()) {
            holder.limitIco.setVisibility(View.VISIBLE);
        }else {
            holder.limitIco.setVisibility(View.GONE);
        }
        // The shared imageListener receives this row's load events.
        ImageLoader.getInstance().displayImage(item.getThumbnail(), holder.image,imageListener);
        holder.title.setText(item.getOriginName() +item.getName());
        float fPrice = item.getPrice().floatValue();
        String priceStr = BaseApplication.getInstance().getString(R.string.price);
        holder.price.setText(String.format(priceStr, fPrice));
        float fOldPrice = item.getJinPrice().floatValue();
        String oldPriceStr = BaseApplication.getInstance().getString(R.string.old_price);
        // jinPrice is scaled by 100 before formatting, so 0.25 is passed as 25.
        holder.oldPrice.setText(String.format(oldPriceStr,fOldPrice * 100));
        String jinStr = BaseApplication.getInstance().getString(R.string.jin);
        holder.info.setText(item.getGradeName() +
                String.format(jinStr, item.getWeight()) + item.getPackName());
        //该产品已经加入到购物车的数量
        OrderEntryBean entryBean = ServiceLocator.getInstance().getCart().getEntryByItemId(item.getId().intValue());
        if (entryBean == null) {
            holder.addRemove.setBuyNum(0);
        } else {
            holder.addRemove.setBuyNum(entryBean.getQuantity());
        }
        holder.addRemove.setListener(this);
        holder.addRemove.setCanBe0(true);
        // The control's tag carries the item so the click listener can identify the product.
        holder.addRemove.setTag(item);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list or a null item list counts as no children.
        return groups == null
                || groups.get(groupPosition).getItemList() == null ?
                0 : groups.get(groupPosition).getItemList().size();
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Only header views are inflated here; no holder is kept, so the title view is looked
            // up on each bind.
            view = inflater.inflate(R.layout.first_page_item_0, null);
        }
        SPUBean spuBean = groups.get(groupPosition);
        TextView tvSPUTitle = (TextView) view.findViewById(R.id.spu);
        tvSPUTitle.setText(spuBean.getName());
        // A group with an empty item list keeps its slot, but its header is hidden; visibility is
        // set both ways because headers are recycled.
        view.setVisibility(spuBean.getItemList().isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts selection and clicks.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // The superclass runs first so the group count is current, then each group is expanded;
        // with 3 groups, indexes 0 to 2 are expanded.
        super.notifyDataSetChanged();
        for (int i = 0; i < this.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks with no listener set are dropped.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true consumes the tap, so the list never collapses or expands a group on
        // click.
        return true;
    }
}
