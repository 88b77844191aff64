/*
 * Declares unchecked exception types, each carrying an int code, and two functions that turn any
 * Throwable into an aSTCoreResult. convert() maps argument and state errors plus these custom
 * types. convertForCallback() also maps java.net and SSL failures and
 * aSTWebAPI.ErrorResponseException. For some types the two disagree: NotAuthorizedException gives
 * NOT_AUTHORIZED in convert() but NO_LOGIN_INFO in convertForCallback(), and an unmatched
 * throwable becomes code 15 with its message in one but plain INTERNAL_ERROR in the other.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class aSTNative {

    /**
     * Neither converter reads this code field; the mapping depends on the exception type alone.
     */
    public static class AppNotFoundException extends RuntimeException {
        public final int code;

        public AppNotFoundException(int code) {
            super();
            this.code = code;
        }
    }

    public static class SecurityException1 extends RuntimeException {
        public final int code;

        public SecurityException1(int code) {
            super();
            this.code = code;
        }
    }

    public static class SecurityException2 extends RuntimeException {
        public final int code;

        public SecurityException2(int code) {
            super();
            this.code = code;
        }
    }

    public static class PermissionException extends RuntimeException {
        public final int code;

        public PermissionException(int code) {
            super();
            this.code = code;
        }
    }

    public static class NotConnectException extends RuntimeException {
        public final int code;

        public NotConnectException(int code) {
            super();
            this.code = code;
        }
    }

    /**
     * Its statusCode is the only carried value the converters use, and it ends up in the result
     * message.
     */
    public static class RequestException extends RuntimeException {
        public final int statusCode;

        public RequestException(int statusCode) {
            super();
            this.statusCode = statusCode;
        }
    }

    public static class NotAuthorizedException extends RuntimeException {
        public final int code;

        public NotAuthorizedException(int code) {
            super();
            this.code = code;
        }
    }

    public static class InvalidMdnException extends RuntimeException {
        public final int code;

        public InvalidMdnException(int code) {
            super();
            this.code = code;
        }
    }

    public static class ChangeParentException extends RuntimeException {
        public final int code;

        public ChangeParentException(int code) {
            super();
            this.code = code;
        }
    }

    public static class ServiceMismatchException extends RuntimeException {
        public final int code;

        public ServiceMismatchException(int code) {
            super();
            this.code = code;
        }
    }

    public static class InternalException extends RuntimeException {
        public final int statusCode;

        /**
         * Without an argument, the status code defaults to -1.
         */
        public InternalException() {
            super();
            this.statusCode = -1;
        }

        public InternalException(int statusCode) {
            super();
            this.statusCode = statusCode;
        }
    }

    /**
     * Matches by runtime type and returns a shared constant for each known type; RequestException
     * and unmatched throwables get a new result object.
     */
    public static aSTCoreResult convert(Throwable throwable) {
        if (throwable instanceof IllegalArgumentException) {
            return aSTCoreResult.INVALID_ARGUMENT;
        } else if (throwable instanceof IllegalStateException) {
            return aSTCoreResult.ILLEGAL_FUNCTION_CALL;
        } else if (throwable instanceof AppNotFoundException) {
            return aSTCoreResult.APPLICATION_NOT_FOUND;
        } else if (throwable instanceof ChangeParentException) {
            return aSTCoreResult.CHANGE_PARENTS;
        } else if (throwable instanceof SecurityException1) {
            return aSTCoreResult.SECURITY_EXCEPTION1;
        } else if (throwable instanceof SecurityException2) {
            return aSTCoreResult.SECURITY_EXCEPTION2;
        } else if (throwable instanceof PermissionException) {
            return aSTCoreResult.NO_PERMISSION;
        } else if (throwable instanceof NotConnectException) {
            return aSTCoreResult.NOT_REACHABLE;
        } else if(throwable instanceof NotAuthorizedException) {
            return aSTCoreResult.NOT_AUTHORIZED;
        } else if(throwable instanceof RequestException) {
            RequestException exception  = (RequestException)throwable;
            // Builds code 23 with the status in the message, so a status of 503 gives "Error:503".
            return new aSTCoreResult(23, "Error:" + exception.statusCode);
        } else if (throwable instanceof InvalidMdnException) {
            // InvalidMdnException is reported the same way as InternalException.
            return aSTCoreResult.INTERNAL_ERROR;
        } else if (throwable instanceof InternalException) {
            return aSTCoreResult.INTERNAL_ERROR;
        } else {
            // Falls back to code 15 with the throwable's own message, which may be null.
            return new aSTCoreResult(15, throwable.getMessage());
        }
    }

    /**
     * UnknownHostException, SocketException and SSLException all map to NOT_REACHABLE, while
     * SocketTimeoutException maps to NETWORK_TIMEOUT.
     */
    public static aSTCoreResult convertForCallback(Throwable throwable) {
        if (throwable instanceof SecurityException2) {
            return aSTCoreResult.SECURITY_EXCEPTION2;
        } else if (throwable instanceof NotConnectException) {
            return aSTCoreResult.NOT_REACHABLE;
        } else if(throwable instanceof UnknownHostException) {
            return aSTCoreResult.NOT_REACHABLE;
        } else if(throwable instanceof SocketTimeoutException) {
            return aSTCoreResult.NETWORK_TIMEOUT;
        } else if(throwable instanceof SocketException) {
            return aSTCoreResult.NOT_REACHABLE;
        } else if(throwable instanceof PermissionException) {
            return aSTCoreResult.NO_PERMISSION;
        } else if (throwable instanceof InternalException) {
            return aSTCoreResult.INTERNAL_ERROR;
        } else if(throwable instanceof aSTWebAPI.ErrorResponseException) {
            aSTWebAPI.ErrorResponseException exception = (aSTWebAPI.ErrorResponseException)throwable;
            // Builds code 27 and carries over the server's error code and message from the
            // exception.
            return new aSTCoreResult(27, exception.getErrorCode(), exception.getErrorMessage());
        } else if(throwable instanceof RequestException) {
            RequestException exception  = (RequestException)throwable;
            return new aSTCoreResult(23, "Error:" + exception.statusCode);
        } else if (throwable instanceof ServiceMismatchException) {
            return aSTCoreResult.SERVICE_MISMATCH;
        } else if(throwable instanceof NotAuthorizedException) {
            // Here NotAuthorizedException becomes NO_LOGIN_INFO, unlike convert().
            return aSTCoreResult.NO_LOGIN_INFO;
        } else if (throwable instanceof IllegalArgumentException) {
            return aSTCoreResult.INVALID_ARGUMENT;
        } else if (throwable instanceof SSLException) {
            return aSTCoreResult.NOT_REACHABLE;
        } else {
            // Unmatched throwables are logged and become INTERNAL_ERROR, and their message is
            // dropped.
            aLog.d("Catch native internal error");
            return aSTCoreResult.INTERNAL_ERROR;
        }
    }
}
