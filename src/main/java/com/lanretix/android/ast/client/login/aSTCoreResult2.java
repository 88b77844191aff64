/*
 * Holds fixed aSTCoreResult values whose code and message are copied from the matching LoginResult
 * entries. A result built from one of them therefore carries a login screen code, which
 * ASTCoreRole.toResultCode maps by that code, for example CLIENT_ERROR_NOT_REACHABLE to
 * ERR_NOT_REACHABLE.
 */
package com.lanretix.android.ast.client.login;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Client-side results in aSTCoreResult form, with the LoginResult codes the login screen reports
 * for them.
 */
public final class aSTCoreResult2 {
    public static final aSTCoreResult CLIENT_ERROR_CUSTOM_TABS_INVALID =
            new aSTCoreResult(LoginResult.CLIENT_ERROR_CUSTOM_TABS_INVALID.getCode(), LoginResult.CLIENT_ERROR_CUSTOM_TABS_INVALID.getMessage());
    public static final aSTCoreResult CLIENT_ERROR_CUSTOM_TABS_OLD_VERSION =
            new aSTCoreResult(LoginResult.CLIENT_ERROR_CUSTOM_TABS_OLD_VERSION.getCode(), LoginResult.CLIENT_ERROR_CUSTOM_TABS_OLD_VERSION.getMessage());
    public static final aSTCoreResult CLIENT_ERROR_NOT_REACHABLE =
            new aSTCoreResult(LoginResult.CLIENT_ERROR_NOT_REACHABLE.getCode(), LoginResult.CLIENT_ERROR_NOT_REACHABLE.getMessage());

    /**
     * Only constants, so no instances are made.
     */
    private aSTCoreResult2() {
    }
}
