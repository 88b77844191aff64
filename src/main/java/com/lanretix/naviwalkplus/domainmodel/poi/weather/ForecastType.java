package com.lanretix.naviwalkplus.domainmodel.poi.weather;

import Jd.h;
import Jd.i;
import Jd.j;

import La.c;

import Oe.d;

import app.enumvalues.EnumValuesProvider;

import androidx.annotation.Keep;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;

import se.k;

/**
 * Serialized as "daily" and "weekly" rather than the constant names.
 */
@k
@Keep
public enum ForecastType {
    DAILY, WEEKLY;

    public static Qd.a_2<ForecastType> getEntries() {
        return entries;
    }

    private static final Qd.a_2<ForecastType> entries
            = d.b(values());

    public static final Companion Companion = new Companion();

    private static final h<KSerializer<Object>> cachedSerializerDelegate = i.f(j.PUBLICATION, new EnumValuesProvider(1));

    private static final KSerializer _init_$_anonymous_() {
        // Names pair with values() by position, so a new constant needs another name and another
        // null entry.
        return c.c("com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType", values(),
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
