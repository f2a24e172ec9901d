/*
 * Rebuilds FavoriteManager.items from the client's favorite rows on a worker thread. Each item id
 * is looked up in ProductManager's cached items. Items that are found are added directly; ids with
 * no cached item are collected and requested from the server in one call, and OutStockListCallback
 * appends the returned items. This thread sends the select-done broadcast only when every item was
 * found in the cache.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.briverel.api.app.request.GetOutStockSkuListRequest;
import com.briverel.api.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

class LoadFavoriteListThread extends Thread {
    final FavoriteManager manager;
    final Integer clientId;

    LoadFavoriteListThread( FavoriteManager favoriteManager, Integer clientId) {
        this.manager = favoriteManager;
        this.clientId = clientId;
    }

    public void run() {
        String selection = this.manager.tableName + " where _clientId = ? ";
        String[] args = new String[]{String.valueOf(this.clientId)};
        Cursor cursor = ServiceLocator.getInstance().getDatabase().query(selection, args);
        // The list is created once and then reused, so holders of the reference see it cleared and
        // refilled.
        if (manager.items == null) {
            manager.items = new ArrayList();
        }
        manager.items.clear();
        List missingItemIds = new ArrayList();
        while (true) {
            if (!cursor.moveToNext()) {
                break;
            }
            ItemBean item = ServiceLocator.getInstance().getProductManager().getItem(cursor.getInt(cursor.getColumnIndex("_itemId")));
            if (item == null) {
                missingItemIds.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_itemId"))));
            } else {
                manager.items.add(item);
            }
        }
        cursor.close();
        // For example, with favorites 4, 7 and 9 and only 7 cached, items holds item 7 and the
        // request asks for [4, 9].
        if (missingItemIds.size() > 0) {
            GetOutStockSkuListRequest getOutStockSkuListRequest = new GetOutStockSkuListRequest();
            getOutStockSkuListRequest.setList(missingItemIds);
            ServiceLocator.getInstance().getApiClient().post("app/getFavOutStockSku.do", getOutStockSkuListRequest, manager.outStockCallback);
            // Returning here leaves the broadcast to the callback, after the missing items have
            // been appended.
            return;
        }
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("select_data_done"));
    }
}
