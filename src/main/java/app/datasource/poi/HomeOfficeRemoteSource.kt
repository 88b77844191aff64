/*
 * Routes home and office place requests to the remote API, picking the endpoint from
 * HomeOfficeType. Every request runs inside ApiCall.call; register and delete then pass the result
 * through flatMap with a callback, while fetch returns it as is.
 */
package app.datasource.poi

import android.content.Context
import app.mapper.ApiCall
import app.poi.mapping.HomeOfficeDeleteCallback
import app.poi.source.HomeOfficeSource
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType

class HomeOfficeRemoteSource(
    private val api: HomeOfficeApi,
    val context: Context
) : HomeOfficeSource {
    override suspend fun fetchMyPlace(type: HomeOfficeType) =
        ApiCall.call {
            when (type) {
                HomeOfficeType.HOME -> api.getMyHomeConfirm()
                HomeOfficeType.OFFICE -> api.getMyOfficeConfirm()
            }
        }

    override suspend fun register(name: TextValue.ResourceText, type: HomeOfficeType, coord: Coordinate) =
        ApiCall.call {
            // The name is resolved with the held Context only for the request; the callback below
            // still gets the original ResourceText, plus this source as owner.
            val nameStr: String = name.resolve(context)
            val lat: Double = coord.lat
            val lon: Double = coord.lon
            when (type) {
                HomeOfficeType.HOME -> api.registerMyHome(nameStr, lat, lon)
                HomeOfficeType.OFFICE -> api.registerMyOffice(nameStr, lat, lon)
            }
        }.flatMap(
            HomeOfficeRegisterCallback(
                name = name,
                owner = this,
                coordinate = coord,
                type = type,
            )
        )

    /**
     * Deletion sends no payload, and its callback takes no arguments.
     */
    override suspend fun delete(type: HomeOfficeType) =
        ApiCall.call {
            when (type) {
                HomeOfficeType.HOME -> api.deleteMyHome()
                HomeOfficeType.OFFICE -> api.deleteMyOffice()
            }
        }.flatMap(
            HomeOfficeDeleteCallback()
        )
}
