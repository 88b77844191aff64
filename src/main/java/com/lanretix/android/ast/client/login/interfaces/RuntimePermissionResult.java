package com.lanretix.android.ast.client.login.interfaces;

import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestJsResultCode;

/**
 * Answer of the runtime permission request made from the login page.
 */
public interface RuntimePermissionResult {
    public void onGrantPermission();

    public void onDenyPermissions(NativeAPIRequestJsResultCode jsResultCode);
}
