/*
 * Lists the result codes of native API requests with their numeric values. A static map built from
 * values() supports lookup from a number, which isFatalError uses to recognise the fatal code.
 * getCode and getStringCode give the number as an int or as text.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import java.util.HashMap;
import java.util.Map;

public enum NativeAPIRequestJsResultCode {

    SUCCESS(2800),
    CANCEL_ERROR(2810),
    MOBILE_NETWORK_NOT_FOUND(2820),
    GET_CHANGE_WOW_INFO_ERROR(2880),
    LOAD_BARCODE_ERROR(2881),
    OPEN_URL_WITH_LOGIN_ERROR(2882),
    PASSWORD_UNSETTING(2811),
    LINK_ID_TO_CONTRACT(2830),          //未リンク
    RUNTIME_PERMISSION_ERROR(2850),
    RUNTIME_PERMISSION_DENY(2851),
    RUNTIME_PERMISSION_DENY_DO_NOT_ASK_AGAIN(2852),
    SENDING_SMS_ERROR(2883),
    SMS_RECEIVING_ERROR(2884),
    SMS_RECEIVING_TIMEOUT_ERROR(2885),
    MANUAL_LOGIN_FOR_CONFIRM_PASSWORD(2897),
    COULD_NOT_GET_IMSI_MDN(3017),
    AU_ID_AUTHENTICATION_LOCKED(3052),
    REQUEST_AU_ID_REGISTRATION(3316),
    NOT_PPM_AGREEMENT(2901),
    UNKNOWN(2899);  // 実装に誤りがあるなど、自動的には復旧できない致命的なエラー

    private final int mCode;

    /**
     * This map is filled in the static initialiser after all the constants exist. Each code is
     * distinct, so no entry overwrites another.
     */
    private static final Map<Integer, NativeAPIRequestJsResultCode> codeToEnum = new HashMap<Integer, NativeAPIRequestJsResultCode>() {
        {
            for (NativeAPIRequestJsResultCode code : NativeAPIRequestJsResultCode.values()) {
                put(code.getCode(), code);
            }
        }
    };

    NativeAPIRequestJsResultCode(int code) {
        mCode = code;
    }

    /**
     * Returns true only for 2899 (UNKNOWN). A code that is not listed, such as 1234, returns null
     * from the map and gives false.
     */
    public static boolean isFatalError(int errorCode) {
        NativeAPIRequestJsResultCode code = codeToEnum.get(errorCode);
        return code != null && code.equals(UNKNOWN);
    }

    public int getCode() {
        return mCode;
    }

    /**
     * For example, SUCCESS gives "2800".
     */
    public String getStringCode() {
        return String.valueOf(mCode);
    }
}
