/*
 * Shows one product's details and lets the user put a chosen quantity into the shared cart. On
 * creation it listens for data broadcasts, reads the product id, and, when a client id is present,
 * starts the favorite check and loads the product. Loading reads the item from the product manager
 * and greys out the buy notice when stock is gone or the item is unavailable. Adding lowers the
 * item's stock, merges into the cart, broadcasts the change and closes the screen.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.net.request.ProductDetailRequest;
import com.brataro.briverel.util.ActivityRouter;
import com.brataro.briverel.ui.base.BaseActivity;
import com.brataro.briverel.ui.detail.ExInfoItem;
import com.brataro.briverel.ui.detail.ProductDetailBaseInfoView;
import com.brataro.briverel.ui.detail.ProductDetailBuyAddRemoveView;
import com.brataro.briverel.ui.detail.ProductDetailBuyView;
import com.brataro.briverel.ui.detail.ProductDetailExInfoView;
import com.brataro.briverel.ui.detail.ProductDetailHeader;
import com.brataro.briverel.ui.detail.ProductDetailItemImg;
import com.umeng.analytics.MobclickAgent;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity {

    Integer productId;
    private ProductDetailBaseInfoView baseInfoView;
    private ProductDetailExInfoView exInfoView;
    private ProductDetailBuyView buyView;
    private ProductDetailItemImg itemImg;
    private ProductDetailHeader header;
    private ItemBean item;
    private ProductDetailBuyAddRemoveView buyAddRemoveView;
    private TextView shoppingInfoView;
    ImageView favoriteImageView;
    Integer clientId;
    /**
     * String resources for the four extra-info rows, in the order buildInfoList fills them.
     */
    private int aboutLabels[] = {
            R.string.about_info_orgin, R.string.about_info_each_price,
            R.string.about_info_market_price, R.string.packaging};
    boolean isFavorite = false;

    /**
     * Builds one row per label, pairing each index with its value: 0 origin name, 1 JinPrice, 2
     * market price, 3 packaging. The list length always equals aboutLabels.length.
     */
    private List<ExInfoItem> buildInfoList(ItemBean item) {
        List<ExInfoItem> list = new ArrayList<ExInfoItem>();
        for (int i = 0; i < aboutLabels.length; i++) {
            ExInfoItem info = new ExInfoItem();
            info.title = aboutLabels[i];
            switch (i) {
                case 0:
                    info.info = item.getOriginName();
                    break;
                case 1:
                    info.info = String.format(this.getResources().getString(R.string.each_price), item.getJinPrice().floatValue());
                    break;
                case 2:
                    // The market price shown is the current price scaled by 1.1, so a price of 20
                    // is displayed as about 22.0 through the price format.
                    info.info = String.format(this.getResources().getString(R.string.price), item.getPrice().floatValue() * 1.1f);
                    break;
                case 3:
                    info.info = item.getPackName();
                    break;
            }

            list.add(info);
        }

        return list;
    }

    /**
     * Sends a detail request for the product, then reads the item the product manager holds for
     * that id and updates the buy bar, analytics and displayed fields from it.
     */
    private void loadProduct() {
        ProductDetailRequest request = new ProductDetailRequest();
        request.send(productId);
        ItemBean productItem = ServiceLocator.getInstance().getProductManager().getItem(productId);
        // Stock of zero or less hides the quantity controls and turns the shopping notice into a
        // grey, unclickable sold-out message.
        if ((productItem.getStock().intValue() <= 0)) {
            buyAddRemoveView.setVisibility(View.GONE);
            shoppingInfoView.setText(BaseApplication.getInstance().getString(R.string.sale_is_out));
            shoppingInfoView.setBackgroundColor(Color.GRAY);
            shoppingInfoView.setClickable(false);
        } else {
            buyView.setVisibility(View.VISIBLE);
        }
        // Availability is checked after stock, so an item that is both sold out and unavailable
        // ends up showing the unavailable text on the same grey, unclickable notice.
        if (!productItem.isAvailable()) {
            buyAddRemoveView.setVisibility(View.GONE);
            shoppingInfoView.setText(BaseApplication.getInstance().getString(R.string.is_available));
            shoppingInfoView.setBackgroundColor(Color.GRAY);
            shoppingInfoView.setClickable(false);
        } else {
            buyView.setVisibility(View.VISIBLE);
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("item", productItem.getName());
        MobclickAgent.onEvent(this, "product_deatail", maps);
        showProduct(productItem);
    }

    /**
     * Looks up the detail widgets and reads the "_ID" extra; a missing id reads as -1 and asks the
     * activity to finish.
     */
    protected void bindViews() {
        baseInfoView = (ProductDetailBaseInfoView) findViewById(R.id.product_detail_base_info);
        exInfoView = (ProductDetailExInfoView) findViewById(R.id.product_detail_ex_info);
        buyView = (ProductDetailBuyView) findViewById(R.id.product_buy_bar);
        itemImg = (ProductDetailItemImg) findViewById(R.id.product_detail_img_vp);
        header = (ProductDetailHeader) findViewById(R.id.product_detail_header);
        buyAddRemoveView = (ProductDetailBuyAddRemoveView) findViewById(R.id.product_buy_add_remove);
        shoppingInfoView = (TextView) findViewById(R.id.tv_info_shopping);
        favoriteImageView = (ImageView) findViewById(R.id.detail_favorite_imv);
        productId = getIntent().getIntExtra("_ID", -1);
        if (productId == -1) finish();
    }

    /**
     * Does nothing for a null item; otherwise it stores the item and fills the title, base info,
     * extra info rows, detail id and image pager.
     */
    public void showProduct(ItemBean item) {
        if (item != null) {

            this.item = item;
            List<ExInfoItem> infos = buildInfoList(item);
            String priceTip = getResources().getString(R.string.price);
            String oldPriceTip = getResources().getString(R.string.old_price);
            float price = this.item.getPrice().floatValue();
            float oldPrice = this.item.getJinPrice().floatValue() * 100;
            ((TextView) findViewById(R.id.title)).setText(item.getName());
            baseInfoView.bind(this.item.getName(), this.item.getDescription(), String.format(priceTip, price),
                    String.format(oldPriceTip, oldPrice), item.getOriginName(), infos);
            exInfoView.setDetailId(item.getId());
            itemImg.setData(this.item.getImageList());
        }
    }

    /**
     * Needs a client id first: without one it opens the login screen; with one it checks the
     * favorite, wires the icon, shows loading and loads the product.
     */
    protected void initData() {
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        favoriteImageView.setVisibility(View.VISIBLE);
        clientId = ServiceLocator.getInstance().getClientManager().getClient().getId();
        if (clientId == null) {
            openActivity(LoginActivity.class);
        } else {
            ServiceLocator.getInstance().getFavoriteManager().checkFavorite(clientId, productId);
            favoriteImageView.setOnClickListener(favoriteClickListener);
            showLoading();
            loadProduct();
        }
    }

    // 收藏状态或商品详情已到，界面就绪：关闭加载框，重新显示商品，刷新底部购物车的数量
    void refreshBuyView() {
        // Re-renders with the stored item; while item is still null, showProduct does nothing, so
        // only the loading is closed and the cart count updated.
        hideLoading();
        showProduct(item);
        buyView.setShoppingCarNum(ServiceLocator.getInstance().getCart().getShoppingCarNum());
    }

    public void goToShoppingCar(View v) {
        ActivityRouter.open(this, "CART_ACTIVITY");
    }

    /**
     * Checks the buy bar quantity against stock before touching the cart. Example: stock 5 and
     * quantity 3 leave stock 2; an existing entry of 2 becomes 5, otherwise a new entry of 3 is
     * added.
     */
    public void onAdd(View v) {

        if (item == null) {
            showToast(R.string.toast_product_info_err);
            return;
        } else {
            int num = buyView.getNum();

            if (num == 0) {
                showToast(R.string.toast_buy_num_least);
            } else {
                // Asking for more than the stock shows the stock tip; asking for exactly the stock
                // is allowed and brings it to zero.
                if ((item.getStock() < num)) {
                    Toast.makeText(this, BaseApplication.getInstance().getString(R.string.stock_tips), Toast.LENGTH_SHORT).show();
                } else {
                    item.setStock(item.getStock() - num);
                    OrderEntryBean entry = ServiceLocator.getInstance().getCart().getEntryByItemId(item.getId());
                    if (entry == null) {
                        entry = new OrderEntryBean();
                        entry.setItem(item);
                        entry.setQuantity(num);
                        ServiceLocator.getInstance().getCart().addEntry(entry);
                    } else {
                        entry.setQuantity(num + entry.getQuantity());
                    }
                    // The count change is announced through a local broadcast, then a confirmation
                    // toast is shown and the screen closes.
                    LocalBroadcastManager.getInstance(ProductDetailActivity.this).sendBroadcast(new Intent("_KEY_SHOPPING_NUM_CHANGED"));
                    showToast(R.string.toast_add_to_shopping_car_done);
                    finish();
                }
            }
        }
    }

    private BroadcastReceiver dataUpdateReceiver = new ProductFavoriteReceiver(this);
    private View.OnClickListener favoriteClickListener = new ProductFavoriteClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Registered before bindViews and initData, so broadcasts sent during setup can already be
        // received.
        IntentFilter filter = new IntentFilter("update_data_failed");
        filter.addAction("select_data_done");
        filter.addAction("update_data_done");
        LocalBroadcastManager.getInstance(ProductDetailActivity.this).registerReceiver(dataUpdateReceiver, filter);
        bindViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ProductDetailActivity.this).unregisterReceiver(dataUpdateReceiver);
    }

}
