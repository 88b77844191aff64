/*
 * Pairs an aSTCoreResult status with the decrypted string from one decryption call; neither field
 * can be reassigned.
 */
package com.lanretix.android.ast.ASTaCore;

import androidx.annotation.NonNull;

/**
 * 復号処理の結果を保持するクラス。
 */
public class aSTDecryptResult {
    private final aSTCoreResult result;
    private final String decrypted;

    /**
     * The status-only form leaves the decrypted text null, so check getResult() before reading
     * getDecrypted().
     */
    public aSTDecryptResult(@NonNull aSTCoreResult retValue) {
        this(retValue, null);
    }

    public aSTDecryptResult(@NonNull aSTCoreResult retValue, String value) {
        result = retValue;
        decrypted = value;
    }

    /**
     * 復号後の文字列を取得する。
     *
     * @return 復号後の文字列
     */
    public String getDecrypted() {
        return decrypted;
    }

    /**
     * 実行結果を取得するメソッド
     *
     * @return 実行結果を取得できます。
     */
    @NonNull
    public aSTCoreResult getResult() {
        return result;
    }
}
