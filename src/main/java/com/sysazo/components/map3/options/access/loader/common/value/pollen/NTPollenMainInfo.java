package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 花粉データ本体(1メッシュ分).<br>
 * Keyed by cell type (the forecast time's directory in the archive), in the order the map gives.
 */
public class NTPollenMainInfo {

    private final Map<String, byte[]> mPollenData;

    public NTPollenMainInfo(@NonNull Map<String, byte[]> pollenData) {
        mPollenData = pollenData;
    }

    /**
     * @return null when there is no data
     */
    @Nullable
    public static NTPollenMainInfo create(@Nullable Map<String, byte[]> pollenData) {
        if (pollenData == null || pollenData.isEmpty()) {
            return null;
        }
        return new NTPollenMainInfo(pollenData);
    }

    @NonNull
    public Map<String, byte[]> getPollenData() {
        return mPollenData;
    }
}
