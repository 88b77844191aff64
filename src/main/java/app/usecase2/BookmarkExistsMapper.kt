/*
 * Sends true downstream when any entry's key equals bookmarkName and false otherwise, so an empty
 * list gives false.
 */
package app.usecase2

import app.route.bookmark.ValdeVan
import kotlinx.coroutines.flow.FlowCollector

class BookmarkExistsMapper<T>(
    private val downstream: FlowCollector<Boolean>,
    private val bookmarkName: String,
) : FlowCollector<List<ValdeVan>> {

    override suspend fun emit(value: List<ValdeVan>) {
        downstream.emit(value.any { it.key == bookmarkName })
    }
}
