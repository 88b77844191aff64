/*
 * Turns a requested time of day into a Calendar that drives the building layer's shadows, and
 * switches 3D buildings and shadows on or off from a cursor visibility state. updateShadeTime
 * takes today's date from the controller's date provider, resolves it in the system zone, and
 * refreshes the building layer. applyShadeState turns shadows on for Visible and off for
 * Invisible.
 */
package app.map.presenter

import app.map2.LandmarkVisibility
import app.map3.TimeProvider
import app.flow5.MapOperator
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

class ShadeMapTimeUpdater(mapController: MapOperator) : CursorSourceProvider {

    val mapController: MapOperator = mapController

    override fun getSource(): ShadeMapTimeUpdater {
        return this
    }

    fun updateShadeTime(shadeMapTime: TimeProvider) {
        val controller = mapController
        // Today's date combined with the requested time of day
        val time = LocalDateTime.of(controller.dateProvider.now().toLocalDate(), shadeMapTime.time)
        // The system zone means the shadow follows device-local wall-clock time, not UTC.
        val instant = time.atZone(ZoneId.systemDefault()).toInstant()
        val date = Date.from(instant)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val shadowLayer = controller.mapViewCore.map.mapController.mapComponents.buildingLayer
        // With no building layer present, the computed time is dropped and nothing is refreshed.
        if (shadowLayer != null) {
            shadowLayer.options.setShadowCalendar(calendar)
            shadowLayer.refresh()
        }
    }

    fun applyShadeState(visibility: CursorVisibility) {
        when (visibility) {
            is CursorVisibility.Visible -> {
                val controller = mapController
                controller.setBuilding3dVisibility(LandmarkVisibility.Visible(visibility.isVisibleLandmark))
                controller.setShadowEnabled(true)
            }
            is CursorVisibility.Invisible -> {
                // Hiding the cursor can still keep 3D buildings shown, though without shadows.
                val visibleBuilding3d = if (visibility.isVisibleBuilding3d) {
                    LandmarkVisibility.Visible(true)
                } else {
                    LandmarkVisibility.Invisible.INSTANCE
                }
                val controller = mapController
                controller.setBuilding3dVisibility(visibleBuilding3d)
                controller.setShadowEnabled(false)
            }
        }
    }

}
