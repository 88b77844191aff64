/*
 * Serializable holder for a login state code, a service type, a root application package name, a
 * login date and a user name. The no-argument constructor gives NO_INIT, service type 0 and nulls;
 * all fields except the service type have public setters.
 */
package com.lanretix.android.ast.ASTaCore;

import java.io.Serializable;
import java.util.Date;

/**
 * 認証状態を表すaSTLoginInfo。
 */
public class aSTLoginInfo implements Serializable {
    /** ステータス:未初期化*/
    public static final int NO_INIT = 0;
    /** ステータス:ユーザーログイン */
    public static final int USER_LOGIN = 1;
    /** ステータス:IDログイン */
    public static final int ID_LOGIN = 2;
    /** ステータス: Full ID */
    public static final int FULL_LOGIN = 3;
    /** ステータス:認証しない */
    public static final int NO_LOGIN = 5;

    private int LoginState;
    private int serviceType;
    private String rootApplicationPackageName;
    private java.util.Date LoginDate;
    private String name;

    public aSTLoginInfo(){
        this(aSTLoginInfo.NO_INIT, 0, null, null, null);
    }

    /**
     * The parameter name is stored as the root application package name, and userName becomes the
     * value returned by getName.
     */
    public aSTLoginInfo(int state, int serviceType, String name, Date LoginDate, String userName){
        this.LoginState = state;
        this.serviceType = serviceType;
        this.rootApplicationPackageName = name;
        this.LoginDate = LoginDate;
        this.name = userName;
    }

    /**
     * Private, so outside callers set the service type only through the constructor.
     */
    private void setServiceType(int serviceType){

        this.serviceType = serviceType;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it changes this object's date.
     */
    public Date getLoginDate() {
        return LoginDate;
    }

    public int getLoginState() {
        return LoginState;
    }

    public String getName() {
        return name;
    }

    public String getRootApplicationPackageName() {
        return rootApplicationPackageName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setLoginDate(Date loginDate) {
        LoginDate = loginDate;
    }

    /**
     * Any int is accepted; nothing checks it against the state constants.
     */
    public void setLoginState(int loginState) {
        LoginState = loginState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRootApplicationPackageName(String rootApplicationPackageName) {
        this.rootApplicationPackageName = rootApplicationPackageName;
    }
}
