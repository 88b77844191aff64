package com.lanretix.android.ast.ASTaCore;

/**
 * Thrown when the core cannot be used: the library is not loaded or its initialization failed.
 * Carries the aSTCoreResult code and its description. Unchecked: callers also guard calls that
 * declare no throws clause (initAsChild, initAsParent).
 */
public class aSTCoreException extends RuntimeException {
    private final int code;

    public aSTCoreException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
