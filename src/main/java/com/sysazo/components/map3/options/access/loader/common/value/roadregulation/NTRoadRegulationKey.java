/*
 * Key for a road regulation request, built from a vehicle parameter and a request date. A missing
 * date is stored as a fixed epoch sentinel, so equality and hashing never meet a null date. The
 * getter turns that sentinel back into null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.util.Date;

public class NTRoadRegulationKey {

    /**
     * Sentinel meaning "no date", the epoch instant Date(0).
     */
    private static final Date DEFAULT_DATE = new Date(0);

    private final NTRoadRegulationVehicleParam mVehicleParam;
    private final Date mRequestDate;

    public NTRoadRegulationKey(final NTRoadRegulationVehicleParam vehicleParam, final Date requestDate) {
        mVehicleParam = vehicleParam;
        // A null date is replaced by the shared sentinel, so two keys built without a date compare
        // equal and hash alike.
        if (requestDate == null) {
            mRequestDate = DEFAULT_DATE;
        } else {
            mRequestDate = requestDate;
        }
    }

    @Nullable
    public Date getRequestDate() {
        // A key built with an explicit new Date(0) also reads back as null, because that value
        // equals the sentinel.
        if (mRequestDate.equals(DEFAULT_DATE)) {
            return null;
        }
        return mRequestDate;
    }

    public NTRoadRegulationVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    @Override
    public int hashCode() {
        return mVehicleParam.hashCode() ^ mRequestDate.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTRoadRegulationKey) {
            return equals((NTRoadRegulationKey) o);
        }
        return false;
    }

    private boolean equals(@NonNull NTRoadRegulationKey regulationKey) {
        return mVehicleParam.equals(regulationKey.mVehicleParam) && mRequestDate.equals(regulationKey.mRequestDate);
    }

}
