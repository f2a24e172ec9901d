/*
 * Exercises ResetPasswordActivity and ClientManager's password change against the app server. A
 * code request fills the phone field, taps the get-code view and ends in one of three broadcasts.
 * It also starts a 60-second countdown that keeps the button disabled until it reaches zero.
 * Entering the code the server issued enables the next button. A password change ends in a login
 * broadcast, because the client logs in again with the new password. Tests that change a stored
 * password stop and start AppServer in finally.
 */
package com.brataro.briverel.ui;

import android.os.Looper;

import com.brataro.briverel.R;
import com.brataro.briverel.ServerTestCase;
import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.server.AppServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.brataro.briverel.ui.LoginScreenTest.prefs;
import static com.brataro.briverel.ui.LoginScreenTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ResetPasswordActivity, and changing the password through ClientManager. */
public class PasswordTest extends ServerTestCase {

    static String codeFor(ResetPasswordActivity reset, String phone) throws Exception {
        // The phone number must be set before the click, since the request reads it from this
        // field.
        reset.phoneEdit.setText(phone);
        // Listening starts before the click, so an answer broadcast during the click is not
        // missed; await returns the name of the one that ended the request.
        Broadcasts broadcasts = new Broadcasts("get_vccode_done", "no_exist_client", "net_err");
        reset.getCodeView.performClick();
        return broadcasts.await();
    }

    static String change(String oldPassword, String newPassword) throws Exception {
        Broadcasts broadcasts = new Broadcasts("login done", "login failed", "login network err");
        // setPasswords must come before changePassword, which works with the pair just set; the
        // outcome arrives as a login broadcast.
        ServiceLocator.getInstance().getClientManager().setPasswords(oldPassword, newPassword);
        ServiceLocator.getInstance().getClientManager().changePassword();
        return broadcasts.await();
    }

    @Test
    public void resetPasswordWithTheCodeFromTheServer() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // With the phone field still empty, the code cannot be requested yet.
        assertFalse(reset.getCodeView.isEnabled());
        try {
            assertEquals("get_vccode_done", codeFor(reset, "13800000002"));
            assertFalse(reset.getCodeView.isEnabled());
            // Right after a request the button shows the countdown starting at 60.
            assertEquals(reset.getString(R.string.one_minute_wait, 60), reset.getCodeView.getText().toString());
            assertFalse(reset.nextButton.isEnabled());
            // The code is read back from the app's VerificationCodeManager, which holds the one
            // the server sent.
            reset.codeEdit.setText(ServiceLocator.getInstance().getVerificationCodeManager().getVerificationCode());
            assertTrue(reset.nextButton.isEnabled());
            // Next with the right code shows the warm-tips toast.
            assertEquals(reset.getString(R.string.briverel_warm_tips), toastOf(() -> reset.nextButton.performClick()));
            assertEquals("login failed", login("13800000002", "654321", true)); // the server has set a new password
        } finally {
            AppServer.stop(); // back to the seeded passwords
            AppServer.start();
        }
    }

    @Test
    public void passwordErrorsAndTheCountdown() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // An unregistered number is answered with no_exist_client and a toast, and the countdown
        // checked below still starts.
        assertEquals("no_exist_client", codeFor(reset, "13900000000"));
        assertEquals(reset.getString(R.string.phone_unregister), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the countdown runs
        assertFalse(reset.getCodeView.isEnabled());
        // Thirty seconds into the 60 the button is still disabled and its text has moved on from
        // the starting value.
        assertNotEquals(reset.getString(R.string.one_minute_wait, 60), reset.getCodeView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // and ends at zero
        // 30 + 31 = 61 seconds covers the whole countdown, so the button offers a fresh request
        // and is enabled again.
        assertEquals(reset.getString(R.string.arefresh_get), reset.getCodeView.getText().toString());
        assertTrue(reset.getCodeView.isEnabled());

        assertEquals("get_vccode_done", codeFor(reset, "13800000001"));
        // A code that cannot match the issued one is refused at next, with a toast.
        reset.codeEdit.setText("x");
        assertEquals(reset.getString(R.string.verification_code_err), toastOf(() -> reset.nextButton.performClick()));

        // a wrong old password: the server refuses, the callback logs in with the new one, which fails
        assertEquals("login done", login("13800000001", "123456", true));
        // Logging in first gives the change a client to act on.
        assertEquals("login failed", change("wrong", "zzz999"));
        // The refused change left the stored password as it was, so the old pair still logs in.
        assertEquals("login done", login("13800000001", "123456", true));
    }

    @Test
    public void changePasswordSavesItAndLogsInAgain() throws Exception {
        assertEquals("login done", login("13800000001", "123456", true));
        try {
            assertEquals("login done", change("123456", "abc123")); // logged in again with the new one
            // The new password replaces the old one in preferences.
            assertEquals("abc123", prefs().getString("login user password", ""));
            // The server now holds the new password, so the old pair fails.
            assertEquals("login failed", login("13800000001", "123456", true));
        } finally {
            AppServer.stop();
            AppServer.start();
        }
    }
}
