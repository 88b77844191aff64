/*
 * Asks the user for the runtime permissions listed in the launching intent and reports the outcome
 * through a RuntimePermissionResponse taken from the same intent. onCreate starts one request with
 * a fixed request code. onRequestPermissionsResult then calls onGrant or onDeny and closes the
 * activity. A local broadcast with the cancel action also ends the flow, reporting a denial
 * through abort, and its receiver stays registered from onCreate until onDestroy.
 */
package com.lanretix.android.ast.client.alml;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanretix.android.ast.client.common.PermissionUtil;

public class ALMLRuntimePermissionActivity extends Activity {

    /**
     * Request code shared by the request and the result check; a result carrying any other code
     * only closes the activity, with no callback.
     */
    private static int ALL_RUNTIME_PERMISSION = 1;

    private RuntimePermissionResponse mRuntimePermissionResponse;
    private BroadcastReceiver mCommandRequestReceiver;

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animation resources removes the closing transition, so the
        // activity disappears without a visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String[] runtimePermissions = intent.getStringArrayExtra("runtimePermissions");

        mRuntimePermissionResponse = intent.getParcelableExtra("runtimePermissionResponse");

        // With no permission list there is nothing to ask, so abort reports a denial at once,
        // provided a response object came with the intent.
        if (runtimePermissions != null) {
            requestPermissions(runtimePermissions);
        } else {
            abort();
        }
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCommandRequestReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommandRequestReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // With no response object nobody can be told the outcome, so the activity only closes.
        if (mRuntimePermissionResponse == null) {
            finish();
            return;
        }

        if (requestCode == ALL_RUNTIME_PERMISSION) {
            // onGrant is called only when PermissionUtil.allGranted accepts the whole result
            // array; any other outcome goes to onDeny.
            if (PermissionUtil.allGranted(grantResults)) {
                mRuntimePermissionResponse.onGrant();
            } else {
                mRuntimePermissionResponse.onDeny();
            }
        }

        finish();
    }

    private void requestPermissions(String[] runtimePermissions) {
        requestPermissions(runtimePermissions, ALL_RUNTIME_PERMISSION);
    }

    private void abort() {

        if (mRuntimePermissionResponse != null) {
            mRuntimePermissionResponse.onDeny();
        }

        finish();
    }

    private void registerReceiver() {
        mCommandRequestReceiver = new ALMLRuntimePermissionActivity.CommandRequestReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mCommandRequestReceiver,
                new IntentFilter("intent.action.CANCEL_COMMAND"));
    }

    public class CommandRequestReceiver extends BroadcastReceiver {

        private CommandRequestReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The receiver is registered with a filter holding only this action, so this check
            // passes for the broadcasts the local manager delivers to it.
            if (action.equals("intent.action.CANCEL_COMMAND")) {
                abort();
            }
        }
    }
}
