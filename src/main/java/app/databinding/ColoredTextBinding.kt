/*
 * Binds a SixDaysWeatherForecastUiModel to one row. The date text goes to the title as a spanned
 * string with per-character colours, while the temperature texts, the precipitation text and
 * colour, and the image go to the other views. setItem sets bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings takes and clears both under the lock and redraws every view when either bit
 * is set. Nothing is observed, so a new item must come through setItem.
 */
package app.databinding

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapters.bindDrawableValue
import app.adapters.bindText
import app.adapters.bindTextColor
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.weather.forecast.SixDaysWeatherForecastUiModel
import com.lanretix.naviwalkplus.poi.R

/**
 * The superclass takes the text views in the order title, caption, footer, subtitle, which differs
 * from this constructor's parameter order.
 */
class ColoredTextBinding(
        root: View, icon : ImageView, title : TextView, subtitle : TextView, caption : TextView, footer : TextView, bindingComponent: Any?
) : DetailRowBinding(root, icon, title, caption, footer, subtitle, bindingComponent) {
    /**
     * Starts at 0, so nothing is pending until setItem or invalidateAll runs. Unlike the other
     * bindings here, no init block calls invalidateAll.
     */
    var mDirtyFlags: Long = 0L

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    override fun setVariable(variableId : Int, variable : Any?) : Boolean  {
        when (variableId) {
            // Only variable id 24 is accepted. A value of another type fails the cast with
            // ClassCastException.
            24 -> setItem(variable as SixDaysWeatherForecastUiModel?)
            else -> return false
        }
        return true
    }

    override fun setItem(item : SixDaysWeatherForecastUiModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        // No field is registered for observation, so there is never a change to report.
        return false
    }

    public override fun executeBindings() {
        var itemGetDateText3 : String? = null
        var itemGetDateText : TextValue? = null
        var itemGetPrecipitationPercentageColor4 : ColorValue? = null
        var itemGetPrecipitationPercentageText : TextValue? = null
        var itemGetImage : DrawableValue? = null
        var itemGetHighestTemperatureText : TextValue? = null
        var itemGetLowestTemperatureText : TextValue? = null
        var job = 0L
        synchronized(this) {
            job = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val item = this.item
        // With a null item every value stays null, and the title is then set to empty spanned
        // text.
        if ((job and 0x3L) != 0L) {
            if (item != null) {
                itemGetDateText = item.dateText
                itemGetPrecipitationPercentageText = item.precipitationPercentageText
                itemGetImage = item.image
                itemGetHighestTemperatureText = item.highestTemperatureText
                itemGetLowestTemperatureText = item.lowestTemperatureText
                itemGetPrecipitationPercentageColor4 = item.precipitationPercentageColor
            }
        }
        if ((job and 0x3L) != 0L) {
            val title = this.title
            if (itemGetDateText != null)
                itemGetDateText3 = itemGetDateText.resolve(title.context)
            // Both strings and both colours are looked up, and the regex is compiled anew, on
            // every pass.
            val chineseCharacter = title.context.getString(R.string.weather_chinesecharacter_fullwidth_period)
            val numberToken = Regex(title.context.getString(R.string.weather_number_regex))
            val numberColor = ContextCompat.getColor(title.context, R.color.weather_text_content_primary)
            val dateColor = ContextCompat.getColor(title.context, R.color.weather_text_content_tertiary)
            val spannableString = SpannableStringBuilder()
            // Characters equal to the period string or matching the number pattern get their own colour.
            if (itemGetDateText3 != null) {
                // Matching is per single character because each tokenStr is one character. A
                // period string of two or more characters never matches, and its characters are
                // appended uncoloured.
                for (i in 0 until itemGetDateText3.length) {
                    val token = itemGetDateText3[i]
                    val tokenStr = token.toString()
                    // The period check comes first, so a character equal to the period string is
                    // never tested against the number pattern.
                    if (tokenStr == chineseCharacter) {
                        val color = ForegroundColorSpan(dateColor)
                        val start = spannableString.length
                        spannableString.append(token)
                        // With INCLUSIVE_EXCLUSIVE, later appends land after the span's end, so
                        // each span stays one character wide. Example: a four-character date gives
                        // four appends, and each coloured character gets a span over [start, start
                        // + 1).
                        spannableString.setSpan(color, start, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else if (numberToken.matches(tokenStr)) {
                        val color = ForegroundColorSpan(numberColor)
                        val start = spannableString.length
                        spannableString.append(token)
                        spannableString.setSpan(color, start, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        spannableString.append(token)
                    }
                }
            }
            // SpannedString takes an immutable copy of the builder's text and spans.
            title.setText(SpannedString(spannableString))
            this.subtitle.bindText(itemGetHighestTemperatureText)
            this.caption.bindText(itemGetLowestTemperatureText)
            this.footer.bindText(itemGetPrecipitationPercentageText)
            this.footer.bindTextColor(itemGetPrecipitationPercentageColor4)
            this.icon.bindDrawableValue(itemGetImage)
        }
    }

    companion object {
        /**
         * Maps three view ids to slots 6, 7 and 8 of a binding array. Two of the ids are written
         * as integers.
         */
        @JvmField
        val sViewsWithIds : SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.view_precipitation, 6)
            sViewsWithIds.put(2131296768, 7)
            sViewsWithIds.put(2131296871, 8)
        }
    }
}
