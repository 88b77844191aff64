package com.lanretix.android.ast.client.command;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.command.interfaces.RequestGetTokenCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

/**
 * Queued token request for one CP id (the request id). With noUI no Activity is handed to the
 * role, so a request that needs the login screen ends with ERR_NEED_ACTIVITY instead of showing it.
 */
public class RequestGetToken extends RequestCommand {
    private final String mRequestId;
    private final String mTokenType;
    private final boolean mNoUI;
    private final GetTokenOption mOption;
    private final RequestGetTokenCallback mTokenCallback;

    public RequestGetToken(String masterCpId, Activity activity, String requestId, String tokenType, boolean noUI,
                           GetTokenOption option, RequestGetTokenCallback callback) {
        mMasterCpId = masterCpId;
        mActivity = activity;
        mRequestId = requestId;
        mTokenType = tokenType;
        mNoUI = noUI;
        mOption = option;
        mTokenCallback = callback;
        isShowParentUpdateDialog = !noUI;
    }

    @Override
    public boolean exec(Role role, Role.ILoginCallback callback) {
        if (role == null) {
            execError();
            return false;
        }
        auIdLogin.ASTResult result = role.getAuthToken(mMasterCpId, mNoUI ? null : mActivity, mRequestId, mTokenType,
                false, mOption, callback);
        if (result.getCode() != 0) {
            execCallback(new RoleCallbackData(result));
            return false;
        }
        return true;
    }

    /**
     * Same order as the base class: the command is finished first, the token or the error is
     * delivered on the main thread.
     */
    @Override
    public void execCallback(final RoleCallbackData callbackData) {
        final auIdLogin.ASTResult result = callbackData.getResult();
        finishCommand(callbackData);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTokenCallback != null) {
                    if (result.getCode() == auLoginInternalError.ResultCode.NO_ERROR.getCode()) {
                        mTokenCallback.onSuccess(callbackData.getToken(), mRequestId, callbackData.isCompleted());
                    } else {
                        mTokenCallback.onError(result);
                    }
                }
                finishCancelLoginSequence();
            }
        });
    }
}
