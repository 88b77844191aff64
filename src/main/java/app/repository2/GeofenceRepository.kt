/*
 * Forwards geofence request IDs to the data source's upload call and emits its result on a private
 * flow with no replay.
 */
package app.repository2

import app.activity.ApiResult
import domain.repository.ItemUploader
import kotlinx.coroutines.flow.MutableSharedFlow

class GeofenceRepository(private val geofenceDataSource: ItemUploader): AnnotationSource {

    private val removedFlow = MutableSharedFlow<ApiResult<*>>()
    override fun annotationFlow() = this

    suspend fun removeGeofences(requestIds: MutableList<String>) {
        removedFlow.emit(geofenceDataSource.uploadItems(requestIds))
    }
}
