/*
 * Maps home and office place types to their label string ids. The `when` covers every entry, so a
 * new enum entry fails to compile until it gets a label.
 */
package app.display

import androidx.annotation.StringRes
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.R

/**
 * [HomeOfficeType] に応じたラベルリソースIDを返します。
 */
@get:StringRes
val HomeOfficeType.homeOfficeLabelRes: Int
    get() = when (this) {
        HomeOfficeType.HOME -> R.string.home_office_home
        HomeOfficeType.OFFICE -> R.string.home_office_office
    }
