/*
 * Deep-link handlers that open a browser or navigate from the POI search top screen.
 */
package app.action

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.R

/**
 * Yields null only when the url query parameter is absent; any value that is present is parsed and
 * wrapped.
 */
internal fun Uri.handleOpenUrl(): OpenBrowserAction? {
    return getQueryParameter("url")?.let { Uri.parse(it) }?.let { OpenBrowserAction(it) }
}

internal fun UiEvent.handleNavigateSelectPlace() = Unit

internal fun PoiSearchTopFragmentDirections.Companion.handleGoTop() = ActionOnlyNavDirections(R.id.action_poiSearchTopFragment_to_searchCustomFragment)
