/*
 * Receives the custom-URL-scheme redirect that ends a browser login and passes its URI to
 * OidcCustomTabsActivity. The intent is started from the login activity stored in OidcManager's
 * OidcParam2, and this receiver's task is then removed.
 */
package com.lanretix.android.lola.client.oidc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * カスタムURLスキーム受け取り用Activity
 */
public class CustomURLSchemeReceiveActivity extends OidcBaseActivity {

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OidcParam2 oidcParam = OidcManager.getInstance().getOidcParam();
        // Without a stored login activity the redirect has no target and is dropped.
        if (oidcParam == null || oidcParam.activity == null) {
            finishAndRemoveTask();
            return;
        }
        final Intent intent = getIntent();
        final Uri uri = intent.getData();

        final Intent clearTopIntent = new Intent();
        clearTopIntent.setData(uri);
        // CLEAR_TOP with SINGLE_TOP makes the existing OidcCustomTabsActivity receive this intent
        // in onNewIntent rather than being created again.
        clearTopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        clearTopIntent.putExtra("com.lanretix.android.lola.oidcCustomTabsFinish", true);
        clearTopIntent.setClassName(getPackageName(), OidcCustomTabsActivity.class.getName());
        //ログインシーケンスを起動したActivityからOidcCustomTabsActivityを起動
        OidcManager.getInstance().getOidcParam().activity.startActivity(clearTopIntent);
        //カスタムURLスキーム受け取り用Activityのタスクを削除
        finishAndRemoveTask();
    }
}
