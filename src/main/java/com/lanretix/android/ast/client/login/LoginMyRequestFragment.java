/*
 * Runs login requests the app makes for itself, on top of LoginAuIDFragment. "resolveURL" and both
 * agreement requests get their own paths, and every other request goes to the base class. For the
 * plain "agreement" request, the login state is captured when the agreement screen opens and
 * compared again on each onResume. The page is reloaded, or the flow cancelled, if the account
 * changed in the meantime. For the scheme agreement request, the auth token is fetched with a
 * build-mode-specific cpid, and its callback finishes the login.
 */
package com.lanretix.android.ast.client.login;

import android.os.Bundle;

import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.client.LogUtil;

import java.util.HashMap;

public class LoginMyRequestFragment extends LoginAuIDFragment {

    /**
     * UI等に変更が発生する直前に状態保存して、ログイン中に状態に変更が生じていないかを
     * 判定して、変化があれば再ログインする。
     * 変化を検出する対象
     * ・設定メニュー
     * ・同意画面
     */
    private LoginStateManager mLoginStateManager;

    private static final String LOGIN_MY_REQUEST_FRAGMENT = "LOGIN_MY_REQUEST_FRAGMENT";

    public static LoginMyRequestFragment newInstance() {
        return new LoginMyRequestFragment();
    }

    @Override
    public String getFragmentTag() {
        return LOGIN_MY_REQUEST_FRAGMENT;
    }

    //----------------------------
    @Override
    public void startLogin() {
        // Set before dispatch, so every branch, including super.startLogin, runs in the
        // in-progress state.
        mLoginState = LoginState.OPERATION_IN_PROGRESS;

        switch (mLoginRequest) {
        case "resolveURL":
            // getPackageName() is compared with the parent package. Only a parent that is also
            // missing runtime permissions takes the NEEDS_PERMISSION branch.
            if (LoginHelper.isParent(getApplicationContext(), getPackageName())
             && LoginManager.isDeniedRuntimePermissions(getApplicationContext())) {
                //親の認証要求＆権限未許可の場合はプロンプトを出さず戻ってもらう
                finishLogin(LoginResult.NEEDS_PERMISSION, null);
            } else {
                requestResolveURL();
            }
            break;

        case "agreement":
        case "agreementFromScheme":
            // Both agreement variants open the same screen, and the override of
            // showAgreementScreen below also takes the state snapshot.
            showAgreementScreen();
            break;

        default:
            super.startLogin();
            break;
        }
    }


    /**
     * Captures the login state baseline. On a nonzero code the login is finished and
     * mLoginStateManager stays null, so later updateShowingID calls do nothing.
     */
    private void setupLoginState() {
        if (mLoginRequest == null) {
            return;
        }
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        aSTCoreResult result = LoginManager.getInstance().getLoginState(getApplicationContext(), loginInfo);
        if (result.getCode() != 0) {
            finishLogin(result, LoginHelper.createResultInfo(result));
            return;
        }
        mLoginStateManager = new LoginStateManager(loginInfo);
    }

    /**
     * Called from onResume for the plain agreement request. It reads the current login info and
     * compares it with the snapshot from setupLoginState.
     */
    private void updateShowingID() {
        if (mLoginStateManager == null) {
            return;
        }

        aSTLoginInfo loginInfo = new aSTLoginInfo();

        aSTCoreResult result = LoginManager.getInstance().getLoginState(getApplicationContext(), loginInfo);
        if (result.getCode() != 0) {
            finishLogin(result, LoginHelper.createResultInfo(result));
            return;
        }

        LoginManager.printASTLoginInfo(loginInfo);

        try {
            // Nothing happens unless the login date differs from the snapshot.
            if (mLoginStateManager.isChangedLoginDate(loginInfo.getLoginDate())) {
                LoginStateManager.LoginStateChange loginState = mLoginStateManager.getLoginStateChange(loginInfo);
                LogUtil.i("#debug#", "LoginMyRequestFragment.updateShowingID()  Login State = "+loginState);

                switch(loginState) {
                case LOGOUT_TO_LOGIN:
                case LOGIN_TO_LOGIN_CHANGED:
                    //直接ログインへ進んだ場合（変更ڈログインボタン）も、
                    //操作ڈ設定の画面に戻った場合もアカウント名だけ確認
                    if (mLoginStateManager.isChangedName(loginInfo)) {
                        setNativeAPIRequestParamsForLoginInfo(loginInfo);
                        loadLoginPage(getFullPathUrl(mLoginType.getLoginPage(mLoginRequest)));
                    }
                    //更新
                    mLoginStateManager = new LoginStateManager(loginInfo);
                    break;

                case LOGIN_TO_LOGOUT:
                    //戻る
                    finishLogin(LoginResult.USER_CANCEL, null);
                    break;

                default:
                    break;
                }
            }
        } catch (IllegalStateException ise) {
            // An IllegalStateException from the state comparison ends the login as an illegal
            // function call instead of propagating.
            finishLogin(LoginResult.ILLEGAL_STATE_FUNCTION_CALL, null);
        }

    }

    @Override
    public void loadLoginWithAnotherId(String nextRequest) {
        Bundle data = new Bundle();
        data.putString("loginNextRequest", nextRequest);
        finishLogin(LoginResult.SUCCESS, data);
    }

    @Override
    public void doGetAuthTokenSecondaryAction(String nextRequest, Bundle extras) {
        // A resolve-URL next request continues inside this fragment with the URL from extras
        // "requestResolveURL" instead of finishing.
        if(LoginHelper.isResolveUrlRequest(nextRequest)) {
            String resolveUrl = extras.getString("requestResolveURL");
            requestResolveURL(resolveUrl);
            return;
        }

        // Null extras are replaced with a new Bundle, so "loginNextRequest" can always be added.
        Bundle data = (extras != null) ? extras : new Bundle();
        data.putString("loginNextRequest", nextRequest);
        finishLogin(LoginResult.SUCCESS, data);
    }

    @Override
    public void getAuthToken() {
        aSTCoreResult result;
        // Only the scheme agreement request uses the cpid-based token request. The others use
        // doGetAuthToken.
        if (LoginHelper.isAgreementFromSchema(mLoginRequest)){
            result = doGetAuthTokenForSchema();
        } else {
            result = doGetAuthToken();
        }

        LogUtil.d("#debug#", "LoginMyRequestFragment.getAuthToken()  #-- doGetAuthToken() = "+result);

        // A zero code finishes nothing here; on the scheme path, the callback built in
        // doGetAuthTokenForSchema does that. Code 5 maps to NEEDS_PERMISSION, and any other
        // nonzero code finishes with the result info.
        if (result.getCode() != 0) {
            if (result.getCode() == 5) {
                finishLogin(LoginResult.NEEDS_PERMISSION, null);
            } else {
                finishLogin(result, LoginHelper.createResultInfo(result));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the plain agreement request, not its scheme variant, rechecks the login state on
        // resume.
        if (LoginHelper.isAgreementRequest(mLoginRequest)) {
            updateShowingID();
        }
    }

    @Override
    public void showAgreementScreen() {
        super.showAgreementScreen();
        // Runs after super, so the baseline reflects the state at the moment the agreement screen
        // is shown.
        setupLoginState();
    }

    private aSTCoreResult doGetAuthTokenForSchema() {
        // Maps the build mode to a cpid. A null mode returns UNKNOWN_ERROR, while a mode outside
        // the three keys leaves cpid null.
        HashMap<String, String> manualLoginPageUrlMap = new HashMap<>();
        manualLoginPageUrlMap.put("release", "YOUR_RELEASE_CPID");
        manualLoginPageUrlMap.put("test_k1", "YOUR_TEST_K1_CPID");
        manualLoginPageUrlMap.put("test_k3", "YOUR_TEST_K3_CPID");

        String type = LoginManager.getBuildMode(getApplicationContext());
        if (type == null) return aSTCoreResult.UNKNOWN_ERROR;

        LoginManager.AuthTokenRequestParam param = new LoginManager.AuthTokenRequestParam();
        param.context = getApplicationContext();
        // Requests a refreshed token of type "auone_url" through the view flow.
        param.refresh = true;
        param.authTokenType = "auone_url";
        param.cpid = manualLoginPageUrlMap.get(type);
        param.viaView = true;

        // Success finishes the login with SUCCESS, a nonzero result or an error finishes it with
        // result info, and a secondary action is handed to doGetAuthTokenSecondaryAction.
        LoginManager.AuthTokenCallback callback = new LoginManager.AuthTokenCallback() {
            @Override
            public void onResult(aSTCoreResult result, String authToken, String pointToken, boolean isUpdated) {
                LogUtil.d("#debug#", "LoginFragment.doGetAuthTokenForSchema() onResult()  #-- result = "+result);
                if(result.getCode() == 0) {
                    finishLogin(LoginResult.SUCCESS, null);
                } else {
                    finishLogin(result, LoginHelper.createResultInfo(result));
                }
            }

            @Override
            public void onError(LoginResult result, Bundle resultInfo) {
                LogUtil.e("#debug#", "LoginFragment.doGetAuthTokenForSchema() onError()  #-- result = "+result);
                LogUtil.e("#debug#", "LoginFragment.doGetAuthTokenForSchema() onError()  #-- info   = "+resultInfo);
                finishLogin(result, resultInfo);
            }

            @Override
            public void onNeedsSecondaryAction(String nextRequest, Bundle extras) {
                LogUtil.e("#debug#", "LoginFragment.doGetAuthTokenForSchema() onNeedsSecondaryAction()  #-- action = "+nextRequest);
                doGetAuthTokenSecondaryAction(nextRequest, extras);
            }
        };
        param.callback = callback;

        // The immediate result returned here is what getAuthToken inspects before any callback has
        // run.
        return LoginManager.getInstance().getAuthToken(mClientPackageName, mSelfParent, param);
    }
}
