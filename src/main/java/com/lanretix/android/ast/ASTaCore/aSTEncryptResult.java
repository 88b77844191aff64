/*
 * Pairs an aSTCoreResult status with the encrypted bytes from one encryption call; neither field
 * can be reassigned.
 */
package com.lanretix.android.ast.ASTaCore;

import androidx.annotation.NonNull;

/**
 * 暗号化処理の結果を保持するクラス。
 */
public class aSTEncryptResult {
    private final aSTCoreResult result;
    private final byte[] encrypted;

    /**
     * The status-only form leaves the encrypted bytes null.
     */
    public aSTEncryptResult(@NonNull aSTCoreResult retValue) {
        this(retValue, null);
    }

    public aSTEncryptResult(@NonNull aSTCoreResult retValue, byte[] value) {
        result = retValue;
        encrypted = value;
    }

    /**
     * 暗号化後のデータを取得する。
     *
     * @return 暗号化後データ
     */
    public byte[] getEncrypted() {
        // Returns the stored array itself, so changes the caller makes to it are also seen through
        // this object.
        return encrypted;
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
