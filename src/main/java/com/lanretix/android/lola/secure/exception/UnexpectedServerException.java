package com.lanretix.android.lola.secure.exception;

/**
 * The server's answer could not be used; statusCode tells why.
 */
public class UnexpectedServerException extends LOLaException {
    private final int statusCode;

    public UnexpectedServerException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
