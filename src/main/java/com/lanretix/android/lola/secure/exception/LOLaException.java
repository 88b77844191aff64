package com.lanretix.android.lola.secure.exception;

/**
 * Base of every error the LOLa secure SDK reports.
 */
public class LOLaException extends Exception {
    public LOLaException(String message) {
        super(message);
    }

    public LOLaException(String message, Throwable cause) {
        super(message, cause);
    }
}
