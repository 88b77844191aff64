package com.lanretix.android.ast.client;

/**
 * Login state notifications that auLoginManager sends to each registered auLoginInternal.
 */
public interface auLoginInternalListener {
    public void onLogin();

    public void onLogout();

    public void onReLogin();
}
