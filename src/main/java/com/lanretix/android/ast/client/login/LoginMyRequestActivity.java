/*
 * A login activity for requests the app makes for itself. It hosts LoginMyRequestFragment and
 * never wakes a client. Besides the base receivers, it listens on the local broadcast manager for
 * "intent.action.LOGIN_START" and ends the current login with INTERRUPT_LOGIN when that broadcast
 * arrives.
 */
package com.lanretix.android.ast.client.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginMyRequestActivity extends LoginActivity {

    /**
     * Set only in registerReceiver. It stays null if that method never ran, which is why
     * unregisterReceiver checks for null.
     */
    private BroadcastReceiver mInterruptLoginReceiver;

    @Override
    public LoginFragment createLoginFragment() {
        return LoginMyRequestFragment.newInstance();
    }

    @Override
    public boolean needsWakeUpClient() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both the base receivers and the interrupt receiver after the base teardown.
        unregisterReceiver();
    }

    @Override
    public void registerReceiver() {
        super.registerReceiver();
        mInterruptLoginReceiver = new LoginMyRequestActivity.InterruptLoginReceiver();
        LocalBroadcastManager.getInstance(this)
        .registerReceiver(mInterruptLoginReceiver, new IntentFilter("intent.action.LOGIN_START"));
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
        if (mInterruptLoginReceiver != null) {
            LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mInterruptLoginReceiver);
        }
    }

    public class InterruptLoginReceiver extends BroadcastReceiver {
        private InterruptLoginReceiver() {};
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again even though the filter admits only this action.
            if (action != null && action.equals("intent.action.LOGIN_START")) {
                // Builds the result from the activity's current client package name, request ID
                // and request name, so the caller can tell which login was interrupted.
                LoginRequestResult result = new LoginRequestResult(
                        mClientPackageName,
                        mRequestID,
                        mLoginRequest,
                        LoginResult.INTERRUPT_LOGIN,
                        true,
                        null);
                finishLogin(result);
            }
        }
    }
}
