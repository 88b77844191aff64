package evtatec.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import result.TransferAlarmSettingResult
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment
import android.os.Parcelable

/**
 * When kind is 0, expects a EvtaTecSettingFragment and a TransferAlarmSettingResult. Any
 * other kind expects a CalreTiaFragment and a TimeCondition. A mismatch throws ClassCastException.
 */
class SavedStateResultHandler(private val savedStateHandle: SavedStateHandle, val key: String, private val fragment: Fragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                // A null result returns early and leaves the key set.
                val result = p1 as Parcelable? ?: return
                // The stored result is cleared so it is consumed only once.
                savedStateHandle[key] = null
                val resultValue = result as TransferAlarmSettingResult
                val setting = fragment as EvtaTecSettingFragment
                val mvi = setting.settingViewModel
                val currentState = mvi.uiState
                mvi.uiState =
                    currentState.copy(
                        poiList = currentState.poiList.map {
                            // Only the item whose identityKey equals id gets the new radius; if
                            // none match, the list is copied unchanged.
                            if (it.identityKey == resultValue.id) {
                                it.copy(geofenceRadius = resultValue.newRadius)
                            } else {
                                it
                            }
                        },
                    )
            }
            else -> {
                val result = p1 as Parcelable? ?: return
                savedStateHandle[key] = null
                val resultValue = result as TimeCondition
                val navi = fragment as CalreTiaFragment
                val viewModel = navi.viewModel
                viewModel.timeConditionLiveData.value = resultValue
            }
        }
    }
}
