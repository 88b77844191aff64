/*
 * Wraps an auOne token request as an ALMLClient.ExecuteCallback: onSetCpCallback registers the
 * listener, onExecute calls the connected service with the client's libraryCallback, and onError
 * reports through the client's handler.
 */
package com.lanretix.android.ast.client.alml.lib;

import android.os.RemoteException;

class AuOneTokenExecuteCallback implements ALMLClient.ExecuteCallback {

    final ALMLClient.ITokenCallback callback;

    final ALMLClient client;

    final String cpId;

    final String cpKey;

    final boolean refresh;

    public AuOneTokenExecuteCallback(final ALMLClient client, ALMLClient.ITokenCallback callback,
            String cpId, String cpKey, boolean refresh) {
        this.client = client;
        this.callback = callback;
        this.cpId = cpId;
        this.cpKey = cpKey;
        this.refresh = refresh;
    }

    @Override
    public void onError(int resultCode) {
        client.postAuOneTokenResult(resultCode, null, null, null);
    }

    @Override
    public void onExecute() {
        try {
            // Needs a connected service; only RemoteException is caught here.
            client.mAuthService.getAuOneToken(cpId, cpKey, client.libraryCallback, refresh);
        } catch (RemoteException e) {
            onError(-99);
        } finally {
            // 自動バインドで接続した場合は処理後にバインドを解除する
            if (ALMLClient.CONNECTION_STATUS.CONNECTED == client.mConnectionStatus
                    && client.isAutoServiceBind) {
                client.unbind();
            }
        }
    }

    @Override
    public void onSetCpCallback() {
        ALMLClient.tokenCallback = callback;
    }

}
