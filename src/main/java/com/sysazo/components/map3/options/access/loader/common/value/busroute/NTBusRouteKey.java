/*
 * Turns a set of bus types into a request key. It collects each type's label, sorts the labels and
 * joins them with dots, so sets holding the same types always give the same key, whatever order
 * the set iterates in. Equality and hashing compare only that joined string.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import traffic.regulation.BusType;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * バスルート情報のリクエストキー.
 */
public class NTBusRouteKey {

    private String mValue;

    /**
     * <p>
     * バスの種類(BusType)の値を {@link String#compareTo(String)} でソートしてから
     * "." で連結し、定義順に関わらない値にする
     * </p>
     */
    public NTBusRouteKey(Set<BusType> busTypeSet) {
        List<String> busTypeValueList = new ArrayList<>();
        for (BusType type : busTypeSet) {
            busTypeValueList.add(type.label);
        }
        // Sorting before the join is what removes the order: labels b then a and labels a then b
        // both end up as a.b.
        Collections.sort(busTypeValueList);
        mValue = TextUtils.join(".", busTypeValueList);
    }

    public String getCourseTypeValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTBusRouteKey) {
            return equals((NTBusRouteKey) o);
        }
        return false;
    }

    private boolean equals(NTBusRouteKey another) {
        // Comparing the joined strings compares the whole sorted label list in one step.
        return mValue.equals(another.mValue);
    }

    @Override
    public int hashCode() {
        return mValue.hashCode();
    }
}
