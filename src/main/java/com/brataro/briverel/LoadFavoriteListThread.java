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
        Cursor cursor2;

        String selection = new StringBuilder(String.valueOf(this.manager.tableName)).append(" where _clientId = ? ").toString();
        String[] args = new String[]{String.valueOf(this.clientId)};
        Cursor cursor = ServiceLocator.getInstance().getDatabase().query(selection, args);
        if (manager.items == null) {
            manager.items = new ArrayList();
        }
        manager.items.clear();
        List arrayList = new ArrayList();
        while (true) {
            cursor2 = cursor;
            if (!cursor.moveToNext()) {
                break;
            }
            ItemBean item = ServiceLocator.getInstance().getItemCache().getItem(cursor2.getInt(cursor2.getColumnIndex("_itemId")));
            if (item == null) {
                arrayList.add(Integer.valueOf(cursor2.getInt(cursor2.getColumnIndex("_itemId"))));
            } else {
                manager.items.add(item);
            }
            cursor = cursor2;
        }
        cursor2.close();
        LocalBroadcastManager instance;
        Intent intent;
        if (arrayList.size() > 0) {
            GetOutStockSkuListRequest getOutStockSkuListRequest = new GetOutStockSkuListRequest();
            getOutStockSkuListRequest.setList(arrayList);
            ServiceLocator.getInstance().getApiClient().post("app/getFavOutStockSku.do", getOutStockSkuListRequest, manager.outStockCallback);
            return;
        }
        instance = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
        intent = new Intent("select_data_done");
        instance.sendBroadcast(intent);
    }
}
