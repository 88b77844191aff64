package com.lanretix.android.ast.client;

import android.content.Context;

import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreInfo;

/**
 * Version of the aST client as reported to the requesting app ("astCoreClientVersion").
 */
public class LibraryInfo {
    private LibraryInfo() {
    }

    /**
     * The core's build information, or "" when the core cannot be used.
     */
    public static String getAstCoreClientVersion(Context context) {
        try {
            String info = new aSTCoreInfo(context).getBuildInfo();
            return info != null ? info : "";
        } catch (aSTCoreException e) {
            return "";
        }
    }
}
