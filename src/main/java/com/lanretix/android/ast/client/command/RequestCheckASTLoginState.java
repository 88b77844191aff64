package com.lanretix.android.ast.client.command;

import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.command.interfaces.RequestCommandCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

/**
 * Queued login state check, run in queue order with the other commands.
 */
public class RequestCheckASTLoginState extends RequestCommand {

    public RequestCheckASTLoginState(String masterCpId, RequestCommandCallback callback) {
        mMasterCpId = masterCpId;
        mCallback = callback;
    }

    @Override
    public boolean exec(Role role, Role.ILoginCallback callback) {
        if (role == null) {
            execError();
            return false;
        }
        // The role compares its login state with the app login and notifies the listeners; the
        // command itself always ends with NO_ERROR.
        role.checkASTLoginState(mMasterCpId);
        execCallback(new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR)));
        return false;
    }
}
