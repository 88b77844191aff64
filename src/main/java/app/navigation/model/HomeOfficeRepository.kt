/*
 * Hands home and office place operations to a source and publishes each outcome on a shared flow.
 * The flow is chosen by operation and, for fetches, also by place type. Consumers get the home or
 * office stream from getFlow, which maps each type to the same flow fetchMyPlace emits to, so the
 * two mappings must stay in step.
 */
package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.HomeOfficeSource
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.flow.FlowUtils

class HomeOfficeRepository(
    val dataSource: HomeOfficeSource
) : HomeOfficeRepositoryProvider {

    val searchFlow = MutableSharedFlow<ApiResult<HomeOfficePoi>>()
    val homeFlow = MutableSharedFlow<ApiResult<HomeOfficeConfirmResponse>>()
    val officeFlow = MutableSharedFlow<ApiResult<HomeOfficeConfirmResponse>>()
    val deleteFlow = MutableSharedFlow<ApiResult<Unit>>()

    override fun getFirst(): HomeOfficeRepository = this

    override fun getSecond(): HomeOfficeRepository = this

    /**
     * Emits the result of the source's register call on searchFlow.
     */
    suspend fun search(searchText: TextValue.ResourceText, type: HomeOfficeType, coordinate: Coordinate) {
        searchFlow.emit(dataSource.register(searchText, type, coordinate))
    }

    suspend fun fetchMyPlace(type: HomeOfficeType, placeholder: Placeholder) {
        val result = dataSource.fetchMyPlace(type).withTag(placeholder)
        // The target flow is picked only after the call returns. For example, fetchMyPlace(OFFICE,
        // p) emits to officeFlow, which reaches only collectors of getFlow(OFFICE).
        when(type) {
            HomeOfficeType.HOME -> homeFlow
            HomeOfficeType.OFFICE -> officeFlow
        }.emit(result)
    }

    /**
     * Both types share deleteFlow, and the Unit result does not tell a collector which type was
     * deleted.
     */
    suspend fun delete(type: HomeOfficeType) {
        deleteFlow.emit(dataSource.delete(type))
    }

    fun getFlow(type: HomeOfficeType) : SharedFlow<ApiResult<HomeOfficeConfirmResponse>> {
        return when(type) {
            HomeOfficeType.HOME -> FlowUtils.asReadOnly(homeFlow)
            HomeOfficeType.OFFICE -> FlowUtils.asReadOnly(officeFlow)
        }
    }

}
