/*
 * Receives an OIDC redirect URI, copies its code, state and error_description query parameters
 * into extras, starts LoginActivity in the parent package named by RoleFactory, and then finishes
 * itself.
 */
package com.lanretix.android.ast.client.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.login.LoginActivity;
import com.lanretix.android.ast.client.role.RoleFactory;

public class OidcSchemeActivity extends Activity {
    private final static String RES_CODE = "code";
    private final static String RES_STATE = "state";
    private final static String RES_ERROR_DESCRIPTION = "error_description";

    private void exit() {
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("#debug#", "OidcSchemeActivity");

        Uri uriData = getIntent().getData();
        String code = null;
        String state = null;
        String errorDescription = null;

        // getQueryParameter gives null for an absent key, so a redirect without code or state
        // forwards null extras.
        if (uriData != null) {
            code = uriData.getQueryParameter(RES_CODE);
            state = uriData.getQueryParameter(RES_STATE);
            errorDescription = uriData.getQueryParameter(RES_ERROR_DESCRIPTION);
        }

        String strParentPackageName = RoleFactory.getParentName(getApplicationContext());

        LogUtil.d("#debug#", "OidcSchemeActivity errorDescription:" + errorDescription);

        Intent intent = new Intent();
        // With no URI at all, the error description is set to "InternalError", and code and state
        // stay null.
        if (uriData == null) {
            intent.putExtra("loginOidcResErrorDescription", "InternalError");
        } else {
            intent.putExtra("loginOidcResErrorDescription", errorDescription);

        }
        intent.putExtra("loginOidcAuthzAuResCode", code);
        intent.putExtra("loginOidcAuthzAuResState", state);
        intent.putExtra("loginClientPackageName", this.getPackageName());
        // The target is the parent package's LoginActivity, not this app's, so the result reaches
        // whichever package RoleFactory names as parent.
        intent.setClassName(strParentPackageName, LoginActivity.class.getName());
        intent.putExtra("isSchemaFromOidc", true);
        startActivity(intent);

        // Finishes immediately after forwarding, so this activity only relays the redirect.
        exit();
    }

}
