/*
 * Holds the product catalog: SPU groups, an item cache keyed by id, ads, and a second SPU list
 * with recent-buy and low-stock groups in front. A refresh posts a landing request, and
 * ProductManagerCallback passes the reply to onLanding, which rebuilds the lists and cache. The
 * callback then requests the limit sku list. That reply merges limited items into SPUs, adds the
 * low-stock group and updates cart stock. Each stage ends with a refresh-done broadcast.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.app.log.AppLogger;
import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.app.request.LandingRequest;
import com.briverel.api.app.response.GetLimitSkuListResponse;
import com.briverel.api.app.response.LandingResponse;
import com.briverel.api.bean.AdBean;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.ClientPurchasedBean;
import com.briverel.api.bean.ItemBean;
import com.briverel.api.bean.OrderEntryBean;
import com.briverel.api.bean.SPUBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ProductManager {
    // spu列表 1 SPU 1-> Item
    private List<SPUBean> spuList;
    // 带库存不足和最近购买分组的SPU列表
    private List<SPUBean> limitSpuList;
    // 按商品id缓存的商品(利于SparseArray查询)
    private SparseArray<ItemBean> itemCache;
    private List<AdBean> adList;
    /**
     * Items with stock below this go into the low-stock group; it is 500 until a limit sku reply
     * supplies a value.
     */
    private int stockLimit;
    /**
     * Stamped when a landing reply is handled; isCacheStale compares it by calendar day.
     */
    private Calendar lastRefreshDate;
    /**
     * Used for both the landing request and the limit sku request, so the callback tells the
     * replies apart by type.
     */
    ResponseCallback refreshCallback;

    public ProductManager() {
        spuList = new ArrayList<SPUBean>();
        limitSpuList = new ArrayList<SPUBean>();
        stockLimit = 500;
        itemCache = new SparseArray<ItemBean>();
        adList = new ArrayList<AdBean>();
        refreshCallback = new ProductManagerCallback(this);
    }

    void handleLimitSkuResponse(final GetLimitSkuListResponse limitSkuListResponse) {
        this.buildLimitSkuList(limitSkuListResponse);
    }

    /**
     * Keeps the first item seen for each id and ignores later duplicates; null or empty input does
     * nothing.
     */
    private void cacheItems(List<ItemBean> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // 按照商品id缓存商品
        for (ItemBean item : items) {
            if (itemCache.get(item.getId()) == null) {
                itemCache.append(item.getId(), item);
            }
        }
    }

    private void buildLimitSkuList(final GetLimitSkuListResponse limitSkuListResponse) {
        stockLimit = limitSkuListResponse.getStock();
        final List<ItemBean> limitItems = limitSkuListResponse.getSkuList();
        cacheItems(limitItems);
        // 将限量商品并入对应的SPU
        for (final ItemBean limitItem : limitItems) {
            boolean isSpuExist = false;
            for (final SPUBean spu : spuList) {
                // A limited item goes first in the SPU with the same id, or else into a new SPU
                // put at the front of spuList. After applyLanding the SPU objects are shared with
                // limitSpuList, so an existing SPU changes in both lists, while a new one appears
                // only in spuList.
                if (limitItem.getSpuId().equals(spu.getId())) {
                    spu.getItemList().add(0, limitItem);
                    isSpuExist = true;
                    break;
                }
            }
            if (!isSpuExist) {
                final SPUBean limitSpu = new SPUBean();
                limitSpu.setName(limitItem.getSpuName());
                limitSpu.setId(limitItem.getSpuId());
                final List<ItemBean> itemList = new ArrayList<ItemBean>();
                itemList.add(0, limitItem);
                limitSpu.setItemList(itemList);
                spuList.add(0, limitSpu);
            }
        }

        // 创建库存不足的SPU
        final int itemSize = itemCache.size();
        // The reply's sku list is emptied and reused to collect every cached item, limited or not,
        // whose stock is below stockLimit.
        limitItems.clear();
        for (int i = 0; i < itemSize; i++) {
            final ItemBean item = itemCache.get(itemCache.keyAt(i));
            if (item.getStock() < stockLimit) {
                limitItems.add(item);
            }
        }
        // Inserted at index 0, so it sits ahead of the recent-buy group added during landing.
        if (limitItems.size() > 0) {
            final SPUBean lowStockSpu = new SPUBean();
            lowStockSpu.setName(BaseApplication.getInstance().getString(R.string.stock));
            lowStockSpu.setItemList(limitItems);
            limitSpuList.add(0, lowStockSpu);
        }

        // 更新购物车中Item的库存
        final List<OrderEntryBean> entries = ServiceLocator.getInstance().getCart().getEntries();
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                final OrderEntryBean entry = entries.get(i);
                if (entry != null) {
                    final ItemBean entryItem = entry.getItem();
                    if (entryItem != null) {
                        // Each cart entry is pointed at the current cached item, and that item's
                        // stock is cut by the cart quantity. For example, stock 3 with 5 in the
                        // cart leaves -2, which ShoppingCart.clearLowStock treats as too low.
                        final ItemBean newItem = itemCache.get(entryItem.getId());
                        if (newItem != null) {
                            entry.setItem(newItem);
                            newItem.setStock(newItem.getStock() - entry.getQuantity());
                        }
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(new Intent("action_product_refresh_done"));
    }

    /**
     * Uses the cached item for each purchase so it shares stock with the catalog. Purchases whose
     * item is not cached are skipped, and no group is added if none remain.
     */
    private void buildRecentBuyList(final LandingResponse landingResponse) {
        // 更新最近购买
        final SPUBean recentBuySPU = new SPUBean();
        recentBuySPU.setName(BaseApplication.getInstance().getString(R.string.recent_buy));
        final List<ClientPurchasedBean> recentBuyList = landingResponse.getClientPurchasedList();
        final List<ItemBean> recentBuyItems = new ArrayList<ItemBean>();
        if (recentBuyList != null) {
            for (final ClientPurchasedBean recentBuy : recentBuyList) {
                final ItemBean recentBuyItem = recentBuy.getItem();
                if (recentBuyItem != null) {
                    final ItemBean latestItem = itemCache.get(recentBuyItem.getId());
                    if (latestItem != null) {
                        recentBuyItems.add(latestItem);
                    }
                }
            }
        }
        if (!recentBuyItems.isEmpty()) {
            recentBuySPU.setItemList(recentBuyItems);
            limitSpuList.add(0, recentBuySPU);
        }
    }

    final void onLanding(final LandingResponse landingResponse) {
        lastRefreshDate = Calendar.getInstance();
        this.applyLanding(landingResponse);
    }

    /**
     * Stale if no landing was handled yet or the year or day of year differs; for example, 23:59
     * then 00:01 counts as stale after two minutes.
     */
    private boolean isCacheStale() {
        if (lastRefreshDate == null) {
            return true;
        }
        final Calendar now = Calendar.getInstance();
        return lastRefreshDate.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || lastRefreshDate.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }

    public ItemBean getItem(final int itemId) {
        return itemCache.get(itemId);
    }

    /**
     * true gives the plain SPU list, false the list with the recent-buy and low-stock groups.
     */
    public List<SPUBean> getSpuList(final boolean categoriesOnly) {
        return categoriesOnly ? spuList : limitSpuList;
    }

    public void refresh() {
        final BaseApplication context = BaseApplication.getInstance();
        final ClientBean client = ServiceLocator.getInstance().getClientManager()
                .getClient();
        if (client == null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent("action_product_refresh_failed"));
            return;
        }
        final LandingRequest landingRequest = new LandingRequest();
        landingRequest.setClientId(client.getId());
        ServiceLocator.getInstance().getApiClient().post("app/landing.do", landingRequest, refreshCallback);
    }

    /**
     * Empty SPUs are dropped, the cache is rebuilt from the rest, and both lists are refilled with
     * the same SPU objects. A null SPU list leaves the lists and cache as they were, though the
     * ads and the recent-buy group still change.
     */
    public void applyLanding(final LandingResponse landingResponse) {
        adList = landingResponse.getAdList();
        final List<SPUBean> newSpuList = landingResponse.getSpuList();
        if (newSpuList != null) {
            itemCache.clear();
            for (final Iterator<SPUBean> iterator = newSpuList.iterator(); iterator.hasNext(); ) {
                final SPUBean spu = iterator.next();
                if (spu.getItemList().size() < 1) {
                    iterator.remove();
                } else {
                    this.cacheItems(spu.getItemList());
                }
            }
            AppLogger.log("TAG", newSpuList.toString());

            limitSpuList.clear();
            spuList.clear();
            limitSpuList.addAll(newSpuList);
            spuList.addAll(newSpuList);
        }
        buildRecentBuyList(landingResponse);
        // 广播
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                new Intent("action_product_refresh_done"));
    }

    /**
     * Replaces any item stored for the id, unlike cacheItems, which keeps the first.
     */
    public void putItem(final ItemBean item) {
        itemCache.put(item.getId(), item);
    }

    public int getStockLimit() {
        return stockLimit;
    }

    /**
     * Null when there are no ads or the last landing was on an earlier day.
     */
    public List<AdBean> getAds() {
        if (adList == null || isCacheStale()) {
            return null;
        }
        return adList;
    }

    public void clearAll() {
        itemCache.clear();
        spuList.clear();
        limitSpuList.clear();
        if (adList != null) {
            adList.clear();
        }
    }
}
