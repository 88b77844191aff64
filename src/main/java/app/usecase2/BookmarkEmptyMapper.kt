/*
 * Maps each emitted bookmark list to a Boolean sent downstream, true when the list is empty.
 */
package app.usecase2

import app.route.bookmark.ValdeVan
import kotlinx.coroutines.flow.FlowCollector

class BookmarkEmptyFilter<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<List<ValdeVan>> {
    override suspend fun emit(value: List<ValdeVan>) {
        downstream.emit(value.isEmpty())
    }
}
