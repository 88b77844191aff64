/*
 * Lays out one time-slider mark for each ShadeTime entry at evenly spaced positions and picks the
 * initial mark from a LocalTime. Entries are used in ordinal order, so a ShadeTime's ordinal is
 * also its item index.
 */
package com.lanretix.naviwalkplus.map

import android.content.Context
import android.util.AttributeSet
import java.time.LocalTime
import app.map3.ShadeTime

class ShadeMapSliderView : BaseSliderView {
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * @param startPos スライダーの始点(dp)
     * @param endPos スライダーの終点(dp)
     * @return キーとスライダーの位置をあわせたリスト
     */
    override fun buildItems(
        startPos: Int,
        endPos: Int,
    ): ArrayList<SliderItem> {
        val arrayList = ArrayList<SliderItem>()
        val times = ShadeTime.entries
        // Integer division: with 13 entries and endPos 1200, step is 100; with endPos 1000 it is
        // 83, so the last mark sits at startPos + 996.
        val step: Int = endPos / (times.size - 1)
        for ((index, shadeTime) in times.withIndex()) {
            // Only ordinals 0 to 12 have a label; any other ordinal throws.
            val text = when (shadeTime.ordinal) {
                0 -> resources.getString(2131952623)
                1 -> resources.getString(2131952628)
                2 -> resources.getString(2131952626)
                3 -> resources.getString(2131952620)
                4 -> resources.getString(2131952625)
                5 -> resources.getString(2131952630)
                6 -> resources.getString(2131952621)
                7 -> resources.getString(2131952632)
                8 -> resources.getString(2131952631)
                9 -> resources.getString(2131952624)
                10 -> resources.getString(2131952622)
                11 -> resources.getString(2131952629)
                12 -> resources.getString(2131952627)
                else -> throw NoWhenBranchMatchedException()
            }
            val itemsValue = SliderItem.SliderItemValue.SliderItemTimeValue(shadeTime.time)
            arrayList.add(SliderItem(SliderItemKind.LINE, itemsValue, text, step * index + startPos))
        }
        return arrayList
    }

    /**
     * 影MAPの初期スライダー位置をセット
     */
    fun setDefaultSliderIndex(currentLocalTime: LocalTime) {
        // This works because buildItems adds items in ordinal order, so the ordinal is the index
        // of the matching item.
        setSelectedIndex(ShadeTime.fromLocalTime(currentLocalTime).ordinal)
    }
}
