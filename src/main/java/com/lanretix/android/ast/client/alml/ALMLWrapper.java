/*
 * Wraps ALMLClient for token requests. Each request first builds an aSTCoreInfo from the given
 * context and asks it for a lib info string keyed by the language or uri. If either step fails,
 * the caller's callback gets an error code at once and ALMLClient is never called. Otherwise the
 * caller's callback is stored in a field. ALMLClient then gets an inner callback object that
 * forwards its result to whatever callback that field holds when the result arrives.
 */
package com.lanretix.android.ast.client.alml;

import android.app.Activity;
import android.content.Context;

import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreInfo;
import com.lanretix.android.ast.client.alml.lib.ALMLClient;
import com.lanretix.android.ast.client.auLoginInternalError;

import java.util.Map;

public class ALMLWrapper {

    private ALMLClient mClient;
    /**
     * Replaced by each getAuOneToken or getAuOneTokenSilent call, so if a second request starts
     * before the first result arrives, both results reach the second caller's callback.
     */
    private IALMLTokenCallback mTokenCallback;
    private IALMLAuOneOtherTokenCallback mAuOneOtherTokenCallback;
    private aSTCoreInfo mAstCoreInfo;

    public ALMLWrapper() {
        mClient = new ALMLClient();
    }

    public void getAuOneToken(Activity activity, String language, boolean autoLogin,
                              final IALMLTokenCallback callback) {
        if (!createASTCoreInfo(activity)) {
            // ERR_ASTCORE_NEW_ERROR marks a failure to build aSTCoreInfo, while ALML_INPUT_ERROR
            // below marks a null lib info; both report null token, user id and extra info.
            callback.onGetAuOneTokenResult(auLoginInternalError.ResultCode.ERR_ASTCORE_NEW_ERROR.getCode()
                    , null, null, null);
            return;
        }

        String libInfo = mAstCoreInfo.getLibInfo(language);
        if (libInfo == null) {
            callback.onGetAuOneTokenResult(auLoginInternalError.ResultCode.ALML_INPUT_ERROR.getCode(), null, null, null);
            return;
        }

        mTokenCallback = callback;

        mClient.getAuOneToken(activity, language, libInfo, new ALMLClientTokenCallback(), autoLogin);
    }

    /**
     * Same checks and error codes as getAuOneToken, but it takes any Context instead of an
     * Activity and calls ALMLClient's silent variant.
     */
    public void getAuOneTokenSilent(final Context context, String language, boolean autoLogin,
                                    final IALMLTokenCallback callback) {
        if (!createASTCoreInfo(context)) {
            callback.onGetAuOneTokenResult(auLoginInternalError.ResultCode.ERR_ASTCORE_NEW_ERROR.getCode(), null, null, null);
            return;
        }

        String libInfo = mAstCoreInfo.getLibInfo(language);
        if (libInfo == null) {
            callback.onGetAuOneTokenResult(auLoginInternalError.ResultCode.ALML_INPUT_ERROR.getCode(), null, null, null);
            return;
        }

        mTokenCallback = callback;

        mClient.getAuOneTokenSilent(context, language, libInfo, new ALMLClientTokenCallback(), autoLogin);
    }

    public void getAuOneOther(Activity activity, String uri, String id, boolean autoLogin, IALMLAuOneOtherTokenCallback callback) {
        if (!createASTCoreInfo(activity)) {
            callback.onGetAuOneOtherResult(auLoginInternalError.ResultCode.ERR_ASTCORE_NEW_ERROR.getCode(), null, null);
            return;
        }

        // Unlike the token methods, this one looks up the lib info by the uri rather than by a
        // language.
        String libInfo = mAstCoreInfo.getLibInfo(uri);
        if (libInfo == null) {
            callback.onGetAuOneOtherResult(auLoginInternalError.ResultCode.ALML_INPUT_ERROR.getCode(), null, null);
            return;
        }
        mAuOneOtherTokenCallback = callback;

        mClient.getAuOneOther(activity, uri, libInfo, new ALMLWrapper.ALMLClientAuOneOtherTokenCallback(), id, autoLogin);
    }

    private boolean createASTCoreInfo(Context context) {
        try {
            // Built once with the first context and reused on later calls; a thrown
            // aSTCoreException leaves the field null, so the next call tries again.
            if (mAstCoreInfo == null) {
                mAstCoreInfo = new aSTCoreInfo(context);
            }
        } catch (aSTCoreException e) {
            return false;
        }
        return true;
    }

    public class ALMLClientTokenCallback implements ALMLClient.ITokenCallback {

        private ALMLClientTokenCallback() {}

        @Override
        public void onGetAuOneTokenResult(int resultCode, String token, String userId, Map<String, Object> extraInfo) {
            mTokenCallback.onGetAuOneTokenResult(resultCode, token, userId, extraInfo);
        }
    }

    public class ALMLClientAuOneOtherTokenCallback implements ALMLClient.IAuOneOtherTokenCallback {

        private ALMLClientAuOneOtherTokenCallback() {}

        @Override
        public void onGetAuOneOtherResult(int resultCode, String code, Map<String, Object> extraInfo) {
            mAuOneOtherTokenCallback.onGetAuOneOtherResult(resultCode, code, extraInfo);
        }

    }

    public interface IALMLTokenCallback {
        void onGetAuOneTokenResult(int resultCode, String token, String userId, Map<String, Object> extraInfo);
    }

    public interface IALMLAuOneOtherTokenCallback {
        /**
         * The second parameter is called token here but code in ALMLClient's callback; the
         * forwarding class passes the value through unchanged.
         */
        void onGetAuOneOtherResult(int resultCode, String token, Map<String, Object> extraInfo);
    }
}
