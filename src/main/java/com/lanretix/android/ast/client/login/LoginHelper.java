/*
 * Static helpers used across the login flow, all stateless apart from the reads they make through
 * LoginManager. They read Bundle or Intent parameters with an empty-string default. They classify
 * request-name strings by exact match and decide whether a requesting package is the parent
 * package. They also build page URLs and copy an aSTCoreResult into a result Bundle. The last
 * helper turns a JavaScript result string into a fatal-error flag through
 * NativeAPIRequestJsResultCode.
 */
package com.lanretix.android.ast.client.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestJsResultCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHelper {
    /**
     * Used by getTextZoomSize as both the threshold and the multiplier. At 1.0, a font scale of
     * 1.3 gives 100 times 1.0, which is 100, and a scale of 0.9 also gives 100.
     */
    private static final float WEBVIEW_ZOOM_SCALE_FOR_SENIOR = 1.0f;

    /**
     * A missing key and a null value both come back as "", so callers can compare or concatenate
     * without checking for null.
     */
    public static String getParam(Bundle args, String name) {
        String val = args.getString(name);
        val = (val != null) ? val : "";
        return val;
    }

    /**
     * Same empty-string default as the Bundle overload, here for Intent string extras.
     */
    public static String getParam(Intent intent, String name) {
        String val = intent.getStringExtra(name);
        val = (val != null) ? val : "";
        return val;
    }

    /**
     * The permission check runs first. The result is true only when runtime permissions are denied
     * and the requester equals the parent package name.
     */
    public static boolean needsRequestRuntimePermission(Context context, String loginClientPackageName) {
        //親の認証要求＆未許可状態
        return LoginManager.isDeniedRuntimePermissions(context) && isParent(context, loginClientPackageName);
    }

    /**
     * Same rule as the overload above, but checks only the given permission list through the
     * LoginManager instance.
     */
    public static boolean needsRequestRuntimePermission(Context context, String[] premissions, String loginClientPackageName) {
        //親の認証要求＆未許可状態
        if (LoginManager.getInstance().isDeniedRuntimePermissions(context, premissions) && isParent(context, loginClientPackageName)) {
            return true;
        } else {
            return false;
        }
    }

    //======= Login request. ============
    public static boolean isLoginWithAnotherIdRequest(String request) {
        return (request != null && !request.isEmpty() && request.equals("loginWithAnotherIdViaAgreement"));
    }

    /**
     * Accepts exactly the five "...FromScheme" request names. Util.isStringValid is evaluated
     * first, so equals runs only on strings it accepts.
     */
    public static boolean isSchemeCommand (String request) {
        return ( Util.isStringValid(request) && (request.equals("showSettingMenuFromScheme")
         || request.equals("passwordRecoveryFromScheme")
         || request.equals("getAuthTokenFromScheme")
         || request.equals("registerIdFromScheme")
         || request.equals("agreementFromScheme"))
        );
    }

    /**
     * Any non-null bundle counts, including an empty one.
     */
    public static boolean hasLoginOptionalFeature(Bundle bundle) {
        return (null != bundle);
    }

    //------------------------------
    public static String getFullPathUrl(String subPageUrl, String loginPage, String PathBase) {
        // A null in any of the three parts yields null instead of a partial URL.
        if (subPageUrl == null || loginPage == null || PathBase == null) return null;

        // Example: subPageUrl "./terms.html", loginPage "L" and PathBase "/B" become "terms.html"
        // and then "L/B/terms.html".
        if (subPageUrl.startsWith("./"))
            subPageUrl = subPageUrl.substring(2);

        // Both "" and a bare "./" end up empty here and return null.
        if (subPageUrl.isEmpty()) return null;

        return loginPage + PathBase + "/" + subPageUrl;
    }

    /**
     * Picks the page by the build mode from LoginManager.getBuildMode. The two test modes share
     * one page.
     */
    public static String getManualLoginForPasswordUnregisteredUrl(Context context) {
        HashMap<String, String> manualLoginPageUrlMap = new HashMap<>();
        manualLoginPageUrlMap.put("release", "https://login.example/net/vwc/cca_lg_eu_nets/login");
        manualLoginPageUrlMap.put("test_k1", "https://test.login.example/net/vwc/cca_lg_eu_nets/login");
        manualLoginPageUrlMap.put("test_k3", "https://test.login.example/net/vwc/cca_lg_eu_nets/login");

        String type = LoginManager.getBuildMode(context);
        // A null mode returns null. A mode other than the three keys also returns null through the
        // map lookup.
        if (type == null) return null;

        return manualLoginPageUrlMap.get(type);
    }

    public static boolean isLoginRequestFromSelf(String requestID, String requestClient) {
        return (requestID != null && requestClient != null && requestClient.equals(requestID));
    }

    /**
     * Requires an ast core, a valid parent package name, and library info for that package with a
     * version above 12.
     */
    public static boolean isParentPpmSupport(Context context) {
        String parent = LoginManager.getInstance().getParentPackageName(context);
        aSTCore astCore = LoginManager.getInstance().getASTCore();
        return (context != null && astCore != null && Util.isStringValid(parent)
         && astCore.getLibraryInfo(parent).version > 12 );
    }

    /**
     * Always a one-element list holding whatever getParentPackageName returned.
     */
    public static List<String> getParentCandidates(Context context) {
        String parent = LoginManager.getInstance().getParentPackageName(context);
        return Collections.singletonList(parent);
    }

    public static boolean isParent(Context context, String requestID) {
        return (context != null && requestID != null && requestID.equals(LoginManager.getInstance().getParentPackageName(context)));
    }


    /**
     * The request map must be non-null. containsKey is used instead of a null check on get, so a
     * key that is present but mapped to null returns null, not defVal.
     */
    public static String getRequestValue(Map<String, String> request, String key, String defVal) {
        if(request.containsKey(key)) {
            return request.get(key);
        }
        return defVal;
    }

    public static Bundle createResultInfo(aSTCoreResult accountResult) {
        // A null result falls back to UNKNOWN_ERROR for the code, the description and the detail
        // code alike.
        int errorCode = (accountResult != null) ? accountResult.getCode() : aSTCoreResult.UNKNOWN_ERROR.getCode();
        String errorDescription = (accountResult != null) ? accountResult.getDescription() : aSTCoreResult.UNKNOWN_ERROR.getDescription();
        int detailCode = ((accountResult != null) ? accountResult : aSTCoreResult.UNKNOWN_ERROR).getDetailCode();

        Bundle resultInfo = new Bundle();
        resultInfo.putInt("resultInfoAstCoreErrorCode", errorCode);
        resultInfo.putString("resultInfoAstCoreErrorDescription", errorDescription);
        resultInfo.putInt("resultInfoAstCoreErrorDetail_code", detailCode);

        // The same code and description are written again under a second key pair, so readers of
        // either key set see identical values.
        resultInfo.putInt("resultInfoCocoaServerErrorCode", errorCode);
        resultInfo.putString("resultInfoCocoaServerErrorMessage", errorDescription);

        return resultInfo;
    }

    public static boolean isShowSettingMenuRequest(String request) {
        // Matches both the plain request and its scheme variant. isShowSettingMenuRequestNoSchema
        // below matches only the plain one.
        return (request != null && !request.isEmpty() && (request.equals("showSettingMenu") || request.equals("showSettingMenuFromScheme")));
    }

    public static boolean isShowSettingMenuRequestNoSchema (String request) {
        return (request != null && !request.isEmpty() && request.equals("showSettingMenu"));
    }

    public static boolean isPasswordCheckErrorRequest(String request) {
        return (request != null && !request.isEmpty() && request.equals("passwordCheckError"));
    }

    public static boolean isPasswordRecoveryFromSchema (String request) {
        return (request != null && !request.isEmpty() && request.equals("passwordRecoveryFromScheme"));
    }

    public static boolean isTokenExpiredRequest(String request) {
        return (request != null && !request.isEmpty() && request.equals("tokenExpired"));
    }

    public static boolean isAgreementRequest (String request) {
        return (request != null && !request.isEmpty() && request.equals("agreement"));
    }

    public static boolean isAgreementFromSchema (String request) {
        return (request != null && !request.isEmpty() && request.equals("agreementFromScheme"));
    }

    /**
     * Unlike the other checks, an empty string counts as having an auth type. Only null and
     * "loginAuthTypeNone" give false.
     */
    public static boolean hasRequestAuthType(String request) {
        return (request != null && !request.equals("loginAuthTypeNone"));
    }

    public static boolean isVerifyCustomerIdRequest(String request) {
        return (request != null && !request.isEmpty() && request.equals("verifyCustomerId"));
    }

    public static boolean isResolveUrlRequest(String request) {
        return (request != null && !request.isEmpty() && (request.equals("resolveURL")));
    }

    public static boolean isRegisterIdRequest(String request) {
        // True for both the plain and the scheme register request.
        return (request != null && !request.isEmpty()
        && (request.equals("registerId") || request.equals("registerIdFromScheme")));
    }

    public static boolean isRegisterIdFromSchema (String request) {
        return (request != null && !request.isEmpty() && request.equals("registerIdFromScheme"));
    }

    public static boolean isLoginRequestFromParent(Context context, String clientPackageName) {
        return (context != null && clientPackageName != null && clientPackageName.equals(LoginManager.getInstance().getParentPackageName(context)));
    }
    /**
     * The exact negation of isLoginRequestFromParent, so a null context or a null package name
     * counts as a child request.
     */
    public static boolean isLoginRequestFromChild(Context context, String clientPackageName) {
        return !isLoginRequestFromParent(context ,clientPackageName);
    }

    public static int getTextZoomSize(Context context) {
        // Reads the system font scale, defaulting to 1.0 when the setting is absent.
        float scale = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
        return (int) ((scale > WEBVIEW_ZOOM_SCALE_FOR_SENIOR)
                ? (100 * WEBVIEW_ZOOM_SCALE_FOR_SENIOR) : 100);
    }

    /**
     * Public wrapper over an exact match on "churnIn". isChurnOut below does the same for
     * "churnOut".
     */
    public static boolean isChurnIn(String request) {
        return isChurnInRequest(request);
    }

    private static boolean isChurnInRequest(String request) {
        return (request != null && !request.isEmpty() && request.equals("churnIn"));
    }

    public static boolean isChurnOut(String request) {
        return isChurnOutRequest(request);
    }

    private static boolean isChurnOutRequest(String request) {
        return (request != null && !request.isEmpty() && request.equals("churnOut"));
    }

    public static boolean isPpmAgreeForConfigureMenu(String request, LoginManager.InitResultInfo initResult) {
        // Needs the plain "showSettingMenu" request, not the scheme variant, and
        // initResult.isPpmInfoExist().
        return (request != null && initResult != null && request.equals("showSettingMenu") && initResult.isPpmInfoExist());
    }

    public static boolean isPpmAgreeForShareLogin (String request, LoginManager.InitResultInfo initResult) {
        return (request != null && initResult != null && request.equals("loginPpmViaAgreement") && initResult.isPpmInfoExist());
    }

    /**
     * initResult must be non-null. Its result is checked by LoginManager.isServerResponseError
     * against code 3061.
     */
    public static boolean isAliasIsNotEmailTypeError(LoginManager.InitResultInfo initResult) {
        return LoginManager.isServerResponseError(initResult.getResult(), 3061);
    }

    //----------
    public static boolean hasError(String result) {
        // Starts as true, so anything that fails to parse counts as an error.
        boolean hasError = true;
        try {
            JSONObject json = new JSONObject(result);
            // "code" is read as a string and then parsed. For example, {"code":"x"} throws
            // NumberFormatException and the method returns true.
            int code = Integer.parseInt(json.getString("code"));
            hasError = NativeAPIRequestJsResultCode.isFatalError(code);

        } catch (JSONException | NumberFormatException e) {
            LogUtil.printStackTrace(e);
            hasError = true;
        }
        return hasError;
    }
}
