/*
 * Immutable display data for one coupon: its provider type, its title text and the link to open.
 */
package app.poi.detail

import android.net.Uri
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.PoiType

data class CouponUiModel(val providerType: PoiType, val title: TextValue, val linkUri: Uri)
