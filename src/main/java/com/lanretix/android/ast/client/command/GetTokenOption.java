package com.lanretix.android.ast.client.command;

import com.lanretix.android.ast.auIdLogin;

/**
 * Options of a token request: the authentication type the caller asked for.
 */
public class GetTokenOption {
    private auIdLogin.ASTAuthType mAuthType;

    public GetTokenOption(auIdLogin.ASTAuthType authType) {
        mAuthType = authType;
    }

    public auIdLogin.ASTAuthType getAuthType() {
        return mAuthType;
    }
}
