package com.lanretix.android.ast.client.command.interfaces;

import com.lanretix.android.ast.auIdLogin;

import java.util.ArrayList;

/**
 * Outcome of the permission query: the permissions still to be granted, or the error.
 */
public interface RequestGetRequiredPermissionsCallback {
    public void onSuccess(ArrayList<String> requiredPermissions);

    public void onError(auIdLogin.ASTResult error);
}
