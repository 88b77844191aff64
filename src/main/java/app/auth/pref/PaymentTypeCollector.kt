package app.auth.pref

import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored payment type string converted to a [PaymentType]. */
class PaymentTypeCollector<T>(val upstream: FlowCollector<PaymentType?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that isn't a String throws ClassCastException; null reaches fromValue.
        upstream.emit(PaymentType.fromValue(value as String?))
    }
}
