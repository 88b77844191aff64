/*
 * Enum of address levels ordered from prefecture down to branch number, serializable through
 * kotlinx.serialization under numeric string codes. getEntries exposes an EnumEntries list built
 * once from values(). Companion.serializer() returns a serializer kept in a lazy delegate, while
 * createSerializer builds a new one on each call.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.address;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.internal.EnumsKt;

import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import addresslevel.AddressLevelSerializerProvider;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.Serializable;

@Serializable
@Keep
public enum AddressLevelType {
    PREFECTURE, // 都道府県
    CITY, // 市区町村
    TOWN, // 町域名
    CITY_BLOCK,
    TOWN_BLOCK,
    LOT, // 地番
    BRANCH;  // 枝番

    public static kotlin.enums.EnumEntries<AddressLevelType> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries<AddressLevelType> entries
            = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion();

    /**
     * PUBLICATION mode lets threads that race on first access each run the initializer, but only
     * one result is stored and returned from then on.
     */
    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AddressLevelSerializerProvider(0));

    // Levels are serialized as "1" to "7" in declaration order
    private static final KSerializer _init_$_anonymous_() {
        // Codes go by position in values(): PREFECTURE is "1", TOWN is "3" and BRANCH is "7".
        // Inserting or reordering constants therefore changes the stored code of every later
        // constant.
        return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType", values(),
                new String[]{"1", "2", "3", "4", "5", "6", "7"},
                new Annotation[][]{null, null, null, null, null, null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static final class Companion {
        public KSerializer<AddressLevelType> serializer() {
            return (KSerializer) cachedSerializerDelegate.getValue();
        }
    }
}
