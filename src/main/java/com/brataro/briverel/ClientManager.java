/*
 * Holds the logged-in client and the credentials used to get it. It sends login, refresh, password
 * change and deposit requests through the shared API client, each with its own callback that reads
 * and writes this object's package-private fields. On a successful login, LoginCallback writes the
 * credentials to shared preferences, which lets autoLogin replay them; logout blanks those
 * preferences. Pending deposits kept in the local table are loaded by a background task, and the
 * first one is posted to the server. The idle flag keeps a new load from starting until the
 * previous submission has been answered.
 */
package com.brataro.briverel;

import android.preference.PreferenceManager;

import com.brataro.briverel.net.ResponseCallback;
import com.brataro.briverel.util.MainThreadHandler;
import com.briverel.api.app.request.ChangePasswordRequest;
import com.briverel.api.app.request.ClientDepositRequest;
import com.briverel.api.app.request.GetClientRequest;
import com.briverel.api.app.request.LoginRequest;
import com.briverel.api.bean.ClientBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ClientManager {
    /**
     * Null means no one is logged in. getClientId, refreshClient, changePassword and the deposit
     * path dereference it, so they need a successful login first.
     */
    ClientBean client;
    /**
     * Cleared by LoadDepositsTask when a load starts. It is set back to true by DepositCallback on
     * every reply, or by submitDeposit when there is nothing to send.
     */
    boolean idle;
    String newPassword;
    String password;
    String phone;
    boolean remember;
    private ResponseCallback changePasswordCallback = new ChangePasswordCallback( this);
    private ResponseCallback depositCallback = new DepositCallback( this);
    private String oldPassword;
    private ResponseCallback loginCallback = new LoginCallback( this);
    /**
     * Filled by LoadDepositsTask from the client's local deposit rows, in cursor order.
     */
    List<Double> deposits = new ArrayList();
    /**
     * Set by submitDeposit when the list is empty, which tells RefreshClientTask to fetch the
     * client itself.
     */
    boolean needRefresh;
    private ResponseCallback refreshCallback = new ClientRefreshCallback( this);

    public ClientManager() {
        this.needRefresh = false;
        this.idle = true;
    }

    private void loadDepositsAsync() {
        MainThreadHandler.getExecutor().execute(new LoadDepositsTask( this));
    }

    /**
     * Only the first entry is sent. For example, with deposits [5.0, 3.0] the request carries a
     * change amount of 5.0. On success, DepositCallback deletes all of the client's local deposit
     * rows and clears this list.
     */
    final void submitDeposit() {
        // With nothing to send, no request runs and no callback will reset idle, so it is reset
        // here.
        if (this.deposits == null || this.deposits.isEmpty()) {
            this.idle = true;
            this.needRefresh = true;
            return;
        }
        ClientDepositRequest clientDepositRequest = new ClientDepositRequest();
        clientDepositRequest.setClientId(this.client.getId());
        clientDepositRequest.setChangeAmount(BigDecimal.valueOf(this.deposits.get(0).doubleValue()));
        ServiceLocator.getInstance().getApiClient().post("ops/clientDeposit.do", clientDepositRequest,
                this.depositCallback);
    }

    public final void refreshClient() {
        GetClientRequest getClientRequest = new GetClientRequest();
        getClientRequest.setClientId(this.client.getId());
        ServiceLocator.getInstance().getApiClient().post("app/getClient.do", getClientRequest,
                this.refreshCallback);
    }

    public void setClient(ClientBean clientBean) {
        this.client = clientBean;
    }

    public void setPasswords(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public void setCredentials(String phone, String password, boolean remember) {
        this.phone = phone;
        this.password = password;
        this.remember = remember;
    }

    public boolean isLoggedIn() {
        return this.client != null;
    }

    public Integer getClientId() {
        return this.client.getId();
    }

    /**
     * Returns true once a stored name and password are found and a login request has been posted;
     * the outcome arrives later as a LoginCallback broadcast. Returns false when either preference
     * is empty or missing, for example after logout, which writes empty strings.
     */
    public boolean autoLogin() {
        boolean result = true;
        BaseApplication application = BaseApplication.getInstance();
        String userName = PreferenceManager.getDefaultSharedPreferences(application).getString("login user name", "");
        String userPassword = PreferenceManager.getDefaultSharedPreferences(application).getString("login user password", "");
        if (userName.isEmpty() || userPassword.isEmpty()) {
            result = false;
        } else {
            setCredentials(userName, userPassword, true);
            login();
        }
        return result;
    }

    /**
     * The client is cleared first, so isLoggedIn reports false while the other managers are being
     * emptied.
     */
    public void logout() {
        this.client = null;
        BaseApplication application = BaseApplication.getInstance();
        ServiceLocator.getInstance().getCart().clear();
        ServiceLocator.getInstance().getPayLogManager().clearPayLogs();
        ServiceLocator.getInstance().getProductManager().clearAll();
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("login user name", "").commit();
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("login user password", "").commit();
    }

    public void login() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPhone(this.phone);
        loginRequest.setPassword(this.password);
        ServiceLocator.getInstance().getApiClient().post("app/login.do", loginRequest, this.loginCallback);
    }

    public final ClientBean getClient() {
        return this.client;
    }

    public List<Double> getDeposits() {
        return this.deposits;
    }

    /**
     * Needs setPasswords and a logged-in client beforehand. ChangePasswordCallback reads
     * newPassword when the reply comes back.
     */
    public void changePassword() {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setNewPassword(this.newPassword);
        changePasswordRequest.setOldPassword(this.oldPassword);
        changePasswordRequest.setClientId(this.client.getId());
        ServiceLocator.getInstance().getApiClient().post("app/changePassword.do", changePasswordRequest,
                this.changePasswordCallback);
    }

    public void syncDeposits() {
        new DepositSyncThread( this).start();
    }

    public void clearDeposits() {
        this.deposits.clear();
    }

    /**
     * Does nothing when no client is logged in, because the load task reads the client id.
     */
    public void loadDeposits() {
        if (this.client != null) {
            loadDepositsAsync();
        }
    }
}
