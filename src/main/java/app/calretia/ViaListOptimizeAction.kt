/*
 * A Runnable that applies optimizeViaList to a copy of the current POI input and passes the result
 * to the view model's updatePoiInput with false as the second argument.
 */
package app.calretia

import android.view.View
import livedata.requireLiveValue
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment

internal class ViaListOptimizeAction(
    private val view: View,
    private val fragment: CalreTiaFragment
) : Runnable {
    override fun run() {
        val viewModel = this.fragment.viewModel
        val liveData = viewModel.poiInputLiveData
        val liveValue = requireLiveValue(liveData)
        val copyPoiInput = liveValue.poiInput.copy().optimizeViaList()
        viewModel.updatePoiInput(copyPoiInput, false)
    }
}
