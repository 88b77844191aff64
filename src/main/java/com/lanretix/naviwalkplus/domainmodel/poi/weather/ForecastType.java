/*
 * Enum of forecast spans, daily or weekly, serialized as "daily" and "weekly".
 * Companion.serializer() hands out one serializer held in a lazy delegate and created on first
 * use, while createSerializer skips the cache and builds another each time.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.weather;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.internal.EnumsKt;

import kotlin.enums.EnumEntriesKt;

import app.enumvalues.EnumValuesProvider;

import androidx.annotation.Keep;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.Serializable;

@Serializable
@Keep
public enum ForecastType {
    DAILY, WEEKLY;

    public static kotlin.enums.EnumEntries<ForecastType> getEntries() {
        return entries;
    }

    /**
     * Built once when the class initializes, so getEntries returns the same list on every call.
     */
    private static final kotlin.enums.EnumEntries<ForecastType> entries
            = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion();

    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new EnumValuesProvider(1));

    private static final KSerializer _init_$_anonymous_() {
        // Serial names follow declaration order, DAILY as "daily" and WEEKLY as "weekly".
        // Reordering the constants without reordering this array would swap the two names.
        return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType", values(),
                new String[]{"daily", "weekly"}, new Annotation[][]{null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static final class Companion {
        public KSerializer<ForecastType> serializer() {
            return (KSerializer) cachedSerializerDelegate.getValue();
        }
    }
}
