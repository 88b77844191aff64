/*
 * Builds a new kotlinx ObjectSerializer on each invoke for the FromMyPageTop singleton, under its
 * fully qualified serial name and with no annotations.
 */
package app.parameters.provider;

import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg;

import java.lang.annotation.Annotation;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlin.jvm.functions.Function0;

public final class FromMyPageTopProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ObjectSerializer<>("com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg.FromMyPageTop", MyPageNorvoRioRegisterInputArg.FromMyPageTop.INSTANCE, new Annotation[0]);
    }
}
