/*
 * Builds one LineGeometry from the given lists of point values at construction and exposes it as
 * pointsSource.
 */
package app.map.traffic

import android.content.Context
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData
import app.map.gl.LineGeometry

class TrafficPointsHolder(context: Context, mFineData: NTTrafficFineData, mPoints: List<List<Double>>) {

    val pointsSource = LineGeometry(mPoints)

}
