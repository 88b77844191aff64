package com.lanretix.android.ast.client.role;

import android.app.Activity;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.command.GetTokenOption;

import java.util.ArrayList;

/**
 * What the command queue asks of the current login role (parent, child or ALML). Requests that
 * finish later report through ILoginCallback; a non-zero ASTResult returned at once means the
 * request ended there and no callback follows.
 */
public interface Role {

    /**
     * Receives the outcome of an asynchronous request.
     */
    public interface ILoginCallback {
        public void onFinish(RoleCallbackData data);
    }

    /**
     * The stored au ID login flag and the time it was last changed.
     */
    public static class AuIdLoginInfo {
        private final boolean mAuIdLogin;
        private final long mUpdateTime;

        public AuIdLoginInfo(boolean auIdLogin, long updateTime) {
            mAuIdLogin = auIdLogin;
            mUpdateTime = updateTime;
        }

        public boolean isAuIdLogin() {
            return mAuIdLogin;
        }

        public long getUpdateTime() {
            return mUpdateTime;
        }
    }

    public ArrayList<String> getRequiredPermissions(String masterCpId);

    public auIdLogin.ASTResult getAuthToken(String masterCpId, Activity activity, String cpId, String authTokenType,
            boolean refresh, GetTokenOption option, ILoginCallback callback);

    public auIdLogin.ASTResult registerId(String masterCpId, Activity activity, ILoginCallback callback);

    public auIdLogin.ASTResult showSettingMenu(String masterCpId, Activity activity, ILoginCallback callback);

    public auIdLogin.ASTResult verifyCustomerId(String masterCpId, Activity activity, boolean decrypt, ILoginCallback callback);

    public boolean isALML();

    public boolean judgeAndUpdateAppLogin();

    public void cancelLoginSequence();

    public void checkASTLoginState(String masterCpId);

    public void logoutByUserAction(String masterCpId);

    public void setAppLogout();
}
