/*
 * Handles VIEW intents for the host "application.start" and forwards each one to a login screen in
 * this package, then finishes and removes its own task. onCreate validates the intent and reads
 * the query. "via=reminder" selects the password-recovery request. Otherwise isLogin selects the
 * agreement request if the user is logged in, and the auth-token request if not. Every route goes
 * through doLoginWithUserOperation, which adds shared extras and picks the target class.
 * LoginManager.newInstance has to run first because isLogin later reads
 * LoginManager.getInstance().
 */
package com.lanretix.android.ast.client.scheme;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ILoginResponse;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.UserAgent;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.login.LoginActivity;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.login.LoginMyRequestActivity;
import com.lanretix.android.ast.client.login.LoginResponse;

import java.util.Collections;
import java.util.Map;

public class AuIdSettingAndPasswordChangeSchemeActivity extends Activity {

	/**
	 * The query key "via" with the exact value "reminder" selects the password-recovery route.
	 */
	private static final String PARAMETER_VIA = "via";
	private static final String PARAMETER_VIA_ID_REMINDER = "reminder";

	private void exit() {
		LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity.exit >= LOLLIPOP finishAndRemoveTask");
		finishAndRemoveTask();
	}

	/**
	 * Both the parent and client package extras are this app's own package, the tracker ID is
	 * empty, and the caller flag comes from isCallingFromSelf.
	 */
	private void setCommonParamInIntent(Intent intent) {
		intent.putExtra("loginParentPackageName", getPackageName());
		intent.putExtra("loginClientPackageName", getPackageName());
		intent.putExtra("loginGaTrackerID", "");
		intent.putExtra("schemeCallingFromSelf", isCallingFromSelf());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// loginManager初期化
		final String packageName = getPackageName();
		LoginManager.newInstance(getApplicationContext(), packageName);

		Intent intent = getIntent();
		// パラメータチェック
		if (!isParametersValid(intent)) {
			LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity parameter error");
			exit();
			return;
		}

		// The user agent is initialised with an empty argument before the route is chosen, and the
		// reminder route calls getUA a second time with "reminder".
		UserAgent.init(getApplicationContext());
		UserAgent.getUA("");

		Uri uri = intent.getData();
		String oldScheme = uri.getScheme();
		Map<String, String> parameter = SchemeUtil.getParameter(uri.getQuery());

		LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity uri=" + uri.toString());

		// Launched as application.start?via=reminder
		if (isPasswordChange(parameter)) {
			// The reminder route uses its own user agent.
			UserAgent.getUA(PARAMETER_VIA_ID_REMINDER);

			launchPasswordRecovery();
		} else {
			LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity oldScheme=" + oldScheme);

			if (isLogin()) { // 認証済みか
				launchAgreement();
			} else {
				launchGetAuthToken();
			}
		}
		// Runs after whichever launch was chosen, so this activity only forwards and never stays
		// on screen.
		exit();
	}

	/**
	 * Only "agreementFromScheme" maps to LoginMyRequestActivity, and every other request falls
	 * back to LoginActivity. For example, "passwordRecoveryFromScheme" opens LoginActivity. A null
	 * request would throw at the String switch.
	 */
	private String getRequestActivityName(String request) {
		String requestActivityName = LoginActivity.class.getName();
		switch (request) {
			case "agreementFromScheme":
				requestActivityName = LoginMyRequestActivity.class.getName();
				break;
			default:
				break;
		}
		return requestActivityName;
	}

	/**
	 * A null intent is replaced with an empty one. The explicit class name keeps the target inside
	 * this package, and loginRequestFromScheme is always true.
	 */
	private void doLoginWithUserOperation(Intent intent, String request) {
		if (null == intent) {
			intent = new Intent();
		}
		setCommonParamInIntent(intent);
		intent.setClassName(getPackageName(), getRequestActivityName(request));
		intent.putExtra("loginRequest", request);
		intent.putExtra("loginRequestFromScheme", true);
		startActivity(intent);
	}

	/**
	 * Rejects a non-VIEW action, missing data, an invalid scheme or a host other than
	 * "application.start". The mandatory-parameter check only runs when getParameter returns a
	 * non-empty map, so a URI with no usable query passes.
	 */
	private boolean isParametersValid(Intent intent) {
		if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
			return false;
		}

		Uri uri = intent.getData();
		if (uri == null) {
			return false;
		}

		String scheme = uri.getScheme();
		if (!SchemeUtil.isSchemeValid(scheme)) {
			return false;
		}

		String host = uri.getHost();
		if (!isHostValid(host)) {
			return false;
		}

		Map<String, String> parameter = SchemeUtil.getParameter(uri.getQuery());
		if (parameter != null && parameter.size() != 0) {
			return SchemeUtil.isMandatoryParametersSet(scheme, host, parameter);
		}

		return true;
	}

	private boolean isHostValid(String host) {
		if (host == null) {
			return false;
		}
		if (!host.equals("application.start")) {
			return false;
		}
		return true;
	}

	/**
	 * The comparison is case-sensitive, so "via=Reminder" takes the login-state route instead.
	 */
	private boolean isPasswordChange(Map<String, String> parameter) {
		if (parameter == null) {
			return false;
		}
		String via = parameter.get(PARAMETER_VIA);
		if (via == null) {
			return false;
		}
		return via.equals(PARAMETER_VIA_ID_REMINDER);
	}

	/**
	 * Any failure counts as not logged in: doInitAsParent must return code 0, the core must exist,
	 * and getLoginState must return OK. The same loginInfo is passed to both calls, and its final
	 * state is what SchemeUtil.isLogin judges.
	 */
	private boolean isLogin() {
		final String packageName = getPackageName();

		final aSTLoginInfo loginInfo = new aSTLoginInfo();
		LoginManager loginManager = LoginManager.getInstance();
		if (loginManager.doInitAsParent(getApplicationContext(), packageName, loginInfo, false).getCode() != 0) {
			LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity.isLogin doInitAsParent failed");
			return false;
		}

		aSTCore core = loginManager.getASTCore();
		if (null == core) {
			LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity.isLogin core==null");
			return false;
		}
		aSTCoreResult result = core.getLoginState(Collections.singletonList(packageName), loginInfo);
		if (result != aSTCoreResult.OK) {
			LogUtil.d("#debugScheme",
							"AuIdSettingAndPasswordChangeSchemeActivity.isLogin core.getLoginState result="
											+ result.getCode());
			return false;
		}

		return SchemeUtil.isLogin(loginInfo.getLoginState());
	}

	private void launchAgreement() {
		LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity.launchAgreement");
		// On success, a valid "loginNextRequest" in the result is forwarded as a new request, with
		// its target chosen by getRequestActivityName. An error is only logged.
		ILoginResponse response = new ILoginResponse.Stub() {
			@Override public void onSuccess(String request, Bundle result) {
				LogUtil.d("#debugScheme",
								"AuIdSettingAndPasswordChangeSchemeActivity.launchAgreement onSuccess() loginRequest=" + request
												+ " result=" + result);
				String nextStep = result.getString("loginNextRequest");
				if (Util.isStringValid(nextStep)) {
					doLoginWithUserOperation(null, nextStep);
				}
			}

			@Override public void onError(String request, int errorCode, Bundle arg2) {
				LogUtil.d("#debugScheme",
								"AuIdSettingAndPasswordChangeSchemeActivity.launchAgreement onError() loginRequest=" + request
												+ " errorCode=" + errorCode);
			}
		};
		Intent data = new Intent();
		LoginResponse loginResponse = new LoginResponse(response);
		// The callback is wrapped in LoginResponse so the agreement screen can report its outcome
		// back through it.
		data.putExtra("loginResponse", loginResponse);
		doLoginWithUserOperation(data, "agreementFromScheme");
	}

	private void launchGetAuthToken() {
		LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity.launchGetAuthToken");
		doLoginWithUserOperation(null, "getAuthTokenFromScheme");
	}

	private void launchPasswordRecovery() {
		LogUtil.d("#debugScheme", "AuIdSettingAndPasswordChangeSchemeActivity.launchPasswordRecovery");
		doLoginWithUserOperation(null, "passwordRecoveryFromScheme");
	}

	/**
	 * getCallingActivity is null unless this activity was started for a result. In that case the
	 * caller name stays "" and the method returns false.
	 */
	private boolean isCallingFromSelf() {
		ComponentName targetActivity = getCallingActivity();
		String callingPackageName = "";
		if (targetActivity != null) {
			callingPackageName = targetActivity.getPackageName();
		}
		String ownPackageName = getPackageName();
		LogUtil.d("#debugScheme",
						"AuIdSettingAndPasswordChangeSchemeActivity.isCallingFromSelf callingPackageName=" + callingPackageName
										+ " ownPackageName=" + ownPackageName);
		return ownPackageName.equals(callingPackageName);
	}
}
