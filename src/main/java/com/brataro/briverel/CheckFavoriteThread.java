/*
 * Checks on its own thread whether the local favorite table has a row for the given client and
 * item. It stores the answer in FavoriteManager.favorited, then posts a select message to the
 * manager's handler, which broadcasts that the check is done.
 */
package com.brataro.briverel;

import android.database.Cursor;

class CheckFavoriteThread extends Thread {
    final FavoriteManager manager;
    final Integer clientId;
    final Integer itemId;

    CheckFavoriteThread( FavoriteManager favoriteManager, Integer clientId, Integer itemId) {
        this.manager = favoriteManager;
        this.clientId = clientId;
        this.itemId = itemId;
    }

    public void run() {
        Cursor cursor = ServiceLocator.getInstance().getDatabase().query("favorite where _clientId = ? and _itemId = ?", new String[]{
                String.valueOf(this.clientId), String.valueOf(this.itemId)});
        // Any matching row counts as favorited, so duplicate rows still give true.
        this.manager.favorited = cursor.getCount() != 0;
        cursor.close();
        this.manager.handler.sendEmptyMessage(FavoriteManager.selectMessageWhat);
    }
}
