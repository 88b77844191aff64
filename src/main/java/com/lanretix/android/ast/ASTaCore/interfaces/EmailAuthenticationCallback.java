/*
 * Callback for an email authentication step: onSuccess delivers the InvitationInfo, onNeedCaptcha
 * hands over captcha image URLs, token and text, and onFailure reports an aSTCoreResult.
 */
package com.lanretix.android.ast.ASTaCore.interfaces;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.model.InvitationInfo;

public interface EmailAuthenticationCallback extends GenericCallback<InvitationInfo> {

  public void onSuccess(InvitationInfo info);
  public void onNeedCaptcha(String captchaImageUrl, String captchaToken, String captchaText, String captchaImageUrlProvider);

    /**
     * 失敗時のコールバック.
     *
     * @param result 処理結果
     */
  public void onFailure(aSTCoreResult result);
}
