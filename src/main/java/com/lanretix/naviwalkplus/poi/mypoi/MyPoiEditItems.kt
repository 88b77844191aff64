/*
 * Describes the rows of the My POI edit screen as a sealed Item with two kinds: Input, a tappable
 * text row that shows a placeholder when it has no text, and Select, a row that shows a given
 * string as it is. Each row computes its icon, title and shown text once, at construction, from
 * its constructor values.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.image.DrawableValue
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.R

/**
 * マイPOI編集画面のアイテムを定義します
 */
@StabilityInferred(parameters = 0)
class MyPoiEditItems {

    companion object

    /**
     * マイPOI編集画面のアイテムの基底クラスです
     */
    @StabilityInferred(parameters = 1)
    sealed class Item {

        /**
         * 文字をタップで入力できる項目
         */
        @StabilityInferred(parameters = 0)
        data class Input(
            val sourceString: String?,
            @StringRes val titleRes: Int,
            @StringRes val placeHolderStringRes: Int,
            val maxLength: Int,
            val allowEmpty: Boolean,
        ) : Item() {

            /**
             * True for both null and an empty string, so either one makes the row show its
             * placeholder instead of its text.
             */
            val isEmpty = sourceString.isNullOrEmpty()

            val icon = DrawableValue.Resource(R.drawable.ic_mini_edit)

            val title = TextValue.ResourceText(titleRes)

            /**
             * Newlines become spaces so the value fits on one row, e.g. a two-line value of Shop
             * and Front shows as Shop Front.
             */
            val text: TextValue =
                when (isEmpty) {
                    true -> TextValue.ResourceText(placeHolderStringRes)
                    else -> TextValue.raw(sourceString.orEmpty().replace("\n", " "))
                }
        }

        /**
         * 遷移する項目
         */
        @StabilityInferred(parameters = 0)
        data class Select(
            val sourceString: String,
            val titleRes: Int = R.string.setting_poi_change_folder_btn,
        ) : Item() {

            val icon = DrawableValue.Resource(R.drawable.ic_add_folder)

            val title = TextValue.ResourceText(titleRes)

            val text = TextValue.raw(sourceString)
        }
    }
}
