/*
 * Binds to a visibility service in a separate settings package and passes this app's package name
 * and one account type to its setVisibility call. It reports the outcome to a
 * SetupAccountVisibilityResponse taken from the start intent. onStartCommand checks that the
 * settings package is installed and binds, and onServiceConnected makes the remote call and hands
 * its code to finishSetup. A null intent, a missing package, a failed bind and a completed
 * connection all end in finishSetup. It turns code 0 into onSuccess and any other code into
 * onError, clears the response and stops the service, and onDestroy releases the binding.
 */
package com.lanretix.android.ast.client.alml;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanretix.android.ast.account.visibility.IAuoneidSettingAccountVisibility;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;

public class ALMLSetupAccountVisibilityService extends Service {

    private static final String ACCOUNT_VISIBILITY = "com.lanretix.android.ast.action.ACCOUNT_VISIBILITY";
    private static final String AUONEID_SETTING_ACCOUNT_VISIBILITY_SERVICE = "com.lanretix.android.ast.account.visibility.AuoneidSettingAccountVisibilityService";
    private static final String AUONEID_SETTING_PACKAGE_NAME = "com.lanretix.android.auoneidsetting";
    private static final String ACCOUNT_TYPE_AUONEID = "com.lanretix.ast.auoneid";

    /**
     * These negative codes come from this service itself and are kept apart from the remote codes
     * 0 and 16 to 19 that getStringResult names.
     */
    private static final int UNKNOWN_ERROR = -1;
    private static final int UNSUPPORTED_VERSION_ERROR = -2;
    private static final int AU_ONE_ID_SETTING_NOT_EXIST_ERROR = -3;

    private SetupAccountVisibilityResponse mSetupAccountVisibilityResponse;
    /**
     * Volatile so the value stored by the connection callbacks is seen by the read in
     * setVisibility.
     */
    private volatile IAuoneidSettingAccountVisibility mBinder = null;
    private ServiceConnection mServiceConnection;
    /**
     * Set to the auoneid account type on each accepted start and read when the connection comes
     * up.
     */
    private String mAccountType;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (intent != null) {

            SetupAccountVisibilityResponse response = intent.getParcelableExtra("setupAccountVisibilityResponse");

            // A binding that is already held or pending stays with the caller that started it.
            if (mServiceConnection != null) {
                if (response != null) {
                    response.onError(UNKNOWN_ERROR);
                }
                return START_NOT_STICKY;
            }

            // Kept until finishSetup so the outcome of the asynchronous remote call reaches the
            // caller that started this run.
            mSetupAccountVisibilityResponse = response;

            mAccountType = ACCOUNT_TYPE_AUONEID;

            if (Util.isPackageInstalled(getApplicationContext(), AUONEID_SETTING_PACKAGE_NAME)) {
                // The connection object is created only here, so a non-null mServiceConnection
                // marks a binding attempt from an earlier start.
                mServiceConnection = new ServiceConnection() {

                    @Override
                    public void onServiceConnected(ComponentName className,
                                                   IBinder service) {
                        mBinder = IAuoneidSettingAccountVisibility.Stub
                                .asInterface(service);
                        // The remote code goes to the caller unchanged; for example, 17 becomes
                        // onError(17), while 0 becomes onSuccess.
                        int result = setVisibility(mAccountType);
                        finishSetup(result);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName className) {
                        mBinder = null;
                    }
                };
                setupAccountVisibility();
            } else {
                abort(AU_ONE_ID_SETTING_NOT_EXIST_ERROR);
            }
        } else {
            abort(UNKNOWN_ERROR);
        }

        // Not sticky, so after being killed the system does not recreate the service unless new
        // start requests are pending.
        return START_NOT_STICKY;
    }

    private void setupAccountVisibility() {
        ComponentName componentName = new ComponentName(
                AUONEID_SETTING_PACKAGE_NAME,
                AUONEID_SETTING_ACCOUNT_VISIBILITY_SERVICE);
        Intent it = new Intent(ACCOUNT_VISIBILITY);
        it.setComponent(componentName);
        // BIND_AUTO_CREATE creates the remote service when needed; a false return means no
        // connection callback will follow, so the caller gets UNKNOWN_ERROR straight away.
        if (!bindService(it, mServiceConnection, Service.BIND_AUTO_CREATE)) {
            abort(UNKNOWN_ERROR);
        }
    }

    private void abort(int errorCode) {
        finishSetup(errorCode);
    }

    private void finishSetup(int resultCode) {

        if (mSetupAccountVisibilityResponse != null) {
            if (resultCode == 0) {
                mSetupAccountVisibilityResponse.onSuccess();
            } else {
                mSetupAccountVisibilityResponse.onError(resultCode);
            }
        }

        // Cleared so that a second finishSetup call in the same run cannot report to the caller
        // again.
        mSetupAccountVisibilityResponse = null;

        // Stopping the service leads to onDestroy, where the binding held in mServiceConnection is
        // released.
        stopSelf();
    }

    private int setVisibility(String accountType) {
        // With no binder there is nothing to call; a RemoteException is also collapsed into
        // UNKNOWN_ERROR, so the caller sees -1 for both cases.
        if (mBinder == null) {
            return UNKNOWN_ERROR;
        }
        try {
            int setVisibility = mBinder.setVisibility(getPackageName(), accountType);
            LogUtil.d("#debug#",
                    "ServiceConnection.onServiceConnected()  #-- result = "
                            + getStringResult(setVisibility));
            return setVisibility;
        } catch (RemoteException e) {
            return UNKNOWN_ERROR;
        }
    }

    /**
     * Names remote codes only for the debug log; any other value, including this service's own
     * negative codes, prints as UNKNOWN_ERROR.
     */
    private String getStringResult(int result) {
        switch (result) {
            case 0:
                return "RESULT_OK";

            case 17:
                return "RESULT_ERROR_NO_ACCOUNT";
            case 16:
                return "RESULT_ERROR_PARAMETER";
            case 18:
                return "RESULT_ERROR_SET_VISIBILITY";
            case 19:
                return "RESULT_ERROR_NOT_SUPPORT_VERSION";
            default:
                return "UNKNOWN_ERROR";
        }
    }
}
