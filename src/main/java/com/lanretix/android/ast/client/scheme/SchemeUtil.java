/*
 * Static helpers for scheme handling: a query-string splitter, a login-state test used by
 * EasyLoginSchemeTask, and checks of the scheme name and its required parameters against
 * SchemeConstants.
 */
package com.lanretix.android.ast.client.scheme;

import com.lanretix.android.ast.client.Util;

import java.util.HashMap;
import java.util.Map;

class SchemeUtil {
    public SchemeUtil() {}

    /**
     * Splits on "&" and then "=" and keeps only pairs with exactly two parts, with no URL
     * decoding. For "sk=1&ts=2&x&a=b=c&ot=" it gives {sk=1, ts=2}, because "ot=" splits to one
     * part. A repeated key keeps its last value. Null gives null, and an empty string gives an
     * empty map.
     */
    public static Map<String, String> getParameter(String oriParam) {
        if (oriParam == null) {
            return null;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        String[] splitParam = oriParam.split("&");
        for (String aSplitParam : splitParam) {
            String[] splitKeyValue = aSplitParam.split("=");
            if (splitKeyValue.length == 2) {
                paramMap.put(splitKeyValue[0], splitKeyValue[1]);
            }
        }
        return paramMap;
    }

    /**
     * Only states 2, 3 and 4 count as logged in; 0, 1 or any other value does not.
     */
    public static boolean isLogin(int loginState) {
        return loginState == 2 || loginState == 3 || loginState == 4;
    }

    /**
     * Sender and host must pass Util.isStringValid, and paramMap must be non-null. Then each key
     * listed for the host must map to a non-null value. Example: host "set.update" with {sk, ts,
     * ot} fails because ut is absent.
     */
    public static boolean isMandatoryParametersSet(String sender, String schemeHost, Map<String, String> paramMap) {
        if (!Util.isStringValid(sender) || !Util.isStringValid(schemeHost) || paramMap == null) {
            return false;
        }

        String[] mandatoryParameters = SchemeConstants.MANDATORY_PARAMETERS_CONTROL_AUONEIDSETTING.get(schemeHost);
        if (mandatoryParameters == null) {
            // 必須パラメータが定義されていないホストは有効とみなす
            return true;
        }

        for (String key : mandatoryParameters) {
            if (paramMap.get(key) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * An exact match to one of the two listed spellings is required, so "CONTROL-AUONEIDSETTING"
     * is rejected.
     */
    public static boolean isSchemeValid(String scheme) {
        if (scheme == null) {
            return false;
        }
        return scheme.equals(SchemeConstants.SchemeUri.CONTROL_AUONEIDSETTING_SMALL)
                || scheme.equals(SchemeConstants.SchemeUri.CONTROL_AUONEIDSETTING_CAPITAL);
    }
}
