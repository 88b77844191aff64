/*
 * Gets tokens from the Android AccountManager for a caller's callback and turns the outcomes into
 * result codes delivered through CallbackWrapper. The public get methods set the shared API type,
 * account type and token type fields, then call one of the two request paths. Those paths check
 * the authenticator and accounts, and either add an account or ask for a token on a worker thread,
 * with options chosen from feature and network checks. AuthTokenCallback and AddAccountCallback
 * read the returned bundle and map its error codes; some errors show a dialog whose buttons send
 * the final code instead. After an account is added, a visibility service is started and, on
 * success, the token request runs again with refresh false.
 */
package com.lanretix.android.ast.client.alml.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lanretix.android.ast.ISetupAccountVisibilityResponse;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.alml.ALMLSetupAccountVisibilityService;
import com.lanretix.android.ast.client.alml.SetupAccountVisibilityResponse;
import com.lanretix.android.ast.client.alml.auth.AstAuthConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AccountManagerAccessor {
	/**
	 * Sentinel returned by the background step when the network type is none. onPostExecute
	 * compares against it to decide whether to show the market update dialog; any other return,
	 * including null, shows nothing.
	 */
	private static final String SHOW_MARKET_NEED_INSTALL_UPDATE_DIALOG = "SHOW_MARKET_NEED_INSTALL_UPDATE_DIALOG";
	/**
	 * Package and activity class launched by the positive button of the auth confirm dialog, only
	 * for the "com.lanretix.ast.auoneid" type.
	 */
	private static final String DATA_ATATCH_APPLICATION_PKG = "com.lanretix.android.auoneidsetting";
	private static final String DATA_ATATCH_APPLICATION_CLS = "com.lanretix.android.auoneidsetting.AuoneidSetting";

	private Activity mActivity = null;
	/**
	 * The API type, account type and token type are set by the public get methods before each
	 * request. The callbacks and dialogs read them again when they run, so they must keep that
	 * request's values until its result is sent.
	 */
	private ApiUtil.TokenApiType mApiType = null;
	private String mCpId = null;
	private String mCpKey = null;
	String mAccountType = null;
	private String mAuthTokenType = null;
	/**
	 * Bound to the looper of the thread that constructs the accessor; the retry after a successful
	 * visibility setup is posted here.
	 */
	Handler mHandler = new Handler(Looper.myLooper());

	/**
	 * Opened with ACTION_VIEW by the positive button of the market not-installed and need-update
	 * dialogs.
	 */
	static final String MARKET_DOWNLOAD_PAGE_URL = "http://img.au-market.com/update_info/";

	/**
	 * Constructor
	 */
	public AccountManagerAccessor(Activity activity, String cpID, String cpKey) {
		mActivity = activity;
		mCpId = cpID;
		mCpKey = cpKey;
	}

	/**
	 * Builds the two-button prompt shared by showAuthConfirmDialog and showConfirmDialog, so both
	 * show the same title and text but lead to different outcomes. Both buttons go to one
	 * listener, which tells them apart by its which argument. The back key reaches onCancel. The
	 * dialog is returned without being shown.
	 */
	private AlertDialog createConfirmDialog(Activity activity,
			DialogInterface.OnClickListener onClick,
			DialogInterface.OnCancelListener onCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("au ID 設定");
		builder.setMessage("ご利用いただくには au ID を設定いただく必要があります。");
		builder.setPositiveButton("au IDを設定",
				onClick);
		builder.setNegativeButton("キャンセル",
				onClick);
		builder.setOnCancelListener(onCancel);
		builder.setCancelable(true);

		final AlertDialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * アカウント連携取得処理
	 * 
	 * @param callbackTask
	 *            コールバック
	 */
	final void getAuthToken(final CallbackWrapper callbackTask, final boolean refreshTask) {
		// Entry point for every type except the au ID token. A missing authenticator gives the
		// cannot-get error at once. With no account, "com.lanretix.ast.au" goes straight to adding
		// one, "com.lanretix.ast.auoneid" asks first, and any other type reports -99. Otherwise only
		// the first account is used.
		LogUtil.dTrace("#debug#", "---------- AccountManagerAccessor.getAuthToken() ----------");
        final AccountManager amTask = AccountManager.get(mActivity);
        boolean existsauthenticator = ApiUtil.existsAuthenticator(mActivity, mAccountType);
        if(existsauthenticator == false){
        	// Sent before any account lookup, so no dialog appears in this case.
        	callbackTask.sendResult(ApiUtil.getCannotGetError(mApiType), null, null, null);
        	return;
        }
        final Account acTask[] = amTask.getAccountsByType(mAccountType);
		if(acTask == null || acTask.length == 0){
        	if("com.lanretix.ast.au".equals(mAccountType)){
        		addAccount(callbackTask);
			}else if("com.lanretix.ast.auoneid".equals(mAccountType)){
	        	showConfirmDialog(mActivity, callbackTask);
	        }else{
	        	callbackTask.sendResult(-99, null, null, null);
	        }
		}else{
			// The AccountManager request is made from a single-thread executor. Because no handler
			// is passed, AccountManager runs AuthTokenCallback on the main thread, which lets that
			// callback show dialogs.
			ExecutorService exec = Executors.newSingleThreadExecutor();
			exec.execute(new Runnable() {
				// Written on the worker thread and read by the runnable that is posted to the main
				// thread afterwards.
				String result = null;
				@Override
				public void run(){
					result = doInBackground();

					// メインスレッド
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							onPostExecute(result);
						}
					});
				}

				private String doInBackground() {
					LogUtil.d("#debug#", "---------- AccountManagerAccessor.getAuthToken() doInBackground ----------");
					boolean hasfeature = false;
					Bundle options = null;
					// For "com.lanretix.market.auoneid" the feature check is skipped, so that type
					// always uses the plain login options.
					if(!"com.lanretix.market.auoneid".equals(mAccountType)){
						hasfeature = ApiUtil.hasFeatures(mActivity, acTask[0]);
					}
					// With the feature present, the network type picks the options. No network
					// stops here with the sentinel and no token request. The STB type uses the
					// plain login options, and any other type uses the secure options, which also
					// take the network type and the activity.
					if(hasfeature){
						ApiUtil.NETWORK_TYPE networktype = ApiUtil.getNetworkType(mActivity);
						if(ApiUtil.NETWORK_TYPE.TYPE_NONE.getValue() == networktype.getValue()){
							return SHOW_MARKET_NEED_INSTALL_UPDATE_DIALOG;
						}else if(ApiUtil.NETWORK_TYPE.TYPE_STB.getValue() == networktype.getValue()){
							options = ApiUtil.createLoginOption(mCpId, mCpKey, refreshTask);
						}else{
							options = ApiUtil.createLoginOptionSecure(mCpId, mCpKey, refreshTask, networktype, mActivity);
						}
					}else{
						options = ApiUtil.createLoginOption(mCpId, mCpKey, refreshTask);
					}
					// The call returns at once and the outcome reaches callbackTask only through
					// AuthTokenCallback. That is why this step returns null on each path that
					// requests a token.
					AuthTokenCallback amCallbackTask = new AuthTokenCallback(callbackTask);
					amTask.getAuthToken(acTask[0],
	                        mAuthTokenType,
	                        options,
	                        mActivity,
	                        amCallbackTask,
	                        null);
					return null;
				}

				private void onPostExecute(String result) {
					LogUtil.d("#debug#", "---------- AccountManagerAccessor.getAuthToken() onPostExecute ----------");
					// Null means a token request is under way and its callback will report; only
					// the sentinel needs handling here.
					if(result != null && result.equals(SHOW_MARKET_NEED_INSTALL_UPDATE_DIALOG)){
						showMarketNeedInstallUpdateDialog(mActivity, callbackTask);
					}
				}
			});
			// Lets the single submitted task finish and then ends the worker thread; no further
			// tasks are accepted.
			exec.shutdown();
		}
	}

	/**
	 * Chooses the account type itself: "com.lanretix.ast.auoneid" if its authenticator exists, else
	 * "com.lanretix.market.auoneid". With neither, the market app dialogs report the outcome and no
	 * token is requested. The chosen type stays in mAccountType for the later dialogs and retries.
	 */
	final void getAuthTokenForAuOneToken(final CallbackWrapper callbackTask, final boolean refreshTask) {
		LogUtil.d("#debug#", "---------- AccountManagerAccessor.getAuthTokenForAuOneToken() ----------");
		final AccountManager amTask = AccountManager.get(mActivity);
		boolean auoneexist = ApiUtil.existsAuthenticator(mActivity, "com.lanretix.ast.auoneid");
		boolean auonejumpexist = ApiUtil.existsAuthenticator(mActivity, "com.lanretix.market.auoneid");
		if(auoneexist){
			mAccountType = "com.lanretix.ast.auoneid";
		}else if(auonejumpexist){
			mAccountType = "com.lanretix.market.auoneid";
		}else{
			// Which market dialog appears depends only on whether the market package is installed.
			// Not installed reports -54; installed but without either authenticator reports -6.
			boolean isInstalled = installedMarketApp(mActivity);
			if(!isInstalled){
				showMarketNotInstalleDialog(mActivity, callbackTask);
			}else{
				showMarketNeedUpdateDialog(mActivity, callbackTask);
			}
			return;
		}
		final Account acTask[] = amTask.getAccountsByType(mAccountType);
		// Only the "com.lanretix.ast.auoneid" type asks before adding an account. The market type adds
		// one directly.
		if(acTask == null || acTask.length == 0){
			if(auoneexist){
				showConfirmDialog(mActivity, callbackTask);
			}else{
				addAccount(callbackTask);
			}
		}else{
			// From here on the flow matches getAuthToken. Options come from the feature and
			// network checks on a worker thread, and the result comes through AuthTokenCallback.
			ExecutorService exec = Executors.newSingleThreadExecutor();
			exec.execute(new Runnable() {
				String result = null;
				@Override
				public void run(){
					result = doInBackground();

					// メインスレッド
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							onPostExecute(result);
						}
					});
				}

				private String doInBackground() {
					LogUtil.d("#debug#", "---------- AccountManagerAccessor.getAuthTokenForAuOneToken() doInBackground ----------");
					boolean hasfeature = false;
					Bundle options = null;
					if(!"com.lanretix.market.auoneid".equals(mAccountType)){
						hasfeature = ApiUtil.hasFeatures(mActivity, acTask[0]);
					}
					if(hasfeature){
						ApiUtil.NETWORK_TYPE networktype = ApiUtil.getNetworkType(mActivity);
						if(ApiUtil.NETWORK_TYPE.TYPE_NONE.getValue() == networktype.getValue()){
							return SHOW_MARKET_NEED_INSTALL_UPDATE_DIALOG;
						}else if(ApiUtil.NETWORK_TYPE.TYPE_STB.getValue() == networktype.getValue()){
							options = ApiUtil.createLoginOption(mCpId, mCpKey, refreshTask);
						}else{
							options = ApiUtil.createLoginOptionSecure(mCpId, mCpKey, refreshTask, networktype, mActivity);
						}
					}else{
						options = ApiUtil.createLoginOption(mCpId, mCpKey, refreshTask);
					}
					AuthTokenCallback amCallbackTask = new AuthTokenCallback(callbackTask);
					amTask.getAuthToken(acTask[0],
							mAuthTokenType,
	                        options,
	                        mActivity,
	                        amCallbackTask,
	                        null);
					return null;
				}

				private void onPostExecute(String result) {
					LogUtil.d("#debug#", "---------- AccountManagerAccessor.getAuthTokenForAuOneToken() onPostExecute ----------");
					if(result != null && result.equals(SHOW_MARKET_NEED_INSTALL_UPDATE_DIALOG)){
						showMarketNeedInstallUpdateDialog(mActivity, callbackTask);
					}
				}
			});
			exec.shutdown();
		}
	}

	/**
	 * Returns the text inside the last pair of parentheses in the message, or an empty string if
	 * there is none. The lazy match ends each group at the first closing parenthesis, so "failed
	 * (A) (B)" collects A and then B, and returns "B". The message must not be null; the callers
	 * pass an empty string in its place.
	 */
	private String getCocoaErrorCode(String errorMessage){
		ArrayList<String> values = new ArrayList<String>();
		Pattern p = Pattern.compile("\\((.+?)\\)");
        Matcher m = p.matcher(errorMessage);
        while(m.find()){
            values.add(m.group(1));
        }
        String cocoaErrorCode = "";
        int size = values.size();
        if(size > 0){
        	cocoaErrorCode = values.get(size - 1);
        }
        return cocoaErrorCode;
	}

	/**
	 * Checks presence only. Any installed version of "com.lanretix.market" counts, and a missing
	 * package gives false rather than an error.
	 */
	private boolean installedMarketApp(Context context){
		boolean retCode = false;
		PackageManager pm = context.getPackageManager();
		try{
			PackageInfo info = pm.getPackageInfo("com.lanretix.market", PackageManager.GET_ACTIVITIES);
			if(info != null){
				retCode = true;
			} else {
				retCode = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			retCode = false;
			LogUtil.printStackTrace(e);
		}
		return retCode;
	}

	/**
	 * Puts the code and message in a map under "error_code" and "error_message". Code 3007 shows
	 * the auth confirm dialog, whose buttons send -4 with that map. Any other code is mapped by
	 * ApiUtil.getAlmlErrorCode for the API type and sent with the map. Callers from the bundle
	 * handlers pass the code after Math.abs, so -3007 also reaches the dialog.
	 */
	final void sendError(int errorCode, String message, CallbackWrapper callbackTask) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("error_code", Integer.valueOf(errorCode));
		map.put("error_message", message);
		if(3007 == errorCode){
			showAuthConfirmDialog(mActivity, map, callbackTask);
		}else{
			callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, map);
		}
	}

	/**
	 * 公開範囲設定取得
	 *
	 * @param callbackTask
	 *            コールバック
	 */
	private void setAccountVisibility(final CallbackWrapper callbackTask) {
		startSetupAccountVisibilityService(callbackTask);
	}

	/**
	 * Show an Alert dialog to confirm
	 *
	 * @param activity
	 * @param callbackTask
	 */
	private void showAuthConfirmDialog(final Activity activity, final Map<String, Object> resultInfo,
			final CallbackWrapper callbackTask) {

		// Every button and the back key report -4 with the error map. Only for
		// "com.lanretix.ast.auoneid" does the positive button first open the au ID setting app;
		// startActivity throws ActivityNotFoundException if that app is absent.
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if("com.lanretix.ast.auoneid".equals(mAccountType)){
						// au ID設定アプリ呼び出し
						Intent aIntent = new Intent(Intent.ACTION_MAIN);
						aIntent.setClassName(DATA_ATATCH_APPLICATION_PKG, DATA_ATATCH_APPLICATION_CLS);
						mActivity.startActivity(aIntent);
					}
					callbackTask.sendResult(-4, null, null, resultInfo);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					callbackTask.sendResult(-4, null, null, resultInfo);
					break;
				default:
					break;
				}
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(-4, null, null, resultInfo);
			}
		};

		// When the activity is finishing, no dialog is shown and callbackTask never receives a
		// result from this request.
		if(activity.isFinishing()){
			return;
		}
		AlertDialog dialog = createConfirmDialog(activity, onClick, onCancellistener);
		Util.showDialogInAllCapsFalse(dialog);
	}

	/**
	 * Show an Alert dialog to confirm
	 *
	 * @param activity
	 * @param callbackTask
	 */
	private void showConfirmDialog(final Activity activity, final CallbackWrapper callbackTask) {

		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The negative button's code depends on the API type: -40 for GET_AUONE_TOKEN and
				// -48 for GET_AUONE_OTHER. Any other type sends -99 on either button before the
				// button is even looked at, so no account is added.
				int errorCode;
				switch (mApiType) {
				case GET_AUONE_TOKEN:
					errorCode = -40;
					break;
				case GET_AUONE_OTHER:
					errorCode = -48;
					break;
				default:
					callbackTask.sendResult(-99, null, null, null);
					return;
				}
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// The outcome of adding the account of mAccountType then comes through
					// AddAccountCallback.
					addAccount(callbackTask);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					callbackTask.sendResult(errorCode, null, null, null);
					break;
				default:
					break;
				}
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The back key gives -4 whatever the API type.
				callbackTask.sendResult(-4, null, null, null);
			}
		};

		// A finishing activity gets no dialog and no result.
		if(activity.isFinishing()){
			return;
		}
		AlertDialog dialog = createConfirmDialog(activity, onClick, onCancellistener);
		Util.showDialogInAllCapsFalse(dialog);
	}

	/**
	 * Shown when adding an account for the au token fails with the create-account error. OK and
	 * the back key both send the code mapped by ApiUtil.getAlmlErrorCode, together with the error
	 * map. Its message differs from showICCardUnmountDialog only by a trailing code in
	 * parentheses.
	 */
	private void showAddAccountFailedDialog(final Activity activity, final Map<String, Object> resultInfo,
			final CallbackWrapper callbackTask, final int errorCode) {
		if(activity.isFinishing()){
			return;
		}
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, resultInfo);
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, resultInfo);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("ID/PW認証エラー");
		builder.setMessage("au IC カードが挿入されていないか、電話番号が確認できません。\n\nau スマートフォンであることを確認して下さい。\nまた、au IC カードが挿入されていない場合は、カードを挿入した上で、最初からやり直してください（加えて、一部環境では機内モードをOFFにする必要がございます）。（AST2813）");
		builder.setPositiveButton("OK", onClick);
		builder.setOnCancelListener(onCancellistener);
		builder.setCancelable(true);
		Dialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Shown for the au ID token request when both the error code and the last parenthesized part
	 * of the message match the IC card unmount constants. OK and the back key both send the mapped
	 * code with the error map.
	 */
	private void showICCardUnmountDialog(final Activity activity, final Map<String, Object> resultInfo,
			final CallbackWrapper callbackTask, final int errorCode) {
		if(activity.isFinishing()){
			return;
		}
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, resultInfo);
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, resultInfo);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("ID/PW認証エラー");
		builder.setMessage("au IC カードが挿入されていないか、電話番号が確認できません。\n\nau スマートフォンであることを確認して下さい。\nまた、au IC カードが挿入されていない場合は、カードを挿入した上で、最初からやり直してください（加えて、一部環境では機内モードをOFFにする必要がございます）。");
		builder.setPositiveButton("OK", onClick);
		builder.setOnCancelListener(onCancellistener);
		builder.setCancelable(true);
		Dialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * MarketNeedInstallUpdateダイアログ表示
	 * 
	 * @param activity
	 * 
	 * @param callbackTask
	 */
	private void showMarketNeedInstallUpdateDialog(final Activity activity, final CallbackWrapper callbackTask) {
		// Shown after the worker thread found the feature present but no network. It has only an
		// OK button, and OK and the back key both send -6.
		if(activity.isFinishing()){
			return;
		}
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callbackTask.sendResult(-6, null, null, null);
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(-6, null, null, null);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("バージョンアップ確認");
		builder.setMessage("au Marketアプリのバージョンアップが必要です。\nバージョンアップせずにこのアプリをご利用いただくことはできません。");
		builder.setPositiveButton("OK", onClick);
		builder.setOnCancelListener(onCancellistener);
		builder.setCancelable(true);
		final Dialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);
		// ダイアログ表示
		dialog.show();
	}

	/**
	 * MarketNeedUpdateダイアログ表示
	 * 
	 * @param activity
	 *
	 * @param callbackTask
	 */
	private void showMarketNeedUpdateDialog(final Activity activity, final CallbackWrapper callbackTask) {
		// Shown when the market package is installed but neither au ID authenticator exists. OK
		// opens the download page and then sends -6; cancel and the back key send -6 without
		// opening it.
		if(activity.isFinishing()){
			return;
		}
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					Uri uri = Uri.parse(MARKET_DOWNLOAD_PAGE_URL);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mActivity.startActivity(intent);
					callbackTask.sendResult(-6, null, null, null);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					callbackTask.sendResult(-6, null, null, null);
					break;
				default:
					break;
				}
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(-6, null, null, null);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("バージョンアップ確認");
		builder.setMessage("この機能を利用するためには、au Marketアプリのバージョンアップが必要です。\nダウンロードページを表示します。");
		builder.setPositiveButton("OK", onClick);
		builder.setNegativeButton("キャンセル", onClick);
		builder.setOnCancelListener(onCancellistener);
		builder.setCancelable(true);
		Dialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * MarketNotInstalledダイアログ表示
	 * 
	 * @param activity
	 *
	 * @param callbackTask
	 */
	private void showMarketNotInstalleDialog(final Activity activity, final CallbackWrapper callbackTask) {
		// Same layout as the need-update dialog, shown when the market package is absent. Each of
		// its buttons and the back key send -54 instead of -6, and OK also opens the download page
		// first.
		if(activity.isFinishing()){
			return;
		}
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					Uri uri = Uri.parse(MARKET_DOWNLOAD_PAGE_URL);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mActivity.startActivity(intent);
					callbackTask.sendResult(
							-54, null, null,
							null);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					callbackTask.sendResult(-54, null, null,
							null);
					break;
				default:
					break;
				}
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(-54, null, null,
						null);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("au Market未インストール");
		builder.setMessage("この機能を利用するためには、au Marketアプリが必要です。\nダウンロードページを表示します。");
		builder.setPositiveButton("OK", onClick);
		builder.setNegativeButton("キャンセル", onClick);
		builder.setOnCancelListener(onCancellistener);
		builder.setCancelable(true);
		Dialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The errorMessage argument is the already extracted parenthesized part, not the full message.
	 */
	private void showTimeUnmatchDialog(final Activity activity, final Map<String, Object> resultInfo,
			final CallbackWrapper callbackTask, final int errorCode, String errorMessage) {
		if(activity.isFinishing()){
			return;
		}
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, resultInfo);
			}
		};

		DialogInterface.OnCancelListener onCancellistener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callbackTask.sendResult(ApiUtil.getAlmlErrorCode(mApiType, errorCode), null, null, resultInfo);
			}
		};

		// Puts the extracted part back in parentheses at the end of the text, so "X" becomes
		// "(X)"; a null or empty part adds nothing.
		String cocoaErrorCode = TextUtils.isEmpty(errorMessage)?"":("(" + errorMessage + ")");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("ID/PW認証エラー");
		builder.setMessage("サーバと通信できません。\n\nモバイルネットワークのデータ通信設定またはWi-Fiの設定がONになっていることをご確認ください。\nONになっている場合には、しばらくたってから接続してください。"
				+ "また、auスマートフォンの日時設定を「自動」にしてください。" + cocoaErrorCode);
		builder.setPositiveButton("OK", onClick);
		builder.setOnCancelListener(onCancellistener);
		builder.setCancelable(true);
		Dialog dialog = builder.create();
		dialog.setOwnerActivity(activity);
		// NOTE:ダイアログ以外をタッチしてもダイアログが閉じないようにする
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Receives the result of AccountManager.getAuthToken and turns it into one result on the
	 * wrapped callback, either directly or through a dialog.
	 */
	public class AuthTokenCallback implements AccountManagerCallback<Bundle> {
		private CallbackWrapper mCallback = null;

		public AuthTokenCallback(CallbackWrapper callbackTask) {
			mCallback = callbackTask;
		}

		@Override
        public void run(AccountManagerFuture<Bundle> result) {
			try {
				// Throws if the request was cancelled or failed; the catch blocks at the end map
				// these exceptions.
				Bundle bundle = result.getResult();
				String accesstoken = bundle.getString("accesstoken");
				String accesstoken_secret = bundle.getString("accesstoken_secret");
				// Success needs a non-empty access token, and the au and au ID token types also
				// need a non-empty secret. A token without a required secret falls through to the
				// error handling below.
				if(!TextUtils.isEmpty(accesstoken)){
					boolean hasSercet = true;
					switch (mApiType){
					case GET_AU_TOKEN:
					case GET_AUONE_TOKEN:
						if(TextUtils.isEmpty(accesstoken_secret))hasSercet = false;
						break;
					case GET_AU_OTHER:
					case GET_AUONE_OTHER:
					case GET_EZNO:
					case GET_OPEN_ID:
					default:
						break;
					}
					if(hasSercet){
						mCallback.sendResult(0, accesstoken, accesstoken_secret, null);
						return;
					}
				}
				// An errorCode key marks an authenticator error. Without that key and without a
				// usable token, the cannot-get error for the API type is sent.
				if(bundle.containsKey("errorCode")){
					// The default applies only when the key holds no int. The sign is dropped, so
					// -3007 and 3007 are handled alike.
					int orgerrorCode = bundle.getInt("errorCode", ApiUtil.getCannotGetError(mApiType));
					int errorCode = Math.abs(orgerrorCode);
					String errorMessage = bundle.getString("errorMessage");
					// Only the au ID token request turns specific errors into dialogs. Every other
					// API type, and every code that matches no dialog, goes to sendError.
					if(ApiUtil.TokenApiType.GET_AUONE_TOKEN == mApiType){
						Map<String, Object> resultInfo = new HashMap<String, Object>();
						resultInfo.put("error_code", Integer.valueOf(errorCode));
						resultInfo.put("error_message", errorMessage);
				    	String localizedDesc = errorMessage==null?"":errorMessage;
						String cocoaErrorCode = getCocoaErrorCode(localizedDesc);
				    	if(AstAuthConstants.AST_RESULT_CODE_ICCARD_UNMOUNT_ERROR == errorCode &&
				    			AstAuthConstants.AST_RESULT_MESSAGE_ICCARD_UNMOUNT_ERROR.equals(cocoaErrorCode)){
				    		showICCardUnmountDialog(mActivity, resultInfo, mCallback, errorCode);
				    		return;
				    	}else if(AstAuthConstants.AST_RESULT_CODE_NO_ENCRYPT_DATA == errorCode &&
				    			AstAuthConstants.AST_RESULT_MESSAGE_NO_ENCRYPT_DATA.equals(cocoaErrorCode)){
				    		showAuthConfirmDialog(mActivity, resultInfo, mCallback);
				    		return;
				    	}else if(AstAuthConstants.AST_RESULT_CODE_TIME_UNMATCH == errorCode){
				    		showTimeUnmatchDialog(mActivity, resultInfo, mCallback, errorCode, cocoaErrorCode);
				    		return;
				    	}
					}
					sendError(errorCode, errorMessage, mCallback);
				}else{
					mCallback.sendResult(ApiUtil.getCannotGetError(mApiType), null, null, null);
				}
			} catch (OperationCanceledException e){
				mCallback.sendResult(-4, null, null, null);
			} catch (AuthenticatorException e) {
				mCallback.sendResult(ApiUtil.getCannotGetError(mApiType), null, null, null);
			} catch (IOException e) {
				mCallback.sendResult(-99, null, null, null);
			}
        }
	}

	/**
	 * Asks AccountManager to add an account of mAccountType with the current token type, plain
	 * login options built with refresh false, and no required features. Because no handler is
	 * given, the result arrives through AddAccountCallback on the main thread.
	 */
	public void addAccount(CallbackWrapper callbackTask){
		final AccountManager amTask = AccountManager.get(mActivity);
		Bundle options = ApiUtil.createLoginOption(mCpId, mCpKey, false);
		AddAccountCallback callback = new AddAccountCallback(callbackTask);
		amTask.addAccount(
				mAccountType,
				mAuthTokenType,
				null,
				options,
				mActivity,
				callback,
				null);
	}

	/**
	 * Handles the result of addAccount. A bundle with a usable token is sent at once with code 0,
	 * and an error code is mapped as shown below. A bundle with neither means the account was
	 * added, so account visibility is set up before the token is requested again.
	 */
	public class AddAccountCallback implements AccountManagerCallback<Bundle> {
		CallbackWrapper mCallback = null;
		// outer instance, used by the retry runnables
		final AccountManagerAccessor accessor = AccountManagerAccessor.this;

		public AddAccountCallback(CallbackWrapper callbackTask) {
			mCallback = callbackTask;
		}

		@Override
        public void run(AccountManagerFuture<Bundle> result) {
			try {
				Bundle bundle = result.getResult();
				String accesstoken = bundle.getString("accesstoken");
				String accesstoken_secret = bundle.getString("accesstoken_secret");
				if(!TextUtils.isEmpty(accesstoken)){
					boolean hasSercet = true;
					switch (mApiType){
					case GET_AU_TOKEN:
					case GET_AUONE_TOKEN:
						if(TextUtils.isEmpty(accesstoken_secret))hasSercet = false;
						break;
					case GET_AU_OTHER:
					case GET_AUONE_OTHER:
					case GET_EZNO:
					case GET_OPEN_ID:
					default:
						break;
					}
					if(hasSercet){
						mCallback.sendResult(0, accesstoken, accesstoken_secret, null);
						return;
					}
				}
				if(bundle.containsKey("errorCode")){
					// The default 8 applies only if the key holds no int; the sign is dropped as
					// in AuthTokenCallback.
					int orgerrorCode = bundle.getInt("errorCode", 8);
					int errorCode = Math.abs(orgerrorCode);
					String errorMessage = bundle.getString("errorMessage");
					if(ApiUtil.TokenApiType.GET_AU_TOKEN == mApiType){
						String localizedDesc = errorMessage==null?"":errorMessage;
						// パターンマッチ
						Pattern ptn = Pattern.compile(".*" + AstAuthConstants.AST_RESULT_MESSAGE_CREATE_ACCOUNT_ERROR + ".*", Pattern.DOTALL);
				        Matcher m = ptn.matcher(localizedDesc);
				        // The create-account dialog needs both the matching code and the matching
				        // text; either one alone goes to sendError.
				        if(AstAuthConstants.AST_RESULT_CODE_CREATE_ACCOUNT_ERROR == errorCode && m.find()) {
							Map<String, Object> resultInfo = new HashMap<String, Object>();
							resultInfo.put("error_code", Integer.valueOf(errorCode));
							resultInfo.put("error_message", errorMessage);
							showAddAccountFailedDialog(mActivity, resultInfo, mCallback, errorCode);
				        }else{
				        	sendError(errorCode, errorMessage, mCallback);
				        }
					}else{
				        sendError(errorCode, errorMessage, mCallback);
					}
				}else{
					// With no token and no error code, the account was just added. If
					// ApiUtil.isAuOneIdSettingEnabled returns true, the visibility service runs
					// and later retries the request; otherwise -93 goes through sendError and is
					// mapped there.
					if(ApiUtil.isAuOneIdSettingEnabled(mActivity.getApplicationContext())){
					 	setAccountVisibility(mCallback);
					}else{
						sendError(-93, "", mCallback);
					}
				}
			} catch (OperationCanceledException e){
				mCallback.sendResult(-4, null, null, null);
			} catch (AuthenticatorException e) {
				mCallback.sendResult(ApiUtil.getCannotGetError(mApiType), null, null, null);
			} catch (IOException e) {
				mCallback.sendResult(-99, null, null, null);
			}
        }
	}

	/**
	 * Starts ALMLSetupAccountVisibilityService with a response object in the intent extras, and
	 * the service reports back through the stub. An error sends code 30 through sendError; success
	 * reruns the token request for the same caller with refresh false.
	 */
	private void startSetupAccountVisibilityService(final CallbackWrapper callbackTask) {
		Intent aIntent = new Intent(mActivity, ALMLSetupAccountVisibilityService.class);
		SetupAccountVisibilityResponse response = new SetupAccountVisibilityResponse(new ISetupAccountVisibilityResponse.Stub(){

			@Override
			public void onError(int error) throws RemoteException {
				sendError(30, "", callbackTask);
			}

			@Override
			public void onSuccess() throws RemoteException {
				new Handler(Looper.myLooper()).post(new Runnable(){
					@Override
					public void run(){
						// The retry is chosen by mAccountType as it stands when onSuccess runs.
						// The au type reruns getAuthToken, either au ID type reruns
						// getAuthTokenForAuOneToken, and any other type sends nothing. mHandler
						// runs the retry on the thread that constructed the accessor.
						if("com.lanretix.ast.au".equals(mAccountType)){
							mHandler.post(new Runnable(){
								@Override
								public void run(){
									getAuthToken(callbackTask, false);
								}
							});
						}else if("com.lanretix.ast.auoneid".equals(mAccountType) ||
								"com.lanretix.market.auoneid".equals(mAccountType)){
							mHandler.post(new Runnable(){
								@Override
								public void run(){
									getAuthTokenForAuOneToken(callbackTask, false);
								}
							});
						}
					}
				});
			}

		});
		aIntent.putExtra("setupAccountVisibilityResponse", response);
		mActivity.startService(aIntent);
	}

	/**
	 * Holds one caller callback of any of six interfaces and delivers results to it. Results are
	 * posted to the looper of the thread that built the wrapper, so they arrive there whichever
	 * thread calls sendResult.
	 */
	public static class CallbackWrapper {
    	private Object mCallback = null;
    	private Handler mHandler = new Handler(Looper.myLooper());

    	public CallbackWrapper(ALMLClient.ITokenCallback callback) {
			mCallback = callback;
    	}
    	public CallbackWrapper(ALMLClient.IAuTokenCallback callback) {
			mCallback = callback;
    	}
    	public CallbackWrapper(ALMLClient.IOpenIDTokenCallback callback) {
			mCallback = callback;
    	}
    	public CallbackWrapper(ALMLClient.IEZNOTokenCallback callback) {
			mCallback = callback;
    	}
    	public CallbackWrapper(ALMLClient.IAuOneOtherTokenCallback callback) {
			mCallback = callback;
    	}
    	public CallbackWrapper(ALMLClient.IAuOtherTokenCallback callback) {
			mCallback = callback;
    	}

		/**
		 * Dispatches to the first matching interface in a fixed order, so an object that
		 * implements several interfaces gets only the first. The secret is passed only to the au
		 * ID token and au token callbacks. A null callback, or one that matches none of them,
		 * drops the result.
		 */
		public void sendResult(final int resultCode,
				final String accesstoken, final String accesstoken_secret,
				final Map<String, Object> result) {
    		mHandler.post(new Runnable() {
					@Override
					public void run() {
			    		if(mCallback instanceof ALMLClient.ITokenCallback){
			    			((ALMLClient.ITokenCallback) mCallback).onGetAuOneTokenResult(resultCode, accesstoken, accesstoken_secret, result);
			    		}else if(mCallback instanceof ALMLClient.IAuTokenCallback){
			    			((ALMLClient.IAuTokenCallback) mCallback).onGetAuTokenResult(resultCode, accesstoken, accesstoken_secret, result);
			    		}else if(mCallback instanceof ALMLClient.IOpenIDTokenCallback){
			    			((ALMLClient.IOpenIDTokenCallback) mCallback).onGetOpenIDResult(resultCode, accesstoken, result);
						}else if(mCallback instanceof ALMLClient.IEZNOTokenCallback){
			    			((ALMLClient.IEZNOTokenCallback) mCallback).onGetEZNOResult(resultCode, accesstoken, result);
						}else if(mCallback instanceof ALMLClient.IAuOtherTokenCallback){
			    			((ALMLClient.IAuOtherTokenCallback) mCallback).onGetAuOtherResult(resultCode, accesstoken, result);
						}else if(mCallback instanceof ALMLClient.IAuOneOtherTokenCallback){
			    			((ALMLClient.IAuOneOtherTokenCallback) mCallback).onGetAuOneOtherResult(resultCode, accesstoken, result);
						}
					}
    			}
    		);
    	}
	}

    /**
     * Requests a token of type cpid for the "com.lanretix.ast.auoneid" account type. force is
     * passed on as refreshTask to the login option builders.
     */
    public void getAuOneOther(ALMLClient.IAuOneOtherTokenCallback callback,
    		String cpid, boolean force){
		mApiType = ApiUtil.TokenApiType.GET_AUONE_OTHER;
		mAccountType = "com.lanretix.ast.auoneid";
		mAuthTokenType = cpid;
		getAuthToken(new CallbackWrapper(callback), force);
	}

	/**
	 * Leaves the account type to getAuthTokenForAuOneToken, which picks it from the installed
	 * authenticators.
	 */
	public void getAuOneToken(ALMLClient.ITokenCallback callback, boolean force){
		mApiType = ApiUtil.TokenApiType.GET_AUONE_TOKEN;
		mAuthTokenType = "auone_token";
		getAuthTokenForAuOneToken(new CallbackWrapper(callback), force);
	}

	/**
	 * Like getAuOneOther, but for the "com.lanretix.ast.au" type, so a missing account is added
	 * without a prompt.
	 */
	public void getAuOther(ALMLClient.IAuOtherTokenCallback callback,
    		String cpid, boolean force){
		mApiType = ApiUtil.TokenApiType.GET_AU_OTHER;
		mAccountType = "com.lanretix.ast.au";
		mAuthTokenType = cpid;
		getAuthToken(new CallbackWrapper(callback), force);
	}

	/**
	 * The au, Open ID and EZNO requests differ only in API type and token type; all use
	 * "com.lanretix.ast.au".
	 */
	public void getAuToken(ALMLClient.IAuTokenCallback callback, boolean force){
		mApiType = ApiUtil.TokenApiType.GET_AU_TOKEN;
		mAccountType = "com.lanretix.ast.au";
		mAuthTokenType = "au_token";
		getAuthToken(new CallbackWrapper(callback), force);
	}

	/**
	 * The result goes to onGetOpenIDResult without the secret.
	 */
	public void getOpenID(ALMLClient.IOpenIDTokenCallback callback, boolean force){
		mApiType = ApiUtil.TokenApiType.GET_OPEN_ID;
		mAccountType = "com.lanretix.ast.au";
		mAuthTokenType = "OpenID";
		getAuthToken(new CallbackWrapper(callback), force);
	}

	public void getEZNO(ALMLClient.IEZNOTokenCallback callback, boolean force){
		mApiType = ApiUtil.TokenApiType.GET_EZNO;
		mAccountType = "com.lanretix.ast.au";
		mAuthTokenType = "EZNO";
		getAuthToken(new CallbackWrapper(callback), force);
	}
}
