/*
 * Maps each route search method to one drawable id and one string id through two when expressions
 * that have no else branch, so they compile only while these six cases cover every method.
 */
package app.nav

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.R

/**
 * 交通手段のアイコン/ラベルを1箇所に集約するリソースマッパ。
 */
object RouteSearchMethodResources {

    @JvmStatic
    @DrawableRes
    fun getIconRes(method: RouteSearchMethod): Int = when (method) {
        RouteSearchMethod.TOTALNAVI -> R.drawable.ico_05_routesearch_totalnavi_background
        RouteSearchMethod.TRANSFER -> R.drawable.ico_04_routesearch_transfer_background
        RouteSearchMethod.CAR -> R.drawable.ico_08_routesearch_car_background
        RouteSearchMethod.WALK -> R.drawable.ico_07_routesearch_walk_background
        RouteSearchMethod.BICYCLE -> R.drawable.ico_11_routesearch_bicycle_background
        RouteSearchMethod.BUS -> R.drawable.ico_12_routesearch_bus_background
    }

    /**
     * Labels follow the same case order as the icons, so adding a method means adding one line in
     * each function.
     */
    @JvmStatic
    @StringRes
    fun getLabelRes(method: RouteSearchMethod): Int = when (method) {
        RouteSearchMethod.TOTALNAVI -> R.string.transportation_means_totalnavi
        RouteSearchMethod.TRANSFER -> R.string.transportation_means_transfer
        RouteSearchMethod.CAR -> R.string.transportation_means_car
        RouteSearchMethod.WALK -> R.string.transportation_means_walk
        RouteSearchMethod.BICYCLE -> R.string.transportation_means_bicycle
        RouteSearchMethod.BUS -> R.string.transportation_means_bus
    }
}
