/*
 * Binds a current-location weather card model to its views: the first alert's text and background,
 * alert and multiple-alert visibility, temperatures, precipitation text and colour, address,
 * weather name and image. It also rebuilds the hourly forecast row by inflating one item binding
 * for each WeatherForecast into the FlexboxLayout. It uses the same dirty-flag cycle as the item
 * binding: setViewModel sets bit 1, invalidateAll sets 2, and executeBindings takes and clears the
 * flags under the lock and then applies every value when either bit is set. The companion table
 * pairs two view ids with binding indices.
 */
package app.binding

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.display.iconRes
import app.adapters.bindDrawableValue
import app.adapters.bindText
import app.adapters.bindTextColor
import app.adapters.setGoneUnless
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.map.gl.DateTimeUtils
import com.google.android.flexbox.FlexboxLayout
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherForecast
import mypage.weather.MyPageCurrentLocationWeatherCardUiModel
import mypage.weather.MyPageHourlyWeatherForecastUiModel
import raltefen.TimeFormat

class WeatherForecastBinding(
    sBindingParams: Any?,
    root: View,
    tv: TextView,
    tv2: TextView,
    badge: TextView,
    tv5: TextView,
    tv3: TextView,
    flexBox: FlexboxLayout,
    tv6: TextView,
    tv7: TextView,
    tv8: TextView,
    flow: Flow,
    date: TextView,
    iv: ImageView
) : ChipGroupBinding(
    sBindingParams,
    root,
    tv,
    tv2,
    badge,
    tv5,
    tv3,
    flexBox,
    tv6,
    tv7,
    tv8,
    flow,
    date,
    iv
) {
    /**
     * Bit 1 marks a new model and value 2 marks a full invalidation; all access is inside
     * synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = 0L
    /**
     * Stores the model and schedules a rebind under variable id 24; the views change only in
     * executeBindings.
     */
    override fun setViewModel(viewModel: MyPageCurrentLocationWeatherCardUiModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }
    // UIの値を一括取得し各View部品へ反映
    override fun executeBindings() {
        // These locals keep their null or false defaults when the model is null, so the binding
        // block below then binds every view with null or false.
        var data1: List<WeatherForecast>? = null
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        var textValue: TextValue? = null
        var textValue2: TextValue? = null
        var textValue3: TextValue? = null
        var textValue4: TextValue? = null
        var text: String? = null
        var observatoryAddressName: String? = null
        var precipitationPercentageColor: ColorValue? = null
        var textValue5: TextValue? = null
        var image: DrawableValue? = null
        var valueText: TextValue? = null
        var bg: DrawableValue? = null
        var z = false
        var hasAlerts = false

        // フラグごとに条件分岐して画面構成要素をセット
        val viewModel = this.viewModel
        // The three alert values come only from firstAlert; with no alert they stay null even when
        // the rest of the model is present.
        if ((dirtyFlags and 3L) != 0L && viewModel != null) {
            val mMyPageCurrentLocationWeatherAlertUiModel = viewModel.firstAlert
            if (mMyPageCurrentLocationWeatherAlertUiModel != null) {
                textValue = mMyPageCurrentLocationWeatherAlertUiModel.typeText
                bg = mMyPageCurrentLocationWeatherAlertUiModel.backgroundDrawableValue
                valueText = mMyPageCurrentLocationWeatherAlertUiModel.valueText
            }
            textValue5 = viewModel.precipitationPercentageText
            image = viewModel.image
            // z drives textView3's visibility and hasAlerts drives the flow's visibility below.
            z = viewModel.hasMultipleAlerts
            precipitationPercentageColor = viewModel.precipitationPercentageColor
            text = viewModel.weatherDisplayName
            observatoryAddressName = viewModel.observatoryAddressName
            hasAlerts = viewModel.hasAlerts
            textValue4 = viewModel.currentTemperatureText
            textValue2 = viewModel.highestTemperatureText
            textValue3 = viewModel.lowestTemperatureText
            data1 = viewModel.hourlyForecasts
        }
        // 最高・最低・現在・天候・画像など各Viewに値をセット
        if ((dirtyFlags and 3L) != 0L) {
            this.textView1.bindText(valueText)
            val alertView: View = this.textView2
            // 背景を設定し、色指定付きなら背景色も反映
            if (bg != null) {
                // A null bg skips this whole block, so textView2 keeps the background from an
                // earlier model.
                val context = alertView.context
                alertView.background = bg.resolveDrawable(context)
                // Only a ResourceWithTint value sets backgroundTintList; other values keep the existing
                // tint.
                if (bg is DrawableValue.ResourceWithTint) {
                    val tintContext = alertView.context
                    alertView.backgroundTintList = ColorStateList.valueOf(bg.tintColor.resolve(tintContext))
                }
            }
            this.textView2.bindText(textValue)
            // textView3's visibility follows hasMultipleAlerts.
            this.textView3.setGoneUnless(z)
            this.textView4.bindText(textValue2)
            this.textView5.bindText(textValue3)
            // 時間別予報を1件ずつ項目ビューとして追加
            val flexBox = this.flexLayout
            val collection: Collection<WeatherForecast>? = data1
            // Clearing first keeps rebinds from appending duplicate items; a null or empty list
            // still clears items from an earlier model.
            flexBox.removeAllViews()
            // Items are added only when the list has entries and the FlexboxLayout has a context.
            if (collection != null && !collection.isEmpty()) {
                val context = flexBox.context
                if (context != null) {
                    for (forecast in collection) {
                        // Each item's label is the forecast time formatted with
                        // DateTimeUtils.formatJapanese and TimeFormat.H_with_unit.
                        val hourString = DateTimeUtils.formatJapanese(forecast.date, TimeFormat.H_with_unit)
                        val hourText = TextValue.of(hourString)
                        val weatherCode = forecast.code.iconRes
                        // When the code has no icon, the item gets no icon and shows only its
                        // hour text.
                        val weatherIcon = if (weatherCode != null) {
                            DrawableValue.Resource(weatherCode)
                        } else {
                            null
                        }
                        // A fresh item model is built for each forecast on every rebind; item
                        // bindings are never reused.
                        val uiModel = MyPageHourlyWeatherForecastUiModel(hourText, weatherIcon)
                        // The item layout is inflated with a null parent and attachToParent false,
                        // so flexBox.addView below is the only place it is attached.
                        val itemBinding = ViewDataBinding.inflateInternal<TextBinding>(
                            LayoutInflater.from(context),
                            2131493062,
                            null,
                            false,
                            DataBindingUtil.getDefaultComponent()
                        )
                        // This schedules the item's own rebind; the item's text and icon are set
                        // in that binding's executeBindings.
                        itemBinding.setViewModel(uiModel)
                        val itemRoot = itemBinding.root
                        flexBox.addView(itemRoot)
                    }
                }
            }
            this.textView6.bindText(textValue4)
            // The address and weather name are plain Strings set through TextViewBindingAdapter,
            // unlike the TextValue fields bound with bindText.
            TextViewBindingAdapter.setText(this.textView7, observatoryAddressName)
            this.textView8.bindText(textValue5)
            // textView8 takes both the precipitation text and its colour from the same model.
            this.textView8.bindTextColor(precipitationPercentageColor)
            // The flow's visibility follows hasAlerts.
            this.flow.setGoneUnless(hasAlerts)
            TextViewBindingAdapter.setText(this.textView9, text)
            this.imageView.bindDrawableValue(image)
        }
    }


    // 保留中の更新があるか判定
    override fun hasPendingBindings(): Boolean {
        // True from setViewModel or invalidateAll until executeBindings clears the flags.
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    // 監視フィールドの変更時に呼ばれる（処理なし）
    override fun onFieldChange(
        localFieldId: Int,
        anyParamOfBindings: Any?,
        dfid: Int
    ): Boolean {
        // No observable fields are tracked, so this never asks for a rebind.
        return false
    }

    // 全UI更新を強制再バインド
    override fun invalidateAll() {
        // Assigns 2 instead of OR-ing, so it replaces any pending bit 1.
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Only id 24 is accepted. A non-null value of another type makes the cast throw, while null is
     * passed through.
     */
    override fun setVariable(variableId: Int, anyVariable: Any?): Boolean {
        if (24 == variableId) {
            setViewModel(anyVariable as MyPageCurrentLocationWeatherCardUiModel?)
            return true
        } else {
            return false
        }
    }

    companion object {
        /**
         * Pairs R.id.tv_observatory_address_name with index 13 and R.id.iv_multiple_rights with
         * index 14.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        // レイアウト解析用IDマッピング定義
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.tv_observatory_address_name, 13)
            sViewsWithIds.put(R.id.iv_multiple_rights, 14)
        }
    }
}
