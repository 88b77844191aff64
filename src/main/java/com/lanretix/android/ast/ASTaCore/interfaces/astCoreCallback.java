package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Result of an asynchronous core API: the core result and its string output (null when none).
 */
public interface astCoreCallback {
    public void onResult(aSTCoreResult result, String output);
}
