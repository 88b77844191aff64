package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Result of an asynchronous core API: the output on success, the core result on failure.
 */
public interface GenericCallback<T> {
    public void onSuccess(T output);

    public void onFailure(aSTCoreResult result);
}
