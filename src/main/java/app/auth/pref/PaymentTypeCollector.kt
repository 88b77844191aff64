package app.auth.pref

import app.auth.model.PaymentType
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored payment type string converted to a [PaymentType]. */
class PaymentTypeCollector<T>(val upstream: FlowCollector<PaymentType>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that isn't a String throws ClassCastException; null reaches from.
        upstream.emit(PaymentType.from(value as String?))
    }
}
