package com.lanretix.android.ast.client.alml.auth;

/**
 * Error codes and message codes the au ID authenticator (the ID-setting app) reports in its
 * AccountManager result bundles ("errorCode", and the code in parentheses of "errorMessage") for
 * the cases the SDK shows its own dialog for.
 */
public final class AstAuthConstants {
    /** The au IC card is not inserted or the phone number cannot be read. */
    public static final int AST_RESULT_CODE_ICCARD_UNMOUNT_ERROR = 2813;
    public static final String AST_RESULT_MESSAGE_ICCARD_UNMOUNT_ERROR = "AST2813";
    /** No encrypted login data: the au ID must be confirmed again. */
    public static final int AST_RESULT_CODE_NO_ENCRYPT_DATA = 2814;
    public static final String AST_RESULT_MESSAGE_NO_ENCRYPT_DATA = "AST2814";
    /** The device clock differs from the server's. */
    public static final int AST_RESULT_CODE_TIME_UNMATCH = 2815;
    /** The au account could not be created (the IC card dialog plus AST2813). */
    public static final int AST_RESULT_CODE_CREATE_ACCOUNT_ERROR = 2813;
    public static final String AST_RESULT_MESSAGE_CREATE_ACCOUNT_ERROR = "AST2813";

    private AstAuthConstants() {
    }
}
