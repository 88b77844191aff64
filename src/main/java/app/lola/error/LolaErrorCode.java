/*
 * Maps exceptions from the secure login library to preset LolaErrorCode constants, then renders a
 * chosen constant as a LoginError. fromException checks the exception's type first, then reads the
 * string or numeric code it carries, and returns one of the shared instances from LolaErrorCodes.
 * toErrorDetail combines that instance's fields with a vendor code and an optional status code
 * through DataConverter. Instances are immutable once built.
 */
package app.lola.error;

import app.data.DataConverter;

import androidx.annotation.NonNull;

import app.check.TextChecks;

import app.auth4.LolaLoginHelper.LoginError;

import com.lanretix.android.lola.secure.exception.LOLaException;
import com.lanretix.android.lola.secure.exception.NoTokenException;
import com.lanretix.android.lola.secure.exception.RequestException;
import com.lanretix.android.lola.secure.exception.SecureStorageException;
import com.lanretix.android.lola.secure.exception.ServerException;
import com.lanretix.android.lola.secure.exception.UnexpectedException;
import com.lanretix.android.lola.secure.exception.UnexpectedServerException;

public final class LolaErrorCode {
    public final String category;
    public final String code;
    /**
     * Passed unchanged as the first argument both to DataConverter.composeCode and to the
     * LoginError constructor.
     */
    public final int filter;
    public final String title;

    public LolaErrorCode(String category, int filter, String code, String title) {
        this.category = category;
        this.filter = filter;
        this.code = code;
        this.title = title;
    }

    /**
     * Type tests run in a fixed order and the first match returns; a type none of them names
     * yields LOGIN_01_51_00. serverCause is only read for a ServerException whose code is
     * "HNY30001", but it must still be non-null then, since equals is called on it.
     */
    public static LolaErrorCode fromException(@NonNull LOLaException e, @NonNull String serverCause) {
        int errorIndex;
        // Fallback returned when a ServerException's code matches none of the four switch cases.
        LolaErrorCode code = LolaErrorCodes.LOGIN_02_51_SYSTEM_ERROR;
        if (e instanceof RequestException) {
            return LolaErrorCodes.LOGIN_01_53_00;
        }
        if (e instanceof ServerException) {
            String serverErrorCode = ((ServerException) e).getErrorCode();
            switch (serverErrorCode) {
                case "HNY30001":
                    errorIndex = 0;
                    break;
                case "HNY41003":
                    errorIndex = 1;
                    break;
                case "HNY41004":
                    errorIndex = 2;
                    break;
                case "HNY50003":
                    errorIndex = 3;
                    break;
                default:
                    errorIndex = -1;
                    break;
            }
            // Index 0 falls through to the serverCause check, 1 and 2 map to LOGIN_02_52, 3 maps
            // to the server clock code, and -1 maps to the fallback. For example, "HNY41004" gives
            // index 2 and so LOGIN_02_52.
            if (errorIndex != 0) {
                if (errorIndex != 1 && errorIndex != 2) {
                    return errorIndex != 3 ? code : LolaErrorCodes.LOGIN_02_51_SERVER_CLOCK_CHANGED;
                }
                return LolaErrorCodes.LOGIN_02_52;
            }
            // Cause "04" or "05" yields LOGIN_02_52; any other cause yields the system error
            // constant.
            if (serverCause.equals("05") || serverCause.equals("04")) {
                return LolaErrorCodes.LOGIN_02_52;
            }
            return LolaErrorCodes.LOGIN_02_51_SYSTEM_ERROR;
        } else if (e instanceof UnexpectedServerException) {
            int serverStatusCode = ((UnexpectedServerException) e).getStatusCode();
            // Status codes 1 to 4 each pick their own constant; any other value, including 0 or a
            // negative value, yields LOGIN_01_51_00.
            if (serverStatusCode == 1) {
                return LolaErrorCodes.LOGIN_01_51_01;
            }
            if (serverStatusCode == 2) {
                return LolaErrorCodes.LOGIN_01_51_02;
            }
            if (serverStatusCode == 3) {
                return LolaErrorCodes.LOGIN_01_51_03;
            }
            if (serverStatusCode == 4) {
                return LolaErrorCodes.LOGIN_01_53_01;
            }
            return LolaErrorCodes.LOGIN_01_51_00;
        } else {
            if (e instanceof SecureStorageException) {
                int storageErrorCode = ((SecureStorageException) e).getErrorCode();
                // Read the chained conditional from the outside in: 1 gives LOGIN_01_51_04, 2
                // gives 05, 3 gives LOGIN_01_55, 4 gives 06, 5 gives 07, and any other value gives
                // 08.
                return storageErrorCode != 1 ? storageErrorCode != 2 ? storageErrorCode != 3 ? storageErrorCode != 4 ? storageErrorCode != 5 ? LolaErrorCodes.LOGIN_01_51_08 : LolaErrorCodes.LOGIN_01_51_07 : LolaErrorCodes.LOGIN_01_51_06 : LolaErrorCodes.LOGIN_01_55 : LolaErrorCodes.LOGIN_01_51_05 : LolaErrorCodes.LOGIN_01_51_04;
            } else if (e instanceof NoTokenException) {
                return LolaErrorCodes.LOGIN_01_56;
            } else {
                if (!(e instanceof UnexpectedException)) {
                    return LolaErrorCodes.LOGIN_01_51_00;
                }
                UnexpectedException e2 = (UnexpectedException) e;
                int nExceptionCode = e2.getCode();
                int exceptionInnerCode = e2.getDetailCode();
                // The detail code is only consulted when the code is 2: detail 1 gives
                // LOGIN_01_51_09 and any other detail gives 10. Code 3 gives 11, and every other
                // code gives 12.
                return nExceptionCode != 2 ? nExceptionCode != 3 ? LolaErrorCodes.LOGIN_01_51_12 : LolaErrorCodes.LOGIN_01_51_11 : exceptionInnerCode == 1 ? LolaErrorCodes.LOGIN_01_51_09 : LolaErrorCodes.LOGIN_01_51_10;
            }
        }
    }

    /**
     * When TextChecks.hasText accepts statusCode, the text is the code followed by the status in
     * parentheses; for example, code "05" with status "404" gives "05(404)". Otherwise
     * DataConverter.withCode merges the code with the composed category code. The composed code is
     * computed in both cases.
     */
    public final LoginError toErrorDetail(String errorVendorCode, String statusCode) {
        String str = this.category;
        int i = this.filter;
        String categoryCode = DataConverter.composeCode(i, errorVendorCode, str, this.title);
        String applyDataExt = TextChecks.hasText(statusCode) ? this.code + "(" + statusCode + ")" : DataConverter.withCode(this.code, categoryCode);
        return new LoginError(i, applyDataExt);
    }
}
