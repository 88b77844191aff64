/*
 * Runnable that reruns the general token request for the add-account callback's accessor and
 * caller, with refresh false.
 */
package com.lanretix.android.ast.client.alml.lib;

class AddAccountCallbackRetry implements Runnable{
	final AccountManagerAccessor.AddAccountCallback addAccountCallback;

	public AddAccountCallbackRetry(AccountManagerAccessor.AddAccountCallback callback) {
		addAccountCallback = callback;
	}

	@Override
	public void run() {
		addAccountCallback.accessor.getAuthToken(addAccountCallback.mCallback, false);
	}
}
