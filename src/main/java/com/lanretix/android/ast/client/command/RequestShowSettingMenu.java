package com.lanretix.android.ast.client.command;

import android.app.Activity;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.command.interfaces.RequestCommandCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

/**
 * Queued showSettingMenu: the role opens the au ID setting menu.
 */
public class RequestShowSettingMenu extends RequestCommand {

    public RequestShowSettingMenu(String masterCpId, Activity activity, RequestCommandCallback callback) {
        mMasterCpId = masterCpId;
        mActivity = activity;
        mCallback = callback;
        isShowParentUpdateDialog = true;
    }

    @Override
    public boolean exec(Role role, Role.ILoginCallback callback) {
        if (role == null) {
            execError();
            return false;
        }
        auIdLogin.ASTResult result = role.showSettingMenu(mMasterCpId, mActivity, callback);
        // A non-zero result means the role ended the request at once and will not call back.
        if (result.getCode() != 0) {
            execCallback(new RoleCallbackData(result));
            return false;
        }
        return true;
    }
}
