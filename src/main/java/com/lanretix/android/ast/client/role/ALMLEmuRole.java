/*
 * Implements the Role contract by getting tokens through ALMLWrapper and keeping two login flags
 * in step: the alias-based state in ALMLAuIdLoginStatus and the app state in AppLoginStatus. A
 * getAuthToken call saves its arguments and callback in mGetAuthTokenParams. It then starts the
 * permission activity, starts the account-visibility service, or asks ALMLWrapper for the token.
 * The first two resume the token request from their binder responses, using the saved arguments.
 * Each result path refreshes the alias state, marks the app logged in on success and passes the
 * data to the saved callback, which is then cleared so later deliveries for that request are
 * dropped. judgeAndUpdateAppLogin derives the app state from both flags and their update times,
 * while the settings and cancel methods report through auLoginManager, a local broadcast or the
 * caller's callback.
 */
package com.lanretix.android.ast.client.role;

import static com.lanretix.android.ast.client.auLoginInternalError.createASTResult;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanretix.android.ast.IRuntimePermissionResponse;
import com.lanretix.android.ast.ISetupAccountVisibilityResponse;
import com.lanretix.android.ast.auIdLogin.ASTResult;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.alml.ALMLRuntimePermissionActivity;
import com.lanretix.android.ast.client.alml.ALMLSetupAccountVisibilityService;
import com.lanretix.android.ast.client.alml.ALMLWrapper;
import com.lanretix.android.ast.client.alml.RuntimePermissionResponse;
import com.lanretix.android.ast.client.alml.SetupAccountVisibilityResponse;
import com.lanretix.android.ast.client.auLoginInternalError;
import com.lanretix.android.ast.client.auLoginInternalError.ResultCode;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.command.GetTokenOption;
import com.lanretix.android.ast.client.login.LoginActivity;
import com.lanretix.android.ast.client.loginstatus.ALMLAuIdLoginStatus;
import com.lanretix.android.ast.client.loginstatus.AppLoginStatus;
import com.lanretix.android.ast.client.resource.ErrorStrings;

import java.util.ArrayList;
import java.util.Map;

public class ALMLEmuRole implements Role {
	/**
	 * Package whose enabled state gates the account-visibility step in getAuthToken and onGrant,
	 * and which showSettingMenu checks first.
	 */
	private static final String AST_PACKAGE = "com.lanretix.android.auoneidsetting";

	/**
	 * Fallback package that showSettingMenu checks when AST_PACKAGE is not installed; the same
	 * settings URI is launched for it.
	 */
	private static final String MARKET_PACKAGE = "com.lanretix.market";

	/**
	 * Key looked up in ErrorStrings for the message of the dialog built by showAuthConfirmDialog.
	 */
	private static final String KEY_MESSAGE_ALML_APPLICATION_ERROR = "string_error_9099_message";

	private Context mContext;

	/**
	 * Single holder for the pending request. Each getAuthToken call overwrites it, and a null
	 * callback field means no request is waiting for a result.
	 */
	private GetAuthTokenParams mGetAuthTokenParams = new GetAuthTokenParams();

	/**
	 * URI opened with the VIEW action, both from the dialog's positive button and from
	 * showSettingMenu.
	 */
	private final static String START_AST_SCHME = "control-auoneidsetting://application.start";

	private final AppLoginStatus mAppLoginStatus;

	/**
	 * ALML Emu のロール
	 *
	 * @param context
	 *            コンテキスト
	 */
	public ALMLEmuRole(Context context) {
		mAppLoginStatus = AppLoginStatus.getInstance();
		mContext = context;
		// Syncs the stored alias state with the device's current alias at construction, so the
		// first judgeAndUpdateAppLogin call already works from refreshed data.
		initAuIdStatus();
	}

	@Override
	public ArrayList<String> getRequiredPermissions(String uri) {
		// 未許可の GET_ACCOUNTS パーミッションを取得する
		ArrayList<String> requiredPermissions = new ArrayList<String>();
		// The uri argument plays no part here; the returned list is either empty or holds only
		// GET_ACCOUNTS.
		if (true != Util.isPermissionAcquired(mContext, Manifest.permission.GET_ACCOUNTS)) {
			requiredPermissions.add(Manifest.permission.GET_ACCOUNTS);
		}
		LogUtil.dTrace("#debug6#", "ALMLEmuRole getRequiredPermissions required=" + requiredPermissions.size());
		return requiredPermissions;
	}

	@Override
	public ASTResult getAuthToken(String uri, Activity activity, String clientId, String tokenType, boolean isRefresh,
			GetTokenOption options, ILoginCallback callback) {

		// Rejected before anything is saved, so an earlier pending request keeps its callback, and
		// no callback fires for this return.
		if (tokenType == null) {
			return auLoginInternalError.createASTResult(ResultCode.ERR_PARAM);
		}

		// コールバックと引数を記録
		saveGetAuthTokenParams(uri, activity, clientId, tokenType, isRefresh, callback);

		// The uri is stored as masterCpId. NO_ERROR from the first two branches only means a
		// component was started; the token later arrives through the saved callback.
		// requestPermissions can also return ERR_NEED_ACTIVITY.
		ResultCode resultCode = ResultCode.NO_ERROR;
		// The checks run in order: a missing permission first, then visibility setup only if the
		// alias is empty and AST_PACKAGE is enabled, otherwise the token is requested directly.
		if (true == needsRuntimePermissions()) {
			// 未許可ならランタイムパーミッションアクティビティの起動
			resultCode = requestPermissions(activity);
		} else if (true == needsSetupAccountVisibility(mContext)
				&& true == isPackageEnabled(AST_PACKAGE)) {
			// AuONEアプリが有効化されている かつ AccountVisibility 未設定なら Service 起動
			resultCode = startSetupAccountVisibilityService();
		} else {
			// ランタイムパーミッションは許可済みなので認証コンポーネントを起動してトークンを取得
			return doGetAuthToken(activity, clientId, tokenType, isRefresh);
		}
		// Reached only from the first two branches; the direct branch returns doGetAuthToken's own
		// result.
		return auLoginInternalError.createASTResult(resultCode);
	}

	/**
	 * 保存済みの引数でトークンを取得する
	 *
	 * @param params
	 *            保存済みの引数
	 * @return ASTResult 呼び出し結果
	 */
	private ASTResult doGetAuthToken(GetAuthTokenParams params) {
		// Guards the saved holder used by the resumed paths; clearing the callback ends the
		// request without notifying anyone.
		if (params == null) {
			finishGetAuthToken();
			return createASTResult(ResultCode.ERR_PARAM);
		}
		return doGetAuthToken(params.activity, params.cpId, params.authTokenType, params.refresh);
	}

	/**
	 * token 種別に応じて認証コンポーネントを起動しトークンを取得する
	 *
	 * @see getAuthToken()
	 * @param activity
	 * @param clientId
	 * @param tokenType
	 * @param isRefresh
	 * @return ASTResult 呼び出し結果
	 * @see ASTResult
	 */
	private ASTResult doGetAuthToken(final Activity activity, String clientId, String tokenType, boolean isRefresh) {
		final ALMLWrapper wrapper = new ALMLWrapper();
		// Only the exact string auone_token uses the token calls. A null activity selects the
		// silent variant, otherwise the interactive variant runs with the activity.
		if (tokenType.equals("auone_token")) {
			if (activity == null) {
				wrapper.getAuOneTokenSilent(mContext, clientId, isRefresh, new ALMLWrapper.IALMLTokenCallback() {

					@Override
					public void onGetAuOneTokenResult(int resultCode, String tokenType, String token,
							Map<String, Object> errorInfo) {
						// アプリ認証情報を更新
						updateAuidLoginInfo();

						// The alias state is refreshed before setAppLogin writes the app flag.
						// judgeAndUpdateAppLogin later requires the app flag's update time to be
						// no older than the alias flag's.
						RoleCallbackData data = new RoleCallbackData(createASTResult(resultCode),
								tokenType, token, true);

						// アプリ認証情報を更新
						setAppLogin(resultCode);
						callGetAuthTokenCallback(data);
					}

				});
			} else {
				wrapper.getAuOneToken(activity, clientId, isRefresh, new ALMLWrapper.IALMLTokenCallback() {

					@Override
					public void onGetAuOneTokenResult(int resultCode, String tokenType, String token,
							Map<String, Object> errorInfo) {
						// アプリ認証情報を更新
						updateAuidLoginInfo();

						// Same handling as the silent callback: refresh the alias state, then set
						// app login on success, then deliver.
						RoleCallbackData data = new RoleCallbackData(createASTResult(resultCode),
								tokenType, token, true);

						// アプリ認証情報を更新
						setAppLogin(resultCode);
						callGetAuthTokenCallback(data);
					}

				});
			}
		} else {
			// Other token types need an Activity. Without one, the request is ended by clearing
			// the callback and ERR_NEED_ACTIVITY is returned synchronously.
			if (activity == null) {
				finishGetAuthToken();
				return auLoginInternalError.createASTResult(ResultCode.ERR_NEED_ACTIVITY);
			} else {
				wrapper.getAuOneOther(activity, clientId, tokenType, isRefresh, new ALMLWrapper.IALMLAuOneOtherTokenCallback() {

					@Override
					public void onGetAuOneOtherResult(int resultCode,
							String tokenType, Map<String, Object> errorInfo) {
						// A result of -99 with an error code that isCertificationError accepts
						// hands the result to the dialog; the alias refresh and app login then
						// happen in the dialog's listeners instead.
						if (-99 == resultCode
								&& isCertificationError(errorInfo)) {
							showAuthConfirmDialog(activity, resultCode);
						} else {
							// アプリ認証情報を更新
							updateAuidLoginInfo();

							// These types return no token string, so null is passed as the token.
							RoleCallbackData data = new RoleCallbackData(createASTResult(resultCode),
									tokenType, null, true);
							// アプリ認証情報を更新
							setAppLogin(resultCode);
							callGetAuthTokenCallback(data);
						}
					}
				});
			}
		}
		// NO_ERROR here means the wrapper call was issued; the outcome reaches the caller only
		// through the saved callback.
		return createASTResult(ResultCode.NO_ERROR);
	}

	/**
	 * トークン取得の失敗原因が、アプリの認証失敗であるかどうかを判定する
	 *
	 * @param errorInfo
	 *            エラー詳細情報
	 * @return アプリ認証失敗かどうか
	 * @see IALMLAuOneOtherTokenCallback.onGetAuOneOtherResult()
	 */
	private boolean isCertificationError(Map<String, Object> errorInfo) {
		// Without details, the failure is not treated as a certification error.
		if (null == errorInfo) {
			return false;
		}

		if (errorInfo.containsKey("error_code")) {
			// Only the codes 3051, 3052 and 3053 return true; any other code, or a map without
			// error_code, yields false.
			switch ((Integer) errorInfo.get("error_code")) {
			case 3051:
			case 3052:
			case 3053: {
				// アプリ認証エラー
				return true;
			}
			default: {
				break;
			}
			}
		}
		return false;
	}

	/**
	 * アプリ認証エラーに対するダイアログ表示
	 *
	 * @param activity
	 *            ダイアログを表示するアクティビティ
	 * @param resultCode
	 *            コールバックに渡す結果コード
	 */
	private void showAuthConfirmDialog(final Activity activity, final int resultCode) {
		// A finishing Activity cannot host the dialog, so the result is delivered at once with
		// empty type and token, without refreshing the alias state or setting app login.
		if (true == activity.isFinishing()) {
			// Activity が終了中ならダイアログは表示しない
			RoleCallbackData data = new RoleCallbackData(createASTResult(resultCode), "", "", true);
			callGetAuthTokenCallback(data);
		} else {
			final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Both buttons share this listener. Only the positive button opens the
					// settings URI; either button then delivers the original resultCode.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						startAuoneidSetting(activity);
					}
					// アプリ認証情報を更新
					updateAuidLoginInfo();

					RoleCallbackData data = new RoleCallbackData(createASTResult(resultCode), "", "", true);
					// アプリ認証情報を更新
					setAppLogin(resultCode);
					callGetAuthTokenCallback(data);
				}
			};

			// Cancelling with the back key takes this path and delivers the same result as a
			// button press, without opening the settings screen.
			final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// アプリ認証情報を更新
					updateAuidLoginInfo();

					RoleCallbackData data = new RoleCallbackData(createASTResult(resultCode), "", "", true);
					// アプリ認証情報を更新
					setAppLogin(resultCode);
					callGetAuthTokenCallback(data);
				}
			};

			String message = ErrorStrings.getInstance().getValue(KEY_MESSAGE_ALML_APPLICATION_ERROR);
			AlertDialog dialog = createConfirmDialog(activity, message, listener, cancelListener);
			// The result is delivered later from whichever listener fires.
			Util.showDialogInAllCapsFalse(dialog);
		}
	}

	private AlertDialog createConfirmDialog(Activity activity, String message,
			DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("au ID 設定");
		builder.setMessage(message);
		builder.setPositiveButton("au IDを設定", listener);
		builder.setNegativeButton("キャンセル", listener);
		builder.setOnCancelListener(cancelListener);
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// The dialog can be cancelled with the back key, so cancelListener can fire, but touches
		// outside it are ignored; the user must pick a button or press back.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * au ID 設定画面を起動する
	 */
	private void startAuoneidSetting(Activity activity) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(START_AST_SCHME));
		intent.setAction("android.intent.action.VIEW");
		// The intent carries only the URI and the VIEW action, so the system resolves whichever
		// app handles the scheme.
		activity.startActivity(intent);
	}

	/**
	 * ランタイムパーミッションアクティビティの起動
	 *
	 * @param activity
	 *            起動元アクティビティ
	 * @return ResultCode 呼び出し結果
	 * @see ResultCode
	 */
	private ResultCode requestPermissions(Activity activity) {
		// The permission prompt needs an Activity to start from; without one, the request ends by
		// clearing the callback.
		if (activity == null) {
			finishGetAuthToken();
			return ResultCode.ERR_NEED_ACTIVITY;
		} else {
			return startRuntimePermissionActivity(activity);
		}
	}

	/**
	 * ランタイムパーミッションアクティビティを起動する
	 *
	 * @param activity
	 *            起動元アクティビティ
	 * @return ResultCode 呼び出し結果
	 * @see ResultCode
	 */
	private ResultCode startRuntimePermissionActivity(Activity activity) {
		// Repeats the null check so the method also holds on its own; the same clearing and
		// ERR_NEED_ACTIVITY result apply.
		if (activity == null) {
			finishGetAuthToken();
			return ResultCode.ERR_NEED_ACTIVITY;
		} else {
			// The binder stub is wrapped in RuntimePermissionResponse and sent as an intent extra,
			// so the permission activity can report back to this object.
			IRuntimePermissionResponse.Stub response = new IRuntimePermissionResponse.Stub() {
				@Override
				public void onGrant() {
					// After a grant, the same visibility decision as in getAuthToken is made
					// again. The service's return code is not used, because the service's own
					// response resumes the request.
					printGetAuthTokenParams();

					// ランタイムパーミッション許可済
					if (true == needsSetupAccountVisibility(mContext)
							&& true == isPackageEnabled(AST_PACKAGE)) {
						// AccountVisibility 未設定 かつ AuONEアプリが有効化されているなら Service 起動
						startSetupAccountVisibilityService();
					} else {
						// AccountVisibility 設定済なら、トークンを取得
						new Handler(Looper.myLooper()).post(new Runnable() {
							// The token call is posted through a Handler on the current thread's
							// Looper instead of running inside the binder callback. It reads the
							// saved holder because the original arguments are out of scope.
							public void run() {
								doGetAuthToken(mGetAuthTokenParams);
							}
						});
					}
				}

				@Override
				public void onDeny() {
					// Denial ends the request with USER_CANCEL and empty type and token; neither
					// login flag is touched.
					printGetAuthTokenParams();

					// ランタイムパーミッション拒否
					RoleCallbackData data = new RoleCallbackData(createASTResult(ResultCode.USER_CANCEL),
							"", "", true);
					callGetAuthTokenCallback(data);
				}
			};

			Intent intent = new Intent();
			// An explicit component in the host app's own package, so only
			// ALMLRuntimePermissionActivity receives the intent.
			intent.setClassName(mContext.getPackageName(), ALMLRuntimePermissionActivity.class.getName());
			intent.putExtra("runtimePermissions",
					new String[] { Manifest.permission.GET_ACCOUNTS });
			intent.putExtra("runtimePermissionResponse",
					new RuntimePermissionResponse(response));
			activity.startActivity(intent);
		}

		// NO_ERROR means the activity was started; the real outcome arrives through onGrant or
		// onDeny.
		return ResultCode.NO_ERROR;
	}

	/**
	 * ログ出力用のメソッド
	 */
	private void printGetAuthTokenParams() {
		// Logs every field of the saved holder. Each binder response calls it first, showing which
		// request is being resumed.
		LogUtil.d("#debug#", "ALMLEmuRole.printGetAuthTokenParams() ------------------------------------");
		LogUtil.d("#debug#", "ALMLEmuRole.printGetAuthTokenParams()  GetAuthTokenParams");
		LogUtil.d("#debug#",
				"ALMLEmuRole.printGetAuthTokenParams()     #-- masterCpId    = " + mGetAuthTokenParams.masterCpId);
		LogUtil.d("#debug#", "ALMLEmuRole.printGetAuthTokenParams()     #-- activity      = "
				+ mGetAuthTokenParams.activity);
		LogUtil.d("#debug#",
				"ALMLEmuRole.printGetAuthTokenParams()     #-- cpId          = " + mGetAuthTokenParams.cpId);
		LogUtil.d("#debug#", "ALMLEmuRole.printGetAuthTokenParams()     #-- authTokenType = "
				+ mGetAuthTokenParams.authTokenType);
		LogUtil.d("#debug#",
				"ALMLEmuRole.printGetAuthTokenParams()     #-- refresh       = " + mGetAuthTokenParams.refresh);
		LogUtil.d("#debug#",
				"ALMLEmuRole.printGetAuthTokenParams()     #-- callback      = " + mGetAuthTokenParams.callback);
		LogUtil.d("#debug#", "ALMLEmuRole.printGetAuthTokenParams() ------------------------------------");
	}

	/**
	 * コールバック、および、呼び出し配下のメソッドの割り当て引数を保存しておく
	 *
	 * @param masterCpId
	 *            マスターのCPID
	 * @param activity
	 *            起動元アクティビティ
	 * @param cpId
	 *            引数に指定されたCPID
	 * @param tokenType
	 *            取得すべきトークン種別
	 * @param refresh
	 *            再取得フラグ
	 * @param callback
	 *            コールバック
	 */
	private void saveGetAuthTokenParams(String masterCpId, Activity activity,
			String cpId, String tokenType, boolean refresh, Role.ILoginCallback callback) {
		// Overwrites every field of the single holder, replacing any earlier pending request,
		// including its callback.
		mGetAuthTokenParams.masterCpId = masterCpId;
		mGetAuthTokenParams.activity = activity;
		mGetAuthTokenParams.cpId = cpId;
		mGetAuthTokenParams.authTokenType = tokenType;
		mGetAuthTokenParams.refresh = refresh;
		mGetAuthTokenParams.callback = callback;
	}

	/**
	 * 設定画面にキャンセル通知をブロードキャストする
	 */
	private void sendCancelCommandBroadcast() {
		// Sent through LocalBroadcastManager, so it stays inside this process; the intent's target
		// class is LoginActivity.
		Intent intent = new Intent("intent.action.CANCEL_COMMAND");
		intent.setClass(mContext, LoginActivity.class);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * 取得成功ならアプリ認証をログイン状態にして通知する
	 *
	 * @param resultCode
	 *            トークン取得の結果コード
	 */
	private void setAppLogin(int resultCode) {
		// Only a code equal to NO_ERROR changes state; failures leave the app flag as it was and
		// send no notification.
		if (resultCode == ResultCode.NO_ERROR.getCode()) {
			mAppLoginStatus.setLogin(mContext);
			auLoginManager.getInstance().notifyAppLogin();
		}
	}

	/**
	 * 認証状態を判定し、ログイン・ログアウトを通知する
	 *
	 * @param masterCpId
	 *            マスターのCPID
	 */
	@Override
	public void checkASTLoginState(String masterCpId) {
		// masterCpId is only logged. The decision comes wholly from judgeAndUpdateAppLogin, which
		// also writes the flag before the notification.
		auLoginManager loginManager = auLoginManager.getInstance();

		boolean appLogin = judgeAndUpdateAppLogin();

		LogUtil.dTrace("#debugLogin", "ALMLEmuRole.checkASTLoginState"
				+ " masterCpId=" + masterCpId + " appLogin=" + appLogin);
		if (appLogin) {
			loginManager.notifyAppLogin();
		} else {
			loginManager.notifyAppLogout();
		}
	}

	/**
	 * 認証状態を更新・判定する。
	 *
	 * @return アプリ認証がログイン状態かどうか
	 */
	@Override
	public boolean judgeAndUpdateAppLogin() {
		// AUID 認証状態・更新時刻を取得
		Role.AuIdLoginInfo auLoginSettings = getAuIdLoginInfo();
		boolean auLogin = auLoginSettings.isAuIdLogin(); // AUID認証フラグ
		long auIdUpdateTime = auLoginSettings.getUpdateTime(); // AUID認証フラグ の更新時刻

		// アプリ認証状態・更新時刻を取得
		AppLoginStatus.AppLoginInfo appLoginSettings = mAppLoginStatus.getLoginState(mContext);
		boolean appLogin = appLoginSettings.isLogin(); // アプリ認証フラグ
		long appLoginUpdateTime = appLoginSettings.getUpdateTime(); // アプリ認証フラグ の更新時刻

		boolean newLogin = false; // アプリ認証のログイン状態

		// 1) AUID認証フラグとアプリ認証フラグがtrueである
		// 2) AUID認証フラグの更新時刻がアプリ認証フラグの更新時刻より新しくない
		if (auLogin && appLogin && appLoginUpdateTime >= auIdUpdateTime) {
			newLogin = true;
		} else {
			newLogin = false;
		}

		// 認証状態をログ出力
		LogUtil.dTrace("#debugLogin",
				"auLoginManager.judgeAndUpdateAppLogin"
						+ " appLogin=" + newLogin
						+ " auLogin=" + auLogin
						+ " currentAppLogin=" + appLogin
						+ " appLoginUpdateTime=" + appLoginUpdateTime
						+ " auIdUpdateTime=" + auIdUpdateTime);

		// The computed state is always written back, so a stale true app flag becomes logout here.
		if (newLogin) {
			mAppLoginStatus.setLogin(mContext);
		} else {
			mAppLoginStatus.setLogout(mContext);
		}
		return newLogin;
	}

	/**
	 * 保存していたコールバックのメソッド、finishGetAuthToken() を呼び出す
	 *
	 * @param data
	 *            コールバックに渡すデータ
	 * @see finishGetAuthToken()
	 */
	private void callGetAuthTokenCallback(RoleCallbackData data) {
		// With no pending callback, the data is dropped. Clearing the callback after onFinish
		// means a second result for the same request, for example after cancelLoginSequence, finds
		// null and is ignored.
		if (mGetAuthTokenParams.callback != null) {
			mGetAuthTokenParams.callback.onFinish(data);

			// getAuthToken の終了
			finishGetAuthToken();
		}
	}

	/**
	 * getAuthToken 呼び出し終了
	 */
	private void finishGetAuthToken() {
		// Only the callback is cleared; the other saved fields remain until the next getAuthToken
		// overwrites them.
		mGetAuthTokenParams.callback = null;
	}

	/**
	 * ランタイムパーミッションが必要かチェックする
	 *
	 * @return GET_ACCOUNTS パーミッションが未許可なら true
	 */
	private boolean needsRuntimePermissions() {
		if (Util.isPermissionAcquired(mContext, Manifest.permission.GET_ACCOUNTS)) {
			// 既に許可済の場合はランタイムパーミッションの起動は不要
			return false;
		} else {
			return true;
		}
	}

	/**
	 * AccountVisibility の設定が必要かチェックする
	 *
	 * @param context
	 *            コンテキスト
	 * @return AccountVisibility 未設定なら true
	 */
	private boolean needsSetupAccountVisibility(final Context context) {
		// Visibility counts as missing exactly when the alias lookup returns an empty string.
		return (isAccountManagerVisible(context)) ? false : true;
	}

	/**
	 * AccountVisibility 設定済かチェックする
	 *
	 * @param context
	 *            コンテキスト
	 * @return au ID エイリアスが取得できれば true、取得できなければ false
	 */
	private boolean isAccountManagerVisible(final Context context) {
		boolean result = true;
		String auIdAlias = Util.getAuidAliasForALML(context);
		if (auIdAlias.equals("")) {
			result = false;
		}

		return result;
	}

	/**
	 * パッケージが有効化されているかチェックする
	 *
	 * @return パッケージが有効化されているかどうか
	 */
	private boolean isPackageEnabled(String packageName) {
		PackageManager manager = mContext.getPackageManager();

		int state;
		try {
			// PackageManager throws IllegalArgumentException for a package it does not know.
			state = manager.getApplicationEnabledSetting(packageName);
		} catch (IllegalArgumentException e) {
			// A package that is not installed counts as not enabled.
			return false;
		}
		// DEFAULT counts as enabled because it means the manifest's own setting applies; any
		// disabled state returns false.
		if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
				state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * AccountVisibility を設定する Service を起動する
	 *
	 * @return ResultCode 呼び出し結果
	 * @see ResultCode
	 */
	private ResultCode startSetupAccountVisibilityService() {
		// The stub travels to ALMLSetupAccountVisibilityService in an intent extra and resumes the
		// saved request from its callbacks.
		ISetupAccountVisibilityResponse.Stub response = new ISetupAccountVisibilityResponse.Stub() {
			@Override
			public void onSuccess() {
				printGetAuthTokenParams();

				// AccountVisibility 設定成功
				new Handler(Looper.myLooper()).post(new Runnable() {
					public void run() {
						doGetAuthToken(mGetAuthTokenParams);
					}
				});
			}

			@Override
			public void onError(int errorCode) {
				printGetAuthTokenParams();

				// Error code 17 is handled like success and the token request continues; any other
				// code ends the request with ALML_SET_ACCOUNT_VISIBILITY_ERROR.
				if (17 == errorCode) {
					// エラーコード 17 ならトークン取得を続行
					new Handler(Looper.myLooper()).post(new Runnable() {
						public void run() {
							doGetAuthToken(mGetAuthTokenParams);
						}
					});
				} else {
					// AccountVisibility 設定失敗
					RoleCallbackData data = new RoleCallbackData(
							createASTResult(ResultCode.ALML_SET_ACCOUNT_VISIBILITY_ERROR),
							"", "", true);
					callGetAuthTokenCallback(data);
				}
			}
		};

		Intent intent = new Intent();
		intent.setClassName(mContext.getPackageName(), ALMLSetupAccountVisibilityService.class.getName());
		intent.putExtra("setupAccountVisibilityResponse",
				new SetupAccountVisibilityResponse(response));
		// startService only starts the service, so NO_ERROR is returned before visibility has been
		// set.
		mContext.startService(intent);
		return ResultCode.NO_ERROR;
	}

	/**
	 * 認証状態をロードし、アプリ認証状態を更新する
	 */
	private void initAuIdStatus() {
		LogUtil.dTrace("#debugLogin", "ALMLEmuRole.initAuIdStatus");

		// AUID認証フラグの整合性チェック
		updateAuidLoginInfo();
	}

	/**
	 * AUID認証フラグの整合性チェック
	 */
	private void updateAuidLoginInfo() {
		LogUtil.dTrace("#debugLogin", "ALMLEmuRole.updateAuidLoginInfo");

		ALMLAuIdLoginStatus loginStatus = ALMLAuIdLoginStatus.getInstance();

		// 現在のAuアカウントを取得
		String auidAlias = Util.getAuidAliasForALML(mContext);
		// There are four outcomes. No current alias means logout. No saved alias means login with
		// the current one. A saved value equal to the hash of the current alias leaves the state
		// as is. Any other saved value means the account changed, so it logs in again with the new
		// alias.
		if (auidAlias.length() == 0) {
			LogUtil.d("#debugLogin", "ALMLEmuRole.updateAuidLoginInfo auidAlias empty");
			loginStatus.setLogout(mContext);
			return;
		}

		// 前回ログインAuアカウントを取得
		ALMLAuIdLoginStatus.AuIdLoginInfo auIdLoginInfo = loginStatus.getLoginState(mContext);
		String savedAuidAlias = auIdLoginInfo.getAuidAlias();
		if (savedAuidAlias.length() == 0) {
			LogUtil.d("#debugLogin", "ALMLEmuRole.updateAuidLoginInfo savedAuidAlias empty");
			loginStatus.setLogin(mContext, auidAlias);
			return;
		}

		// 今回のAuアカウントをハッシュ形式に変換して、前回値と比較
		String savedHashAuidAlias = Util.getAuIdAliasHash(auidAlias);
		// The saved value is compared with the hash of the current alias, not with the alias
		// itself, so the stored value is expected in hashed form.
		if (savedAuidAlias.equals(savedHashAuidAlias)) {
			return;
		}

		LogUtil.d("#debugLogin", "ALMLEmuRole.updateAuidLoginInfo auidAlias does not match savedAuidAlias");
		loginStatus.setLogin(mContext, auidAlias);
	}

	/**
	 * AUID認証フラグの整合性をチェックしてから、AUID認証状態を取得する
	 *
	 * @return AUID認証フラグとその更新時刻
	 */
	private Role.AuIdLoginInfo getAuIdLoginInfo() {
		// Refreshes first so the returned flag and time reflect the current account rather than a
		// stale one.
		updateAuidLoginInfo();

		ALMLAuIdLoginStatus loginStatus = ALMLAuIdLoginStatus.getInstance();
		ALMLAuIdLoginStatus.AuIdLoginInfo loginInfo = loginStatus.getLoginState(mContext);

		return new Role.AuIdLoginInfo(loginInfo.isLogin(), loginInfo.getUpdateTime());
	}

	/**
	 * ALML かどうか
	 *
	 * @return 常に true
	 */
	@Override
	public boolean isALML() {
		return true;
	}

	/**
	 * アプリ認証状態を未ログインにする
	 */
	@Override
	public void setAppLogout() {
		// Only the app flag changes. The alias state in ALMLAuIdLoginStatus is left as is, and no
		// notification is sent.
		mAppLoginStatus.setLogout(mContext);
	}

	/**
	 * ユーザー操作によるログアウト。アプリ認証状態を未ログインにして通知する
	 */
	@Override
	public void logoutByUserAction(String uri) {
		LogUtil.dTrace("#debugLogin", "ALMLEmuRole.logoutByUserAction");
		// uri is unused; notifyAppLogout follows the flag change.
		setAppLogout();
		auLoginManager loginManager = auLoginManager.getInstance();
		loginManager.notifyAppLogout();
	}

	/**
	 * 認証コンポーネント起動中の、トークン取得処理の終了
	 */
	@Override
	public void cancelLoginSequence() {
		// 設定画面に終了通知
		sendCancelCommandBroadcast();

		// GAATが実行中の時は、コールバック引数を返却
		if (mGetAuthTokenParams.callback != null) {
			// The cancel broadcast goes out even when no request is pending; CANCEL_COMMAND is
			// delivered only while a callback is still waiting.
			RoleCallbackData data = new RoleCallbackData(createASTResult(ResultCode.CANCEL_COMMAND));
			mGetAuthTokenParams.callback.onFinish(data);

			// getAuthToken の終了
			finishGetAuthToken();
		}
	}

	/**
	 * 未対応のため常にエラーを返す
	 *
	 * @param callback
	 *            コールバック
	 */
	@Override
	public ASTResult registerId(String masterCpId, Activity activity,
			ILoginCallback callback) {
		// 何もせず、エラーを返却する
		return auLoginInternalError.createASTResult(ResultCode.ERR_UNSUPPORTED_API);
	}

	/**
	 * 未対応のため常にエラーを返す
	 *
	 * @param callback
	 *            コールバック
	 */
	@Override
	public ASTResult verifyCustomerId(String masterCpId, Activity activity,
			boolean forced, ILoginCallback callback) {
		// 何もせず、エラーを返却する
		return auLoginInternalError.createASTResult(ResultCode.ERR_UNSUPPORTED_API);
	}

	/**
	 * 設定画面を起動し、結果を別スレッドでコールバックに通知する
	 *
	 * @param callback
	 *            コールバック
	 * @return ASTResult 呼び出し結果
	 */
	@Override
	public ASTResult showSettingMenu(String masterCpId, Activity activity,
			final ILoginCallback callback) {
		ResultCode resultCode = ResultCode.NO_ERROR;

		// au ID 設定アプリのインストールチェック
		if (Util.isPackageInstalled(mContext, AST_PACKAGE)) {
			// AST_PACKAGE is checked first; if it is disabled, the result is
			// ALML_DISABLED_AUIDSETTING and MARKET_PACKAGE is never tried.
			if (true == isPackageEnabled(AST_PACKAGE)) {
				// 設定画面を起動する
				Uri uri = Uri.parse(START_AST_SCHME);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					resultCode = ResultCode.ALML_APPLICATION_ERROR;
				}
			} else {
				// 設定アプリが無効化されていた
				resultCode = ResultCode.ALML_DISABLED_AUIDSETTING;
			}
		} else if (Util.isPackageInstalled(mContext, MARKET_PACKAGE)) {
			// マーケットアプリ
			if (true == isPackageEnabled(MARKET_PACKAGE)) {
				// 設定画面を起動する
				Uri uri = Uri.parse(START_AST_SCHME);
				// The market branch launches the same URI. If no app handles it, the code is
				// ALML_APPLICATION_ERROR, the same as when the market package is disabled.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					resultCode = ResultCode.ALML_APPLICATION_ERROR;
				}
			} else {
				resultCode = ResultCode.ALML_APPLICATION_ERROR;
			}
		} else {
			// どちらもインストールされていない
			resultCode = ResultCode.ALML_AUONE_MARKET_NOT_INSTALLED;
		}

		final ResultCode finalCode = resultCode;
		// onFinish is called on a new thread rather than the caller's, and the value returned
		// below is NO_ERROR whatever finalCode holds.
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						ASTResult result = createASTResult(finalCode);
						callback.onFinish(new RoleCallbackData(result));
					}
				}).start();

		return createASTResult(ResultCode.NO_ERROR);
	}

	/**
	 * GAAT に渡す引数を格納するクラス
	 */
	public class GetAuthTokenParams {
		/**
		 * Receives the uri passed to getAuthToken and is used only for logging.
		 */
		String masterCpId;
		Activity activity;
		String cpId;
		String authTokenType;
		boolean refresh;
		Role.ILoginCallback callback;

		/**
		 * Private constructor, so only the enclosing class creates the holder.
		 */
		private GetAuthTokenParams() {}
	}
}
