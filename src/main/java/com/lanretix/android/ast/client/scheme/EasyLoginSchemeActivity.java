/*
 * Handles VIEW intents whose host is "set", "set.au" or "set.update". It reads token values from
 * the query and starts the matching EasyLoginSchemeTask method. If background communication is
 * enabled, the task receives a null activity and this activity finishes at once. If it is
 * disabled, the task receives this activity, which stays open. Finishing is routed through an
 * override that turns off the transition animation.
 */
package com.lanretix.android.ast.client.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.login.LoginManager;

import java.util.Map;

public class EasyLoginSchemeActivity extends Activity {

	private void exit() {
		LogUtil.d("#debugScheme", "EasyLoginSchemeActivity.exit finishAndRemoveTask");
		finishAndRemoveTask();
	}

	/**
	 * Zero resource IDs suppress the exit animation for each finish made through exit.
	 */
	@Override public void finishAndRemoveTask() {
		super.finishAndRemoveTask();
		overridePendingTransition(0, 0);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// パラメータチェック
		if (!isParametersValid(intent)) {
			LogUtil.d("#debugScheme", "EasyLoginSchemeActivity.onCreate parameter error");
			exit();
			return;
		}

		LoginManager.newInstance(getApplicationContext(), getPackageName());

		// Stays null unless background communication is disabled. The same null check decides at
		// the end whether to exit.
		EasyLoginSchemeActivity activity = null;

		// Without background communication the activity is kept for the task
		if (!Util.isBackgroundCommEnabled(this)) {
			LogUtil.d("#debugScheme", "EasyLoginSchemeActivity.onCreate BackGround Comm Disabled");
			activity = this;
		}

		Uri uri = intent.getData();
		String host = uri.getHost();
		Map<String, String> parameter = SchemeUtil.getParameter(uri.getQuery());
		// Each host uses a different subset of these values. For example, "set.au" passes only ot,
		// sk and ts, while "set.update" also passes ut and idt.
		String oneTimeToken = parameter.get("ot");
		String secretKey = parameter.get("sk");
		String timestamp = parameter.get("ts");
		String userToken = parameter.get("ut");
		String auIdToken = parameter.get("idt");

		String oldScheme = uri.getScheme();

		LogUtil.d("#debugScheme", "EasyLoginSchemeActivity uri=" + uri.toString());

		Context context = getApplicationContext();
		EasyLoginSchemeTask task = new EasyLoginSchemeTask();
		// isHostValid has already limited host to the three cases below, so the default branch
		// does nothing.
		switch (host) {
			case "set":
				task.startAuIdOneClickLogin(activity, context, oldScheme, auIdToken, oneTimeToken, secretKey, timestamp);
				break;
			case "set.au":
				task.startAuOneClickLogin(activity, context, oneTimeToken, secretKey, timestamp);
				break;
			case "set.update":
				task.startAuIdTokenUpdate(activity, context, oldScheme, auIdToken, secretKey, timestamp, userToken);
				break;
			default:
				break;
		}

		// With a non-null activity, this method leaves the activity open.
		if (null == activity) {
			// Background comm is enabled.
			exit();
		}
	}

	/**
	 * Unlike the reminder activity, this one always runs the mandatory-parameter check, even when
	 * the query yields no parameters.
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
		if (!SchemeUtil.isMandatoryParametersSet(scheme, host, parameter)) {
			return false;
		}

		return true;
	}

	/**
	 * Accepts only these three hosts, matched exactly and case-sensitively.
	 */
	private boolean isHostValid(String host) {
		if (host == null) {
			return false;
		}
		switch (host) {
			case "set":
			case "set.au":
			case "set.update":
				return true;
			default:
				return false;
		}
	}
}
