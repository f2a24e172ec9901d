/*
 * Runs after LoadDepositsTask. It submits the first pending deposit and refreshes the client when
 * submitDeposit found nothing to send.
 */
package com.brataro.briverel;

        class RefreshClientTask implements Runnable {
    final LoadDepositsTask task;

            RefreshClientTask( LoadDepositsTask loadDepositsTask) {
        this.task = loadDepositsTask;
    }

    public void run() {
        this.task.manager.submitDeposit();
        if (this.task.manager.needRefresh) {
            this.task.manager.refreshClient();
        }
    }
}
