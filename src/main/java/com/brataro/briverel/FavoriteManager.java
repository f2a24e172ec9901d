/*
 * Entry point for favorite items kept in the local favorite table. Each call starts a new thread
 * that runs the query or update. Results land in the items list and the favorited flag, and are
 * announced through the handler or by a broadcast, so readers should check them after the matching
 * broadcast.
 */
package com.brataro.briverel;

import android.os.Handler;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.bean.ItemBean;

import java.util.List;

public class FavoriteManager {
    List<ItemBean> items;
    /**
     * These what codes must match the cases in FavoriteHandler, and the threads that post them use
     * them too.
     */
    static final int selectMessageWhat = 1;
    static final int updateMessageWhat = 3;
    String tableName = "favorite";
    boolean favorited = false;
    String logTag = "FavoriteManager";
    Handler handler = new FavoriteHandler( this);
    ResponseCallback outStockCallback = new OutStockListCallback( this);

    public void loadFavorites(Integer clientId) {
        new LoadFavoriteListThread( this, clientId).start();
    }

    public void checkFavorite(Integer clientId, Integer itemId) {
        new CheckFavoriteThread( this, clientId, itemId).start();
    }

    /**
     * When remove is true, the row is deleted; when it is false, a row is inserted.
     */
    public void updateFavorite(Integer clientId, Integer itemId, boolean remove) {
        new UpdateFavoriteThread( this, remove, clientId, itemId).start();
    }

    public boolean isFavorited() {
        return this.favorited;
    }

    public List<ItemBean> getItems() {
        return this.items;
    }
}
