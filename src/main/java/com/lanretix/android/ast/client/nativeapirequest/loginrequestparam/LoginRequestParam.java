package com.lanretix.android.ast.client.nativeapirequest.loginrequestparam;

/**
 * What the login screen hands to a native API request beside the page's parameters (views,
 * Activity, settings). Each API that needs it has its own subclass.
 */
public abstract class LoginRequestParam {
}
