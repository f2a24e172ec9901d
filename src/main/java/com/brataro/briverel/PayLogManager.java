/*
 * Keeps the client's balance log as a paged list. refresh asks the server for page 0, and
 * PayLogRefreshCallback replaces the list with the reply. loadMore asks for the next page, and
 * PayLogLoadMoreCallback appends it. The page index is shared with the load-more callback, which
 * steps it back after a failure.
 */
package com.brataro.briverel;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.app.request.ClientBalanceLogRequest;
import com.briverel.api.bean.ClientBalanceLogBean;
import com.briverel.api.bean.ClientBean;

import java.util.List;

public class PayLogManager {
    List<ClientBalanceLogBean> payLogList;
    int pageIndex = 0;
    private ResponseCallback refreshCallback = new PayLogRefreshCallback(this);
    private ResponseCallback loadMoreCallback = new PayLogLoadMoreCallback(this);

    public List<ClientBalanceLogBean> getPayLogList() {
        return payLogList;
    }

    public void refresh() {
        // The index is reset before the client check, so it returns to 0 even when getClient
        // returns null and no request is sent.
        pageIndex = 0;
        ClientBalanceLogRequest request = new ClientBalanceLogRequest();
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        if (client == null) {
            return;
        }
        request.setClientId(client.getId());
        request.setPageIndex(pageIndex);
        ServiceLocator.getInstance().getApiClient().post("app/clientBalanceLog.do", request, refreshCallback);
    }

    public void loadMore() {
        ++pageIndex;
        ClientBalanceLogRequest request = new ClientBalanceLogRequest();
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        request.setClientId(client.getId());
        request.setPageIndex(pageIndex);
        ServiceLocator.getInstance().getApiClient().post("app/clientBalanceLog.do", request,
                loadMoreCallback);
    }

    public void clearPayLogs() {
        if (payLogList != null) {
            payLogList.clear();
        }
    }
}
