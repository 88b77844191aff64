/*
 * Converts int status codes from provider replies into aSTCoreResult constants, and checks whether
 * a byte array is valid UTF-8, logging it in text and hex when it is not. The single-argument
 * getAstCoreResult does the lookup, and its two overloads differ only in what they return for an
 * unknown code.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

class aSTUtil {

    public aSTUtil() {}

    /**
     * Each byte becomes two uppercase hex digits, and %X prints a negative byte as unsigned, e.g.
     * {0xC3, 0x28} logs "C328".
     */
    private static void dumpBytes(byte[] bytes) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        aLog.e("aST", "Invalid UTF8: " + new String(bytes, "UTF8"));
        aLog.e("aST", "Invalid bytes: " + sb.toString());
    }

    private static boolean isUTF8(byte[] bytes) {
        try {
            // Decoding replaces malformed sequences with U+FFFD, which encodes back as EF BF BD,
            // so any invalid input fails to round-trip. For example, {0xC3, 0x28} comes back as EF
            // BF BD 28 and the method returns false.
            byte[] converted = new String(bytes, "UTF8").getBytes("UTF8");
            boolean equals = Arrays.equals(converted, bytes);
            if (!equals) {
                dumpBytes(bytes);
            }
            return equals;
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name counts as valid, so no dump is logged.
            return true;
        }
    }

    /**
     * The constants are tested one by one in a fixed order and the first matching code wins, so if
     * two constants shared a code the earlier one would be returned; an unmatched code gives null.
     */
    public static aSTCoreResult getAstCoreResult(int intCode) {
        if (aSTCoreResult.OK.getCode() == intCode) {
            return aSTCoreResult.OK;
        }
        if (aSTCoreResult.APPLICATION_NOT_FOUND.getCode() == intCode) {
            return aSTCoreResult.APPLICATION_NOT_FOUND;
        }
        if (aSTCoreResult.NOT_AUTHORIZED.getCode() == intCode) {
            return aSTCoreResult.NOT_AUTHORIZED;
        }
        if (aSTCoreResult.INVALID_ARGUMENT.getCode() == intCode) {
            return aSTCoreResult.INVALID_ARGUMENT;
        }
        if (aSTCoreResult.ILLEGAL_FUNCTION_CALL.getCode() == intCode) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        }
        if (aSTCoreResult.NO_PERMISSION.getCode() == intCode) {
            return aSTCoreResult.NO_PERMISSION;
        }
        if (aSTCoreResult.BUSY.getCode() == intCode) {
            return aSTCoreResult.BUSY;
        }
        if (aSTCoreResult.INTERNAL_ERROR.getCode() == intCode) {
            return aSTCoreResult.INTERNAL_ERROR;
        }
        if (aSTCoreResult.SECURITY_EXCEPTION1.getCode() == intCode) {
            return aSTCoreResult.SECURITY_EXCEPTION1;
        }
        if (aSTCoreResult.SECURITY_EXCEPTION2.getCode() == intCode) {
            return aSTCoreResult.SECURITY_EXCEPTION2;
        }
        if (aSTCoreResult.NETWORK_TIMEOUT.getCode() == intCode) {
            return aSTCoreResult.NETWORK_TIMEOUT;
        }
        if (aSTCoreResult.NETWORK_LOGIN_ERROR.getCode() == intCode) {
            return aSTCoreResult.NETWORK_LOGIN_ERROR;
        }
        if (aSTCoreResult.NOT_REACHABLE.getCode() == intCode) {
            return aSTCoreResult.NOT_REACHABLE;
        }
        if (aSTCoreResult.CANCEL.getCode() == intCode) {
            return aSTCoreResult.CANCEL;
        }
        if (aSTCoreResult.PASSWORD_UNSETTING.getCode() == intCode) {
            return aSTCoreResult.PASSWORD_UNSETTING;
        }
        if (aSTCoreResult.UNKNOWN_ERROR.getCode() == intCode) {
            return aSTCoreResult.UNKNOWN_ERROR;
        }
        if (aSTCoreResult.MOBILE_NETWORK_NOT_FOUND.getCode() == intCode) {
            return aSTCoreResult.MOBILE_NETWORK_NOT_FOUND;
        }
        if (aSTCoreResult.CANT_LOAD_LIBRARY.getCode() == intCode) {
            return aSTCoreResult.CANT_LOAD_LIBRARY;
        }
        if (aSTCoreResult.NOW_LOGGING.getCode() == intCode) {
            return aSTCoreResult.NOW_LOGGING;
        }
        if (aSTCoreResult.CHANGE_PARENTS.getCode() == intCode) {
            return aSTCoreResult.CHANGE_PARENTS;
        }
        if (aSTCoreResult.REQUEST_ERROR.getCode() == intCode) {
            return aSTCoreResult.REQUEST_ERROR;
        }
        if (aSTCoreResult.INVALID_STRING1.getCode() == intCode) {
            return aSTCoreResult.INVALID_STRING1;
        }
        if (aSTCoreResult.INVALID_STRING2.getCode() == intCode) {
            return aSTCoreResult.INVALID_STRING2;
        }
        if (aSTCoreResult.NO_LOGIN_INFO.getCode() == intCode) {
            return aSTCoreResult.NO_LOGIN_INFO;
        }
        if (aSTCoreResult.SERVICE_MISMATCH.getCode() == intCode) {
            return aSTCoreResult.SERVICE_MISMATCH;
        }
        return null;
    }

    /**
     * Replaces the null of an unknown code with the caller's default, so the result is null only
     * if defaultCode is null.
     */
    public static aSTCoreResult getAstCoreResult(int intCode, aSTCoreResult defaultCode) {
        aSTCoreResult ast = getAstCoreResult(intCode);
        return ast != null ? ast : defaultCode;
    }

    public static aSTCoreResult getAstCoreResult(int intCode, int type, String desc) {
        aSTCoreResult ast = getAstCoreResult(intCode);
        // An unknown code becomes a new aSTCoreResult carrying intCode, type and desc, so the
        // result is never null; a known code returns the shared constant and ignores type and
        // desc.
        return ast == null ? new aSTCoreResult(intCode, type, desc) : ast;
    }
}
