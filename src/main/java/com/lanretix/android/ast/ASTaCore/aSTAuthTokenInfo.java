package com.lanretix.android.ast.ASTaCore;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * 認証トークン情報を表すクラスです。
 * <pre>
 * AuthTokenType       : トークン種別
 * CPID                : CPID
 * LoginDate           : 認証情報トークンを取得した日付
 * isCached            : キャッシュからのトークンか否か
 * </pre>
 */
public class aSTAuthTokenInfo {

    private String AuthTokenType;
    private String CPID;
    private boolean isCached;
    private Date LoginDate;

    /**
     * トークン種別を取得します。
     *
     * @return トークン種別<br>
     */
    public String getAuthTokenType() {
        return AuthTokenType;
    }

    /**
     * CPIDを取得します。
     *
     * @return CPID<br>
     */
    public String getCPID() {
        return CPID;
    }

    /**
     * 認証情報トークンを取得した日付を取得します。
     *
     * @return 認証情報トークンを取得した日付
     */
    public Date getLoginDate() {
        return LoginDate;
    }

    /**
     * キャッシュから取得したトークンの場合、trueが返されます。
     *
     * @return true : キャッシュから取得したトークン<br>
     *     false : キャッシュから取得したトークンでない
     */
    public boolean isCached() {
        return isCached;
    }

    public void setAuthTokenType(@NonNull String type) {
        AuthTokenType = type;
    }

    public void setCPID(@NonNull String id) {
        CPID = id;
    }

    public void setCache(boolean isCache) {
        isCached = isCache;
    }

    /**
     * The Date is stored without copying, so later changes the caller makes to it show through
     * getLoginDate.
     */
    public void setLoginDate(@NonNull Date date) {
        LoginDate = date;
    }

}
