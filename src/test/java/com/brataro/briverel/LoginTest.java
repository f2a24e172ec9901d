/*
 * Drives ClientManager.login through the login helper and checks the broadcast it answers with and
 * the state left behind, for a right and a wrong password, a stopped server and a lost session
 * key. Each test starts with a fresh ServiceLocator from ServerTestCase.
 */
package com.brataro.briverel;

import com.brataro.briverel.crypto.KeyStore;
import com.brataro.briverel.server.AppServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTestCase {

    @Test
    public void rightPairLogsInAndSetsTheClient() throws Exception {
        assertEquals("login done", login("13800000001", "123456", false));
        assertEquals("张伟", ServiceLocator.getInstance().getClientManager().getClient().getName());
        assertTrue(KeyStore.getInstance().getKey().matches("[0-9a-f]{32}")); // a 128-bit session key
    }

    @Test
    public void aRequestThatCannotBeEncryptedFails() throws Exception {
        login("13800000001", "123456", false);
        // Without a key the order-list request cannot be encrypted, so the refresh must end in its
        // failure broadcast.
        KeyStore.getInstance().setKey(null);
        Broadcasts failed = new Broadcasts("refresh_order_list_failed");
        ServiceLocator.getInstance().getOrderListController().refreshOrders();
        assertEquals("refresh_order_list_failed", failed.await());
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        assertEquals("login failed", login("13800000001", "wrong", false));
        assertNull(ServiceLocator.getInstance().getClientManager().getClient());
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        // The server is restarted in finally because @BeforeClass starts it only once for the
        // class.
        AppServer.stop();
        try {
            assertEquals("login network err", login("13800000001", "123456", false));
        } finally {
            AppServer.start();
        }
    }
}
