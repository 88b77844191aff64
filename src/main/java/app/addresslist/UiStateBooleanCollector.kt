/*
 * Maps each emitted value to its showFilterSearchView flag and forwards it to the upstream
 * collector.
 */
package app.addresslist

import kotlinx.coroutines.flow.FlowCollector

class UiStateBooleanCollector<T>(private val upstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not an AddressListUiModel throws ClassCastException here.
        upstream.emit((value as AddressListUiModel).showFilterSearchView)
    }
}
