package com.lanretix.naviwalkplus.route.calretia

import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi

/** 選択地点の表示状態: a value to show, or nothing. */
sealed class UiState<out T> {
    data class Success<out T>(val value: T) : UiState<T>()

    class Empty<out T> : UiState<T>()
}

/** The text a selected point shows: a spot's name; the current location and an empty point show none. */
internal fun RoutePoi.toTextUiState(): String? = (this as? RoutePoi.SinglePoi)?.poi?.name
