/*
 * Wraps the LOLaCore singleton and a LOLaApi that may be null, and exposes a shared instance. It
 * also holds a table from configuration strings to LOLaCore.Env values, plus value types for
 * session and error results. fetchSecureString reads the secure string from api, logs a code
 * through DataConverter and wraps the string in a TokenHolder. When api is null or a LOLaException
 * is thrown, the holder carries null instead.
 */
package lola;

import androidx.annotation.NonNull;

import com.lanretix.android.lola.secure.LOLaApi;
import com.lanretix.android.lola.secure.LOLaCore;
import com.lanretix.android.lola.secure.exception.LOLaException;
import com.lanretix.android.lola.secure.exception.ServerException;

import app.auth4.LolaLoginHelper;
import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;
import app.lola.error.LolaStorageErrorCode;
import app.data.DataConverter;
import app.manifest.ManifestUtil;

import java.util.HashMap;

public final class LolaClient {


    // 設定値からLOLa接続環境への対応表
    public static final HashMap envMap;

    static {
        // Holds three entries; HashMap.get returns null for any other configuration string.
        envMap = new HashMap<>();
        envMap.put("release", LOLaCore.Env.Release);
        envMap.put("test_k1", LOLaCore.Env.K1);
        envMap.put("test_k3", LOLaCore.Env.K3);
    }

    /**
     * Eager singleton, so LOLaCore.getInstance() runs during class initialization.
     */
    public static final LolaClient instance = new LolaClient();

    public static final class ErrorInfo {
        public final LolaErrorCode error;
        public final String message;

        public ErrorInfo(@NonNull LolaErrorCode error, @NonNull String message) {
            this.error = error;
            this.message = message;
        }
    }

    public static final class SessionInfo {

        @NonNull public final String clientId;
        @NonNull public final String clientSecret;
        @NonNull public final String token;

        @SuppressWarnings("UnusedParameters")
        public SessionInfo(final String clientId,
                    final String clientSecret,
                    final long expire,
                    final String encoding,
                    final String encryptedClientId) {
            // Values that ManifestUtil.isNotEmpty rejects become the empty string. expire and
            // encryptedClientId are accepted but not stored, and token is taken from the encoding
            // argument.
            this.clientId = ManifestUtil.isNotEmpty(clientId) ? clientId:"";
            this.clientSecret = ManifestUtil.isNotEmpty(clientSecret) ? clientSecret:"";
            this.token = ManifestUtil.isNotEmpty(encoding) ? encoding:"";
        }

    }

    public static final class LolaResult {
        public String errorCode;
        public final SessionInfo session;
        public final LolaErrorCode errorInfo;

        /**
         * No session and LOGIN_00_0 (no error); errorCode stays null.
         */
        public LolaResult() {
            this(null,
                    LolaErrorCodes.LOGIN_00_0,
                    null);
        }

        public LolaResult(SessionInfo session) {
            this(session,
                    LolaErrorCodes.LOGIN_00_0,
                    null);
        }

        /**
         * LolaErrorCode.fromException derives the error code from the exception and the device
         * detail, and the exception is passed on so a server code can be kept.
         */
        public LolaResult(LOLaException e, String deviceErrorDetail) {
            this(null,
                    LolaErrorCode.fromException(e, deviceErrorDetail),
                    e);
        }

        /**
         * errorCode is set only when the exception is a ServerException, taking its server error
         * code. It stays null for other exceptions and for null.
         */
        public LolaResult(
                SessionInfo session,
                @NonNull LolaErrorCode errorInfo,
                LOLaException e) {

            this.session = session;
            this.errorInfo = errorInfo;
            if (e instanceof ServerException) {
                this.errorCode = ((ServerException) e).getErrorCode();
            }
        }
    }

    public final LOLaCore core;
    /**
     * Public and mutable; fetchSecureString treats null as no API available.
     */
    public LOLaApi api;

    public LolaClient() {
        this.core = LOLaCore.getInstance();
    }

    @NonNull
    public final LolaLoginHelper.TokenHolder fetchSecureString() {
        try {
            // With no api, the method logs and returns a null-token holder rather than throwing.
            if(api == null){
                DataConverter.log(3, "09", "00", "");
                return new LolaLoginHelper.TokenHolder(null);
            }else{
                String token = api.getSecureString();
                DataConverter.log(0, "09", "00", "");
                return new LolaLoginHelper.TokenHolder(token);
            }
        } catch (LOLaException le) {
            le.getMessage();
            LolaStorageErrorCode.fromException(le).toErrorDetail("09");

            return new LolaLoginHelper.TokenHolder(null);
        }
    }
}
