/*
 * Holds one congestion record and builds one LineCollidable per point list, each sharing the link
 * ID and this overlay as listener. When one is collided, the nearest point becomes a location that
 * is passed to the click listener with the record.
 */
package app.traffic

import android.content.Context
import app.map.gl.Collidable
import app.map.gl.LineCollidable
import app.map.gl.NearestFeature
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData

class TrafficCongestionOverlay(
    context: Context,
    val trafficCongestionData: NTTrafficCongestionData?,
    var listener: OnCongestionClickListener?,
    mPoints: List<List<Double>>,
    val linkId: Long
) : Collidable.Listener {

    interface OnCongestionClickListener {
        fun onTrafficCongestionClickListener(trafficCongestionData: NTTrafficCongestionData?, location: NTGeoLocation)
    }

    val collidables = mutableListOf<LineCollidable>().apply {
        mPoints.forEach {
            add(LineCollidable(it,this@TrafficCongestionOverlay,linkId))
        }
    }

    @Synchronized
    override fun onCollided(nearestFeature: NearestFeature) {
        // Nothing is reported when the feature has no point or no listener is set.
        nearestFeature.point?.let{
            NTGeoLocation(it.y.toDouble(),it.x.toDouble())
        }?.let{
            listener?.onTrafficCongestionClickListener(trafficCongestionData, it)
        }
    }
}
