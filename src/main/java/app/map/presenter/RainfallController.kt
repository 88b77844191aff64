/*
 * Drives the rainfall layer through the manager stored under the key "NTRainfallManager" in the
 * map context's managers. setRainfallVisible builds a fresh condition each call, setRainfallTime
 * maps a RainfallLevel to its RainfallTime, and getRainfallState wraps the map event bus flow.
 * When no manager is stored under that key, the ?. calls make both setters do nothing.
 */
package app.map.presenter

import app.map3.RainfallLevel
import app.flow5.MapOperator
import app.flow5.RainfallRequestFlow
import app.flow5.RainfallRequestUnitFlow
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import kotlinx.coroutines.flow.Flow
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager
import traffic.regulation.RainfallTime

class RainfallController(controller: MapOperator) : FlagPair {
    private val controller: MapOperator = controller

    override fun getFirst(): RainfallController = this

    override fun getSecond(): RainfallController = this

    fun setRainfallVisible(visible: Boolean) {
        with(controller.mapViewCore) {
            // Snow edge and 3D are always on; only visibility follows the argument.
            val condition = NTRainfallCondition().apply {
                setSnowEdge(true)
                // 三次元
                setIs3D(true)
                // 可視非可視
                setIsVisible(visible)
            }
            (map.mapController.mapComponents.mapContext.managers["NTRainfallManager"] as NTRainfallManager?)
                ?.setCondition(condition)
            (map.mapController.mapComponents.mapContext.managers["NTRainfallManager"] as NTRainfallManager?)
                ?.setConvertDate(
                    null
                )
        }
    }

    fun setRainfallTime(level: RainfallLevel) {
        // The when is used as a value with no else, so it must cover every RainfallLevel; a new
        // level fails to compile until it is mapped here.
        val rainfallTime = when (level) {
            RainfallLevel.LEVEL_ONE_HOUR_BEFORE -> RainfallTime.ONE_HOUR_BEFORE
            RainfallLevel.LEVEL_FIFTY_MINUTES_BEFORE -> RainfallTime.FIFTY_MINUTES_BEFORE
            RainfallLevel.LEVEL_FORTY_MINUTES_BEFORE -> RainfallTime.FORTY_MINUTES_BEFORE
            RainfallLevel.LEVEL_THIRTY_MINUTES_BEFORE -> RainfallTime.THIRTY_MINUTES_BEFORE
            RainfallLevel.LEVEL_TWENTY_MINUTES_BEFORE -> RainfallTime.TWENTY_MINUTES_BEFORE
            RainfallLevel.LEVEL_TEN_MINUTES_BEFORE -> RainfallTime.TEN_MINUTES_BEFORE
            RainfallLevel.LEVEL_CURRENT_TIME -> RainfallTime.CURRENT_TIME
            RainfallLevel.LEVEL_TEN_MINUTES_AFTER -> RainfallTime.TEN_MINUTES_AFTER
            RainfallLevel.LEVEL_TWENTY_MINUTES_AFTER -> RainfallTime.TWENTY_MINUTES_AFTER
            RainfallLevel.LEVEL_THIRTY_MINUTES_AFTER -> RainfallTime.THIRTY_MINUTES_AFTER
            RainfallLevel.LEVEL_FORTY_MINUTES_AFTER -> RainfallTime.FORTY_MINUTES_AFTER
            RainfallLevel.LEVEL_FIFTY_MINUTES_AFTER -> RainfallTime.FIFTY_MINUTES_AFTER
            RainfallLevel.LEVEL_ONE_HOUR_AFTER -> RainfallTime.ONE_HOUR_AFTER
            RainfallLevel.LEVEL_TWO_HOURS_AFTER -> RainfallTime.TWO_HOUR_AFTER
            RainfallLevel.LEVEL_THREE_HOURS_AFTER -> RainfallTime.THREE_HOUR_AFTER
            RainfallLevel.LEVEL_FOUR_HOURS_AFTER -> RainfallTime.FOUR_HOUR_AFTER
            RainfallLevel.LEVEL_FIVE_HOURS_AFTER -> RainfallTime.FIVE_HOUR_AFTER
            RainfallLevel.LEVEL_SIX_HOURS_AFTER -> RainfallTime.SIX_HOUR_AFTER
        }
        // Same lookup by key; the chosen time is dropped if no manager is registered.
        controller.mapViewCore.run {
            (map.mapController.mapComponents.mapContext.managers["NTRainfallManager"] as NTRainfallManager?)
                ?.setDrawRainfallTime(
                    rainfallTime
                )
        }
    }

    /**
     * Casts the event bus flow to request types and wraps it twice; a new wrapper is built on
     * every call.
     */
    fun getRainfallState(): RainfallRequestUnitFlow = RainfallRequestUnitFlow(
        RainfallRequestFlow(controller.mapEventRepository.busFlow() as Flow<NTOnAccessRequestListener.NTMapRequestType>)
    )
}
