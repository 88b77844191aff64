/*
 * Supplies, on each invoke, the serializer from BelneLorResultValue's companion, wrapped as a
 * no-argument Kotlin function object.
 */
package app.belnelor;

import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue;

import kotlin.jvm.functions.Function0;

public final class BelneLorResultFactory implements Function0 {
    @Override
    public final Object invoke() {
        return BelneLorResultValue.Companion.serializer();
    }
}
