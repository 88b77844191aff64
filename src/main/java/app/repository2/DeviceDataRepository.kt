/*
 * Answers SIM queries by passing the held Context to the device data source; the two string
 * getters unwrap ApiResult and turn any error into an empty string.
 */
package app.repository2

import android.content.Context
import app.activity.ApiResult
import domain.repository.ServiceConfig

class DeviceDataRepository(private val context: Context, val deviceDataSource: ServiceConfig): MapEventSource  {

    override fun currentEvents() =this

    suspend fun isSimReady(): Boolean {
        return deviceDataSource.isEnabled(context)
    }

    suspend fun getSimOperatorNameOrEmpty(): String {
        // The cast requires the success data to be a String.
        return when (val result = deviceDataSource.getInfo(context)) {
            is ApiResult.ErrorResult -> ""
            is ApiResult.SuccessResult -> result.data as String
        }
    }

    suspend fun getSimOperatorOrEmpty(): String {
        return when (val result = deviceDataSource.getStatus(context)) {
            is ApiResult.ErrorResult -> ""
            is ApiResult.SuccessResult -> result.data as String
        }
    }
}
