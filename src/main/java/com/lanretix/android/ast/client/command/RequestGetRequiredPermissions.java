/*
 * Asks the role which runtime permissions it still needs for the master CP id and hands that list
 * to the caller. exec stores the list and finishes at once with NO_ERROR. execCallback then
 * finishes the command and posts either the list or the error to the main thread.
 */
package com.lanretix.android.ast.client.command;

import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.command.interfaces.RequestGetRequiredPermissionsCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

import java.util.ArrayList;

/**
 * Queued query of the runtime permissions the current role still needs.
 */
public class RequestGetRequiredPermissions extends RequestCommand {
    private final RequestGetRequiredPermissionsCallback mPermissionsCallback;
    /**
     * Starts empty and is replaced by the role's answer in exec.
     */
    private ArrayList<String> mRequiredPermissions = new ArrayList<String>();

    public RequestGetRequiredPermissions(String masterCpId, RequestGetRequiredPermissionsCallback callback) {
        mMasterCpId = masterCpId;
        mPermissionsCallback = callback;
    }

    @Override
    public boolean exec(Role role, Role.ILoginCallback callback) {
        if (role == null) {
            execError();
            return false;
        }
        mRequiredPermissions = role.getRequiredPermissions(mMasterCpId);
        execCallback(new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR)));
        // Returns false because the result has already been delivered; RequestGetToken returns
        // true only while a token is still pending.
        return false;
    }

    @Override
    public void execCallback(final RoleCallbackData callbackData) {
        final auIdLogin.ASTResult result = callbackData.getResult();
        finishCommand(callbackData);
        // The caller's callback runs on the main thread whatever thread exec ran on.
        // finishCancelLoginSequence runs after it even when no callback was given.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPermissionsCallback != null) {
                    if (result.getCode() == auLoginInternalError.ResultCode.NO_ERROR.getCode()) {
                        mPermissionsCallback.onSuccess(mRequiredPermissions);
                    } else {
                        mPermissionsCallback.onError(result);
                    }
                }
                finishCancelLoginSequence();
            }
        });
    }
}
