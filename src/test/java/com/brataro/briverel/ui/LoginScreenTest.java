/*
 * Drives LoginActivity under Robolectric against the running app server. A correct phone and
 * password open HomeActivity with its four tabs. Stale saved credentials, empty fields, a wrong
 * password and a stopped server each end in a toast, with no new screen. A saved login carries a
 * restarted app from SplashActivity through LoginActivity to home. An update check leaves the form
 * usable, and ten logo taps advance the server index. The static helpers are reused by other tests
 * in this package, and every test that changes a static flag or stops the server puts it back in a
 * finally block.
 */
package com.brataro.briverel.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brataro.briverel.BaseApplication;
import com.brataro.briverel.R;
import com.brataro.briverel.ResponseFactory;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.net.ServerEnvironments;
import com.brataro.briverel.server.AppServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity: log in, saved login, update check, server switch. */
public class LoginScreenTest extends ServerTestCase {

    /**
     * The tests here and in PasswordTest read and write the saved login in the application's
     * default preferences, under the keys "login user name" and "login user password".
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    }

    /** Runs the action and idles until it has shown a toast; returns its text. */
    static String toastOf(Runnable action) throws Exception {
        // The count is taken before the action runs, so only a toast shown after it ends the wait;
        // a toast left over from an earlier step never satisfies the check.
        int shown = ShadowToast.shownToastCount();
        action.run();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles, the clock running, until the activity starts another; returns its intent. */
    static Intent next(Activity activity) throws Exception {
        idleUntil(() -> {
            // Each poll moves the main looper's clock forward by 100 ms, so messages posted with a
            // delay become due; idling without moving the clock would leave them pending forever.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves the intent queued so the loop can test for it; the get below then
            // consumes it, so a later call on the same activity sees only the next start.
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static LoginActivity form() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs what setup posted to the main looper, so listeners and any startup answer are in
        // place before a test clicks or asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_loginaccount)).setText(account);
        ((EditText) login.findViewById(R.id.et_loginpassword)).setText(password);
        // Only sets the fields and clicks; callers learn the outcome through toastOf or next.
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightPairLeadsToTheHomeScreenWithItsTabs() throws Exception {
        LoginActivity login = form();
        type(login, "13800000001", "123456");
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // isFinishing shows LoginActivity closed itself when it started the home screen.
        assertTrue(login.isFinishing());
        // The captured intent is used to build the real HomeActivity, so its tab host can be
        // inspected.
        assertTabs(Robolectric.buildActivity(HomeActivity.class, home).setup().get());
    }

    /** The home screen's four tabs and the screens they hold. */
    static void assertTabs(HomeActivity screen) {
        // tags[i] pairs with tabs[i]: the spec found under "cart", for example, must hold an
        // intent whose component is CartActivity.
        String[] tags = {"index", "category", "cart", "personal"};
        Class<?>[] tabs = {IndexActivity.class, CategoryActivity.class, CartActivity.class, PersonalActivity.class};
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tabs[i].getName(), shadowOf(shadowOf(screen.getTabHost()).getSpecByTag(tags[i]))
                    .getContentAsIntent().getComponent().getClassName());
        }
    }

    @Test
    public void loginErrors() throws Exception {
        // saved credentials that no longer match: the error shows and the form still works
        prefs().edit().putString("login user name", "13800000001").putString("login user password", "old").commit();
        // A one-element array lets the lambda given to toastOf hand back the activity it builds,
        // since a lambda cannot assign a local variable.
        LoginActivity[] holder = new LoginActivity[1];
        String error = BaseApplication.getInstance().getString(R.string.toast_account_or_password_error);
        // Building the activity with a saved but outdated pair makes it try them at once, and the
        // toast it shows is the account-or-password error.
        assertEquals(error, toastOf(() -> holder[0] = Robolectric.buildActivity(LoginActivity.class).setup().get()));
        LoginActivity login = holder[0];
        assertEquals(login.getString(R.string.toast_account_empty), toastOf(() -> type(login, "", "123456")));
        assertEquals(login.getString(R.string.toast_password_empty), toastOf(() -> type(login, "13800000001", "")));
        assertEquals(error, toastOf(() -> type(login, "13800000001", "wrong")));
        // With the server stopped, even the correct pair can only fail by network; restarting in
        // finally keeps later tests working if the assertion fails.
        AppServer.stop();
        try {
            assertEquals(login.getString(R.string.toast_network_err), toastOf(() -> type(login, "13800000001", "123456")));
        } finally {
            AppServer.start();
        }
        // None of these failures may have started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedLoginTakesARestartedAppToTheHomeScreen() throws Exception {
        // After this login the pair is found in preferences, as the next two assertions check.
        assertEquals("login done", login("13800000002", "654321", true));
        assertEquals("13800000002", prefs().getString("login user name", ""));
        assertEquals("654321", prefs().getString("login user password", ""));

        resetServices(); // the app restarts
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen forwards to LoginActivity with no input; next advances the clock past
        // any delay before it does.
        Intent toLogin = next(splash);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // With the saved pair the login screen logs in by itself and goes straight to home, and
        // the client then loaded belongs to the second account.
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("刘芳", ServiceLocator.getInstance().getClientManager().getClient().getName());
    }

    @Test
    public void updateCheckAnswersNoUpdateAndTheFormComesUp() throws Exception {
        // The flag is static, so its old value is kept here and put back in finally for the tests
        // that follow.
        boolean checkUpdate = ResponseFactory.checkUpdate;
        ResponseFactory.checkUpdate = true;
        try {
            LoginActivity login = form(); // the update stand-in answers on the main looper
            // A click listener on the login button shows the form finished setting up after the
            // update answer, with no dialog and no other screen.
            assertTrue(login.findViewById(R.id.login).hasOnClickListeners());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            ResponseFactory.checkUpdate = checkUpdate;
        }
    }

    @Test
    public void tenTapsOnTheLogoSwitchTheServer() throws Exception {
        LoginActivity login = form();
        // The logo is reached by position: the first child of the first view under the content
        // root.
        View logo = ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        int before = ResponseFactory.serverIndex;
        try {
            // Nine taps must leave the index unchanged; only the tenth switches.
            for (int i = 0; i < 9; i++) {
                logo.performClick();
            }
            assertEquals(before, ResponseFactory.serverIndex);
            logo.performClick();
            int index = ResponseFactory.serverIndex;
            // The index wraps around: with three URLs and index 2 before, the tenth tap gives (2 +
            // 1) % 3 = 0.
            assertEquals((before + 1) % ServerEnvironments.serverUrls.length, index);
            assertEquals(login.getString(R.string.toast_http_env_switcher, ServerEnvironments.serverUrls[index]),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored so later tests talk to the server they started with.
            ResponseFactory.serverIndex = before;
        }
    }
}
