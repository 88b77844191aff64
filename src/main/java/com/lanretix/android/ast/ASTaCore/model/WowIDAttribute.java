package com.lanretix.android.ast.ASTaCore.model;

/**
 * ID attribute of the user (the "userattr" value of the server's answer).
 */
public class WowIDAttribute {
    public final String userAttr;

    public WowIDAttribute(String userAttr) {
        this.userAttr = userAttr;
    }
}
