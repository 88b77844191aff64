package com.lanretix.android.ast.client.astmode;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanretix.android.ast.auIdLogin;

/**
 * The aST mode chosen through setAstMode (ALML or Core), kept in the app's preferences. Until a
 * mode is set, ALML_MODE is reported, so an ALML device keeps using ALML.
 */
public class AstMode {
    private static final String PREF_NAME = "com.lanretix.android.ast.ast_mode";
    private static final String KEY_MODE = "astMode";
    private static final AstMode mOwnInstance = new AstMode();

    private AstMode() {
    }

    public static AstMode getInstance() {
        return mOwnInstance;
    }

    public auIdLogin.ASTMode getAstMode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String mode = pref.getString(KEY_MODE, auIdLogin.ASTMode.ALML_MODE.name());
        try {
            return auIdLogin.ASTMode.valueOf(mode);
        } catch (IllegalArgumentException e) {
            return auIdLogin.ASTMode.ALML_MODE;
        }
    }

    public void setAstMode(Context context, auIdLogin.ASTMode mode) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_MODE, mode.name()).apply();
    }
}
