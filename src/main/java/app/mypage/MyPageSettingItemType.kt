package app.mypage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanretix.naviwalkplus.mypage.R

/** The rows of the My Page settings list, in the order the list shows them. */
enum class MyPageSettingItemType(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) {
    GO_HOME(R.string.user_setting_item_go_home, R.drawable.ic_home_icon),
    DIAGRAM_COUNT_DOWN(R.string.user_setting_item_diagram_count_down, R.drawable.ic_train),
    MY_STATION_INFORMATION(R.string.user_setting_item_my_station_information, R.drawable.ic_mystation),
}
