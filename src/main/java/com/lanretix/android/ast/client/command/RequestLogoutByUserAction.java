/*
 * Logs the app out at the user's request when its turn in the command queue comes, and ends
 * through execError if there is no role.
 */
package com.lanretix.android.ast.client.command;

import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.command.interfaces.RequestCommandCallback;
import com.lanretix.android.ast.client.role.Role;
import com.lanretix.android.ast.client.role.RoleCallbackData;

/**
 * Queued logout asked for by the user: the role logs the app out and notifies the listeners.
 */
public class RequestLogoutByUserAction extends RequestCommand {

    public RequestLogoutByUserAction(String masterCpId, RequestCommandCallback callback) {
        mMasterCpId = masterCpId;
        mCallback = callback;
    }

    @Override
    public boolean exec(Role role, Role.ILoginCallback callback) {
        if (role == null) {
            execError();
            return false;
        }
        role.logoutByUserAction(mMasterCpId);
        // Always reports NO_ERROR after the logout call, since logoutByUserAction returns nothing
        // to check.
        execCallback(new RoleCallbackData(auLoginInternalError.createASTResult(auLoginInternalError.ResultCode.NO_ERROR)));
        return false;
    }
}
