/*
 * Maps secure storage exceptions to the STORAGE constants in LolaErrorCodes, and renders a chosen
 * constant as a LoginError. It keeps the same field layout as LolaErrorCode, but toErrorDetail
 * takes no status code.
 */
package app.lola.error;

import androidx.annotation.NonNull;

import com.lanretix.android.lola.secure.exception.LOLaException;
import com.lanretix.android.lola.secure.exception.SecureStorageException;
import com.lanretix.android.lola.secure.exception.UnexpectedException;

import app.data.DataConverter;

import app.auth4.LolaLoginHelper.LoginError;

public final class LolaStorageErrorCode {
    public final String category;
    public final String code;
    public final int filter;
    public final String title;

    public LolaStorageErrorCode(String category, int filter, String code, String title) {
        this.category = category;
        this.filter = filter;
        this.code = code;
        this.title = title;
    }

    /**
     * An UnexpectedException with code 1 gives STORAGE_01_8, and any other code gives
     * STORAGE_01_7. A type that is neither UnexpectedException nor SecureStorageException also
     * gives STORAGE_01_7.
     */
    public static LolaStorageErrorCode fromException(@NonNull LOLaException e) {
        if (e instanceof UnexpectedException) {
            if (((UnexpectedException) e).getCode() != 1) {
                return LolaErrorCodes.STORAGE_01_7;
            }
            return LolaErrorCodes.STORAGE_01_8;
        } else if (!(e instanceof SecureStorageException)) {
            return LolaErrorCodes.STORAGE_01_7;
        } else {
            int storageErrorCode = ((SecureStorageException) e).getErrorCode();
            // Read outside in: 1 gives STORAGE_01_9_01, 2 gives 9_02, 3 gives STORAGE_01_10, 4
            // gives 9_03, 5 gives 9_04, and any other value gives 9_05.
            return storageErrorCode != 1 ? storageErrorCode != 2 ? storageErrorCode != 3 ? storageErrorCode != 4 ? storageErrorCode != 5 ? LolaErrorCodes.STORAGE_01_9_05 : LolaErrorCodes.STORAGE_01_9_04 : LolaErrorCodes.STORAGE_01_9_03 : LolaErrorCodes.STORAGE_01_10 : LolaErrorCodes.STORAGE_01_9_02 : LolaErrorCodes.STORAGE_01_9_01;
        }
    }

    public final LoginError toErrorDetail(String errorVendorCode) {
        String str = this.code;
        int i = this.filter;
        String categoryCode = DataConverter.composeCode(i, errorVendorCode, this.category, this.title);
        // An empty code yields an empty status without using the composed code, as for
        // STORAGE_00_0. code must be non-null, since equals is called on it.
        String statusCode = !str.equals("") ? DataConverter.withCode(str, categoryCode) : "";
        return new LoginError(i, statusCode);
    }
}
