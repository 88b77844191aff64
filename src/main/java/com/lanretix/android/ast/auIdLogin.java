package com.lanretix.android.ast;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.lanretix.android.ast.client.auLoginInternal;

import java.util.ArrayList;

/**
 * Public entry point of the au ID login SDK for one master CP id. Every call goes to
 * auLoginInternal; init must succeed before the other calls, which throw IllegalStateException
 * otherwise.
 */
public class auIdLogin {

    /**
     * Authentication the caller asks for with a token request.
     */
    public enum ASTAuthType {
        DEFAULT,
        MANUAL,
    }

    /**
     * Login state of the app for its master CP id. The int is the value kept in the state table;
     * a CP id seen for the first time starts at NO_LOGIN (1).
     */
    public enum ASTLoginState {
        LOGINED(0),
        NO_LOGIN(1),
        USER_DID_LOGIN(2),
        USER_DID_LOGOUT(3);

        private final int mState;

        ASTLoginState(int state) {
            mState = state;
        }

        public int getInt() {
            return mState;
        }

        /**
         * An unknown value reads as NO_LOGIN.
         */
        public static ASTLoginState getState(int state) {
            for (ASTLoginState s : values()) {
                if (s.mState == state) {
                    return s;
                }
            }
            return NO_LOGIN;
        }
    }

    /**
     * Which implementation serves the app on an ALML device.
     */
    public enum ASTMode {
        ALML_MODE,
        CORE_MODE,
    }

    /**
     * Result of an SDK call. code is the category (0 success, 1 error with a message for the
     * user, 2 user cancel, 3 other ...), message the text to show, description the detail, and
     * internalCode the message id (ASTxxxx).
     */
    public static class ASTResult {
        private final int mCode;
        private final String mMessage;
        private final String mDescription;
        private final String mInternalCode;

        public ASTResult(int code, String message, String description, String internalCode) {
            mCode = code;
            mMessage = message;
            mDescription = description;
            mInternalCode = internalCode;
        }

        public int getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getInternalCode() {
            return mInternalCode;
        }

        @Override
        public String toString() {
            return "ASTResult{code=" + mCode + ", internalCode=" + mInternalCode + ", description=" + mDescription + "}";
        }
    }

    /**
     * Errors of registerId and showSettingMenu; success is not reported.
     */
    public interface IASTCallback {
        public void onError(ASTResult result);
    }

    public interface IASTCallbackCancelLoginSequence {
        public void onFinish();
    }

    /**
     * Login and logout of the app for its master CP id.
     */
    public interface IASTListener {
        public void onLogin();

        public void onLogout();
    }

    public interface IASTPermissionCallback {
        public void onSuccess(ArrayList<String> requiredPermissions);

        public void onError(ASTResult result);
    }

    /**
     * The token and the request id it was asked for, or the error.
     */
    public interface IASTTokenCallback {
        public void onSuccess(String token, String requestId);

        public void onError(ASTResult result);
    }

    public interface IASTVerifyCustomerIdCallback {
        public void onSuccess();

        public void onError(ASTResult result);
    }

    private final auLoginInternal mInternal = new auLoginInternal();

    public ASTResult init(Context context, String masterCpId, String schemeId, String clientId) {
        return mInternal.init(context, masterCpId, schemeId, clientId);
    }

    public ASTResult init(Context context, String masterCpId, String schemeId, String clientId, String resourceUrl) {
        return mInternal.init(context, masterCpId, schemeId, clientId, resourceUrl);
    }

    public ASTResult addASTListener(IASTListener listener) {
        return mInternal.addASTListener(listener);
    }

    public ASTResult addGoogleAnalyticsTracker(Tracker tracker) {
        return mInternal.addGoogleAnalyticsTracker(tracker);
    }

    public ASTResult removeAllGoogleAnalyticsTracker() {
        return mInternal.removeAllGoogleAnalyticsTracker();
    }

    public ASTResult setGoogleAnalyticsEnabled(boolean enabled) {
        return mInternal.setGoogleAnalyticsEnabled(enabled);
    }

    public ASTResult cancelLoginSequence(IASTCallbackCancelLoginSequence callback) {
        return mInternal.cancelLoginSequence(callback);
    }

    public void checkASTLoginState() {
        mInternal.checkASTLoginState();
    }

    public ASTLoginState getASTLoginState() {
        return mInternal.getASTLoginState();
    }

    public String getASTVersion() {
        return mInternal.getASTVersion();
    }

    public String getAuidAlias() {
        return mInternal.getAuidAlias();
    }

    public ASTResult getRequiredPermissions(IASTPermissionCallback callback) {
        return mInternal.getRequiredPermissions(callback);
    }

    public boolean isALMLEnabled() {
        return mInternal.isALMLEnabled();
    }

    public boolean isActiveId() {
        return mInternal.isActiveId();
    }

    public boolean isCore() {
        return mInternal.isCore();
    }

    public void logoutByUserAction() {
        mInternal.logoutByUserAction();
    }

    public ASTResult registerId(Activity activity, IASTCallback callback) {
        return mInternal.registerId(activity, callback);
    }

    public ASTResult setAstMode(ASTMode mode) {
        return mInternal.setAstMode(mode);
    }

    public ASTResult setScreenOrientation(int screenDirection) {
        return mInternal.setScreenOrientation(screenDirection);
    }

    public ASTResult showSettingMenu(Activity activity, IASTCallback callback) {
        return mInternal.showSettingMenu(activity, callback);
    }

    public ASTResult verifyCustomerId(Activity activity, boolean isFullScreenMode, IASTVerifyCustomerIdCallback callback) {
        return mInternal.verifyCustomerId(activity, isFullScreenMode, callback);
    }

    public ASTResult getAuidToken(Activity activity, String requestId, boolean noUI, IASTTokenCallback callback) {
        return mInternal.getAuidToken(activity, requestId, noUI, callback);
    }

    public ASTResult getAuidToken(Activity activity, String requestId, boolean noUI, ASTAuthType authType, IASTTokenCallback callback) {
        return mInternal.getAuidToken(activity, requestId, noUI, authType, callback);
    }

    public ASTResult getAuidToken(String requestId, boolean noUI, IASTTokenCallback callback) {
        return mInternal.getAuidToken(requestId, noUI, callback);
    }

    public ASTResult getAuthToken(Activity activity, String requestId, String tokenType, boolean noUI, IASTTokenCallback callback) {
        return mInternal.getAuthToken(activity, requestId, tokenType, noUI, callback);
    }

    public ASTResult getAuthToken(Activity activity, String requestId, String tokenType, boolean noUI, ASTAuthType authType, IASTTokenCallback callback) {
        return mInternal.getAuthToken(activity, requestId, tokenType, noUI, authType, callback);
    }

    public ASTResult getAuthToken(String requestId, String tokenType, boolean noUI, IASTTokenCallback callback) {
        return mInternal.getAuthToken(requestId, tokenType, noUI, callback);
    }
}
