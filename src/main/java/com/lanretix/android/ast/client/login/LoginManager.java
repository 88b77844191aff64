/*
 * Wraps one shared aSTCore library instance so an app can take part in a parent/child login
 * scheme, either as the parent package or as a child of it. newInstance must run first: it stores
 * the parent package name, builds the singleton, and the private constructor creates aSTCore and
 * sets its user agent. init brings the parent up with initAsParent and, through setupLoginInfo,
 * reads ID attributes and reports them through LoginInitCallback. getAuthToken and getIDAttribute
 * start the core as parent or child, depending on whether the requesting package equals the
 * resolved parent name, and then call the core. Token results come back through the single pending
 * mLoginAuthTokenCallback, which is cleared after its first delivery.
 */
package com.lanretix.android.ast.client.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.webkit.WebView;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreInfo;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.IDAttributeCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenCallback;
import com.lanretix.android.ast.ASTaCore.interfaces.authTokenWebViewCallback;
import com.lanretix.android.ast.ILoginResponse;
import com.lanretix.android.ast.client.ASTCoreOptionalFeature;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.UserAgent;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.common.MobileNetworkOperatorSimInfo;
import com.lanretix.android.ast.client.common.PermissionUtil;
import com.lanretix.android.ast.client.login.callback.LoginAuthTokenCallback;
import com.lanretix.android.ast.client.login.callback.LoginInitCallback;
import com.lanretix.android.ast.client.login.logintype.LoginAu;
import com.lanretix.android.ast.client.login.logintype.LoginOther;
import com.lanretix.android.ast.client.login.logintype.LoginType;
import com.lanretix.android.ast.client.login.oidc.OidcParam;
import com.lanretix.android.ast.client.loginstatus.auIdAliasName;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestJsResultCode;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestResultHelper;
import com.lanretix.android.ast.client.role.RoleFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginManager {

	/** 認証トークン取得にあたり必要なパラメータをまとめたクラス */
	public static class AuthTokenRequestParam {
		/** Context */
		Context context;
		/** GAトラッカーID */
		String gaTrackerID;
		/** 認証トークンを強制的に再取得するか */
		boolean refresh;
		/** AuthTokenType */
		String authTokenType;
		/** CPID */
		String cpid;
		/** WebViewのインスタンス */
		WebView[] webViews;
		/** View経由のリクエストか */
		boolean viaView;
		/** コールバック */
		AuthTokenCallback callback;

		/**
		 * 認証トークン取得にあたり必要なパラメータをログ出力する。<br>
		 * このクラスに定義されたパラメータのトレースをしたい時のためのメソッド。
		 */
		public void printParams() {
			// Values are joined with string concatenation, so webViews logs the array reference
			// and not the WebViews inside it.
			LogUtil.d("#debug#", " ------------------------------------------------");
			LogUtil.d("#debug#", "  AuthTokenRequestParam");
			LogUtil.d("#debug#", "     #-- context       = " + context);
			LogUtil.d("#debug#", "     #-- gaTrackerID   = " + gaTrackerID);
			LogUtil.d("#debug#", "     #-- refresh       = " + refresh);
			LogUtil.d("#debug#", "     #-- authTokenType = " + authTokenType);
			LogUtil.d("#debug#", "     #-- cpid          = " + cpid);
			LogUtil.d("#debug#", "     #-- webViews      = " + webViews);
			LogUtil.d("#debug#", "     #-- viaView       = " + viaView);
			LogUtil.d("#debug#", "     #-- callback      = " + callback);
			LogUtil.d("#debug#", " ------------------------------------------------");
		}
	}
	/**
	 * The token flows never call an implementation directly; it is wrapped in
	 * LoginAuthTokenCallback, and that wrapper receives every result.
	 */
	public interface AuthTokenCallback {
		void onResult(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData);
		void onNeedsSecondaryAction(String action, Bundle extras);
		void onError(LoginResult error, Bundle errorInfo);
	}
	/**
	 * Pairs the core result with a LoginIDInfo; every accessor returns false, 0 or "" when the
	 * info is null, so callers need no null checks.
	 */
	public static class InitResultInfo {
		private aSTCoreResult mResult;
		LoginIDInfo mLoginIDInfo;

		public InitResultInfo(aSTCoreResult result, LoginIDInfo loginIDInfo) {
			this.mResult = result;
			this.mLoginIDInfo = loginIDInfo;
		}

		/**
		 * Leaves mResult null, so getResult returns null for objects built here, as in init's
		 * skipSetup branch and the not-logged branch of setupLoginInfo.
		 */
		public InitResultInfo(LoginIDInfo loginIDInfo) {
			this.mResult = null;
			this.mLoginIDInfo = loginIDInfo;
		}

		public boolean isAlreadyLogged() {
			if (mLoginIDInfo != null) {
				return mLoginIDInfo.alreadyLogged;
			} else {
				return false;
			}
		}

		public int getCntrctKbn() {
			if (mLoginIDInfo != null) {
				return mLoginIDInfo.cntrctKbn;
			} else {
				return 0;
			}
		}

		public String getMdnMain() {
			if (mLoginIDInfo != null) {
				return mLoginIDInfo.mdnMain;
			} else {
				return "";
			}
		}

		/** au回線契約か否かを取得 */
		public boolean isAuContract() {
			if (mLoginIDInfo != null) {
				// 契約区分=1：au回線
				return mLoginIDInfo.cntrctKbn == 1;
			} else {
				return false;
			}
		}

		/**
		 * Logs nothing at all, not even mResult, when there is no LoginIDInfo.
		 */
		public void printMember() {
			if (mLoginIDInfo != null) {
				LogUtil.d("#debug#", "  InitResultInfo");
				LogUtil.d("#debug#", "     +-- mResult      = " + mResult);
				LogUtil.d("#debug#", "     +-- mLoginIDInfo = " + mLoginIDInfo);
				mLoginIDInfo.printMember();
			}
		}

		public aSTCoreResult getResult() {
			return mResult;
		}

		/** PPM情報があるか判定(true) */
		public boolean isPpmInfoExist() {
			if(mLoginIDInfo == null) {
				return false;
			}
			return mLoginIDInfo.isPpmInfoExist;
		}
	}
	/**
	 * init wraps the callback in LoginInitCallback and stores it in mLoginInitCallback.
	 */
	public interface InitCallback {
		void onResult(aSTCoreResult result, InitResultInfo initResultInfo);
		void onError(aSTCoreResult result);
	}


	/**
	 * Inner, non-static class, so each object needs an enclosing LoginManager; only instance
	 * methods of this class create it.
	 */
	public class LoginIDInfo {
		String mdnMain;
		int cntrctKbn;
		boolean alreadyLogged;
		boolean isPpmInfoExist;

		public LoginIDInfo(String mdnMain, int cntrctKbn, boolean alreadyLogged, boolean isPpmInfoExist) {
			this.mdnMain = mdnMain;
			this.cntrctKbn = cntrctKbn;
			this.alreadyLogged = alreadyLogged;
			this.isPpmInfoExist = isPpmInfoExist;
		}
		/**
		 * Leaves isPpmInfoExist at the Java default false, which is how the "no PPM information"
		 * cases are built.
		 */
		public LoginIDInfo(String mdnMain, int cntrctKbn, boolean alreadyLogged) {
			this.mdnMain = mdnMain;
			this.cntrctKbn = cntrctKbn;
			this.alreadyLogged = alreadyLogged;
		}

		public void printMember() {
			LogUtil.d("#debug#", "  LoginIDInfo");
			LogUtil.d("#debug#", "     +-- mdnMain       = " + mdnMain);
			// Logs the readable label from getStringCntrctKbn; an unmapped value such as 7 logs
			// "UNKNOWN".
			LogUtil.d("#debug#", "     +-- cntrctKbn     = " + getStringCntrctKbn(cntrctKbn));
			LogUtil.d("#debug#", "     +-- alreadyLogged = " + alreadyLogged);
			LogUtil.d("#debug#", "     +-- isPpmInfoExist = " + isPpmInfoExist);
		}
	}


	/**
	 * Static, so every instance shares it; newInstance and setParentPackageName overwrite it, and
	 * getParentPackageName uses RoleFactory when it is null or empty.
	 */
	private static String mParentPackageName;
	private static int USER_OWNER;
	/**
	 * Created at most once by newInstance; getInstance returns null until then.
	 */
	private static LoginManager mInstance;

	/**
	 * Holds the one pending token result receiver. Each doCallback overload delivers once and then
	 * sets it to null, so later results for the same request are dropped. A new request replaces a
	 * receiver that has not been delivered.
	 */
	private LoginAuthTokenCallback mLoginAuthTokenCallback;
	/**
	 * Set by init and used later by setupLoginInfo and handleSetupLoginInfoCallback, which may run
	 * in the core's asynchronous callbacks.
	 */
	private LoginInitCallback mLoginInitCallback;
	/**
	 * Stays null if the aSTCore constructor throws; init and getASTCore then throw
	 * IllegalStateException, while getAuidAlias returns null.
	 */
	private aSTCore mASTCore;
	/**
	 * Starts as OK; this class only stores and returns it.
	 */
	private aSTCoreResult mLastASTCoreResult;
	/**
	 * Written only on init's parent path; isReceiveScheme returns its negation.
	 */
	private boolean mSelfParent = false;

	/**
	 * The core is built with the application context rather than the caller's, so the long-lived
	 * singleton does not keep an Activity alive.
	 */
	private LoginManager(Context context) {
		initASTCore(context.getApplicationContext());
		this.mLastASTCoreResult = aSTCoreResult.OK;
	}

	/**
	 * 結果コードとメッセージからJSON形式の結果文字列を生成する.
	 *
	 * @param code 結果コード
	 * @param message メッセージ
	 * @return JSON文字列
	 */
	public static String createResult(NativeAPIRequestJsResultCode code, String message) {
		return NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(code, message));
	}

	/**
	 * 結果コード、メッセージ、追加情報からJSON形式の結果文字列を生成する.
	 *
	 * @param code 結果コード
	 * @param message メッセージ
	 * @param extras 追加情報
	 * @return JSON文字列
	 */
	public static String createResult(NativeAPIRequestJsResultCode code, String message, String[][] extras) {
		return NativeAPIRequestResultHelper.toJson(NativeAPIRequestResultHelper.createResult(code, message, extras));
	}

	/**
	 * AST Coreのビルドモードを取得する
	 *
	 * @param context コンテキスト
	 * @return ビルドモード
	 */
	public static String getBuildMode(Context context) {
		// Returns null when aSTCoreInfo throws, so callers must accept a null mode.
		String mode = null;
		try {
			aSTCoreInfo astCoreInfo = new aSTCoreInfo(context);
			mode = astCoreInfo.getBuildMode();
		} catch (aSTCoreException e) {
			LogUtil.printStackTrace(e);
		}
		return mode;
	}

	/**
	 * Used only by printAuIDAttributeInfo for log labels; any value outside 0 to 2 gives
	 * "unknown".
	 */
	private static String getCntrctKbnString(int cntrctKbn) {
		switch (cntrctKbn) {
			case 0:
				return "契約なし";
			case 1:
				return "au回線";
			case 2:
				return "UQ契約";
			default:
				return "unknown";
		}
	}

	/**
	 * APIの実行結果を取得する.
	 *
	 * @param coreResult aSTCoreResult
	 * @return 文字列
	 */
	public static String getResult(aSTCoreResult coreResult) {
		// For code 27 the detail code is included, so code 27 with detail 3061 gives "27 [3061] :
		// " followed by the description. Other codes give "code : description". coreResult must
		// not be null: the null check in isServerResponseError only decides which branch runs.
		if (isServerResponseError(coreResult)) {
			return coreResult.getCode() + " [" + coreResult.getDetailCode() + "] : " + coreResult.getDescription();
		} else {
			return coreResult.getCode() + " : " + coreResult.getDescription();
		}
	}

	/**
	 * 認証トークンを取得する.<br/>
	 *
	 * @param packageName パッケージ名
	 * @param selfParent 自身をParentとしてinitAsParentをCallするか
	 * @param authTokenParam 取得に必要なパラメータ
	 * @return aSTCoreResult
	 */
	public aSTCoreResult getAuthToken(String packageName, boolean selfParent, AuthTokenRequestParam authTokenParam) {
		if (packageName == null || authTokenParam == null) {
			throw new IllegalArgumentException();
		}

		// Parameters are logged before any check of login state, even when the request fails
		// later.
		authTokenParam.printParams();

		// ASTLoginInfoのコンテキストをセット.
		aSTLoginInfo activeLoginInfo = new aSTLoginInfo();

		aSTCoreResult initResult;
		// A request is treated as coming from the parent only when packageName equals the resolved
		// parent name exactly; any other package starts the core as a child of that parent.
		if (isLoginRequestFromParent(authTokenParam.context, packageName)) {
			// 親からのリクエストの場合
			// ASTCoreの初期化を自身を親とした初期化をおこなう.
			initResult = doInitAsParent(authTokenParam.context, getParentPackageName(authTokenParam.context), activeLoginInfo, selfParent);
		} else {
			// 子からのリクエストの場合
			// ASTCoreの初期化を親を指定して初期化をおこなう.
			initResult = doInitAsChild(getParentPackageName(authTokenParam.context), activeLoginInfo);
		}

		// 失敗時
		if (initResult.getCode() != 0) {
			// Returned before the private getAuthToken registers a callback, so the caller's
			// AuthTokenCallback is not called for this failure.
			return initResult;
		}

		// Only ID_LOGIN (2) and FULL_LOGIN (3) go on to fetch a token; the other known states
		// reach the IllegalStateException below, and a state outside 0 to 5 throws from
		// isAlreadyLogged.
		if (isAlreadyLogged(activeLoginInfo)) {
			return getAuthToken(authTokenParam);

		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * コールバックを実行する.
	 *
	 * @param result APIの結果
	 * @param accessToken アクセストークン
	 * @param accessTokenSecret アクセストークンのシークレット
	 * @param useCacheData キャッシュを利用したか否か
	 *
	 */
	private void doCallback(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData) {
		// Delivers the token result once and clears the receiver, so a second result for the same
		// request has nowhere to go.
		if (mLoginAuthTokenCallback != null) {
			mLoginAuthTokenCallback.doCallback(result, accessToken, accessTokenSecret, useCacheData);
			mLoginAuthTokenCallback = null;
		}
	}

	/**
	 * Same deliver-once rule for LoginResult errors, such as APPLICATION_NOT_FOUND when an
	 * activity cannot start.
	 */
	private void doCallback(LoginResult result, Bundle extras) {
		if (mLoginAuthTokenCallback != null) {
			mLoginAuthTokenCallback.doCallback(result, extras);
			mLoginAuthTokenCallback = null;
		}
	}

	/**
	 * Same deliver-once rule for secondary action names such as "tokenExpired" or "resolveURL".
	 */
	private void doCallback(String result, Bundle extras) {
		if (mLoginAuthTokenCallback != null) {
			mLoginAuthTokenCallback.doCallback(result, extras);
			mLoginAuthTokenCallback = null;
		}
	}

	/**
	 * Returns false when the UserManager service is unavailable; otherwise it returns
	 * isSystemUser, which is true only for the device's system user.
	 */
	private boolean isMasterUser(Context context) {
	    UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
		if (userManager == null) {
	    	return false;
	    }

	    return userManager.isSystemUser();
	}

	/**
	 * 自身がParentか否かを返す.
	 * @param context コンテキスト
	 * @return true: Parent / false: Parentではない
	 */
	private boolean isParent(Context context) {
		// Compares this app's own package name with the resolved parent name, so the result
		// changes if setParentPackageName is called later.
		return context.getPackageName().equals(getParentPackageName(context));
	}

	/**
	 * 認証トークンを取得する<br>
	 * 詳細は各public メソッドのコメント参照<br>
	 *
	 * @param authTokenParam 取得に必要なパラメータ
	 * @return aSTCoreResult
	 */
	private aSTCoreResult getAuthToken(AuthTokenRequestParam authTokenParam) {
		// Registered before the core call so that the anonymous listener below has a receiver when
		// the core answers.
		mLoginAuthTokenCallback = new LoginAuthTokenCallback(authTokenParam.callback);

		// ASTLoginInfoのコンテキストをセット.
		final aSTLoginInfo activeLoginInfo = new aSTLoginInfo();

		// Reads the login state again into a fresh aSTLoginInfo; that object is captured by the
		// listener so handleRecommendedEmailAddr can check it later.
		aSTCoreResult initResult = getLoginState(authTokenParam.context, activeLoginInfo);

		// 失敗時
		if (initResult.getCode() != 0) {
			// The receiver registered above stays set but is not called; callers such as
			// requestToParent's onSuccess report this returned failure themselves.
			return initResult;
		}

		// 認証トークン取得処理
		return getASTCore().getAuthToken(authTokenParam.refresh, authTokenParam.authTokenType, authTokenParam.cpid, new authTokenCallback() {

			@Override
			public void onFailure(aSTCoreResult reason, URL resolveUrl) {
				LogUtil.e("#debug#", "LoginManager.getAuthToken() getAuthToken().onFailure()  @-- result     = " + getResult(reason));
				LogUtil.e("#debug#", "LoginManager.getAuthToken() getAuthToken().onFailure()  @-- resolveUrl = " + resolveUrl);

				if (needsGetAuthTokenSecondaryAction(reason)) {
					if (isAliasIsNotEmailTypeError(reason)) {
						handleRecommendedEmailAddr(getASTCore(), reason, activeLoginInfo);

					} else {
						doGetAuthTokenSecondaryAction(getGetAuthTokenSecondaryAction(reason), null);
					}
				} else {
					if (resolveUrl != null) {
						Bundle extras = new Bundle();
						extras.putString("requestResolveURL", resolveUrl.toString());
						doGetAuthTokenSecondaryAction("resolveURL", extras);
					} else {
						doCallback(reason, "", "", false);
					}
				}
			}

			@Override
			public void onFailure(aSTCoreResult reason) {
				LogUtil.e("#debug#", "LoginManager.getAuthToken() getAuthToken().onFailure()  @-- result = " + getResult(reason));

				if (needsGetAuthTokenSecondaryAction(reason)) {
					if (isAliasIsNotEmailTypeError(reason)) {
						handleRecommendedEmailAddr(getASTCore(), reason, activeLoginInfo);
					} else {
						doGetAuthTokenSecondaryAction(getGetAuthTokenSecondaryAction(reason), null);
					}

				} else {
					doCallback(reason, "", "", false);
				}
			}

			@Override
			public void onSuccess(aSTCoreResult result, String accessToken, String accessTokenSecret, boolean useCacheData) {
				LogUtil.d("#debug#", "LoginManager.getAuthToken() getAuthToken().onSuccess()  @-- result            = " + result);
				// Only "****" or null is logged, so the token values never reach the log.
				LogUtil.d("#debug#", "LoginManager.getAuthToken() getAuthToken().onSuccess()  @-- accessToken       = " + (accessToken != null ? "****" : null));
				LogUtil.d("#debug#", "LoginManager.getAuthToken() getAuthToken().onSuccess()  @-- accessTokenSecret = " + (accessTokenSecret != null ? "****" : null));
				LogUtil.d("#debug#", "LoginManager.getAuthToken() getAuthToken().onSuccess()  @-- useCacheData      = " + useCacheData);

				doCallback(result, accessToken, accessTokenSecret, useCacheData);
			}

		});
	}

	/**
	 * エイリアス名が未設定か否か.
	 *
	 * @param loginInfo aSTLoginInfo
	 * @return true: エイリアス名がnullまたは空
	 */
	public static boolean invalidAlias(aSTLoginInfo loginInfo) {
		// Treats a null name and an empty name the same way, as an alias that is not set.
		return (loginInfo.getName() == null || loginInfo.getName().isEmpty());
	}

	public static boolean isAliasIsNotEmailTypeError(aSTCoreResult reason) {
		// True only for a server response error (code 27) with detail 3061, the case that
		// getGetAuthTokenSecondaryAction calls "aliasNotEmail".
		return (isServerResponseError(reason) && reason.getDetailCode() == 3061);
	}

	/**
	 * 電話の権限が拒否されているか否か.
	 *
	 * @param context コンテキスト
	 */
	public static boolean isDeniedRuntimePermissions(Context context) {
		// 拒否されている電話の権限を取得
		String[] deniedPermissions = PermissionUtil.getDeniedPermissions(context, new String[] { PermissionUtil.getPhonePermissionName() });
		return deniedPermissions.length > 0;
	}

	/**
	 * APIの実行結果が、サーバレスポンスエラーか否か.
	 *
	 * @param coreResult aSTCoreResult
	 * @return true: サーバレスポンスエラー / false: サーバレスポンスエラーではない。
	 */
	public static boolean isServerResponseError(aSTCoreResult coreResult) {
		// Null-safe: a null result counts as no server response error, and only code 27 counts as
		// one.
		return (coreResult != null) && (coreResult.getCode() == 27);
	}

	/**
	 * サーバレスポンスエラーであり、かつ詳細コードが指定の値と等しいか否か.
	 *
	 * @param coreResult aSTCoreResult
	 * @param detailCode 詳細コード
	 * @return true: 一致 / false : 不一致
	 */
	public static boolean isServerResponseError(aSTCoreResult coreResult, int detailCode) {
		// Combines the code-27 check with an exact match on the detail code.
		return isServerResponseError(coreResult) && coreResult.getDetailCode() == detailCode;
	}

	/**
	 * 二次アクションが必要な可能性のあるレスポンスコードをチェックします。<br/>
	 * true -> onNeedsSecondaryActionができる。<br/>
	 *
	 * @param result ASTCoreResult
	 * @return bool true:二次アクション可能
	 */
	public static boolean needsGetAuthTokenSecondaryAction(aSTCoreResult result) {
		// Six detail codes qualify. 3061 is one of them, which is why callers check
		// isAliasIsNotEmailTypeError first and send it to email handling instead of its action
		// name.
		if (isServerResponseError(result)) {
			int detailCode = result.getDetailCode();
			return detailCode == 3007 || detailCode == 3061  || detailCode == 3050
					|| detailCode == 3051 || detailCode == 3052 || detailCode == 3053;
		}
		return false;
	}

	/**
	 * 二次アクションが必要な可能性のあるレスポンスコードをチェックします。<br/>
	 * true -> onNeedsSecondaryActionができる。<br/>
	 *
	 * @param result ASTCoreResult
	 * @return bool true;二次アクション可能
	 */
	public static boolean needsGetRulesAcptStatSecondaryAction(aSTCoreResult result) {
		if (isServerResponseError(result)) {
			int detailCode = result.getDetailCode();
			// A subset of the token codes: only 3051 and 3053 call for a secondary action when
			// reading rules acceptance status.
			return detailCode == 3051 || detailCode == 3053;
		}
		return false;
	}

	/**
	 * レスポンスの詳細コードに対応する二次アクション名を返す.
	 *
	 * @param result ASTCoreResult
	 * @return String 二次アクション
	 */
	public static String getGetAuthTokenSecondaryAction(aSTCoreResult result) {
		// Every detail code accepted by needsGetAuthTokenSecondaryAction maps to a name here; any
		// other result, including code 27 with an unlisted detail, gives "".
		if (isServerResponseError(result)) {
			switch (result.getDetailCode()) {
				case 3007:
					return "cantUseId";
				case 3050:
					return "signatureError";
				case 3061:
					return "aliasNotEmail";
				case 3051:
					return "passwordCheckError";
				case 3052:
					return "auidLockedError";
				case 3053:
					return "tokenExpired";
			}
		}
		return "";
	}

	/**
	 * レスポンスの詳細コードに対応する二次アクション名を返す.
	 *
	 * @param result ASTCoreResult
	 * @return String 二次アクション
	 */
	public static String getRulesAcptStatSecondaryAction(aSTCoreResult result) {
		// Same mapping as getGetAuthTokenSecondaryAction, limited to 3051 and 3053; anything else
		// gives "".
		if (isServerResponseError(result)) {
			switch (result.getDetailCode()) {
				case 3051:
					return "passwordCheckError";
				case 3053:
					return "tokenExpired";
			}
		}
		return "";
	}

	public static String getSendSMSTypeInSendSMSAuth(Context context) {
		// SMS送信種別の設定
		String settingType = ASTCoreOptionalFeature.getSendSmsType(context);
		LogUtil.d("#debug#", "LoginManager.getSendSMSType()  #-- sendSmsType = " + settingType);
		// Only an exact match of this setting string selects "oneself"; every other value selects
		// "byUser". settingType must not be null, because equals is called on it.
		if (settingType.equals("astacore.login.auth.send_sms_oneself")) {
			return "oneself";
		} else {
			return "byUser";
		}
	}

	/**
	 * ログイン状態を表示用の文字列に変換する.
	 *
	 * @param loginState ログイン状態
	 * @return String ログイン状態の文字列
	 */
	public static String getStringLoginState(final int loginState) {

		// Uses the same numbering as the switch in isAlreadyLogged, where only 2 and 3 count as
		// logged in.
		switch (loginState) {
			case 0:
				return "0 : NO_INIT";

			case 1:
				return "1 : USER_LOGIN";

			case 2:
				return "2 : ID_LOGIN";

			case 3:
				return "3 : FULL_LOGIN";

			case 4:
				return "4 : LOGGING";

			case 5:
				return "5 : NO_LOGIN";

			default:
				return "UNKNOWN";
		}
	}

	private static String getStringCntrctKbn(int cntrctKbn) {
		switch (cntrctKbn) {
			case 0:
				return "0 : none";
			case 1:
				return "1 : au";
			case 2:
				return "2 : UQ";
			default:
				return "UNKNOWN";
		}
	}

	/**
	 * Log labels only; values other than 0 and 1 print "UNKNOWN".
	 */
	private static String getStringServiceType(int serviceType) {
		switch (serviceType) {
			case 0:
				return "0 : SERVICE_TYPE_AUID";

			case 1:
				return "1 : SERVICE_TYPE_WOWID";

			default:
				return "UNKNOWN";
		}
	}

	/**
	 * APIでのログイン情報を表示.
	 *
	 * @param loginInfo aSTLoginInfo
	 */
	public static void printASTLoginInfo(aSTLoginInfo loginInfo) {
		// Null-safe, so it can log whatever a core call left behind.
		if (loginInfo == null) {
			LogUtil.d("#debug#", "aSTLoginInfo is null.");
			return;
		}

		LogUtil.d("#debug#", " ------------------------------------------------");
		LogUtil.d("#debug#", "  aSTLoginInfo (Active ID)");
		LogUtil.d("#debug#", "     +-- aSTLoginInfo.getName        = " + loginInfo.getName());
		LogUtil.d("#debug#", "     +-- aSTLoginInfo.getLoginDate   = " + loginInfo.getLoginDate());
		LogUtil.d("#debug#", "     +-- aSTLoginInfo.getLoginState  = " + getStringLoginState(loginInfo.getLoginState()));
		LogUtil.d("#debug#", "     +-- aSTLoginInfo.getServiceType = " + getStringServiceType(loginInfo.getServiceType()));
		LogUtil.d("#debug#", "     +-- aSTLoginInfo.getRootApplicationPackageName = " + loginInfo.getRootApplicationPackageName());
		LogUtil.d("#debug#", " ------------------------------------------------");
	}

	/**
	 * APIのIDの情報を表示.
	 *
	 * @param attrInfo auIDAttributeInfo
	 */
	public static void printAuIDAttributeInfo(aSTCore.auIDAttributeInfo attrInfo) {
		if (attrInfo == null) {
			LogUtil.d("#debug#", "auIDAttributeInfo is null.");
			return;
		}

		LogUtil.d("#debug#", " ------------------------------------------------");
		LogUtil.d("#debug#", "  auIDAttributeInfo (IF3i)");
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.auid          = " + attrInfo.auid);
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.birthdate     = " + attrInfo.birthdate);
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.nickname      = " + attrInfo.nickname);
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.mdnMain       = " + attrInfo.mdnMain);
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.ezmailaddr    = " + attrInfo.ezmailaddr);
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.cntrctKbn     = " + attrInfo.cntrctKbn + " : " + getCntrctKbnString(attrInfo.cntrctKbn));
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.loginableaddr = " + attrInfo.loginableaddr);
		LogUtil.d("#debug#", "     +-- auIDAttributeInfo.fidoAuthResult = " + attrInfo.fidoAuthResult);

		// mdnNormal and emailaddr may be null, so each is logged as null or as its size followed
		// by every entry.
		if (attrInfo.mdnNormal != null) {
			LogUtil.d("#debug#", "     +-- auIDAttributeInfo.mdnNormal[] size : " + attrInfo.mdnNormal.length);
			for (String s : attrInfo.mdnNormal) {
				LogUtil.d("#debug#", "            +- auIDAttributeInfo.mdnNormal = " + s);
			}
		} else {
			LogUtil.d("#debug#", "     +-- auIDAttributeInfo.mdnNormal[]   = null");
		}

		if (attrInfo.emailaddr != null) {
			LogUtil.d("#debug#", "     +-- auIDAttributeInfo.emailaddr[] size : " + attrInfo.emailaddr.length);
			for (String s : attrInfo.emailaddr) {
				LogUtil.d("#debug#", "            +- auIDAttributeInfo.emailaddr = " + s);
			}
		} else {
			LogUtil.d("#debug#", "     +-- auIDAttributeInfo.emailaddr[]   = null");
		}

		LogUtil.d("#debug#", " ------------------------------------------------");
	}

	/**
	 * 親アプリにリクエストを送信する.
	 *
	 * @param authTokenParam 取得に必要なパラメータ
	 * @param requestCode リクエスト文字列
	 */
	private void requestToParent(final AuthTokenRequestParam authTokenParam, final String requestCode) {
		// Returns without calling any callback when a parameter is null.
		if (authTokenParam == null || requestCode == null) {
			return;
		}

		// Binder stub through which the parent answers. On success it runs the private
		// getAuthToken again and reports an immediate non-zero result itself; on error it converts
		// the numeric code with LoginResult.toLoginResult.
		ILoginResponse.Stub loginCallback = new ILoginResponse.Stub(){
			@Override
			public void onSuccess(String result, Bundle extras) {
				aSTCoreResult coreResult = getAuthToken(authTokenParam);
				if (coreResult.getCode() != 0) {
					doCallback(coreResult, "", "", false);
				}
			}

			@Override
			public void onError(String errorType, int errorCode, Bundle errorInfo) {
				doCallback(LoginResult.toLoginResult(errorCode), errorInfo);
			}
		};

		Intent intent = new Intent();
		// The target is named explicitly as LoginActivity inside the parent package, so the
		// request goes to that app only.
		intent.setClassName(getParentPackageName(authTokenParam.context), LoginActivity.class.getName());
		// FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a context
		// that is not an Activity, such as an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The binder is wrapped in LoginResponse so it can travel as an intent extra and the
		// parent can answer across processes.
		intent.putExtra("loginResponse", new LoginResponse(loginCallback));
		// The secondary action name, for example "tokenExpired", is sent as the loginRequest the
		// parent is asked to handle.
		intent.putExtra("loginRequest", requestCode);
		intent.putExtra("loginClientPackageName", authTokenParam.context.getPackageName());
		intent.putExtra("loginGaTrackerID", authTokenParam.gaTrackerID);

		intent.putExtra("loginRequestViaView", authTokenParam.viaView);
		try {
			authTokenParam.context.startActivity(intent);
		} catch (RuntimeException e) {
			doCallback(LoginResult.APPLICATION_NOT_FOUND, null);
		}
	}

	/**
	 * コールバックを実行する.
	 *
	 * @param result APIの結果
	 * @param extras 追加情報
	 */
	private void doGetAuthTokenSecondaryAction(String result, Bundle extras) {
		// Delivers the action name straight to the pending receiver, whichever side of the
		// parent/child scheme this app is on.
		doCallback(result, extras);
	}

	/**
	 * コールバックを実行する.
	 *
	 * @param result APIの結果
	 * @param extras 追加情報
	 * @param authTokenParam 取得に必要なパラメータ
	 */
	private void doGetAuthTokenSecondaryAction(String result, Bundle extras, AuthTokenRequestParam authTokenParam) {
		// Compares this app's own package with the parent name: the parent reports the action
		// directly, while a child asks the parent to handle it.
		if (isLoginRequestFromParent(authTokenParam.context, authTokenParam.context.getPackageName())) {
			doCallback(result, extras);
		} else {
			requestToParent(authTokenParam, result);
		}
	}

	/**
	 * 指定の権限のうち拒否されているものがあるか否か.
	 *
	 * @param context コンテキスト
	 * @param registerPermissions パーミッション
	 */
	public boolean isDeniedRuntimePermissions(Context context, String[] registerPermissions) {
		// 拒否されている権限を取得
		String[] deniedPermissions = PermissionUtil.getDeniedPermissions(context, registerPermissions);
		// True when at least one of the given permissions is denied; an empty array gives false.
		return deniedPermissions.length > 0;
	}

	private aSTCoreResult setWebViewForCPToken(
			final Context context, WebView[] webViews, String cpid, URL resolveURL, String authTokenType, AuthTokenCallback callback) {

		// Every argument is required, and webViews needs at least two entries because indices 0
		// and 1 are passed to the core.
		if (context == null || webViews == null || cpid == null || resolveURL == null || authTokenType == null || callback == null) {
			throw new IllegalArgumentException();
		}
		// Registered before the core call, replacing any token request still pending.
		mLoginAuthTokenCallback = new LoginAuthTokenCallback(callback);


		return getASTCore().setWebViewForCPToken(webViews[0], webViews[1], resolveURL, authTokenType, cpid, new authTokenWebViewCallback() {

			@Override
			public void onOpenURL(String url) {
				LogUtil.e("#debug#", "LoginManager.getAuthToken() getAuthToken().onOpenURL()  #-- url = " + url);

				if (url != null && !url.isEmpty()) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						context.startActivity(intent);
					} catch (RuntimeException e) {
						doCallback(LoginResult.APPLICATION_NOT_FOUND, null);
					}
				} else {
					// URL取得が失敗したとき.
					doCallback(aSTCoreResult.UNKNOWN_ERROR, "", "", false);
				}
			}

			@Override
			public void onSuccess(aSTCoreResult aSTCoreResult, String accessToken, String accessTokenSecret) {
				LogUtil.d("#debug#", "LoginManager.setWebViewForCPToken() setWebViewForCPToken().onSuccess()  @-- result            = " + aSTCoreResult);
				LogUtil.d("#debug#", "LoginManager.setWebViewForCPToken() setWebViewForCPToken().onSuccess()  @-- accessToken       = " + (accessToken != null ? "****" : null));
				LogUtil.d("#debug#", "LoginManager.setWebViewForCPToken() setWebViewForCPToken().onSuccess()  @-- accessTokenSecret = " + (accessTokenSecret != null ? "****" : null));

				// This path always reports useCacheData as true.
				doCallback(aSTCoreResult, accessToken, accessTokenSecret, true);
			}

			@Override
			public void onFailure(aSTCoreResult aSTCoreResult) {
				LogUtil.e("#debug#", "LoginManager.setWebViewForCPToken() setWebViewForCPToken().onFailure()  #-- result = " + aSTCoreResult);

				doCallback(aSTCoreResult, "", "", false);
			}
		});
	}

	/**
	 * メインスレッド上でWebViewによるCPトークン取得を設定する.
	 *
	 * @param context コンテキスト
	 * @param webViews WebViewのインスタンス
	 * @param cpid CPID
	 * @param resolveUrl URL
	 * @param authTokenType AuthTokenType
	 * @param callback コールバック
	 */
	public void doSetWebViewForCPToken(final Context context, final WebView[] webViews, final String cpid, final URL resolveUrl,
			final String authTokenType, final AuthTokenCallback callback) {
		// WebView objects must be used on the main thread, so calls from other threads are posted
		// to the main looper, and any non-zero start result is sent to the receiver instead of
		// being returned.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			// メインスレッド以外から呼ばれた場合はメインスレッドで実行する
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					aSTCoreResult result = setWebViewForCPToken(context, webViews, cpid, resolveUrl, authTokenType, callback);
					if (result.getCode() != 0) {
						doCallback(result, "", "", false);
					}
				}
			});
		} else {
			aSTCoreResult result = setWebViewForCPToken(context, webViews, cpid, resolveUrl, authTokenType, callback);
			if (result.getCode() != 0) {
				doCallback(result, "", "", false);
			}
		}
	}

	/**
	 * 呼び出し元アプリからのリクエストか否かを判定する.
	 *
	 * @param context コンテキスト.
	 * @param clientPackageName パッケージ名.
	 */
	public static boolean getRequestFromApplication(Context context, String clientPackageName) {
		return PermissionUtil.isRequestPermissionFromApplication(context, clientPackageName);
	}

	/**
	 * ID属性取得結果を元にログイン情報を設定し、初期化コールバックを実行する.
	 *
	 * @param activeLoginInfo aSTLoginInfo
	 * @param attrInfo 取得したID属性
	 * @param viewLoginInfoRequestManager LoginInfoを格納するクラスのインスタンス
	 * @param result aSTCoreResult
	 * @param activeAuIDAttributeInfo aSTCore.auIDAttributeInfo
	 * @param loginRequest loginRequest
	 */
	private void handleSetupLoginInfoCallback(
			aSTLoginInfo activeLoginInfo, aSTCore.auIDAttributeInfo attrInfo,
			LoginRequestManager viewLoginInfoRequestManager, aSTCoreResult result,
			aSTCore.auIDAttributeInfo activeAuIDAttributeInfo, String loginRequest) {

		// Runs on the success, email-list and failure paths of setupLoginInfo. In each case it
		// stores the login info first, then builds the LoginIDInfo from the attrInfo that the core
		// filled, then reports SUCCESS with the given result and alreadyLogged set to true.
		printASTLoginInfo(activeLoginInfo);
		printAuIDAttributeInfo(attrInfo);

		// Store the given login info for later use in native API request.

		viewLoginInfoRequestManager.setNativeAPIRequestInfoForActiveIdInfo(activeLoginInfo, activeAuIDAttributeInfo);
		LoginIDInfo loginIDInfo;
		if (attrInfo.allDisagreeInfolist != null
				&& attrInfo.allDisagreeInfolist.length > 0) {
			// 規約未同意の情報が存在する場合
			if ((Util.isStringValid(loginRequest) && loginRequest.equals("loginWithAnotherIdViaAgreement"))
					|| OidcParam.getInstance().isSchemaFromOidc()) {
				// allDisagreeInfolistは格納せず、PPM情報なしとする.
				loginIDInfo = new LoginIDInfo(attrInfo.mdnMain, attrInfo.cntrctKbn, true);
			} else {
				// allDisagreeInfolistをViewLoginInfoRequestManagerに格納する.
				viewLoginInfoRequestManager.setPpmAllDisagreeInfoArray(attrInfo.allDisagreeInfolist);
				// PPM情報が存在する.
				loginIDInfo = new LoginIDInfo(attrInfo.mdnMain, attrInfo.cntrctKbn, true, true);
			}

		} else {
			// 未同意情報が存在しないので、PPM情報なしで初期化
			loginIDInfo = new LoginIDInfo(attrInfo.mdnMain, attrInfo.cntrctKbn, true);
		}

		// Always reports SUCCESS; a failure is carried only in result and in the InitResultInfo
		// built from it.
		mLoginInitCallback.doCallback(LoginInitCallback.CallbackResult.SUCCESS, result, new InitResultInfo(result, loginIDInfo), true);
	}

	/**
	 * When already logged in, the action for the reason is sent straight away. Otherwise the ID
	 * attributes are requested: an email list leads to the action ("aliasNotEmail" for detail
	 * 3061), while success or failure is reported as UNKNOWN_ERROR.
	 */
	private void handleRecommendedEmailAddr(aSTCore core, final aSTCoreResult reason, final aSTLoginInfo activeLoginInfo) {
		if (isAlreadyLogged(activeLoginInfo)) {
			// ログイン中なら後続アクションに移る
			doGetAuthTokenSecondaryAction(getGetAuthTokenSecondaryAction(reason), null);
			return;
		}

		core.getIDAttribute(new aSTCore.auIDAttributeInfo(), false, new IDAttributeCallback() {
			@Override
			public void onEmailList(String[] emailAddrArray) {
				// メールアドレス一覧を受け取った場合は後続アクションに移る
				doGetAuthTokenSecondaryAction(getGetAuthTokenSecondaryAction(reason), null);
			}

			@Override
			public void onSuccess(String reason) {
				doCallback(aSTCoreResult.UNKNOWN_ERROR, "", "", false);
			}

			@Override
			public void onFailure(aSTCoreResult reason) {
				doCallback(aSTCoreResult.UNKNOWN_ERROR, "", "", false);
			}
		});
	}

	/**
	 * ライブラリの初期化を行う。<br>
	 *
	 * @param context コンテキスト
	 * @param selfParent 自身をParentとして初期化するか
	 * @param skipSetup true: setupをskipする場合 / false: setupする場合
	 * @param viewLoginInfoRequestManager LoginInfoを格納するクラスのインスタンス
	 * @param loginRequest ログイン要求文字列
	 * @param initCallback Callback
	 * @return aSTCoreResult
	 */
	public aSTCoreResult init(Context context, boolean selfParent, boolean skipSetup, LoginRequestManager viewLoginInfoRequestManager,
			String loginRequest, InitCallback initCallback) {

		// Both the context and the callback are required; the core must also exist, or
		// IllegalStateException follows.
		if (context == null || initCallback == null) {
			throw new IllegalArgumentException();
		}

		if (mASTCore == null) {
			throw new IllegalStateException("Instance of aSTCore is null.");
		}

		// Registered before any branch, so every path that reports a result uses this caller's
		// callback.
		mLoginInitCallback = new LoginInitCallback(initCallback);

		// A child reports SUCCESS at once with empty info, so isAlreadyLogged is false,
		// getCntrctKbn is 0 and getMdnMain is "", and mSelfParent is left unchanged.
		if (!isParent(context)) {
			mLoginInitCallback.doCallback(LoginInitCallback.CallbackResult.SUCCESS, aSTCoreResult.OK, new InitResultInfo(null, null), false);
			return aSTCoreResult.OK;
		}

		mSelfParent = selfParent;

		// ASTLoginInfoのコンテキストをセット
		aSTLoginInfo activeLoginInfo = new aSTLoginInfo();

		// 最初の認証（初期化）
		aSTCoreResult initResult = initForParent(context, selfParent, activeLoginInfo);

		// A failed initAsParent is returned without calling the init callback.
		if (initResult.getCode() != 0) {
			// 初期化に失敗した場合.
			return initResult;

		} else {
			// Skipping setup marks isSetAuID false and reports a not-logged LoginIDInfo with
			// contract type 1, the same shape as the not-logged branch of setupLoginInfo.
			if (skipSetup) {
				// setup処理をスキップする場合はauID未設定とする。
				viewLoginInfoRequestManager.setNativeAPIRequestInfo("isSetAuID", false);
				// 初期化に成功したが、SETUP処理をスキップする場合.
				mLoginInitCallback.doCallback(LoginInitCallback.CallbackResult.SUCCESS, aSTCoreResult.OK, new InitResultInfo(new LoginIDInfo("", 1, false)), false);
				return aSTCoreResult.OK;
			} else {
				// Returns the result of starting setup; when the user is logged in, the init
				// callback fires later from the core's attribute callback.
				return setupLoginInfo(activeLoginInfo, viewLoginInfoRequestManager, loginRequest);
			}
		}
	}

	/**
	 * Parentとしてライブラリの初期化を行う。<br>
	 *
	 * @param context コンテキスト
	 * @param selfParent 自身をParentとして初期化するか
	 * @param activeLoginInfo アクティブなコンテキスト情報
	 * @return aSTCoreResult
	 */
	private aSTCoreResult initForParent(Context context, boolean selfParent, aSTLoginInfo activeLoginInfo) {
		// Always initializes with the resolved parent package name, whichever package called.
		return doInitAsParent(context, getParentPackageName(context), activeLoginInfo, selfParent);
	}

	/**
	 * initAsChildを行う.
	 *
	 * @param parentPackageName Parent パッケージ名
	 * @param loginInfo アクティブなコンテキスト情報
	 * @return initAsChildの結果（ログイン状態の確認結果は不問）
	 */
	public aSTCoreResult doInitAsChild(String parentPackageName, aSTLoginInfo loginInfo) {
		if (parentPackageName == null || loginInfo == null) {
			throw new IllegalArgumentException();
		}

		aSTCoreResult result;

		try {
			// ASTCoreライブラリの初期化を行う.
			result = mASTCore.initAsChild(parentPackageName, loginInfo);
			LogUtil.e("#debug#", "LoginManager.doInitAsChild() aSTCore.initAsChild = " + result);

		} catch (aSTCoreException e) {
			LogUtil.e("#debug#", "LoginManager.doInitAsChild() aSTCore.initAsChild catch aSTCoreException.");
			// aSTCoreException becomes UNKNOWN_ERROR and IllegalArgumentException becomes
			// INVALID_ARGUMENT; other exceptions reach the caller.
			result = aSTCoreResult.UNKNOWN_ERROR;

		} catch (IllegalArgumentException e) {
			LogUtil.e("#debug#", "LoginManager.doInitAsChild() aSTCore.initAsChild catch IllegalArgumentException.");
			result = aSTCoreResult.INVALID_ARGUMENT;
		}

		return result;
	}

	/**
	 * initAsParentを行う.
	 *
 	 * @param context Context
	 * @param parentPackageName Parent パッケージ名
	 * @param loginInfo アクティブなコンテキスト情報
	 * @param selfParent 自身をParentとして初期化するか（initAsParentには反転した値を渡す）
	 * @return initAsParentの結果（ログイン状態の確認結果は不問）
	 */
	public aSTCoreResult doInitAsParent(Context context, String parentPackageName, aSTLoginInfo loginInfo, boolean selfParent) {
		if (context == null || parentPackageName == null || loginInfo == null) {
			throw new IllegalArgumentException();
		}

		aSTCoreResult result;

		try {
			// ASTCoreライブラリの初期化を行う.
			result = mASTCore.initAsParent(context, loginInfo, !selfParent);
			LogUtil.e("#debug#", "LoginManager.doInitAsParent() aSTCore.initAsParent = " + result);

		} catch (aSTCoreException e) {
			LogUtil.e("#debug#", "LoginManager.doInitAsParent() aSTCore.initAsParent catch aSTCoreException");
			result = aSTCoreResult.UNKNOWN_ERROR;
		}

		return result;
	}

	/**
	 * 指定の権限が許可されているか否か.
	 *
	 * @param context Context
	 * @param permission 権限名
	 */
	public boolean isGrantedRuntimePermission(Context context, String permission) {
		return PermissionUtil.isGrantedPermission(context, permission);
	}

	/**
	 * LoginManager 初期化.
	 * @param context Context
	 * @param parentPackageName Parent パッケージ名
	 */
	public static void newInstance(Context context, String parentPackageName) {
		// The parent name is overwritten on every call, but the context is used only when the
		// singleton is first created.
		mParentPackageName = parentPackageName;
		if (mInstance == null) {
			mInstance = new LoginManager(context);
		}
	}

	/**
	 * スキームを受信するか否かを返す
	 * @return 自身がParentとして初期化されていなければtrue
	 */
	public boolean isReceiveScheme() {
		return !mSelfParent;
	}

	/**
	 * LoginManager 取得.
	 * @return instance
	 */
	public static LoginManager getInstance() {
		return mInstance;
	}

	/**
	 * 最後のaSTCoreResultを取得する.
	 *
	 * @return aSTCoreResult
	 */
	public aSTCoreResult getLastASTCoreResult() {
		return mLastASTCoreResult;
	}

	/**
	 * 最後に返したaSTcoreResultを設定する.
	 *
	 * @param mLastASTCoreResult aSTCoreResult
	 */
	public void setLastASTCoreResult(aSTCoreResult mLastASTCoreResult) {
		this.mLastASTCoreResult = mLastASTCoreResult;
	}

	/**
	 * aSTCoreを取得する.
	 *
	 * @return aSTCore
	 */
	public aSTCore getASTCore() {
		// Throws instead of returning null, so callers never get a missing core from here.
		if (this.mASTCore == null){
			throw new IllegalStateException("Instance of aSTCore is null.");
		}
		return mASTCore;
	}

	/**
	 * ログイン済みか否かを取得する.
	 *
	 * @param aSTLoginInfo ログイン状態
	 * @return true: ID_LOGIN または FULL_LOGIN
	 */
	public boolean isAlreadyLogged(aSTLoginInfo aSTLoginInfo) {
		// Maps the core's login state to logged or not: only ID_LOGIN (2) and FULL_LOGIN (3) count
		// as logged in.
		switch (aSTLoginInfo.getLoginState()) {
			case 0:          // NO_INIT
				return false;

			case 1:          // USER_LOGIN
				return false;

			case 2:          // ID_LOGIN
				return true;

			case 3:          // FULL_LOGIN
				return true;

			case 4:          // LOGGING
				return false;

			case 5:          // NO_LOGIN
				return false;
		}
		// Reached only for values outside 0 to 5; isActiveID, getAuidAlias and getActiveID catch
		// this, while getAuthToken and setupLoginInfo do not catch it in the same way.
		throw new IllegalStateException();
	}

	/**
	 * ActiveなIDかを表す
	 * @param context Context
	 * @return boolean
	 */
	public boolean isActiveID(Context context) {
		// ASTLoginInfoのコンテキストをセット.
		final aSTLoginInfo activeLoginInfo = new aSTLoginInfo();

		// A failure to read the state counts as no active ID.
		aSTCoreResult astCoreResult = getLoginState(context, activeLoginInfo);

		// 失敗時
		if (astCoreResult.getCode() != 0) {
			return false;
		}
		// ログイン済みかをチェック
		try {
			return isAlreadyLogged(activeLoginInfo);
		} catch (IllegalStateException e) {
			LogUtil.printStackTrace(e);
			return false;
		}
	}

	/**getAuidAlias
	 *
	 * ログイン済みの場合にauIDエイリアスを取得する
	 *
	 * @return auIDエイリアス
	 *
	 */
	public String getAuidAlias(Context context) {
		// インスタンスがNullなら
		if (mASTCore == null) {
			// Unlike isActiveID and getActiveID, this checks for a missing core before reading the
			// login state.
			return null;
		}

		// ASTLoginInfoのコンテキストをセット.
		final aSTLoginInfo activeLoginInfo = new aSTLoginInfo();

		aSTCoreResult astCoreResult = getLoginState(context, activeLoginInfo);

		// 失敗時
		if (astCoreResult.getCode() != 0) {
			return null;
		}

		try {
			// ログイン済みかをチェック
			if (isAlreadyLogged(activeLoginInfo)) {
				// The alias is the name held in the login info, returned only when the state is 2
				// or 3.
				return activeLoginInfo.getName();
			}
		} catch (IllegalStateException e) {
			return null;
		}

		return null;
	}

	/**
	 * アクティブなIDが存在するかを取得する
	 *
	 * @return ActiveID 1: ログイン済み / 0: それ以外
	 *
	 */
	public int getActiveID(Context context) {
		// ASTLoginInfoのコンテキストをセット.
		final aSTLoginInfo activeLoginInfo = new aSTLoginInfo();

		// Any failure, or an unknown state, gives 0, the same value as not logged in.
		aSTCoreResult astCoreResult = getLoginState(context, activeLoginInfo);

		// 失敗時
		if (astCoreResult.getCode() != 0) {
			return 0;
		}

		try {
			// ログイン済みかをチェック
			if (isAlreadyLogged(activeLoginInfo)) {
				return 1;
			} else {
				return 0;
			}
		} catch (IllegalStateException e) {
			LogUtil.printStackTrace(e);
			return 0;
		}
	}

	/**
	 * 初期化の上でID属性を取得する.
	 *
	 * @param context コンテキスト
	 * @param packageName パッケージ名
	 * @param selfParent 自身をParentとしてinitAsParentをCallするか
	 * @param attrInfo ID属性の格納先
	 * @param refresh aSTCore.getIDAttributeに渡すフラグ
	 * @param callback コールバック
	 * @return aSTCoreResult
	 */
	public aSTCoreResult getIDAttribute(Context context, String packageName, boolean selfParent, aSTCore.auIDAttributeInfo attrInfo,
			boolean refresh, IDAttributeCallback callback) {
		// Uses the same parent/child choice as the public getAuthToken but has no logged-in check;
		// a null packageName takes the child path.
		aSTLoginInfo loginInfo = new aSTLoginInfo();
		aSTCoreResult initResult;
		if (isLoginRequestFromParent(context, packageName)) {
			initResult = doInitAsParent(context, getParentPackageName(context), loginInfo, selfParent);
		} else {
			initResult = doInitAsChild(getParentPackageName(context), loginInfo);
		}
		if (initResult.getCode() != 0) {
			return initResult;
		}
		return getASTCore().getIDAttribute(attrInfo, refresh, callback);
	}

	/**
	 * ログイン情報を設定する.
	 *
	 * @param activeLoginInfo アクティブなログイン情報
	 * @param viewLoginInfoRequestManager LoginInfoを格納するクラスのインスタンス
	 * @param loginRequest ログイン要求文字列
	 */
	private aSTCoreResult setupLoginInfo(final aSTLoginInfo activeLoginInfo, final LoginRequestManager viewLoginInfoRequestManager, final String loginRequest) {
		aSTCoreResult initSetupResult;
		try {

			// すでにログインしているかチェック
			if (isAlreadyLogged(activeLoginInfo)) {
				final aSTCore.auIDAttributeInfo attrInfo = new aSTCore.auIDAttributeInfo();

				// The core fills attrInfo, and the callbacks read that same object, so even the
				// failure path passes its mdnMain and cntrctKbn on.
				initSetupResult = mASTCore.getIDAttribute(attrInfo, false, new IDAttributeCallback() {

					@Override
					public void onSuccess(String detail) {
						LogUtil.d("#debug#", "LoginManager.setupLoginInfo() getIDAttribute().onSuccess()");

						// viewLoginInfoRequestManagerのメンバ変数等を更新する
						handleSetupLoginInfoCallback(activeLoginInfo, attrInfo, viewLoginInfoRequestManager, aSTCoreResult.OK, attrInfo, loginRequest);
					}

					@Override
					public void onEmailList(String[] emailAddrArray) {
						LogUtil.d("#debug#", "LoginManager.setupLoginInfo() getIDAttribute().onEmailList()");
						printASTLoginInfo(activeLoginInfo);
						printAuIDAttributeInfo(attrInfo);

						// viewLoginInfoRequestManagerのメンバ変数等を更新する
						aSTCoreResult result = new aSTCoreResult(27, 3061, "");
						handleSetupLoginInfoCallback(activeLoginInfo, attrInfo, viewLoginInfoRequestManager, result, null, null);
					}

					@Override
					public void onFailure(aSTCoreResult reason) {
						LogUtil.d("#debug#", "LoginManager.setupLoginInfo() getIDAttribute().onFailure() @-- reason = " + getResult(reason));

						// viewLoginInfoRequestManagerのメンバ変数等を更新する
						handleSetupLoginInfoCallback(activeLoginInfo, attrInfo, viewLoginInfoRequestManager, reason, null, null);
					}
				});
			} else {
				// 未ログインの場合もログイン情報を設定する
				viewLoginInfoRequestManager.setNativeAPIRequestInfoForActiveIdInfo(activeLoginInfo, null);

				// A logged-out state still stores the login info, with null attributes, and
				// reports a not-logged result with contract type 1.
				LoginIDInfo loginIDInfo = new LoginIDInfo("", 1, false);
				mLoginInitCallback.doCallback(LoginInitCallback.CallbackResult.SUCCESS, aSTCoreResult.OK, new InitResultInfo(loginIDInfo), false);

				initSetupResult = aSTCoreResult.OK;
			}

		} catch (IllegalStateException stateException) {
			LogUtil.printStackTrace(stateException);
			initSetupResult = aSTCoreResult.UNKNOWN_ERROR;
		}

		return initSetupResult;
	}

	/**
	 * 親アプリの候補を取得する.
	 *
	 * @param context Context
	 * @return 親アプリのパッケージ名のリスト
	 */
	public List<String> getParentCandidates(Context context) {
		// Always exactly one candidate, the resolved parent package name.
		return Collections.singletonList(getParentPackageName(context));
	}

	/**
	 * 親アプリのパッケージ名を取得.
	 * @param context Context
	 * @return String 親アプリのパッケージ名
	 */
	public String getParentPackageName(Context context) {
		LogUtil.d("#debug#", "LoginManager.getParentPackageName()  #-- mParentPackageName = " + mParentPackageName);

		// An explicitly set name wins; null or empty falls back to RoleFactory's parent name for
		// this context.
		if (mParentPackageName == null || mParentPackageName.isEmpty()) {
			return RoleFactory.getParentName(context);
		} else {
			return mParentPackageName;
		}
	}

	/**
	 * 親アプリのパッケージ名を設定する.
	 * @param packageName パッケージ名
	 */
	public void setParentPackageName(String packageName) {
		// Writes the static field, so isParent, getParentCandidates and every later parent lookup
		// see the new name.
		mParentPackageName = packageName;
	}

	/**
	 * 同意画面を表示する必要があるかを判別する.
	 *
	 * @param context コンテキスト
	 * @param activeLoginInfo アクティブなログイン情報
	 * @param packageName パッケージ名
	 * @return true: 同意画面の表示が必要 / false: 不要
	 */
	public boolean needsShowAgreementScreen(Context context, aSTLoginInfo activeLoginInfo, String packageName) {

		// Decides in order: a failed state read means the screen is shown; a system app never gets
		// it; a different alias always gets it. With the same alias, it is shown only when no
		// agreement is stored and the core reports a logout by user action, for example false and
		// true gives true.
		if (context == null || activeLoginInfo == null || packageName == null) {
			throw new IllegalArgumentException();
		}

		aSTLoginInfo loginInfo = new aSTLoginInfo();
		aSTCoreResult coreResult = getLoginState(context, loginInfo);
		if (coreResult.getCode() != 0) {
			return true;
		}

		if (Util.isSystemApp(context, packageName)) {
			return false;
		}

		// alias_auidが異なる場合では同意画面を表示する
		if (auIdAliasName.getInstance().isSameAliasName(context, activeLoginInfo.getName())) {
			// The agreement is looked up for this app's own package, not for the packageName
			// argument.
			boolean doInitSetupResult = getASTCore().getAccountLoginAgreement(context.getPackageName());
			boolean logoutByUserActionInCore = auLoginManager.getInstance().isLogoutByUserActionInCore(context);
			return !doInitSetupResult && logoutByUserActionInCore;
		}

		return true;
	}

	/**
	 * APIライブラリのUserAgentを設定する.
	 */
	public void setupUserAgent() {
		// The user agent is built with an empty string and handed to the core for its requests.
		String userAgent = UserAgent.getUA("");
		mASTCore.setRequestAgent(userAgent);
	}

	/**
	 * APIライブラリを初期化する.
	 * @param applicationContext アプリケーション コンテキスト
	 */
	private void initASTCore(Context applicationContext) {
		// If the aSTCore constructor throws, mASTCore stays null and UserAgent.init is skipped;
		// the exception is only logged.
		try {
			mASTCore = new aSTCore(applicationContext);
			UserAgent.init(applicationContext);
			setupUserAgent();
		} catch (aSTCoreException e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * ログイン状態を取得.
	 *
	 * @param context コンテキスト
	 * @param loginInfo ユーザー情報
	 */
	public aSTCoreResult getLoginState(Context context, aSTLoginInfo loginInfo) {
		// The core is asked about the single parent candidate, and it fills loginInfo in place.
		return mASTCore.getLoginState(getParentCandidates(context), loginInfo);
	}

	/**
	 * Get the type of the login based on the SIM operator and the current user.
	 *
	 * @param context コンテキスト
	 * @return Type of the login.
	 */
	public LoginType getLoginType(Context context) {
		MobileNetworkOperatorSimInfo simInfo = new MobileNetworkOperatorSimInfo();
		// LoginAu is chosen only when both the SIM operator check and the system-user check pass;
		// a secondary user with a matching SIM gets LoginOther.
		return (simInfo.isKddiOperator(context) && isMasterUser(context) ? new LoginAu() : new LoginOther());
	}

	/**
	 * 親アプリからのリクエストか否かを判断する.
	 *
	 * @param context コンテキスト
	 * @param packageName パッケージ名
	 * @return true:親アプリである false:親アプリではない
	 */
	private boolean isLoginRequestFromParent(Context context, String packageName) {
		// Null-safe, exact, case-sensitive match against the resolved parent name.
		return packageName != null && packageName.equals(getParentPackageName(context));
	}

	/**
	 * 有効なCPIDか否かを判定する.
	 *
	 * @param cpid CPID
	 * @return true: CPIDリストに含まれる
	 */
	public boolean isValidCpid(String cpid) {
		// The core fills a fresh list, and the CPID is valid only when it matches an entry
		// exactly.
		aSTCore astCore = getASTCore();
		if (astCore == null) {
			return false;
		}
		ArrayList<String> cpidList = new ArrayList<String>();
		astCore.getCPIDList(cpidList);
		return cpidList.indexOf(cpid) != -1;
	}
}
