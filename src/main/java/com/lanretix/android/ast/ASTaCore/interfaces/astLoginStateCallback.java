package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;

/**
 * Receives the login information read by getLoginInfo, or a failure result.
 */
public interface astLoginStateCallback {
    public void onSuccess(aSTLoginInfo loginInfo);

    public void onFailure(aSTCoreResult result);
}
