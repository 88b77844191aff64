package com.lanretix.android.ast.ASTaCore.model;

/**
 * Captcha issued by the server: its id, the image URL and the image size.
 */
public class CaptchaInfo {
    public final String captchaID;
    public final String captchaUrl;
    public final String width;
    public final String height;

    public CaptchaInfo(String captchaID, String captchaUrl, String width, String height) {
        this.captchaID = captchaID;
        this.captchaUrl = captchaUrl;
        this.width = width;
        this.height = height;
    }
}
