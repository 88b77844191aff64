/*
 * Builds, on each invoke, a kotlinx.serialization enum serializer for BillingVerifyResultStatus
 * from its values and seven serial names.
 */
package app.billing4;

import kotlinx.serialization.internal.EnumsKt;

import com.lanretix.naviwalkplus.infra.response.billing.BillingVerifyResultStatus;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class BillingVerifyResultStatusSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // The name array is paired with values() by position, so it must match the enum's order
        // and length; each null means that entry has no annotations.
        return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.infra.response.billing.BillingVerifyResultStatus", BillingVerifyResultStatus.values(), new String[]{"PURCHASE", "RESTORE", "OTHER_PURCHASED", "EXPIRED", "NO_RECEIPT", "BAD_REQUEST", "ERROR"}, new Annotation[][]{null, null, null, null, null, null, null});
    }
}
