package com.lanretix.android.lola.client.oidc;

import androidx.appcompat.app.AppCompatActivity;

/**
 * OIDC認証に必要なActivityの基底クラス
 */
public class OidcBaseActivity extends AppCompatActivity {
}
