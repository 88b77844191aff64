/*
 * Holds package-private library names and an info string; the private constructor prevents
 * instances.
 */
package com.lanretix.android.ast.ASTaCore;

class aSTLibraryConst {
    final static boolean DEBUG = false;

    final static String KSL1_LIBRARY_NAME = "acorelibKSL1";
    final static String KSL2_LIBRARY_NAME = "acorelibKSL2";

    final static String LIB_ORIG_NAME = "acorelib";
    final static String LIB_INFO = "v14.30.00a-core";

    private aSTLibraryConst() {}
}
