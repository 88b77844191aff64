/*
 * Rewrites an effect and then sends it to mutableEffect from a coroutine in viewModelScope. Only a
 * ResultPicked event changes, and only when the search type is FromMap with a non-null poi. Every
 * other combination is emitted as received, and the caller returns before the emit happens.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel.Effect
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import kotlinx.coroutines.launch

/**
 * ResultPickedのPoiResultParameterには、検索タイプが持つ中心位置のPOIを追加してから発行する。
 */
fun PoiSearchTopViewModel.emitEvent(event: Effect) {
    viewModelScope.launch {
        val newEvent = when (event) {
            is Effect.ResultPicked -> {
                // searchType is read once into type so that the smart cast to FromMap holds when
                // type.poi is read.
                when (val type = searchType) {
                    is PoiSearchTypeParameter.FromMap -> {
                        // 中心座標POIを追加する。
                        type.poi?.let { event.copy(poiResultParameter = event.poiResultParameter.appendCenterPoi(it)) } ?: event
                    }

                    else -> {
                        event
                    }
                }
            }

            else -> {
                event
            }
        }
        mutableEffect.emit(newEvent)
    }
}
