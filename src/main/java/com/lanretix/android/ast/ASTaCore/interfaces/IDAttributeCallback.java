package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

/**
 * Delivers the id attribute on success, the non-device email list through onEmailList, or a
 * failure result.
 */
public interface IDAttributeCallback extends GenericCallback<String> {

    /**
     * 成功時のコールバック.
     *
     * @param attribute id属性
     */
    public void onSuccess(String attribute);

    /**
     * Recovery Efailの通知を行う.
     *
     * @param emails 端末以外のeメール
     */
    public void onEmailList(String[] emails);

    /**
     * 失敗時のコールバック.
     *
     * @param result 処理結果
     */
    public void onFailure(aSTCoreResult result);
}
