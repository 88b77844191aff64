package com.lanretix.android.lola.secure.exception;

/**
 * The secure storage could not be read or written; errorCode tells which step failed.
 */
public class SecureStorageException extends LOLaException {
    public static final int ERROR_READ = 1;
    public static final int ERROR_WRITE = 2;
    public static final int ERROR_NOT_INITIALIZED = 3;

    private final int errorCode;

    public SecureStorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
