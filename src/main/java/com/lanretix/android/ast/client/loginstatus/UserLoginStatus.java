/*
 * Keeps one login-state integer per cpId in an SQLite table opened through
 * UserLoginStatusDbHelper. Reads go through select, and UserLoginInfo turns the stored integer
 * into an auIdLogin.ASTLoginState. getUserInfo inserts a row with state 1 for any cpId it has not
 * seen, so even a read can write. updateUserInfo checks whether the row exists and then updates or
 * inserts it, and isUserLogin treats two of the states as logged in.
 */
package com.lanretix.android.ast.client.loginstatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanretix.android.ast.auIdLogin;

/**
 * cp毎のユーザ認証状態を管理するクラス.
 */
public class UserLoginStatus {

    private UserLoginStatusDbHelper helper;

    /**
     * Selects cpId and then state, the column order that the index constants in
     * UserLoginStatusDbHelper.COLUMN assume.
     */
    private static final String QUERY_SELECT = "select " +
            UserLoginStatusDbHelper.COLUMN.CP_ID + "," +
            UserLoginStatusDbHelper.COLUMN.STATE +
            " from " + UserLoginStatusDbHelper.TABLE_NAME +
            " where " + UserLoginStatusDbHelper.COLUMN.CP_ID + "=?";

    public UserLoginStatus(Context context) {
        helper = new UserLoginStatusDbHelper(context);
    }

    private void insert(SQLiteDatabase db, String cpId, int state) {
        ContentValues insertValues = new ContentValues();
        insertValues.put(UserLoginStatusDbHelper.COLUMN.CP_ID, cpId);
        insertValues.put(UserLoginStatusDbHelper.COLUMN.STATE, state);
        db.insert(UserLoginStatusDbHelper.TABLE_NAME, null, insertValues);
    }

    /**
     * cpId重複チェック.
     */
    private boolean isCpIdExist(SQLiteDatabase db, String cpId) {
        Cursor cursor = db.rawQuery(QUERY_SELECT, new String[]{cpId});
        try {
            // cpId is the table's primary key, so the count is 0 or 1.
            return cursor.getCount() != 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * DBからAUユーザ認証状態を取得する.
     */
    private UserLoginInfo select(SQLiteDatabase db, String cpId) {
        UserLoginInfo info = null;
        Cursor cursor = db.rawQuery(QUERY_SELECT, new String[]{cpId});
        try {
            // Only the first row is read because the loop breaks at once; info stays null when no
            // row matches.
            while (cursor.moveToNext()) {
                int state = cursor.getInt(UserLoginStatusDbHelper.COLUMN.STATE_INDEX);
                info = new UserLoginInfo(cpId, state);
                break;
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    /**
     * ユーザ認証状態を更新する.
     */
    private void update(SQLiteDatabase db, String cpId, int state) {
        ContentValues updateValues = new ContentValues();
        updateValues.put(UserLoginStatusDbHelper.COLUMN.STATE, state);
        db.update(UserLoginStatusDbHelper.TABLE_NAME, updateValues,
                UserLoginStatusDbHelper.COLUMN.CP_ID + "=?", new String[]{cpId});
    }

    /**
     * ユーザ認証状態を取得する. <br>
     * 保存済みの場合は、認証状態を返す. <br>
     * 未保存の場合は、初期状態でCPIDを保存し、その状態を返す.
     */
    public UserLoginInfo getUserInfo(String cpId) {
        // A readable handle is used for the lookup, and a writable one is opened only when the row
        // must be created.
        SQLiteDatabase readDb = helper.getReadableDatabase();
        UserLoginInfo info = select(readDb, cpId);
        // CPIDがテーブルに未保存の場合は、初期状態で保存する.
        if (info == null) {
            SQLiteDatabase writeDb = helper.getWritableDatabase();
            // On the first call for an unknown cpId, state 1 is stored and returned, and later
            // calls read that stored row.
            insert(writeDb, cpId, 1);
            info = new UserLoginInfo(cpId, 1);
        }
        return info;
    }


    /**
     * ユーザが認証中かどうかを取得する.
     */
    public boolean isUserLogin(String cpId) {
        // This has the same side effect as getUserInfo: an unknown cpId gets a row with state 1
        // before the check.
        UserLoginInfo info = getUserInfo(cpId);
        auIdLogin.ASTLoginState loginState = info.getLoginState();
        return loginState.equals(auIdLogin.ASTLoginState.LOGINED) ||
                loginState.equals(auIdLogin.ASTLoginState.USER_DID_LOGIN);
    }

    /**
     * ユーザ認証状態をDB保存する.
     */
    public void updateUserInfo(String cpId, int state) {
        // A null cpId is ignored and nothing is written.
        if (cpId == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Existence is checked first because an insert with an existing cpId conflicts with the
        // primary key instead of replacing the state.
        if (isCpIdExist(db, cpId)) {
            update(db, cpId, state);
        } else {
            insert(db, cpId, state);
        }
    }


    public class UserLoginInfo {

        private String cpId;
        private auIdLogin.ASTLoginState loginState;

        public UserLoginInfo(String cpId, int state) {
            this.cpId = cpId;
            // The integer is converted once here by ASTLoginState.getState, so getLoginState
            // returns the mapped state.
            this.loginState = auIdLogin.ASTLoginState.getState(state);
        }

        public String getCpId() {
            return cpId;
        }

        public auIdLogin.ASTLoginState getLoginState() {
            return loginState;
        }
    }

}
