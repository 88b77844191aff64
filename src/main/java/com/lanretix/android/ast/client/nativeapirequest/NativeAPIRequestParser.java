package com.lanretix.android.ast.client.nativeapirequest;

import java.util.HashMap;
import java.util.Map;

public class NativeAPIRequestParser {

    //Key-Value ==[0]-[1]
    private static final String SEPARATOR = "&";
    private static final String SCHEME = "native://";
    private static final int VALUE = 1;
    private static final int KEY = 0;

    /**
     * Returns the text after the first "?", or "" when there is none.
     */
    private static String getParamsLine(String request) {
        if (request == null || request.isEmpty()) {
            return null;
        }
        String sepalated;

        int afterSeparate = request.indexOf("?");
        if (afterSeparate != -1) {
            sepalated = request.substring(afterSeparate + 1);
        } else {
            sepalated = "";
        }

        return sepalated;
    }

    public static Map<String, String> parse(String request) {

        // The request must not be null here, because startsWith would throw before any null check.
        if (!request.startsWith(SCHEME)) {
            return null;
        }

        Map<String, String> requestParams = new HashMap<>();
        String requestId = parseRequest(request);
        if (requestId != null) {
            requestParams.put("api", requestId);
        }

        String paramLine = getParamsLine(request);

        if (!paramLine.isEmpty()) {

            String[] paramStrings = paramLine.split(SEPARATOR);

            if (paramStrings.length > 0) {

                for (String param : paramStrings) {
                    // A pair with more than one "=", such as "k=a=b", splits into three parts and
                    // is dropped. "k=" splits to just "k" and is stored as an empty value.
                    String[] keyValArray = param.split("=");

                    if (keyValArray.length == 2) {
                        // Query pairs are added after "api", so a parameter named api overwrites
                        // the request type.
                        requestParams.put(keyValArray[KEY], keyValArray[VALUE]);
                    } else if (keyValArray.length == 1) {
                        requestParams.put(keyValArray[KEY], "");
                    }
                }
            }
        }

        return requestParams;
    }

    private static String parseRequest(String request) {
        // "native://" + RequestType + "?"

        if (request == null || request.isEmpty()) {
            return null;
        }

        int requestTypeIndex;

        int sepalateIndex = request.indexOf("?");
        if (sepalateIndex != -1) {
            requestTypeIndex = Integer.valueOf(sepalateIndex);

            return request.substring(SCHEME.length(), requestTypeIndex);
        }

        return request.substring(SCHEME.length());
    }
}
