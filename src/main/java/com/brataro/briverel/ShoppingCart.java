/*
 * Holds the cart as an ordered list of entries plus an index from item id to entry, and each add
 * or remove updates both. Totals are computed on demand from the list. ProductManager lowers each
 * cart item's stock by its quantity, which lets clearLowStock drop entries that exceed stock.
 */
package com.brataro.briverel;

import android.util.SparseArray;

import com.briverel.api.bean.OrderBean;
import com.briverel.api.bean.OrderEntryBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCart {
    private OrderBean order;
    private List<OrderEntryBean> entries;

    /**
     * Keyed by item id. addEntry with an id already present replaces the indexed entry, but both
     * entries stay in the list.
     */
    private SparseArray<OrderEntryBean> entriesByItemId;

    public ShoppingCart() {
        entries = new ArrayList<OrderEntryBean>();
        entriesByItemId = new SparseArray<OrderEntryBean>();
    }

    public OrderBean getOrder() {
        return order;
    }

    public OrderEntryBean getEntryByItemId(int itemId) {
        return entriesByItemId.get(itemId);
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void addEntry(final OrderEntryBean entry) {
        entries.add(entry);
        entriesByItemId.put(entry.getItem().getId(), entry);
    }

    public List<OrderEntryBean> getEntries() {
        return entries;
    }

    public void removeEntry(final OrderEntryBean entry) {
        // Entries not in the list are ignored, and the index is left untouched for them.
        if (entries.indexOf(entry) > -1) {
            entries.remove(entry);
            entriesByItemId.remove(entry.getItem().getId());
        }
    }
    
    public int getTotalQuantity() {
        int totalQuantity = 0;
        for (OrderEntryBean entry : entries) {
            totalQuantity += entry.getQuantity();
        }
        return totalQuantity;
    }
    
    /**
     * Sums quantity times unit price as a float; for example, 2 of 1.5 and 1 of 4 give 7.0. An
     * empty cart gives 0.
     */
    public float getTotalPrice() {
        float totalPrice = 0;
        for (OrderEntryBean entry : entries) {
            float price = entry.getItem().getPrice().floatValue();
            totalPrice += entry.getQuantity() * price;
        }
        return totalPrice;
    }
    
    /**
     * Drops zero-quantity entries from both the list and the index and returns how many entries
     * remain.
     */
    public int removeEmptyEntries() {
        int orderSize = 0;
        for (final Iterator<OrderEntryBean> iterator = entries.iterator(); iterator.hasNext();) {
            final OrderEntryBean entry = iterator.next();
            if (entry.getQuantity() == 0) {
                entriesByItemId.remove(entry.getItem().getId());
                iterator.remove();
            } else {
                orderSize++;
            }
        }
        return orderSize;
    }

    public int getShoppingCarNum() {
        return entries.size();
    }

    // 去掉库存不足的条目（Item的库存已扣除购物车数量，小于0即不足）
    public void clearLowStock() {
        for (final Iterator<OrderEntryBean> iterator = entries.iterator(); iterator.hasNext();) {
            final OrderEntryBean entry = iterator.next();
            if (entry.getItem().getStock() < 0) {
                entriesByItemId.remove(entry.getItem().getId());
                iterator.remove();
            }
        }
    }

    public void clear() {
        entries.clear();
        entriesByItemId.clear();
    }
}
