/*
 * Adds or removes a favorite row on a worker thread. It reports the result to FavoriteManager's
 * handler as an update message carrying the changed-row count, which FavoriteHandler turns into a
 * success or failure broadcast.
 */
package com.brataro.briverel;

import android.content.ContentValues;
import android.os.Message;

        class UpdateFavoriteThread extends Thread {
    final FavoriteManager manager;
    final Integer clientId;
    final Integer itemId;
    // true removes the favorite row, false inserts it
    final boolean remove;

            UpdateFavoriteThread( FavoriteManager favoriteManager, boolean remove, Integer clientId, Integer itemId) {
        this.manager = favoriteManager;
        this.remove = remove;
        this.clientId = clientId;
        this.itemId = itemId;
    }

    public void run() {
        // Starts at 1, so a successful insert reports one changed row.
        int changedRows = 1;
        if (this.remove) {
            // The delete count is reported as is. Removing an item that is not favorited gives 0,
            // which is broadcast as a failure.
            changedRows = ServiceLocator.getInstance().getDatabase().delete(this.manager.tableName, "_clientId=? and _itemId=?", new String[]{
                    String.valueOf(this.clientId), String.valueOf(this.itemId)});
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_clientId", this.clientId);
            contentValues.put("_itemId", this.itemId);
            // An insert result of -1 counts as failure and is reported as zero rows.
            if (ServiceLocator.getInstance().getDatabase().insert(this.manager.tableName, contentValues) == -1) {
                changedRows = 0;
            }
        }
        Message message = new Message();
        message.what = FavoriteManager.updateMessageWhat;
        message.obj = Integer.valueOf(changedRows);
        this.manager.handler.sendMessage(message);
    }
}
