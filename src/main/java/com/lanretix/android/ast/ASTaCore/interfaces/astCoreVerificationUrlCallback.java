package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import org.json.JSONObject;

/**
 * Receives the two-step verification URL data as JSON, or a failure result.
 */
public interface astCoreVerificationUrlCallback {
    public void onResult(aSTCoreResult result, JSONObject output);

    public void onFailure(aSTCoreResult result);
}
