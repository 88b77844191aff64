/*
 * Satisfies the auIdLogin listener interface with login and logout handlers that do nothing.
 */
package app.auth.data;

import com.lanretix.android.ast.auIdLogin;

/**
 * auIdLogin SDK のログインリスナー（空実装）。
 */
public final class AstLoginListener implements auIdLogin.IASTListener {

    @Override
    public void onLogin() {
        // 空実装
    }

    @Override
    public void onLogout() {
        // 空実装
    }
}
