package com.lanretix.android.lola.secure;

/**
 * Token of the aST login SDK to be exchanged for LOLa tokens, with its type.
 */
public class ImportParam {
    private final String token;
    private final String type;

    public ImportParam(String token, String type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
