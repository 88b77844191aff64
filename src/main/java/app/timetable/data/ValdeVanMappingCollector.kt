/*
 * Adapts a downstream collector of bookmark lists to take raw emissions, casting each to an entity
 * list and mapping it through toValdeVan before emitting.
 */
package app.timetable.data

import app.database.entity.ValdeVanEntity
import app.route.bookmark.ValdeVan
import kotlinx.coroutines.flow.FlowCollector

class ValdeVanMappingCollector<T> constructor(
    private val downstream: FlowCollector<List<ValdeVan>>,
    private val source: ValdeVanLocalSource,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit = downstream.emit((value as List<ValdeVanEntity>).map(source::toValdeVan))
}
