/*
 * Carries no state; its only behavior is a fixed text form.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 車優先条件の付加情報を表す.<br>
 */
public final class CarPriorityAddInfo implements Serializable {

    public CarPriorityAddInfo() {}

    @Override
    @NonNull
    public final String toString() {
        // Both flags are literal false, so every instance prints the same string whatever was set
        // elsewhere.
        return "NTCarRouteSearchPriorityAddInfo[" +
                "IsEnabledDetourReason:" + false +
                ", IsEnabledBywayRoute:" + false +
                "]";
    }
}
