package com.lanretix.android.lola.secure.exception;

/**
 * No token is stored: nobody is logged in.
 */
public class NoTokenException extends LOLaException {
    public NoTokenException(String message) {
        super(message);
    }
}
