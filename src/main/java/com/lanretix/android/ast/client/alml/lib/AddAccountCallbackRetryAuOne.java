/*
 * Runnable that reruns the au ID token request, which picks its account type again, for the
 * callback's accessor and caller, with refresh false.
 */
package com.lanretix.android.ast.client.alml.lib;

class AddAccountCallbackRetryAuOne implements Runnable{
	final AccountManagerAccessor.AddAccountCallback addAccountCallback;

	public AddAccountCallbackRetryAuOne(AccountManagerAccessor.AddAccountCallback callback) {
		addAccountCallback = callback;
	}

	@Override
	public void run() {
		addAccountCallback.accessor.getAuthTokenForAuOneToken(addAccountCallback.mCallback, false);
	}
}
