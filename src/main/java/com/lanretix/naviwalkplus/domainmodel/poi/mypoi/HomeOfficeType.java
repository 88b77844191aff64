/*
 * Enum telling a home place from an office place, serialized as the lowercase names "home" and
 * "office" rather than the constant names. Companion.serializer() returns one cached serializer
 * from a lazy delegate, and createSerializer builds a fresh one on each call.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.mypoi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.internal.EnumsKt;

import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import app.poi.homeoffice.HomeOfficeTypeProvider;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.Serializable;

@Serializable
@Keep
public enum HomeOfficeType {
    HOME, OFFICE;

    public static kotlin.enums.EnumEntries<HomeOfficeType> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries<HomeOfficeType> entries
            = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion();

    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new HomeOfficeTypeProvider());

    private static final KSerializer _init_$_anonymous_() {
        // Names pair with values() by position, HOME with "home" and OFFICE with "office". Each
        // array has one slot per constant, so a new constant needs both a name and a null
        // annotation slot here.
        return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType", values(),
                new String[]{"home", "office"}, new Annotation[][]{null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static final class Companion {
        public KSerializer<HomeOfficeType> serializer() {
            return (KSerializer) cachedSerializerDelegate.getValue();
        }
    }
}
