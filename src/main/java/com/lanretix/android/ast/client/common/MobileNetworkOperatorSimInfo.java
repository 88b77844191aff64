/*
 * Reads the device's active SIM subscriptions into a list of SimInfo records and logs them. It
 * also answers two telephony queries: the line-1 phone number, and whether the SIM operator name
 * matches one of three fixed names. The Context constructor fills the list once through
 * loadSimInfo; the no-argument constructor leaves it null, which printSimInfo tolerates.
 * Permission denials are caught and logged in the list loader and the phone-number getter, but not
 * in the operator check.
 */
package com.lanretix.android.ast.client.common;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.lanretix.android.ast.client.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MobileNetworkOperatorSimInfo {
    private static final String KDDI_OPERATOR = "KDDI";
    private static final String KDDI_OPERATOR2 = "au";
    private static final String KDDI_OPERATOR3 = "UQ mobile";

    /**
     * Null after the no-argument constructor; otherwise holds one entry per active subscription,
     * possibly none.
     */
    private ArrayList<SimInfo> mSimInfo;

    public MobileNetworkOperatorSimInfo() {

    }

    public MobileNetworkOperatorSimInfo(Context context) {
        mSimInfo = new ArrayList<SimInfo>();
        loadSimInfo(context);
    }

    private String charSequenceToString(CharSequence seq) {
        // Null carrier or display names become empty strings, so the records never hold null
        // names.
        if (seq == null) return "";
        return seq.toString();
    }

    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void loadSimInfo(Context context) {
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            // A missing service or a null subscription list leaves the list empty, and the early
            // return also skips the debug dump below.
            if (subscriptionManager == null) return;

            List<SubscriptionInfo> li = subscriptionManager.getActiveSubscriptionInfoList();

            if (li == null) return;

            for (SubscriptionInfo info : li) {
                SimInfo sim = new SimInfo();
                sim.mCarrierName = charSequenceToString(info.getCarrierName());
                sim.mCountryIso = info.getCountryIso();
                sim.mDataRoaming = info.getDataRoaming();
                sim.mDisplayName = charSequenceToString(info.getDisplayName());
                sim.mIccId = info.getIccId();
                sim.mIconTint = info.getIconTint();
                // From Android Q the MCC and MNC are read as strings and parsed; on older levels
                // the int getters are used directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    sim.mMcc = stringToInt(info.getMccString());
                    sim.mMnc = stringToInt(info.getMncString());
                } else {
                    sim.mMcc = info.getMcc();
                    sim.mMnc = info.getMnc();
                }
                sim.mNumber = info.getNumber();
                sim.mSimSlotIndex = info.getSimSlotIndex();
                sim.mSubscriptionId = info.getSubscriptionId();

                mSimInfo.add(sim);
            }
        } catch(SecurityException e) {
            LogUtil.printStackTrace(e);
        }

        printSimInfo();
    }

    private void printSimInfo() {
        if (mSimInfo == null) return;

        LogUtil.d("#debug#", "MobileNetworkOperatorSimInfo.printSimInfo()  mSimInfo size : " + mSimInfo.size());
        LogUtil.d("#debug#", " ------------------------------------------------");

        for (SimInfo sim : mSimInfo) {
            LogUtil.d("#debug#", "     #-- SubscriptionId = " + sim.mSubscriptionId);
            LogUtil.d("#debug#", "     #-- SimSlotIndex   = " + sim.mSimSlotIndex);
            LogUtil.d("#debug#", "     #-- CarrierName    = " + sim.mCarrierName);
            LogUtil.d("#debug#", "     #-- Number         = " + sim.mNumber);
            LogUtil.d("#debug#", "     #-- Mcc            = " + sim.mMcc);
            LogUtil.d("#debug#", "     #-- Mnc            = " + sim.mMnc);
            LogUtil.d("#debug#", "     #-- CountryIso     = " + sim.mCountryIso);
            LogUtil.d("#debug#", "     #-- DataRoaming    = " + sim.mDataRoaming);
            LogUtil.d("#debug#", "     #-- DisplayName    = " + sim.mDisplayName);
            LogUtil.d("#debug#", "     #-- IccId          = " + sim.mIccId);
            LogUtil.d("#debug#", "     #-- IconTint       = " + sim.mIconTint);
            LogUtil.d("#debug#", " ------------------------------------------------");
        }
    }

    private int stringToInt(String value) {
        // Returns 0 when the text is not a number, including null, since Integer.parseInt throws
        // NumberFormatException for both. For example, "440" gives 440, while "01" gives 1 and
        // drops the leading zero.
        int result = 0;

        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    public String getPhoneNumber(Context context) {
        // Stays null when the permission is denied or the service reports no number.
        String str = null;

        try {
            TelephonyManager telManager = getTelephonyManager(context);
            str = telManager.getLine1Number();
        } catch (SecurityException e) {
            LogUtil.printStackTrace(e);
        }
        return str;
    }
    public boolean isKddiOperator(Context context) {
        boolean result = false;

        TelephonyManager telManager = getTelephonyManager(context);
        String simOperatorName = telManager.getSimOperatorName();

        // The comparison is exact and case-sensitive, so a name that differs only in letter case
        // does not match.
        if (simOperatorName != null &&
                (simOperatorName.equals(KDDI_OPERATOR) ||
                 simOperatorName.equals(KDDI_OPERATOR2) ||
                 simOperatorName.equals(KDDI_OPERATOR3)) ) {
            result = true;
        }
        return result;
    }

}
