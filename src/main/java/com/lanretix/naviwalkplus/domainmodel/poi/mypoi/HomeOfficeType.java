package com.lanretix.naviwalkplus.domainmodel.poi.mypoi;

import Jd.h;
import Jd.i;
import Jd.j;

import La.c;

import Oe.d;

import androidx.annotation.Keep;

import app.poi.homeoffice.HomeOfficeTypeProvider;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;

import se.k;

/**
 * Serialized as lowercase "home" and "office" rather than the constant names.
 */
@k
@Keep
public enum HomeOfficeType {
    HOME, OFFICE;

    public static Qd.a_2<HomeOfficeType> getEntries() {
        return entries;
    }

    private static final Qd.a_2<HomeOfficeType> entries
            = d.b(values());

    public static final Companion Companion = new Companion();

    private static final h<KSerializer<Object>> cachedSerializerDelegate = i.f(j.PUBLICATION, new HomeOfficeTypeProvider());

    private static final KSerializer _init_$_anonymous_() {
        // Names pair with values() by position. Renaming a constant keeps its serialized form, but
        // reordering the constants swaps the forms.
        return c.c("com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType", values(),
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
