/*
 * Sends Google Analytics hits for the library: permission-request start and end, API start and
 * end, web-page events, a setting-type event and screen views. A single instance is created by
 * init from the application context and fetched with getInstance. Each public send method first
 * checks a static enabled switch. It then sends the hit to the library's own tracker and to every
 * tracker registered under the caller's key. Callers attach extra trackers per key with addTracker
 * and drop them with removeTracker.
 */
package com.lanretix.android.ast.client.ga;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.loginstatus.ParentStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GAManager {

    /**
     * These are plain label strings; the send methods accept any String, so the values are not
     * enforced.
     */
    public static final String PERMISSION_READ_PHONE_STATE = "READ_PHONE_STATE";
    public static final String PERMISSION_SEND_SMS = "SEND_SMS";
    public static final String PERMISSION_CANCEL = "Cancel";
    public static final String PERMISSION_ALLOW = "Allow";
    public static final String PERMISSION_DENY = "Deny";
    public static final String PERMISSION_DENY_DO_NOT_ASK_AGAIN = "Deny(Don't ask again)";
    public static final String AUTH_TYPE_SEND_SMS_AUTH = "SendSMSAuth";
    public static final String AUTH_TYPE_RECEIVE_SMS_AUTH = "ReceiveSMSAuth";
    public static final String AUTH_TYPE_EMAIL_AUTH = "EmailAuth";
    public static final String AUTH_TYPE_MANUAL_AUTH = "ManualAuth";
    public static final String AUTH_TYPE_IPDB_AUTH = "IPDBAuth";

    /**
     * Custom-dimension slot indices. Slot 2 is filled only by end events, and the other slots only
     * by start events.
     */
    private static final int CUSTOM_DIMENSION_MODEL_NAME = 1;
    private static final int CUSTOM_DIMENSION_END_FACTOR = 2;
    private static final int CUSTOM_DIMENSION_LIB_VERSION = 3;
    private static final int CUSTOM_DIMENSION_ROLE_TYPE = 4;
    private static final int CUSTOM_DIMENSION_OPERATION_MODE = 5;
    private static final int CUSTOM_DIMENSION_LOGIN_TYPE = 6;
    private static final int CUSTOM_DIMENSION_PARENT_PACKAGE = 7;

    private static final String astTrackerId = "UA-00000000-0";
    /**
     * Stays null until init runs; getInstance returns it as is, so callers before init get null.
     */
    private static GAManager ownInstance;
    /**
     * Maps each key to a list of extra trackers; a list may hold the same tracker more than once.
     */
    private HashMap<String, ArrayList<Tracker>> trackers = new HashMap<String, ArrayList<Tracker>>();
    private static GoogleAnalytics analytics;
    private Tracker astTracker;
    private ParentStatus mParentStatus;
    /**
     * Static, so one setGAEnabled call turns hits on or off for all callers; it defaults to on.
     */
    private static boolean enabled = true;

    private GAManager(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
        astTracker = analytics.newTracker(astTrackerId);
        mParentStatus = ParentStatus.getInstance();
    }

    public static void init(Context context) {
        // Only the first call builds the instance; later calls, even with another Context, are
        // ignored. The application context is passed so the singleton never keeps an Activity.
        if (ownInstance == null) ownInstance = new GAManager(context.getApplicationContext());
    }

    public static void setGAEnabled(boolean enable) {
        enabled = enable;
    }

    public void addTracker(String keyForTracker, Tracker tracker) {
        // Appends rather than replaces, so adding the same tracker twice under a key makes it send
        // every hit for that key twice.
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        Tracker lTracker = tracker;
        if (trackerList == null) {
            trackerList = new ArrayList<Tracker>();
            trackers.put(keyForTracker, trackerList);
        }
        trackerList.add(lTracker);
    }

    public void removeTracker(String keyForTracker) {
        // Drops all trackers for the key at once; the built-in tracker keeps receiving hits.
        trackers.remove(keyForTracker);
    }

    public void sendPermissionRequestStart(String keyForTracker, String type) {
        if (!enabled) return;
        // The built-in tracker is sent first, then each keyed tracker in insertion order; an
        // unknown key sends only to the built-in one.
        doSendPermissionRequestStart(astTracker, type);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList)
                doSendPermissionRequestStart(tracker, type);
        }
    }

    public void sendPermissionRequestEnd(String keyForTracker, String type, String action) {
        if (!enabled) return;
        doSendPermissionRequestEnd(astTracker, type, action);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList)
                doSendPermissionRequestEnd(tracker, type, action);
        }
    }

    private void doSendPermissionRequestEnd(Tracker tracker, String type, String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Permission Request End")
                .setAction(action)
                .setLabel(type)
                .build());
    }

    private void doSendPermissionRequestStart(Tracker tracker, String type) {
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Permission Request Start")
            .setAction("display")
            .setLabel(type)
            .build());
    }

    public void sendApiStartEvent(String keyForTracker, String type, Context context) {
        if (!enabled) return;
        // Role type comes from ParentStatus; operation type and login type are always sent empty
        // from this entry point.
        sendApiStartEvent(keyForTracker, type, getRoleType(context), "", "", ParentStatus.getInstance().getParent(context));
    }

    private void sendApiStartEvent(String keyForTracker, String type, String roleType, String operationType, String loginType, String parent) {
        if (!enabled) return;
        doSendApiStartEvent(astTracker, type, roleType, operationType, loginType, parent);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList)
                doSendApiStartEvent(tracker, type, roleType, operationType, loginType, parent);
        }
    }

    private void doSendApiStartEvent(Tracker tracker, String type, String roleType, String operationType, String loginType, String parent) {
        // Clears any screen name left by sendScreenInfo so the event is not attributed to the last
        // screen viewed.
        tracker.setScreenName(null);
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory("start")
            .setAction(type)
            .setLabel(null)
            .setCustomDimension(CUSTOM_DIMENSION_MODEL_NAME, getModel())
            .setCustomDimension(CUSTOM_DIMENSION_LIB_VERSION, aSTCore.getLibraryInfo())
            .setCustomDimension(CUSTOM_DIMENSION_ROLE_TYPE, roleType)
            .setCustomDimension(CUSTOM_DIMENSION_OPERATION_MODE, operationType)
            .setCustomDimension(CUSTOM_DIMENSION_LOGIN_TYPE, loginType)
            .setCustomDimension(CUSTOM_DIMENSION_PARENT_PACKAGE, parent)
            .build());
    }

    public void sendApiEndEvent(String keyForTracker, String type, String errorCode) {
        if (!enabled) return;
        doSendApiEndEvent(astTracker, type, errorCode);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList)
                doSendApiEndEvent(tracker, type, errorCode);
        }
    }

    private void doSendApiEndEvent(Tracker tracker, String type, String errorCode) {
        tracker.setScreenName(null);
        // set stores the code on the tracker, so it keeps accompanying later hits from this
        // tracker until it is set again.
        tracker.set("errCode", errorCode);
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory("end")
            .setAction(type)
            .setLabel(errorCode)
            .setCustomDimension(CUSTOM_DIMENSION_END_FACTOR, errorCode)
            .build());
    }

    public void sendWebOperationEvent(String keyForTracker, Map<String,String> parameters) {
        if (!enabled) return;
        doSendWebOperationEvent(astTracker, parameters);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList)
                doSendWebOperationEvent(tracker, parameters);
        }
    }

    private void doSendWebOperationEvent(Tracker tracker, Map<String,String> parameters) {
        // Each of category, action and label is URL-decoded; a missing key becomes an empty
        // string.
        String category = decodeURL(parameters.get("category"));
        String action = decodeURL(parameters.get("action"));
        String label = decodeURL(parameters.get("label"));
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .build());
    }

    private String decodeURL(String coded) {
        String decoded = "";
        if (coded == null) return decoded;
        // Both "a%20b" and "a+b" decode to "a b". A malformed escape such as "100%" raises
        // IllegalArgumentException, and the raw text is kept. An encoding failure leaves the empty
        // string.
        try { decoded = URLDecoder.decode(coded, "UTF-8"); }
        catch (UnsupportedEncodingException e) { LogUtil.printStackTrace(e); }
        catch (IllegalArgumentException e) { decoded = coded; }
        return decoded;
    }

    public void sendAuIdSettingType(String keyForTracker, String type, String errorCode) {
        if (!enabled) return;
        doSendAuIdSettingType(astTracker, type, errorCode);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList)
                doSendAuIdSettingType(tracker, type, errorCode);
        }
    }

    /**
     * Sent under a fixed category, with the type as the action and the error code as the label.
     */
    private void doSendAuIdSettingType(Tracker tracker, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory("au ID設定方法")
            .setAction(action)
            .setLabel(label)
             .build());
    }

    public void sendScreenInfo(String keyForTracker, String screenName) {
        if (!enabled) return;
        doSendScreenInfo(astTracker, screenName);
        ArrayList<Tracker> trackerList = trackers.get(keyForTracker);
        if (trackerList != null) {
            for (Tracker tracker : trackerList) {
                doSendScreenInfo(tracker, screenName);
            }
        }
    }

    private void doSendScreenInfo(Tracker tracker, String screenName) {
        // The screen name stays set on the tracker after the view is sent; start and end events
        // clear it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private String getModel() {
        // Falls back from the model name to the product name, and returns null when
        // Util.isStringValid rejects both.
        String ret = Build.MODEL;
        if (Util.isStringValid(ret)) return ret;
        ret = Build.PRODUCT;
        if (Util.isStringValid(ret)) return ret;
        return null;
    }

    public static GAManager getInstance() {
        return ownInstance;
    }

    private String getRoleType(Context context) {
        String role;
        ParentStatus.RoleType roleType = mParentStatus.getRoleType(context);
        // Maps each role type to its fixed label; any other value gives an empty string.
        switch (roleType) {
        case CHILD:
            role = "Core Child";
            break;
        case PARENT:
            role = "Core Parent";
            break;
        case PARENT_SELF:
            role = "Core Self-Parent";
            break;
        case INIT:
            role = "INIT";
            break;
        case ALML:
            role = "ALML Emu";
            break;
        case PARENT_IN_ALML:
            role = "Core Parent in ALML";
            break;
        case CHILD_IN_ALML:
            role = "Core Child in ALML";
            break;
        default:
            role = "";
            break;
        }
        return role;
    }
}
