package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Receives the barcode image (Base64) with its size, or a failure result.
 */
public interface BarcodeCallback {
    public void onSuccess(aSTCoreResult result, int width, int height, String barcodeImage);

    public void onFailure(aSTCoreResult result);
}
