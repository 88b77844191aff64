/*
 * Turns a WeatherCode into a drawable resource ID for a detailed icon or a simple icon, or null
 * where none applies. The detailed mapping switches on the entry's ordinal, the simple one on the
 * constants.
 */
package app.display

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherCode
import com.lanretix.naviwalkplus.R

/**
 * Results depend on declaration order: inserting or reordering WeatherCode entries changes the
 * icon each code gets.
 */
@get:DrawableRes
val WeatherCode.iconRes: Int?
    // Matched by the entries' declaration order.
    get() = when (ordinal) {
        0 -> 2131231189
        1 -> 2131231190
        2 -> 2131231191
        3 -> 2131231192
        4 -> 2131231193
        5 -> 2131231194
        6 -> 2131231195
        7 -> 2131231196
        8 -> 2131231197
        9 -> 2131231156
        10 -> 2131231160
        11 -> 2131231157
        12 -> 2131231158
        13 -> 2131231159
        14 -> 2131231164
        15 -> 2131231161
        16 -> 2131231162
        17 -> 2131231163
        18 -> 2131231165
        19 -> 2131231168
        20 -> 2131231166
        // Ordinals 21 and 22 share one ID, as do the groups below. Giving each code its own icon
        // means splitting its group.
        21, 22 -> 2131231167
        23 -> 2131231176
        24 -> 2131231174
        25, 26 -> 2131231175
        27, 30, 31, 34, 35 -> 2131231169
        28 -> 2131231171
        29 -> 2131231170
        32 -> 2131231173
        33 -> 2131231172
        36 -> 2131231182
        37 -> 2131231185
        38 -> 2131231183
        39, 40 -> 2131231184
        41 -> 2131231188
        42 -> 2131231186
        43, 44 -> 2131231187
        // Ordinal 45 has no detailed icon. Ordinal 46 or above reaches else and throws instead of
        // returning null.
        45 -> null
        else -> throw NoWhenBranchMatchedException()
    }

@get:DrawableRes
val WeatherCode.simpleIconRes: Int?
    get() = when (this) {
        // Only these five codes have simple icons. Every other code returns null, even ones with a
        // detailed icon.
        WeatherCode.SUNNY -> R.drawable.ic_weather_simple_01
        WeatherCode.CLOUDY -> R.drawable.ic_weather_simple_02
        WeatherCode.RAINY -> R.drawable.ic_weather_simple_03
        WeatherCode.RAINY_OR_SNOWY -> R.drawable.ic_weather_simple_04
        WeatherCode.SNOWY -> R.drawable.ic_weather_simple_05
        else -> null
    }
