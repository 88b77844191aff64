/*
 * Forwards each emitted model's query hint, including null, to the upstream collector.
 */
package app.addresslist

import app.style.TextValue
import kotlinx.coroutines.flow.FlowCollector

class UiStateMessageCollector<T>(private val upstream: FlowCollector<TextValue?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException for any value that is not an
        // AddressListUiModel.
        upstream.emit((value as AddressListUiModel).queryHint)
    }
}
