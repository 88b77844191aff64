package com.lanretix.android.ast.ASTaCore.model;

/**
 * The user's answer to a captcha: the captcha id and the text entered.
 */
public class CaptchaAnswer {
    public final String id;
    public final String answer;

    public CaptchaAnswer(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    /**
     * Both the id and the answer must be non-empty.
     */
    public boolean validate() {
        return id != null && id.length() != 0 && answer != null && answer.length() != 0;
    }
}
