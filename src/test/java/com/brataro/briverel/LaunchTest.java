/*
 * Launches the app from its splash screen by following its own intents. It checks that the first
 * screen waiting for the user is LoginActivity, with text fields for account and password.
 */
package com.brataro.briverel;

import android.app.Activity;
import android.widget.EditText;

import com.brataro.briverel.ui.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends ServerTestCase {

    @Test
    public void splashLeadsToTheLoginForm() throws Exception {
        Activity screen = StartApp.launch();
        assertTrue(screen instanceof LoginActivity);
        assertTrue(screen.findViewById(R.id.et_loginaccount) instanceof EditText);
        assertTrue(screen.findViewById(R.id.et_loginpassword) instanceof EditText);
    }
}
