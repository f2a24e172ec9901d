/*
 * Vertical list of label/value rows for a cached product's grade, weight with pack name, and
 * provider, rebuilt on each setDetailId call. Null or empty values get no row. The view hides
 * itself when the id is null, the item is not in the product cache, or no row remains.
 */
package com.brataro.briverel.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.briverel.api.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的其他信息：等级、规格、供应商
 */
public class ProductDetailExInfoView extends LinearLayout {

    public ProductDetailExInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void addInfo(List<ExInfoItem> infos, int title, String info) {
        if (info != null && info.length() > 0) {
            ExInfoItem item = new ExInfoItem();
            item.title = title;
            item.info = info;
            infos.add(item);
        }
    }

    public void setDetailId(Integer id) {
        // Old rows are removed first, so repeated calls never stack rows, even when the view then
        // hides.
        removeAllViews();
        ItemBean item = id == null ? null : ServiceLocator.getInstance().getProductManager().getItem(id);
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        List<ExInfoItem> infos = new ArrayList<ExInfoItem>();
        addInfo(infos, R.string.product_ex_info_grade, item.getGradeName());
        // A null weight skips the row. Otherwise the weight fills the jin format string and the
        // pack name is appended with no separator.
        if (item.getWeight() != null) {
            addInfo(infos, R.string.product_ex_info_weight,
                    String.format(getResources().getString(R.string.jin), item.getWeight()) + item.getPackName());
        }
        addInfo(infos, R.string.product_ex_info_provider, item.getProviderName());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ExInfoItem info : infos) {
            // Inflated without attaching, so the row takes this layout's params and is added
            // explicitly below.
            View row = inflater.inflate(R.layout.product_detail_base_info_about_item, this, false);
            ((TextView) row.findViewById(R.id.ex_info_item_title)).setText(info.title);
            ((TextView) row.findViewById(R.id.ex_info_item_info)).setText(info.info);
            addView(row);
        }
        setVisibility(infos.isEmpty() ? GONE : VISIBLE);
    }
}
