/*
 * Loads the current client's pending deposits from the local deposit table into
 * ClientManager.deposits. It then queues RefreshClientTask on the same executor to submit them.
 */
package com.brataro.briverel;

import android.database.Cursor;

import com.brataro.briverel.util.MainThreadHandler;

        class LoadDepositsTask implements Runnable {
    final ClientManager manager;

            LoadDepositsTask( ClientManager clientManager) {
        this.manager = clientManager;
    }

    public void run() {
        // Skips the whole load while an earlier load or submission is still waiting for its reply;
        // idle is false during that time.
        if (this.manager.idle) {
            this.manager.idle = false;
            // Emptied before reading, so repeated loads do not duplicate entries.
            this.manager.clearDeposits();
            Cursor cursor = ServiceLocator.getInstance().getDatabase().query("deposit where _clientId=?", new String[]{this.manager.client.getId().toString()});
            while (cursor.moveToNext()) {
                Double deposit = Double.valueOf(cursor.getDouble(cursor.getColumnIndex("_deposit_sum")));
                this.manager.deposits.add(deposit);
            }
            cursor.close();
            MainThreadHandler.getExecutor().execute(new RefreshClientTask( this));
        }
    }
}
