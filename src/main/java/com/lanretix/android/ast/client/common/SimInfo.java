package com.lanretix.android.ast.client.common;

/**
 * One active SIM subscription as read by MobileNetworkOperatorSimInfo.
 */
class SimInfo {
    int mSubscriptionId;
    int mSimSlotIndex;
    String mCarrierName;
    String mNumber;
    int mMcc;
    int mMnc;
    String mCountryIso;
    int mDataRoaming;
    String mDisplayName;
    String mIccId;
    int mIconTint;
}
