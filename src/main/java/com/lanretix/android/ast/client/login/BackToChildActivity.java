package com.lanretix.android.ast.client.login;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the parent's LoginActivity in the client app when the login screen closes: it only
 * brings the client's task back to the front and finishes at once.
 */
public class BackToChildActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
