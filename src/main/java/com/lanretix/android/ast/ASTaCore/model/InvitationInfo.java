package com.lanretix.android.ast.ASTaCore.model;

/**
 * Invitation returned by email authentication: its type and hash, passed on to wowIdAuthResult.
 */
public class InvitationInfo {
    public final String type;
    public final String hash;

    public InvitationInfo(String type, String hash) {
        this.type = type;
        this.hash = hash;
    }

    /**
     * Both the type and the hash must be non-empty.
     */
    public boolean validate() {
        return type != null && type.length() != 0 && hash != null && hash.length() != 0;
    }
}
