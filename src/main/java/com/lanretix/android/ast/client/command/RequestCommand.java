/*
 * Base for one step in a command sequence. Subclasses run the step in exec. Completion goes
 * through execCallback, which closes the step with the shared CommandManager singleton and then
 * reports success or error to the stored callback on the main thread. execError builds a failure
 * result and takes the same path, so every finish, success or failure, ends with
 * finishCancelLoginSequence.
 */
package com.lanretix.android.ast.client.command;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.command.interfaces.RequestCommandCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

public abstract class RequestCommand {
    String mMasterCpId;
    RequestCommandCallback mCallback;
    Activity mActivity;
    boolean shouldCancelNextCommand;
    boolean isShowParentUpdateDialog;
    CommandManager commandManager = CommandManager.getInstance();
    public abstract boolean exec(Role role, Role.ILoginCallback callback);
    public void execCallback(final RoleCallbackData callbackData) {
        final auIdLogin.ASTResult result = callbackData.getResult();
        // Runs on the calling thread before the post, so the manager's step is closed even when no
        // callback is set; a cancelled result skips it.
        finishCommand(callbackData);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    // Only the NO_ERROR code counts as success; any other code goes to onError
                    // with the full result.
                    if (result.getCode() == auLoginInternalError.ResultCode.NO_ERROR.getCode()) {
                        mCallback.onSuccess();
                    } else {
                        mCallback.onError(result);
                    }
                }
                // Runs after the callback, whether or not mCallback was set.
                finishCancelLoginSequence();
            }
        });
    }
    public void execError() {
        auIdLogin.ASTResult result;
        // The result depends only on the manager's role-generation result: 3 gives ERR_OTHER with
        // a detail string, and any other value gives a connection error.
        if (commandManager.getRoleGenerationResult() == 3) {
            LogUtil.d("debug-cmd", "RequestCommand error : ERR_OTHER");
            result = auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.ERR_OTHER, "File1001-Err0001");
        } else {
            LogUtil.d("debug-cmd", "RequestCommand error : ERR_CONNECTION_RESOURCE_SERVER");
            result = auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.ERR_CONNECTION_RESOURCE_SERVER);
        }
        execCallback(new RoleCallbackData(result));
    }
    public Activity getActivity() {
        return mActivity;
    }
    public String getMasterCpId() {
        return mMasterCpId;
    }
    public void finishCommand(RoleCallbackData callbackData) {
        if (!callbackData.isCancel()) {
            commandManager.finishCommand();
        }
    }
    public void finishCancelLoginSequence() {
        commandManager.finishCancelLoginSequence();
    }
}
