package com.lanretix.android.ast.client.command;

import android.app.Activity;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.command.interfaces.RequestCommandCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

/**
 * Queued verifyCustomerId: the role asks the user to confirm the customer ID.
 */
public class RequestVerifyCustomerId extends RequestCommand {
    private final boolean mFullScreenMode;

    public RequestVerifyCustomerId(String masterCpId, Activity activity, boolean isFullScreenMode, RequestCommandCallback callback) {
        mMasterCpId = masterCpId;
        mActivity = activity;
        mFullScreenMode = isFullScreenMode;
        mCallback = callback;
        isShowParentUpdateDialog = true;
    }

    @Override
    public boolean exec(Role role, Role.ILoginCallback callback) {
        if (role == null) {
            execError();
            return false;
        }
        auIdLogin.ASTResult result = role.verifyCustomerId(mMasterCpId, mActivity, mFullScreenMode, callback);
        // A non-zero result means the role ended the request at once and will not call back.
        if (result.getCode() != 0) {
            execCallback(new RoleCallbackData(result));
            return false;
        }
        return true;
    }
}
