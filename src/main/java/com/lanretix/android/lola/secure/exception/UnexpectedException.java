package com.lanretix.android.lola.secure.exception;

/**
 * An error inside the SDK (code) with its detail (detailCode).
 */
public class UnexpectedException extends LOLaException {
    private final int code;
    private final int detailCode;

    public UnexpectedException(int code, int detailCode, String message) {
        super(message);
        this.code = code;
        this.detailCode = detailCode;
    }

    public int getCode() {
        return code;
    }

    public int getDetailCode() {
        return detailCode;
    }
}
