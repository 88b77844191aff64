package com.lanretix.android.lola.secure.exception;

/**
 * The request could not be made or got no answer (network, unreachable endpoint).
 */
public class RequestException extends LOLaException {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
