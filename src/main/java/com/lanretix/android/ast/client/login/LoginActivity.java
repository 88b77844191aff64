/*
 * Runs one login request at a time by hosting a login fragment and reporting the fragment's
 * outcome to the LoginResponse that the caller sends in the launching intent. On a fresh start,
 * init reads every request parameter from the intent and adds a fragment. After recreation it
 * restores the parameters from saved state and creates no fragment. Each new intent is either
 * ignored, treated as the same request (parameters refreshed, fragment kept) or treated as an
 * interrupt: the pending client is notified, then the fragment is replaced, or the new request is
 * held while a permission operation runs. Fragment results come back through onFinishLogin, are
 * checked against the client package and the request ID that createParamsForFragment advances, and
 * then trigger the callback, the finish and the client wake-up; a local cancel broadcast finishes
 * without any callback.
 */
package com.lanretix.android.ast.client.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanretix.android.ast.R;
import com.lanretix.android.ast.client.LibraryInfo;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.ga.GAManager;
import com.lanretix.android.ast.client.login.oidc.OidcParam;

/**
 * The fragment reports back through the LoginFragmentListener callback onFinishLogin; the activity
 * owns the LoginResponse and all request parameters and hands the fragment a copy of them as
 * arguments.
 */
public class LoginActivity extends AppCompatActivity implements LoginFragment.LoginFragmentListener {

	/***************************************************************************************
	 * Intent Extras Parameter
	 ***************************************************************************************/

	//String loginRequest
	protected String mLoginRequest;
	/**
	 * Each key constant below is used under the same name in three bundles: the launching intent's
	 * extras, the saved instance state and the fragment arguments.
	 */
	private static final String LOGIN_REQUEST = "loginRequest";

	//String loginGaTrackerID
	private String mGaTrackerID;
	private static final String LOGIN_GA_TRACKER_ID = "loginGaTrackerID";

	//String loginParentPackageName
	private String mParentPackageName;
	private static final String LOGIN_PARENT_PACKAGE_NAME = "loginParentPackageName";

	//String loginClientPackageName
	protected String mClientPackageName;
	private static final String LOGIN_CLIENT_PACKAGE_NAME = "loginClientPackageName";

	//boolean schemeCallingFromSelf
	private boolean mSchemeCallingFromSelf = false;
	private static final String SCHEME_CALLING_FROM_SELF = "schemeCallingFromSelf";

	//boolean loginContinue
	private static final String LOGIN_CONTINUE = "loginContinue";

	/***************************************************************************************
	 * Extra Parameter value
	 ***************************************************************************************/
	//Bundle loginResult
	private LoginResponse mLoginResponse = null;
	/**
	 * Also the saved-state key for mLoginResponse, which is kept in the activity and never passed
	 * to the fragment.
	 */
	protected static final String LOGIN_RESPONSE = "loginResponse";

	/***************************************************************************************
	 * Internal control parameter.
	 ***************************************************************************************/
	protected int mRequestID = 0;

	/**
	 * Key for mRequestID, which starts at 0 and is pre-incremented each time fragment arguments
	 * are built, so the first fragment gets 1. A fragment result whose ID differs from the current
	 * value is dropped in onFinishLogin.
	 */
	private static final String LOGIN_REQUEST_ID = "loginRequestID";

	private static final String FRAGMENT_TAG = "FRAGMENT_TAG";
	/**
	 * Tag of the fragment most recently added or replaced; getLoginFragment looks the fragment up
	 * by this tag, so it must be set before a fragment is expected to be found.
	 */
	private String mFragmentTag;
	/**
	 * Set when an interrupting request arrives while the fragment's permission operation is in
	 * progress. The new parameters are already stored, and onFinishLogin starts a fragment for
	 * them after a successful result instead of finishing.
	 */
	private boolean mPendingRequest = false;

	private static final String LOGIN_PARENT_SELF = "loginParentSelf";
	private boolean mSelfParent = false;
	private static final String ENFORCE_MANUAL_LOGIN = "enforceManualLogin";
	private boolean mEnforceManualLogin = false;

	private static final String LOGIN_PAGE_ID = "loginPageID";
	private String mPageID;

	private static final String LOGIN_REQUEST_API_ID = "loginRequestApiID";
	private String mLoginRequestApiID;

	private static final String LOGIN_REQUEST_ONLY_PERMISSION = "loginRequestOnlyPermission";
	boolean mOnlyRuntimePermission;

	private static final String CP_ID = "aSTCoreArgCpId";
	private static final String AUTH_TOKEN_TYPE = "aSTCoreArgAuthTokenType";
	private static final String REFRESH = "aSTCoreArgRefresh";
	private static final String REQUEST_RESOLVE_URL = "requestResolveURL";
	String mCpId, mAuthTokenType;
	boolean mRefresh;
	String mRequestResolveUrl;

	private static final String AST_CORE_CLIENT_VERSION = "astCoreClientVersion";
	private String mClientAstCoreClientVersion;

	private static final String LOGIN_SCREEN_ORIENTATION = "loginScreenOrientation";
	/**
	 * Falls back to portrait when the extra or saved value is missing.
	 */
	private int mScreenOrientation;

	private static final String LOGIN_REQUEST_FROM_SCHEME = "loginRequestFromScheme";
	private boolean mRequestFromScheme = false;

	private static final String VERIFY_CUSTOMER_ID_PARAM_KEY = "loginRequestVerifyCustomerIdParam";
	private Bundle mVerifyCustomerIDRequestParam;

	private static final String LOGIN_AUTH_TYPE = "loginAuthType";
	private String mLoginAuthType;

	private static final String LOGIN_ALIAS = "loginAlias";
	private String mAlias;

	private static final String LOGIN_REQUEST_FEATURE = "loginFeature";
	private Bundle mLoginFeature;

	private static final String IS_SCHEME_FROM_OIDC = "isSchemaFromOidc";
	/**
	 * True when the intent is an OIDC scheme callback; only the authorization response values are
	 * then read from it.
	 */
	private boolean mIsSchemeFromOidc = false;

	private static final String LOGIN_OIDC_AUTHZ_AU_RES_CODE = "loginOidcAuthzAuResCode";
	private static final String LOGIN_OIDC_AUTHZ_AU_RES_STATE = "loginOidcAuthzAuResState";
	/**
	 * These three keys are read only from OIDC scheme callback intents, and their values go
	 * straight to OidcParam rather than to fields.
	 */
	private static final String LOGIN_OIDC_RES_ERROR_DESCRIPTION = "loginOidcResErrorDescription";

	private static final String OIDC_EXTRA_PARAM = "oidcExtraParam";
	private String mOidcExtraParam;

	private static final String OIDC_EXTRA_PARAM_REGISTRATION_URL = "oidcExtraParamRegistrationUrl";
	private String mOidcExtraParamRegistrationUrl;

	private static final String OIDC_EXTRA_PARAM_REGISTRATION_VAL = "oidcExtraParamRegistrationVal";
	private String mOidcExtraParamRegistrationVal;

	private static final String PPM_VIA_AGREEMENT_REQUEST = "ppmViaAgreementRequest";
	private boolean mPpmViaAgreementRequest = false;

	private static final String ACTION_TYPE_SHOW_SETTING_MENU_FROM_SCHEME = "showSettingMenuFromScheme";
	private static final String ACTION_TYPE_PASSWORD_RECOVERY_FROM_SCHEME = "passwordRecoveryFromScheme";

	/**
	 * Listens for the cancel action and aborts the login without delivering a result to the
	 * LoginResponse. The private constructor still lets the enclosing activity create it.
	 */
	public class CommandRequestReceiver extends BroadcastReceiver {
		private CommandRequestReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked for null because an intent may carry none.
			if (intent.getAction() != null
					&& intent.getAction()
							.equals(ACTION_TYPE_CANCEL_COMMAND)) {
				abortLogin();
			}
		}
	}

	/**
	 * Created and registered in init and unregistered in finishLogin and onDestroy.
	 */
	private BroadcastReceiver mCommandRequestReceiver;
	private BroadcastReceiver mCommandRequestReceiverOidc;

	/**
	 * Sent through LocalBroadcastManager, so only broadcasts from inside this app process reach
	 * the receiver.
	 */
	private static final String ACTION_TYPE_CANCEL_COMMAND = "intent.action.CANCEL_COMMAND";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.i("#debug#",  "===========================");
		LogUtil.i("#debug#",  "   Login operation start.");
		LogUtil.i("#debug#",  "===========================");

		// super.onCreate must run before setContentView so the activity is set up before its
		// layout and action bar are used.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_astacore_login);

		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionbar.setCustomView(R.layout.abs_layout);
		}

		// init fills mScreenOrientation from the intent or saved state, so the orientation request
		// must come after it.
		init(savedInstanceState);

        setRequestedOrientation(mScreenOrientation);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Every field stored here is read back under the same key by setRequestParams(Bundle) when
		// the activity is recreated.
		outState.putParcelable(LOGIN_RESPONSE, mLoginResponse);
		outState.putString(LOGIN_REQUEST, mLoginRequest);
		outState.putString(LOGIN_GA_TRACKER_ID, mGaTrackerID);
		outState.putString(LOGIN_PARENT_PACKAGE_NAME, mParentPackageName);
		outState.putString(LOGIN_CLIENT_PACKAGE_NAME, mClientPackageName);
		outState.putBoolean(SCHEME_CALLING_FROM_SELF, mSchemeCallingFromSelf);
		outState.putInt(LOGIN_REQUEST_ID, mRequestID);
		outState.putString(FRAGMENT_TAG, mFragmentTag);
		outState.putString(LOGIN_ALIAS, mAlias);
		outState.putString(LOGIN_REQUEST_API_ID, mLoginRequestApiID);
		outState.putBoolean(LOGIN_PARENT_SELF, mSelfParent);
		outState.putBoolean(ENFORCE_MANUAL_LOGIN, mEnforceManualLogin);
		outState.putString(LOGIN_PAGE_ID, mPageID);
		outState.putBoolean(LOGIN_REQUEST_ONLY_PERMISSION, mOnlyRuntimePermission);

		outState.putString(CP_ID, mCpId);
		outState.putString(AUTH_TOKEN_TYPE, mAuthTokenType);
		outState.putBoolean(REFRESH, mRefresh);
		outState.putString(REQUEST_RESOLVE_URL, mRequestResolveUrl);

		outState.putString(AST_CORE_CLIENT_VERSION, mClientAstCoreClientVersion);
		outState.putInt(LOGIN_SCREEN_ORIENTATION, mScreenOrientation);
		outState.putBoolean(LOGIN_REQUEST_FROM_SCHEME, mRequestFromScheme);

		outState.putBundle(VERIFY_CUSTOMER_ID_PARAM_KEY, mVerifyCustomerIDRequestParam);
		outState.putString(LOGIN_AUTH_TYPE, mLoginAuthType);
		outState.putBundle(LOGIN_REQUEST_FEATURE, mLoginFeature);

		outState.putString(OIDC_EXTRA_PARAM, mOidcExtraParam);
		outState.putString(OIDC_EXTRA_PARAM_REGISTRATION_URL, mOidcExtraParamRegistrationUrl);
		outState.putString(OIDC_EXTRA_PARAM_REGISTRATION_VAL, mOidcExtraParamRegistrationVal);
		outState.putBoolean(PPM_VIA_AGREEMENT_REQUEST, mPpmViaAgreementRequest);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// With no fragment found under mFragmentTag, the new intent is dropped entirely and the
		// current state stays unchanged.
		if (getLoginFragment() == null) {
			return;
		}

		String receiveClientPackageName = intent
				.getStringExtra(LOGIN_CLIENT_PACKAGE_NAME);
		String receiveLoginRequest = intent.getStringExtra(LOGIN_REQUEST);
		boolean receiveIsLoginContinue = intent.getBooleanExtra(LOGIN_CONTINUE, false);
		boolean receiveIsSchemeFromOidc = intent.getBooleanExtra(IS_SCHEME_FROM_OIDC, false);

		// Agreement requests never change the running login.
		if (isIgnoreRequest(receiveLoginRequest)) {
			LogUtil.i("#debug#", "LoginActivity.onNewIntent()  ### Ignore Request ###");
			return;
		}

		if (mClientPackageName.equals(receiveClientPackageName)) {
			boolean isSameRequest = true;
			// Identity test: an API ID decides when present, an OIDC callback is always new,
			// setting-menu style requests are compared without parameters, and all others are
			// compared with cpId, auth token type and refresh flag.
			final String rcvLoginApiId = intent.getStringExtra(LOGIN_REQUEST_API_ID);
			// Compare by API ID when present; an OIDC scheme callback is never the same request.
			if (rcvLoginApiId != null) {
				isSameRequest = rcvLoginApiId.equals(mLoginRequestApiID);
			} else if (receiveIsSchemeFromOidc) {
				isSameRequest = false;
			} else if (isLoginRequestWithoutParams(receiveLoginRequest)) {
				isSameRequest = getLoginFragment().isSameRequest(
						receiveLoginRequest, "", "", false);
			} else {
				String paramCpId = LoginHelper.getParam(intent, CP_ID);
				String paramAuthTokenType = LoginHelper.getParam(intent, AUTH_TOKEN_TYPE);
				boolean paramRefresh = intent.getBooleanExtra(REFRESH, false);

				isSameRequest = getLoginFragment().isSameRequest(
						receiveLoginRequest, paramCpId, paramAuthTokenType, paramRefresh);
			}

			// A repeat of the running request keeps the fragment. Its parameters are refreshed
			// unless the intent carries loginContinue, and a bad parcel aborts the login.
			if (isSameRequest && !receiveIsSchemeFromOidc) {
				if (!receiveIsLoginContinue) {
					try {
						setRequestParams(intent);
					} catch (BadParcelableException e) {
						LogUtil.e("#debug#", "LoginActivity.onNewIntent()  ### BadParcelableException ###");
						abortLogin();
						return;
					}
				}

				LogUtil.i("#debug#", "LoginActivity.onNewIntent()  ### Same Request ###");
				return;
			}
		}

		// .:Interrupt Request:.

		LogUtil.i("#debug#", "LoginActivity.onNewIntent()  ### Interrupt Request ###");

		// The previous client is told its request was interrupted when a different client asks or
		// the new request is a scheme command. OIDC callbacks skip this because they complete the
		// current request. Example: client A is waiting and client B's intent arrives, so A gets
		// onError with the INTERRUPT_LOGIN code.
		if (!receiveIsSchemeFromOidc
				&& (!mClientPackageName.equals(receiveClientPackageName) || LoginHelper.isSchemeCommand(receiveLoginRequest))) {
			if (mLoginResponse != null) {
				// Notify the pending client that its request was interrupted.
				final int defaultCodeForUnfulfilledReq = LoginResult.INTERRUPT_LOGIN.getCode();
				mLoginResponse.onError(mLoginRequest, defaultCodeForUnfulfilledReq, null);
			}
		}

		// This overwrites mLoginRequest and mLoginResponse, so the interrupt notice above must be
		// sent before it, while they still hold the old request.
		try {
            setRequestParams(intent);
		} catch (BadParcelableException e) {
			LogUtil.e("#debug#", "LoginActivity.onNewIntent()  ### BadParcelableException ###");
			abortLogin();
			return;
		}

        setRequestedOrientation(mScreenOrientation);

		// Lets the current fragment react to the interrupt before it is replaced or a request is
		// held.
		getLoginFragment().onInterruptLogin(receiveLoginRequest);

		boolean receivedLoginRequestOnlyPermission = intent.getBooleanExtra(LOGIN_REQUEST_ONLY_PERMISSION, false);
		// A permission-only request arriving during a permission operation is absorbed: its
		// parameters are stored but no fragment is created and nothing is held.
		if(getLoginFragment().isPermissionOperationInProgress() && receivedLoginRequestOnlyPermission){
			LogUtil.i("#debug#", "LoginActivity.onNewIntent()  ### Permission operation in progress and request is only permission. ###");
			return;
		}

		// The new request waits; onFinishLogin starts it after the current operation succeeds.
		if (getLoginFragment().isPermissionOperationInProgress()) {
			mPendingRequest = true;
			return;
		}

		// Replaces the current fragment; createFragment commits with state loss allowed because
		// onNewIntent may run after the instance state was saved.
		createFragment(createParamsForFragment());
	}

	@Override
	public void onFinishLogin(LoginRequestResult result) {
		LogUtil.d("#debug#",
				"LoginActivity.onFinishLogin()  finish request.");

        // A null result is rejected with IllegalArgumentException.
        if(result == null) {
            throw new IllegalArgumentException();
        }

		result.printParams();

		// Results from a fragment that was superseded are dropped because its client or request ID
		// no longer matches. Enforced results skip this check. While a request is held, only the
		// request ID is compared, since the client fields already belong to the held request.
		if (!result.isEnforce() && (mPendingRequest ? result.getRequestID() != mRequestID : isInvalidCallback(result))) {
			LogUtil.e("#debug#", "LoginActivity.onFinishLogin()  invalid callback.");
			return;
		}

		// A successful result while a request is held starts the held request; any other result
		// ends the activity, including when a request is held.
		if (mPendingRequest && canLoginContinue(result)) {
			// loginContinue advances mRequestID and adds a new fragment built from the held
			// parameters.
			loginContinue();
			mPendingRequest = false;
		} else {
			notifyResult(result);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Also reached after finishLogin has already unregistered; the null check only protects
		// the case where init aborted before registering.
		unregisterReceiver();
	}

	public void init(Bundle savedInstanceState) {
		// The managers are initialised on every creation, recreation included, before any
		// parameters are read.
		auLoginManager.init(getApplicationContext());

		try {
			// The parent package is read from the launching intent even when state is being
			// restored.
			LoginManager.newInstance(getApplicationContext(),
					LoginHelper.getParam(getIntent(), LOGIN_PARENT_PACKAGE_NAME));

			GAManager.init(getApplicationContext());

			// On recreation only the fields are restored, and the fragment is found again through
			// the saved mFragmentTag. On a fresh launch a first fragment is added.
			if (savedInstanceState != null) {
				setRequestParams(savedInstanceState);
			} else {
				setRequestParams(getIntent());
				loginContinue();
			}
		} catch (BadParcelableException e) {
			LogUtil.e("#debug#", "LoginActivity.init()  ### BadParcelableException ###");
			abortLogin();
			return;
		}

		startGoogleAnalytics();

		registerReceiver();
	}

	private void setRequestParams(Bundle savedInstanceState) {
		// Mirror of onSaveInstanceState; every field is replaced, so keys missing from the bundle
		// reset fields to null, false or 0, except orientation, which defaults to portrait.
		mLoginResponse = (LoginResponse) savedInstanceState.getParcelable(LOGIN_RESPONSE);
		mLoginRequest = savedInstanceState.getString(LOGIN_REQUEST);
		mGaTrackerID = savedInstanceState.getString(LOGIN_GA_TRACKER_ID);
		mParentPackageName = savedInstanceState
				.getString(LOGIN_PARENT_PACKAGE_NAME);
		mClientPackageName = savedInstanceState
				.getString(LOGIN_CLIENT_PACKAGE_NAME);
		mSchemeCallingFromSelf = savedInstanceState.getBoolean(
				SCHEME_CALLING_FROM_SELF, false);
		mRequestID = savedInstanceState.getInt(LOGIN_REQUEST_ID);

		mFragmentTag = savedInstanceState.getString(FRAGMENT_TAG);
		mAlias = savedInstanceState.getString(LOGIN_ALIAS);
		mSelfParent = savedInstanceState.getBoolean(LOGIN_PARENT_SELF);
		mEnforceManualLogin = savedInstanceState
				.getBoolean(ENFORCE_MANUAL_LOGIN);
		mLoginRequestApiID = savedInstanceState
				.getString(LOGIN_REQUEST_API_ID);
		mOnlyRuntimePermission = savedInstanceState
				.getBoolean(LOGIN_REQUEST_ONLY_PERMISSION, false);
		mCpId = savedInstanceState.getString(CP_ID);
		mAuthTokenType = savedInstanceState.getString(AUTH_TOKEN_TYPE);
		mRefresh= savedInstanceState.getBoolean(REFRESH, false);
		mRequestResolveUrl = savedInstanceState.getString(REQUEST_RESOLVE_URL);
		mPageID = savedInstanceState.getString(LOGIN_PAGE_ID);
		mClientAstCoreClientVersion = savedInstanceState.getString(AST_CORE_CLIENT_VERSION);
		mScreenOrientation = savedInstanceState.getInt(LOGIN_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mRequestFromScheme = savedInstanceState.getBoolean(LOGIN_REQUEST_FROM_SCHEME, false);

		mVerifyCustomerIDRequestParam = savedInstanceState
				.getBundle(VERIFY_CUSTOMER_ID_PARAM_KEY);
		mLoginAuthType = savedInstanceState.getString(LOGIN_AUTH_TYPE);
		mLoginFeature = savedInstanceState.getBundle(LOGIN_REQUEST_FEATURE);

		mOidcExtraParam = savedInstanceState.getString(OIDC_EXTRA_PARAM);
		// The OIDC extra values are also pushed into the OidcParam singleton, so other code reads
		// them from there rather than from this activity.
		OidcParam.getInstance().setOidcExtraParam(mOidcExtraParam);

		mOidcExtraParamRegistrationUrl = savedInstanceState.getString(OIDC_EXTRA_PARAM_REGISTRATION_URL);
		OidcParam.getInstance().setOidcExtraParamRegistrationUrl(mOidcExtraParamRegistrationUrl);

		mOidcExtraParamRegistrationVal = savedInstanceState.getString(OIDC_EXTRA_PARAM_REGISTRATION_VAL);
		OidcParam.getInstance().setOidcExtraParamRegistrationVal(mOidcExtraParamRegistrationVal);

		mPpmViaAgreementRequest = savedInstanceState.getBoolean(PPM_VIA_AGREEMENT_REQUEST);
	}

	private void setRequestParams(Intent intent) {
		// The OIDC flag is read and pushed to OidcParam before either branch, so it reflects every
		// intent passed in here.
		mIsSchemeFromOidc = intent.getBooleanExtra(IS_SCHEME_FROM_OIDC, false);
		OidcParam.getInstance().setIsSchemaFromOidc(mIsSchemeFromOidc);
		// An OIDC callback leaves every other field as it was, keeping the running request's
		// client, response and parameters.
		if(mIsSchemeFromOidc) {
			// OIDC scheme callback: only the authorization response parameters are taken.
			String authCode = LoginHelper.getParam(intent, LOGIN_OIDC_AUTHZ_AU_RES_CODE);
			String resState = LoginHelper.getParam(intent, LOGIN_OIDC_AUTHZ_AU_RES_STATE);
			String errDescription = LoginHelper.getParam(intent, LOGIN_OIDC_RES_ERROR_DESCRIPTION);

			// The authorization code, state and error description go only to OidcParam; none of
			// them is stored in this activity.
			OidcParam.getInstance().setSchemeParamFor13i(authCode, resState, errDescription);

		} else {

			// Non-OIDC intents replace the entire request, including the LoginResponse that will
			// receive the result.
			mLoginResponse = (LoginResponse) intent.getParcelableExtra(LOGIN_RESPONSE);
			mLoginRequest = LoginHelper.getParam(intent, LOGIN_REQUEST);
			mGaTrackerID = LoginHelper.getParam(intent, LOGIN_GA_TRACKER_ID);
			mParentPackageName = LoginHelper.getParam(intent, LOGIN_PARENT_PACKAGE_NAME);
			mClientPackageName = LoginHelper.getParam(intent, LOGIN_CLIENT_PACKAGE_NAME);
			mSchemeCallingFromSelf = intent.getBooleanExtra(SCHEME_CALLING_FROM_SELF, false);

			mAlias = LoginHelper.getParam(intent, LOGIN_ALIAS);
			mSelfParent = intent.getBooleanExtra(LOGIN_PARENT_SELF, false);
			mEnforceManualLogin = intent.getBooleanExtra(ENFORCE_MANUAL_LOGIN, false);
			mLoginRequestApiID = LoginHelper.getParam(intent, LOGIN_REQUEST_API_ID);
			mOnlyRuntimePermission = intent.getBooleanExtra(LOGIN_REQUEST_ONLY_PERMISSION, false);
			mCpId = LoginHelper.getParam(intent, CP_ID);
			mAuthTokenType = LoginHelper.getParam(intent, AUTH_TOKEN_TYPE);
			mRefresh = intent.getBooleanExtra(REFRESH, false);
			mRequestResolveUrl = intent.getStringExtra(REQUEST_RESOLVE_URL);
			mPageID = LoginHelper.getParam(intent, LOGIN_PAGE_ID);
			mClientAstCoreClientVersion = LoginHelper.getParam(intent, AST_CORE_CLIENT_VERSION);
			// Portrait is used when the caller sends no orientation.
			mScreenOrientation = intent.getIntExtra(LOGIN_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mRequestFromScheme = intent.getBooleanExtra(LOGIN_REQUEST_FROM_SCHEME, false);

			mVerifyCustomerIDRequestParam = intent.getBundleExtra(VERIFY_CUSTOMER_ID_PARAM_KEY);
			mLoginAuthType = intent.getStringExtra(LOGIN_AUTH_TYPE);
			mLoginFeature = intent.getBundleExtra(LOGIN_REQUEST_FEATURE);

			mOidcExtraParam = intent.getStringExtra(OIDC_EXTRA_PARAM);
			OidcParam.getInstance().setOidcExtraParam(mOidcExtraParam);

			mOidcExtraParamRegistrationUrl = intent.getStringExtra(OIDC_EXTRA_PARAM_REGISTRATION_URL);
			OidcParam.getInstance().setOidcExtraParamRegistrationUrl(mOidcExtraParamRegistrationUrl);
			mOidcExtraParamRegistrationVal = intent.getStringExtra(OIDC_EXTRA_PARAM_REGISTRATION_VAL);
			OidcParam.getInstance().setOidcExtraParamRegistrationVal(mOidcExtraParamRegistrationVal);

			mPpmViaAgreementRequest = intent.getBooleanExtra(PPM_VIA_AGREEMENT_REQUEST, false);
		}
	}

	/**
	 * Logs a subset of the request fields under the debug tag.
	 */
	public void printParams() {
		LogUtil.d("#debug#",
				" ------------------------------------------------");
		LogUtil.d("#debug#", "  LoginActivity");
		LogUtil.d("#debug#", "     #-- mLoginResponse              = "
				+ mLoginResponse);
		LogUtil.d("#debug#", "     #-- mLoginRequest               = "
				+ mLoginRequest);
		LogUtil.d("#debug#", "     #-- mGaTrackerID                = "
				+ mGaTrackerID);
		LogUtil.d("#debug#", "     #-- mParentPackageName          = "
				+ mParentPackageName);
		LogUtil.d("#debug#", "     #-- mClientPackageName          = "
				+ mClientPackageName);
		LogUtil.d("#debug#", "     #-- mSchemeCallingFromSelf      = "
				+ mSchemeCallingFromSelf);
		LogUtil.d("#debug#", "     #-- mRequestID                  = "
				+ mRequestID);
		LogUtil.d("#debug#", "     #-- mEnforceManualLogin         = "
				+ mEnforceManualLogin);
		LogUtil.d("#debug#", "     #-- mClientAstCoreClientVersion = "
				+ mClientAstCoreClientVersion);
		LogUtil.d("#debug#", "     #-- mScreenOrientation          = "
				+ mScreenOrientation);
		LogUtil.d("#debug#",
				" ------------------------------------------------");
	}

	/**
	 * Called once from init, after parameters are set; a new receiver instance is created and
	 * registered for the cancel action only.
	 */
	public void registerReceiver() {
		mCommandRequestReceiver = new CommandRequestReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mCommandRequestReceiver,
				new IntentFilter(ACTION_TYPE_CANCEL_COMMAND));
	}

	/**
	 * Called from both finishLogin and onDestroy; the field is not cleared after unregistering.
	 */
	public void unregisterReceiver() {
		if (mCommandRequestReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mCommandRequestReceiver);
		}
	}

	/**
	 * Finishes without calling doCallback, so the LoginResponse gets neither onSuccess nor
	 * onError.
	 */
	private void abortLogin() {
		finishLogin();
	}

	/**
	 * Builds fresh arguments from the current fields, which also advances mRequestID, and adds a
	 * fragment for them.
	 */
	private void loginContinue() {
	    createLoginFragment(createParamsForFragment());
    }

	private void notifyResult(LoginRequestResult result) {
		finishLogin(result);
	}

    /**
     * The callback runs first, while mLoginResponse is still set, and the analytics end event
     * comes after finishing because it needs only mLoginRequest and the result.
     */
    public void finishLogin(LoginRequestResult result) {
        doCallback(result);
        finishLogin();
        endGoogleAnalytics(result.getLoginResult());
    }

    private void finishLogin() {
		// A scheme command that did not come from this app also sends the task to the back before
		// the activity finishes and removes its task.
		if (LoginHelper.isSchemeCommand(mLoginRequest) && !mSchemeCallingFromSelf) {
			moveTaskToBack(true);
		}
		finishAndRemoveTask();
		unregisterReceiver();
	}

	/**
	 * A result is invalid when either its client package or its request ID differs from the
	 * current request.
	 */
	private boolean isInvalidCallback(LoginRequestResult result) {
		boolean isRequester = result.getClient().equals(mClientPackageName);
		boolean isRequestMatched = result.getRequestID() == mRequestID;

		return !isRequester || !isRequestMatched;
	}

	/**
	 * A held request continues only after a successful finish.
	 */
	private boolean canLoginContinue(LoginRequestResult result) {
		return isSuccessFinish(result);
	}

	/**
	 * Success is SUCCESS, AST_CORE_OK or GRANT_PERMISSION; every other result code counts as a
	 * failure.
	 */
	private boolean isSuccessFinish(LoginRequestResult result) {
		return (result.getLoginResult().equals(LoginResult.SUCCESS) || result.getLoginResult().equals(LoginResult.AST_CORE_OK) || result.getLoginResult().equals(LoginResult.GRANT_PERMISSION));
	}

	private void doCallback(LoginRequestResult result) {
		if (mLoginResponse != null) {
			// The fragment's info bundle is used when present, otherwise an empty one, and the
			// current library version is always added before delivery.
			Bundle info = (result.getInfo() != null) ? result.getInfo() : new Bundle();
			//register current Ast Core Client version on the bundle
			info.putString(AST_CORE_CLIENT_VERSION, LibraryInfo.getAstCoreClientVersion(getApplicationContext()));

			// A user cancel on the setting menu or on ID registration is reported as onSuccess;
			// all other non-success results go to onError with their code.
			if (isSuccessFinish(result) || isUserCancelOnShowSettingMenu(result) || isUserCancelOnRegisterId(result)) {
				mLoginResponse.onSuccess(result.getLoginRequest(), info);
			} else {
				mLoginResponse.onError(result.getLoginRequest(), result.getLoginResult().getCode(), info);
			}
		}

		// Cleared so that a later interrupt in onNewIntent finds no response to notify and the
		// client is not called twice.
		mLoginResponse = null;
        // Runs even when no LoginResponse was present.
        wakeUpClient();
	}

	private boolean isUserCancelOnRegisterId(LoginRequestResult result) {
		return LoginHelper.isRegisterIdRequest(result.getLoginRequest()) && result.getLoginResult().equals(LoginResult.USER_CANCEL);
	}

    private boolean isUserCancelOnShowSettingMenu(LoginRequestResult result) {
        return LoginHelper.isShowSettingMenuRequest(result.getLoginRequest()) && result.getLoginResult().equals(LoginResult.USER_CANCEL);
    }

    /**
     * A start event is sent only for the two scheme request strings; all other requests send none.
     */
    private void startGoogleAnalytics() {
		if (mLoginRequest == null) {
			return;
		}
		// Switching on a null String throws NullPointerException, hence the null check above.
		switch (mLoginRequest) {
                case ACTION_TYPE_SHOW_SETTING_MENU_FROM_SCHEME:
                    GAManager.getInstance().sendApiStartEvent(mGaTrackerID,
                            ACTION_TYPE_SHOW_SETTING_MENU_FROM_SCHEME,
                            getApplicationContext());
                    break;
                case ACTION_TYPE_PASSWORD_RECOVERY_FROM_SCHEME:
                    GAManager.getInstance().sendApiStartEvent(mGaTrackerID,
                            ACTION_TYPE_PASSWORD_RECOVERY_FROM_SCHEME,
                            getApplicationContext());
                    break;
                default:
                    break;
		}
	}

	private void endGoogleAnalytics(LoginResult loginResult) {
		if (mLoginRequest == null) {
			return;
		}
		// The result code is mapped once and used by both reported request types.
		String result = Util.getErrorForGAEasyLogin(loginResult.getCode());

		switch (mLoginRequest) {
                case ACTION_TYPE_SHOW_SETTING_MENU_FROM_SCHEME:
                    GAManager.getInstance().sendApiEndEvent(mGaTrackerID,
                            ACTION_TYPE_SHOW_SETTING_MENU_FROM_SCHEME,
                            result);
                    break;
                case ACTION_TYPE_PASSWORD_RECOVERY_FROM_SCHEME:
                    GAManager.getInstance().sendApiEndEvent(mGaTrackerID,
                            ACTION_TYPE_PASSWORD_RECOVERY_FROM_SCHEME,
                            result);
                    break;
                default:
                    break;
		}
	}

	/**
	 * The OIDC extras are not included because they travel through OidcParam, and the
	 * LoginResponse is not included because results return through the listener.
	 */
	private Bundle createParamsForFragment() {
		Bundle loginFragment = new Bundle();
		loginFragment.putString(LOGIN_REQUEST, mLoginRequest);
		loginFragment.putString(LOGIN_GA_TRACKER_ID, mGaTrackerID);
		loginFragment.putBoolean(LOGIN_REQUEST_ONLY_PERMISSION, mOnlyRuntimePermission);
		loginFragment.putString(CP_ID, mCpId);
		loginFragment.putString(AUTH_TOKEN_TYPE, mAuthTokenType);
		loginFragment.putBoolean(REFRESH, mRefresh);
		loginFragment.putString(LOGIN_PARENT_PACKAGE_NAME, mParentPackageName);
		loginFragment.putString(LOGIN_CLIENT_PACKAGE_NAME, mClientPackageName);
		loginFragment.putBoolean(SCHEME_CALLING_FROM_SELF, mSchemeCallingFromSelf);
		loginFragment.putString(REQUEST_RESOLVE_URL, mRequestResolveUrl);
		// Pre-increment: the fragment gets the new ID and mRequestID keeps it. Example: 0 becomes
		// 1 for the first fragment, and 2 after one interrupt.
		loginFragment.putInt(LOGIN_REQUEST_ID, ++mRequestID);
		loginFragment.putString(LOGIN_ALIAS, mAlias);
		loginFragment.putBoolean(LOGIN_PARENT_SELF, mSelfParent);
		loginFragment.putBoolean(ENFORCE_MANUAL_LOGIN, mEnforceManualLogin);
		loginFragment.putString(LOGIN_PAGE_ID, mPageID);
		loginFragment.putString(AST_CORE_CLIENT_VERSION, mClientAstCoreClientVersion);
		loginFragment.putBoolean(LOGIN_REQUEST_FROM_SCHEME, mRequestFromScheme);
		loginFragment.putBundle(VERIFY_CUSTOMER_ID_PARAM_KEY, mVerifyCustomerIDRequestParam);
		loginFragment.putString(LOGIN_AUTH_TYPE, mLoginAuthType);
		loginFragment.putBundle(LOGIN_REQUEST_FEATURE, mLoginFeature);

		loginFragment.putBoolean(PPM_VIA_AGREEMENT_REQUEST, mPpmViaAgreementRequest);

		return loginFragment;
	}

	/**
	 * Used for the first fragment and for a held request after success; it adds to the container
	 * with a normal commit. A null fragment ends the login with UNKNOWN_ERROR.
	 */
	public void createLoginFragment(Bundle createParam) {
		LoginFragment fragment = createLoginFragment();

		if (fragment == null) {
			finishLogin(new LoginRequestResult(mClientPackageName,
					mRequestID, mLoginRequest, LoginResult.UNKNOWN_ERROR, true, null));

			return;
		}

		mFragmentTag = fragment.getFragmentTag();
		fragment.setArguments(createParam);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.container, fragment, mFragmentTag);
		transaction.commit();
	}

	/**
	 * Used for interrupts: it replaces whatever fragment is in the container and commits even if
	 * state is already saved. A null fragment ends the login with UNKNOWN_ERROR.
	 */
	public void createFragment(Bundle createParam) {
		LoginFragment fragment = createLoginFragment();

		if (fragment == null) {
			finishLogin(new LoginRequestResult(mClientPackageName,
					mRequestID, mLoginRequest, LoginResult.UNKNOWN_ERROR, true, null));

			return;
		}

		mFragmentTag = fragment.getFragmentTag();
		fragment.setArguments(createParam);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment, mFragmentTag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * The single factory used by both create paths; overriding it changes which fragment every
	 * request runs in.
	 */
	public LoginFragment createLoginFragment() {
	    return LoginAuIDFragment.newInstance();
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key down never reaches super.dispatchKeyEvent. It counts as handled only if a
		// fragment exists and onUserCancel returns true, while the back key up and all other keys
		// go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return getLoginFragment() != null
					&& getLoginFragment().onUserCancel();
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public LoginFragment getLoginFragment() {
		return (LoginFragment) getSupportFragmentManager().findFragmentByTag(
				mFragmentTag);
	}

	/**
	 * These request types carry no cpId, auth token type or refresh flag, so they are compared
	 * with empty values.
	 */
	private boolean isLoginRequestWithoutParams(String receivedRequest) {
		return LoginHelper.isShowSettingMenuRequest(receivedRequest) ||
                LoginHelper.isLoginWithAnotherIdRequest(receivedRequest) ||
                LoginHelper.isPasswordRecoveryFromSchema(receivedRequest) ||
				LoginHelper.isRegisterIdFromSchema(receivedRequest);
	}

    private boolean isIgnoreRequest(String request) {
		// ignore agreement or agreement check request
		return LoginHelper.isAgreementRequest(request);
    }

    /**
     * No wake-up for scheme commands, requests flagged as coming from a scheme, or when the client
     * package is null or empty.
     */
    public boolean needsWakeUpClient() {
        if (LoginHelper.isSchemeCommand(mLoginRequest) || mRequestFromScheme) {
            return false;
        }

        if (mClientPackageName == null || mClientPackageName.isEmpty()) {
			return false;
        }

        return true;
    }

    public void wakeUpClient() {
        if (!needsWakeUpClient()) {
            return;
        }

        // An explicit intent names BackToChildActivity in the client's package by class name.
        Intent intent = new Intent();
        intent.setClassName(mClientPackageName, BackToChildActivity.class.getName());
        // A RuntimeException, such as ActivityNotFoundException when the client lacks that
        // activity, is swallowed so finishing is not disturbed.
        try {
            startActivity(intent);
        } catch (java.lang.RuntimeException e) {
            // The client activity could not be started; nothing to do.
        }
    }

}
