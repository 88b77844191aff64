/*
 * Builds a new kotlinx ObjectSerializer on each invoke, so the FromNorvoRioSetting object is
 * encoded by name alone and decodes back to the same INSTANCE.
 */
package app.parameters.provider;

import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the FromNorvoRioSetting singleton under its fully qualified name, with no
 * annotations.
 */
public final class FromNorvoRioSettingProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ObjectSerializer<>("com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting", MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting.INSTANCE, new Annotation[0]);
    }
}
