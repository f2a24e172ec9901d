/*
 * Deletes every local deposit row for the current client on its own thread, once the server has
 * accepted a deposit.
 */
package com.brataro.briverel;

class DepositSyncThread extends Thread {
    final ClientManager manager;

    DepositSyncThread( ClientManager clientManager) {
        this.manager = clientManager;
    }

    public void run() {
        super.run();
        ServiceLocator.getInstance().getDatabase().delete("deposit", "_clientId = ?", new String[]{this.manager.client.getId().toString()});
    }
}
