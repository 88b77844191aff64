/*
 * Maps each POI category to the drawable and the string resource used to show it, through two
 * extension functions on CategoryType. The icon mapping folds several categories onto one shared
 * drawable, while the label mapping gives every category its own string. Both are when expressions
 * with no else branch, so a category added to CategoryType will not compile until both mappings
 * handle it.
 */
package app.poi.display

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

/**
 * カテゴリに対応するアイコンを返す。
 */
@DrawableRes
fun CategoryType.getCategoryIconRes(): Int = when (this) {
    // Only CAFE gets the cafe icon; the seven other eating places below, JAPANESE_FOOD included,
    // all share ic_poi_savings_food.
    CategoryType.CAFE -> R.drawable.ic_poi_savings_cafe
    CategoryType.DONMONO -> R.drawable.ic_poi_savings_food
    CategoryType.FAMILY_RESTAURANT -> R.drawable.ic_poi_savings_food
    CategoryType.FAST_FOOD -> R.drawable.ic_poi_savings_food
    CategoryType.RAMEN -> R.drawable.ic_poi_savings_food
    CategoryType.SOBA_UDON -> R.drawable.ic_poi_savings_food
    CategoryType.SUSHI -> R.drawable.ic_poi_savings_food
    // HOTEL and PUBLIC_BATH both fall under the generic other icon.
    CategoryType.HOTEL -> R.drawable.ic_poi_savings_other
    // INTERNET_CAFE and PARK share the leisure icon.
    CategoryType.INTERNET_CAFE -> R.drawable.ic_poi_savings_leisure
    CategoryType.JAPANESE_FOOD -> R.drawable.ic_poi_savings_food
    CategoryType.PUBLIC_BATH -> R.drawable.ic_poi_savings_other
    // BANK, DRUG_STORE, HOSPITAL and TOILET all use the barrierfree icon, so only their labels
    // tell them apart.
    CategoryType.BANK -> R.drawable.ic_poi_savings_barrierfree
    CategoryType.CONVENIENCE_STORE -> R.drawable.ic_poi_savings_convenience_store
    CategoryType.DRUG_STORE -> R.drawable.ic_poi_savings_barrierfree
    CategoryType.HOSPITAL -> R.drawable.ic_poi_savings_barrierfree
    // HUNDRED_YEN_SHOP and SUPERMARKET share the shop icon.
    CategoryType.HUNDRED_YEN_SHOP -> R.drawable.ic_poi_savings_shop
    CategoryType.SUPERMARKET -> R.drawable.ic_poi_savings_shop
    CategoryType.PARKING -> R.drawable.ic_poi_savings_parking
    CategoryType.PARK -> R.drawable.ic_poi_savings_leisure
    CategoryType.STATION -> R.drawable.ic_poi_savings_station
    CategoryType.TOILET -> R.drawable.ic_poi_savings_barrierfree
}

/**
 * POIカテゴリでの表示ラベル
 */
@StringRes
fun CategoryType.getCategoryLabelRes(): Int = when (this) {
    // Each category maps to its own string, named after the constant.
    CategoryType.CAFE -> R.string.poi_category_cafe
    CategoryType.DONMONO -> R.string.poi_category_donmono
    CategoryType.FAMILY_RESTAURANT -> R.string.poi_category_family_restaurant
    CategoryType.FAST_FOOD -> R.string.poi_category_fast_food
    CategoryType.RAMEN -> R.string.poi_category_ramen
    CategoryType.SOBA_UDON -> R.string.poi_category_soba_udon
    CategoryType.SUSHI -> R.string.poi_category_sushi
    CategoryType.HOTEL -> R.string.poi_category_hotel
    CategoryType.INTERNET_CAFE -> R.string.poi_category_internet_cafe
    CategoryType.JAPANESE_FOOD -> R.string.poi_category_japanese_food
    CategoryType.PUBLIC_BATH -> R.string.poi_category_public_bath
    CategoryType.BANK -> R.string.poi_category_bank
    CategoryType.CONVENIENCE_STORE -> R.string.poi_category_convenience_store
    CategoryType.DRUG_STORE -> R.string.poi_category_drug_store
    CategoryType.HOSPITAL -> R.string.poi_category_hospital
    CategoryType.HUNDRED_YEN_SHOP -> R.string.poi_category_hundred_yen_shop
    CategoryType.SUPERMARKET -> R.string.poi_category_supermarket
    CategoryType.PARKING -> R.string.poi_category_parking
    CategoryType.PARK -> R.string.poi_category_park
    CategoryType.STATION -> R.string.poi_category_station
    CategoryType.TOILET -> R.string.poi_category_toilet
}
