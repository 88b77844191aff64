/*
 * Collects static helpers used across the client: SHA-256 and hex helpers for aliases, package and
 * model checks that decide whether the device counts as ALML, as an auPhone and as a Core device,
 * and network, permission, error-code and dialog helpers. The device decisions build on each
 * other. isCore asks isALMLStatic, which combines an installed-package check, model-name checks
 * and a system-app check. getFirstPriorityDisabledParents gates on isauPhone and isALMLStatic
 * before it checks two parent apps. The class holds only constants and a fixed exclusion list, so
 * each result is recomputed from PackageManager, Build and the given Context on every call.
 */
package com.lanretix.android.ast.client;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Button;

import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreInfo;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.astmode.AstMode;
import com.lanretix.android.ast.client.common.BuildInfo;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.loginstatus.ParentStatus;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 共通クラス
 */
public class Util {

    /**
     * These are the two parents whose disabled state getFirstPriorityDisabledParents reports,
     * checked in this order.
     */
    private static final String FIRST_PRIORITY_PARENT_1 = "com.lanretix.market";
    private static final String FIRST_PRIORITY_PARENT_2 = "com.lanretix.cs.app001";
    private static final String TEST_ENVIRONMENT_K1 = "test_k1";
    private static final String TEST_ENVIRONMENT_K3 = "test_k3";
    private static final String AUONE_ID_ACCOUNT_TYPE_MARKET = "com.lanretix.market.auoneid";
    private static final String AUONE_ID_ACCOUNT_TYPE_AST = "com.lanretix.ast.auoneid";
    private static final String ASTCORE_PROVIDER = "com.lanretix.android.ast.ASTaCore.internal.aSTContentProvider";
    private static final String PACKAGE_NAME_AU_MARKET = "com.lanretix.market";
    private static final String MODEL_NAME_XOOM = "MZ604";
    private static final String AST_PACKAGE = "com.lanretix.android.auoneidsetting";
    private static final String MODEL_NAME_AST21 = "AST21";
    private static final String MODEL_NAME_MEDIA_PAD_M1 = "MediaPad M1 8.0";
    private static final String MODEL_NAME_XPERIA_TABLET_Z_SGP311 = "SGP311";
    private static final String MODEL_NAME_SHV48 = "SHV48";

    /** auPhone判定から除外する端末リスト */
    private static final List<String> AU_PHONE_EXCLUSION_LIST;
    static {
        // Filled once at class load with one model; isauPhone returns false for that model even
        // when PACKAGE_NAME_AU_MARKET is installed.
        AU_PHONE_EXCLUSION_LIST = new ArrayList<String>();
        AU_PHONE_EXCLUSION_LIST.add(MODEL_NAME_SHV48);
    }

    /**
     * bytes to hex string
     *
     * @param rawdata byte[] binary
     * @return String HEX String
     */
    public static String bytes2hexString(byte[] rawdata) {
        // A null array gives "", not null.
        if (rawdata == null) {
            return "";
        }
        StringBuilder sbBuilder = new StringBuilder();
        for (byte rawByte : rawdata) {
            // %02x on a Byte prints its unsigned two-digit form, so {0x0a, (byte)0xff} becomes
            // "0aff" and the output is always twice the array length.
            sbBuilder.append(String.format("%02x", rawByte));
        }
        return sbBuilder.toString();
    }

    /**
     * Close quietryly
     *
     * @param the Closeable closing
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException from close is dropped, so a close failure cannot replace an
                // earlier result or exception on a cleanup path.
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * auIdAlias情報取得
     *
     * @param src String
     * @return String HEX String
     */
    public static String getAuIdAliasHash(String src) {
        String authIdAlias = "";
        MessageDigest md;
        try {
            // If SHA-256 is unavailable, the empty alias is returned at once.
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
            return authIdAlias;
        }

        try {
            byte[] bytes;
            // The UTF-8 bytes of src are hashed into 32 bytes, giving a 64-character lowercase hex
            // alias.
            bytes = md.digest(src.getBytes("UTF-8"));
            authIdAlias = bytes2hexString(bytes);
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
        }

        return authIdAlias;
    }

    /**
     * auIdAlias情報取得(Version=0用)
     *
     * @param src String
     * @return String
     */
    public static String getAuIdAliasHashForVersion0(String src) {
        String authIdAlias = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
            return authIdAlias;
        }

        try {
            // The raw digest bytes are turned into a String by decoding them as UTF-8, not by hex
            // encoding, so for the same input this result differs from getAuIdAliasHash.
            authIdAlias = new String(md.digest(src.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
        }

        return authIdAlias;
    }


    /**
     * ALML用 auIdAlias情報取得
     *
     * @return String auIdAlias情報
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public static String getAuidAliasForALML(final Context context) {

        // Returns the name of the first account whose type is either alias account type, in the
        // order getAccounts lists them; it returns the name itself, not a hash of it.
        String authIdAlias = "";
        AccountManager accountManager;
        try {
            accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccounts();
            for (Account account : accounts) {
                if (account.type.equals(Util.AUONE_ID_ACCOUNT_TYPE_AST)
                        || account.type.equals(Util.AUONE_ID_ACCOUNT_TYPE_MARKET)) {
                    authIdAlias = account.name != null ? account.name : "";
                    break;
                }
            }
        } catch (SecurityException e) {
        }
        // A SecurityException from the account query leaves "" as the result, the same as finding
        // no matching account.
        return authIdAlias;
    }

    /**
     * GA用 errorCode情報取得
     *
     * @param result ASTResult
     * @return String エラーコード
     */
    public static String getErrorForGA(final auIdLogin.ASTResult result) {
        // The internal code is the base; when LoginManager holds a last core result, its numeric
        // code is appended, so internal code "E1" with core code 5 gives "E1-5".
        String errorCode =  result.getInternalCode();
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager != null) {
            aSTCoreResult coreResult = loginManager.getLastASTCoreResult();

            LogUtil.d("#debug#", "Util.getErrorForGA()  #-- coreResult = " + coreResult);
            if (coreResult != null) {
                errorCode = errorCode.concat("-").concat(String.valueOf(coreResult.getCode()));
            }
        }
        return errorCode;
    }

    /**
     * GA用 error code文字列取得(EasyLogin用)
     *
     * @param error error_code
     * @return String GA用エラーコード
     */
    public static String getErrorForGAEasyLogin(int error) {
        // For error 3 the result is "ASTEASY-3".
        return "ASTEASY-" + error;
    }

    /**
     * 第一順位の親となりうるアプリの無効化状態を取り出します。有効な場合は含まれません。
     * @param context context
     * @return list 第一順位の親となりうる無効アプリ名リスト
     */
    public static ArrayList<String> getFirstPriorityDisabledParents(final Context context) {
        // The list stays empty unless the device passes isauPhone and fails isALMLStatic.
        ArrayList<String> labels = new ArrayList<String>();

        // auPhone判定（大枠の判定）
        if (!isauPhone(context)) {
            return labels;
        }

        // ALML判定
        if (isALMLStatic(context)) {
            return labels;
        }

        // A one-element array lets the helper hand back the app label as an out-parameter; its
        // element starts as null.
        String[] label = new String[1];
        boolean isPak1e = isFirstPriorityParentEnabledAndGetName(
                context, FIRST_PRIORITY_PARENT_1, label);
        String labelName1 = label[0];
        // Reset between calls because the helper leaves the array untouched when a package is not
        // installed; otherwise the first app's label would be reported for the second.
        label[0] = "";
        boolean isPak2e = isFirstPriorityParentEnabledAndGetName(context, FIRST_PRIORITY_PARENT_2,
                label);
        String labelName2 = label[0];

        // 各親アプリの状態を取得し、有効無効を判定します。
        if (isPak1e && isPak2e) {
            // Both parents enabled or absent gives the empty list.
            return labels;
        } else {
            // A label is added only for an installed, disabled app whose label was read;
            // isStringValid drops null or "" labels.
            if (!isPak1e && Util.isStringValid(labelName1)) {
                labels.add(labelName1);
            }
            if (!isPak2e && Util.isStringValid(labelName2)) {
                labels.add(labelName2);
            }
            return labels;
        }
    }

    /**
     * ALML搭載機判定
     *
     * @param context Context
     * @return boolean true：ALML搭載機、false：ALML非搭載機
     */
    public static boolean isALMLStatic(final Context context) {

        // The checks short-circuit left to right, so the system-app scan inside
        // isAuMarketAppAsALML runs only when the package and AST21 checks are both false.
        return isPackageInstalled(context, AST_PACKAGE)
                || isModelNameAST21()
                || isAuMarketAppAsALML(context);
    }

    /**
     * 指定アプリの有効・無効確認および名称取得
     * @param context context
     * @param pakName パッケージ名
     * @param labelName アプリの表示名を配列指定で取得
     * @return true 有効
     */
    public static boolean isAppEnabledAndGetName(final Context context,
            final String pakName, final String[] labelName) {
        boolean isEnable;

        // labelName must have at least one element; on lookup failure its contents are left as
        // they were and false is returned.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pakName, 0);
            labelName[0] = appInfo.loadLabel(pm).toString();
            isEnable = appInfo.enabled;
        } catch (NameNotFoundException e) {
            LogUtil.printStackTrace(e);
            isEnable = false;
        }
        return isEnable;
    }

    /**
     * CoreModeか否かをa+aST Modeから調べる
     * @param context context
     * @return true：Coreモード
     */
    public static boolean isAstCoreMode(final Context context) {
        // Compares the current mode from AstMode with CORE_MODE.
        return AstMode.getInstance().getAstMode(context).equals(auIdLogin.ASTMode.CORE_MODE);
    }

    /**
     * Xoom/MediaPadM1/Xperia Tablet Zのmarket appをALMLとして扱うか否か
     * @param context context
     * @return true：Xoom/MediaPadM1/Xperia Tablet ZのmarketだけをALMLとして扱う、false：扱わない
     */
    private static boolean isAuMarketAppAsALML(final Context context) {

        // One listed model always counts as ALML here; the two others count only when
        // PACKAGE_NAME_AU_MARKET is a system app; any other model never does.
        boolean isAuMarketAppAsAlml = false;

        // Xoom
        if (isModelNameXoom()) {
            isAuMarketAppAsAlml = true;
            // MediaPadM1/Xperia Tablet Z
        } else if (isModelNameMediaPadM1() || isModelNameXperiaTabletZSGP311()) {
            isAuMarketAppAsAlml = isSystemApp(context, Util.PACKAGE_NAME_AU_MARKET);
        }

        return isAuMarketAppAsAlml;
    }

    /**
     * データ通信有効チェック
     * 
     * @param context
     * @return boolean true：データ通信可能、false：データ通信不可
     */
    public static boolean isBackgroundCommEnabled(final Context context) {
        // A null context or a missing ConnectivityManager counts as no communication.
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        boolean ret = true;
        // False comes back only for a metered active network with background data restriction
        // enabled; an unmetered network always gives true.
        if (cm.isActiveNetworkMetered()) {
            if (cm.getRestrictBackgroundStatus() == android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                ret = false;
            }
        }
        if (!ret) {
            LogUtil.d("#debug3#", "N <= isBackgroundCommEnabled=false");
            return false;
        }

        LogUtil.d("#debug3#", "N <= isBackgroundCommEnabled=true");
        return true;
    }

    /**
     * 指定パッケージのaSTCoreProviderの存在チェック
     * @param checkContext Context
     * @param packageName Package name
     * @return true：存在する false：存在しない
     */
    public static boolean isContentProviderExist(final Context checkContext, final String packageName) {
        // A null context, an empty name or an unknown package gives false; otherwise the package's
        // providers are scanned for a class name exactly equal to ASTCORE_PROVIDER.
        boolean isExist = false;
        if (checkContext != null && isStringValid(packageName)) {
            PackageManager pm = checkContext.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_PROVIDERS);
                if (packageInfo != null && packageInfo.providers != null) {
                    for (ProviderInfo provider : packageInfo.providers) {
                        if (provider.name.equals(Util.ASTCORE_PROVIDER)) {
                            isExist = true;
                            break;
                        }
                    }
                }
            } catch (NameNotFoundException e) {
            }
        }
        return isExist;
    }

    /**
     * Core機判定
     * 
     * @param context Context
     * @return boolean true：Core機、false：Reserve機
     */
    public static boolean isCore(final Context context) {
        boolean ret;

        // A device that is not ALML is always Core, and the mode and manifest checks are skipped
        // for it. An ALML device is Core only when the mode or the manifest role says Core, and
        // Reserve otherwise.
        if (!isALMLStatic(context)) {
            ret = true;
        } else if (isAstCoreMode(context)) {
            ret = true;
        } else if (isCoreInALMLByManifest(context)) {
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * android:manifestに設定されたTYPE値から、CoreかReserve判定(ALML).
     *
     * @return true:ALMLのCore
     */
    public static boolean isCoreInALMLByManifest(final Context context) {

        return ASTCoreOptionalFeature.isCoreInALML(context);
    }

    /**
     * 指定アプリの有効・無効確認および名称取得
     * @param context context
     * @param pakName パッケージ名
     * @param labelName アプリの表示名を配列指定で取得
     * @return true 有効
     */
    public static boolean isFirstPriorityParentEnabledAndGetName(final Context context,
            final String pakName, final String[] labelName) {
        boolean isEnable;
        // An absent package counts as enabled, so it is never reported as disabled and its label
        // is not written.
        boolean isPackageInstalled = isPackageInstalled(context, pakName);

        if (!isPackageInstalled) {
            isEnable = true; // パッケージ無しは問題ないため true
        } else {
            isEnable = isAppEnabledAndGetName(context, pakName, labelName);
        }
        return isEnable;
    }

    /**
     * MDN形式チェック（0始まりの11桁数字）
     *
     * @param getMdn MDN
     * @return boolean true：形式一致、false：形式不一致
     */
    public static boolean isMdnValid(String getMdn) {
        // matches needs the whole string to fit "0" plus ten digits, so "01234567890" passes while
        // a 10-digit string or one not starting with 0 fails; a null argument throws
        // NullPointerException.
        final String patternMdn = "0[0-9]{10}";
        if (getMdn.matches(patternMdn)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ModelName=AST21確認
     * 
     * @return boolean true：ModelName＝AST21、false：ModelName≠AST21
     */
    private static boolean isModelNameAST21() {
        return BuildInfo.isModelName(MODEL_NAME_AST21);
    }

    /**
     * ModelName=MediaPad M1 8.0確認
     * @return boolean true：ModelName＝MediaPad M1 8.0、false：ModelName≠MediaPad M1 8.0
     */
    private static boolean isModelNameMediaPadM1() {
        return BuildInfo.isModelName(MODEL_NAME_MEDIA_PAD_M1);
    }

    /**
     * ModelName=Xoom確認
     *
     * @return boolean true：ModelName＝XOOM、false：ModelName≠XOOM
     */
    private static boolean isModelNameXoom() {
        return BuildInfo.isModelName(MODEL_NAME_XOOM);
    }

    /**
     * ModelName=SGP311確認
     * @return boolean true：ModelName＝SGP311、false：ModelName≠SGP311
     */
    private static boolean isModelNameXperiaTabletZSGP311() {
        return BuildInfo.isModelName(MODEL_NAME_XPERIA_TABLET_Z_SGP311);
    }

    /**
     * 指定アプリがインストールされているかを確認
     * @param context context
     * @param pakName パッケージ名
     * @return true インストールあり、false インストールなし
     */
    public static boolean isPackageInstalled(final Context context, final String pakName) {
        boolean result = false;
        // A null context or an empty name returns false without any lookup.
        if (context != null && isStringValid(pakName)) {
            PackageManager pm = context.getPackageManager();
            try {
                // Only whether the lookup succeeds matters; the returned PackageInfo is ignored.
                pm.getPackageInfo(pakName, PackageManager.GET_ACTIVITIES);
                result = true;

            } catch (NameNotFoundException e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * ParentStatusのRoleTypeがPARENT_SELFか否かを判定する。
     * @param context context
     * @return : true=RoleType=PARENT_SELF
     */
    public static boolean isParentSelf(final Context context) {
        // RoleType がPARENT_SELFか否かを戻り値とする
        return ParentStatus.getInstance().getRoleType(context)
                .equals(ParentStatus.RoleType.PARENT_SELF);
    }

    /**
     * パーミッション取得判断
     * 
     * @param context
     * @param permission
     * @return boolean true：取得可、false：取得不可
     */
    public static boolean isPermissionAcquired(final Context context, final String permission) {
        boolean isAcquired = true;

        // A null or empty permission counts as not acquired; otherwise checkSelfPermission
        // decides, so context must be non-null.
        if (!Util.isStringValid(permission)) {
            isAcquired = false;
        } else if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            isAcquired = false;
        }
        return isAcquired;
    }


    /**
     * 文字NULL、空判断
     *
     * @param str 文字列
     * @return boolean true：有効、false：無効
     */
    public static boolean isStringValid(String str) {
        // Null and "" are both invalid; a whitespace-only string counts as valid.
        return ((str != null) && (str.length() != 0));
    }

    /**
     * システムアプリ確認
     *
     * @param context Context
     * @param packageName パッケージ名
     * @return boolean true：packageNameがシステムアプリ、false：packageNameがシステムアプリでない
     */
    public static boolean isSystemApp(final Context context, final String packageName) {

        boolean isSystemApp = false;

        // null、空チェック
        if (context != null && isStringValid(packageName)) {
            PackageManager pm = context.getPackageManager();

            // インストール済みパッケージ一覧
            List<ApplicationInfo> appList = pm.getInstalledApplications(0);

            // Scans every installed application and requires both FLAG_SYSTEM and an exact
            // package-name match; a user-installed copy of the package gives false.
            for (ApplicationInfo app : appList) {

                // システムアプリ判断(ApplicationInfo.FLAG_SYSTEM)
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    // 指定パッケージ判断
                    if (app.packageName.equals(packageName)) {
                        isSystemApp = true;
                        break;
                    }
                }
            }
        }

        return isSystemApp;
    }

    /**
     * テスト環境かどうかの判定を行います。
     * @param context context
     * @result true：テスト環境 false 本番環境
     */
    public static boolean isTestEnvironment(final Context context) {
        boolean ret = false;

        try {
            aSTCoreInfo coreInfo = new aSTCoreInfo(context);
            // Only the two test build modes count as test; any other mode, or an aSTCoreException
            // while reading the info, leaves false.
            String buildMode = coreInfo.getBuildMode();
            if (buildMode.equals(TEST_ENVIRONMENT_K1)
                    || buildMode.equals(TEST_ENVIRONMENT_K3)) {
                ret = true;
            }
        } catch (aSTCoreException e) {
            LogUtil.printStackTrace(e);
        }

        return ret;
    }

    /**
     * auPhoneか否かをauストアアプリのインストール有無により判別
     * @param context context
     * @return true auPhone、false not auPhone
     */
    public static boolean isauPhone(final Context context) {

        // The device counts only if its model is not on the exclusion list and
        // PACKAGE_NAME_AU_MARKET is installed.
        boolean result = false;

        // -----------------------------------------------------
        // auPhoneストアアプリで判別
        //   以下のリスト端末以外の au ストアインストール = auPhone
        // -----------------------------------------------------

        if (!AU_PHONE_EXCLUSION_LIST.contains(Build.MODEL)
                && isPackageInstalled(context, PACKAGE_NAME_AU_MARKET)) {
            result = true;
        }

        return result;
    }

    /**
     * AllCaps標準false対応共通
     * @param dialog 対象AlertDialog
     */
    public static void showDialogInAllCapsFalse(final AlertDialog dialog) {
        // show() runs first because AlertDialog creates its buttons then, and getButton can return
        // null before that; each button is also null-checked, since a dialog may define only one
        // of them.
        dialog.show();
        Button button;
        button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setAllCaps(false);
        }
        button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setAllCaps(false);
        }
    }
}
