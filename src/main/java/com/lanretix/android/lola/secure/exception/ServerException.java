package com.lanretix.android.lola.secure.exception;

/**
 * The server answered with an error; errorCode is the server's code (HNYxxxxx).
 */
public class ServerException extends LOLaException {
    private final String errorCode;

    public ServerException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
