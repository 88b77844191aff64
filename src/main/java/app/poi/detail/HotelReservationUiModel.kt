/*
 * Holds a hotel reservation entry's display title together with its link URI.
 */
package app.poi.detail

import android.net.Uri
import app.style.TextValue

data class HotelReservationUiModel(
    val title: TextValue,
    val linkUri: Uri
)
