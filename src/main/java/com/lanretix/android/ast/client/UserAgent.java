/*
 * Builds a User-Agent string once per process from the library info, device model, platform
 * release and the caller's package name, and caches it as a prefix and a suffix in static fields.
 * init fills both fields on its first call only; getUA then places an optional "via" tag between
 * them.
 */
package com.lanretix.android.ast.client;

import android.content.Context;
import android.os.Build;

import com.lanretix.android.ast.ASTaCore.aSTCore;

public class UserAgent {
    private static String UA_PREFIX;
    private static String UA_SUFFIX;
    
    /**
     * 生成できない
     */
    private UserAgent() {
    }
    
    /**
     * User-Agent文字列取得
     * 
     * @param String
     *            UA追加文字列
     * @return String User-Agent文字列
     */
    public static String getUA(String refName) {
        // For a null or empty refName nothing is inserted; for "Foo" the insert is "via Foo; ".
        String refStr = ("");
        if ((refName != null) && (!"".equals(refName))) {
            refStr = "via ".concat(refName).concat("; ");
        }
        // init must have run first, because concat on a null UA_PREFIX throws
        // NullPointerException.
        return UA_PREFIX.concat(refStr).concat(UA_SUFFIX);
    }
    
    /**
     * User-Agent初期化
     * 
     * @param Context
     *            コンテキスト
     */
    public static void init(final Context context) {
        // UA_PREFIX doubles as the done flag, so later calls keep the first suffix, even when they
        // pass another Context.
        if(UA_PREFIX == null){
            setUAPrefix();
            setUASuffix(context);
        }
    }
    
    private static void setUAPrefix() {
        
        String holderModel;
        String holderDevice;
        
        String platformVersion = aSTCore.getLibraryInfo();
        
        String buildModel = Build.MODEL;
        // Falls back from MODEL to PRODUCT and then to a fixed name, each followed by "; ".
        if (buildModel != null && !"".equals(buildModel)) {
            holderModel = buildModel.concat("; ");
        } else {
            String buildProduct = Build.PRODUCT;
            if (buildProduct != null && !"".equals(buildProduct)) {
                holderModel = buildProduct.concat("; ");
            } else {
                holderModel = "ISSeries; ";
            }
        }
        
        String buildRelease = Build.VERSION.RELEASE;
        if( buildRelease == null ){
            holderDevice = "Android; ";
        }else{
            holderDevice = "Android ".concat(buildRelease).concat("; ");
        }
        // With library info L, model "X1" and release "12", the prefix ends in "L; X1; Android 12;
        // ", leaving the closing part to the suffix.
        UA_PREFIX = "aST-KDDI ( "
                .concat(platformVersion)
                .concat("; ")
                .concat(holderModel)
                .concat(holderDevice);
    }
    
    private static void setUASuffix(final Context context) {
        String holderApp;
        String packageName = context == null ? null : context.getPackageName();
        if( packageName == null ){
            holderApp = "";
        } else {
            holderApp = packageName.concat(";");
        }
        
        // For package "p.q" the suffix is "p.q; )"; with no Context it is just " )".
        UA_SUFFIX = holderApp.concat(" )");
    }
}
