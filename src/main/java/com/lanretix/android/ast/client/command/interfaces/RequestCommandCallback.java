package com.lanretix.android.ast.client.command.interfaces;

import com.lanretix.android.ast.auIdLogin;

/**
 * Outcome of a queued command, delivered on the main thread.
 */
public interface RequestCommandCallback {
    public void onSuccess();

    public void onError(auIdLogin.ASTResult result);
}
