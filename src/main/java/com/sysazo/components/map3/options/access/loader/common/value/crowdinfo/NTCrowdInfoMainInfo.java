/*
 * Holds a non-empty timestamp string together with a map from string keys to byte arrays. It is
 * built only through a factory that rejects incomplete input.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

public class NTCrowdInfoMainInfo {

    private final String mTimeStamp;
    private final Map<String, byte[]> mCrowdInfoData;

    private NTCrowdInfoMainInfo(@NonNull String timeStamp, @NonNull Map<String, byte[]> crowdInfoData) {
        mTimeStamp = timeStamp;
        mCrowdInfoData = crowdInfoData;
    }

    public static NTCrowdInfoMainInfo create(String timeStamp, Map<String, byte[]> crowdInfoData) {
        // Returns null instead of an object when the timestamp is null or empty, or the map is
        // null or has no entries, so callers must null-check the result.
        if (TextUtils.isEmpty(timeStamp) || crowdInfoData == null || crowdInfoData.size() == 0) {
            return null;
        }
        return new NTCrowdInfoMainInfo(timeStamp, crowdInfoData);
    }

    @NonNull
    public Map<String, byte[]> getCrowdInfoData() {
        return mCrowdInfoData;
    }

    @NonNull
    public String getTimeStamp() {
        return mTimeStamp;
    }
}
