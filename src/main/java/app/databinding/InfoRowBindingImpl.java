/*
 * Pushes an hourly forecast item's divider flag, hour, precipitation text and colour, temperature
 * and image into the row's views through the app's binding adapters. setItem and invalidateAll
 * mark bits, and executeBindings reads all six values at once and applies them together.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;
import app.weather.forecast.HourlyWeatherForecastUiModel;

public final class InfoRowBindingImpl extends InfoRowBinding {

    /**
     * Bit 0x1 means the item was set and 0x2 an invalidation. The field starts at 0 and the
     * constructor calls nothing, so the row stays unbound until one of those runs.
     */
    public long dirtyFlags;

    public InfoRowBindingImpl(
            Object bindingComponent,
            View root,
            View spacer,
            TextView label,
            TextView value,
            TextView detail,
            ImageView badge
    ) {
        super(bindingComponent, root, spacer, label , value , detail , badge );
    }

    @Override
    public final void setItem(@Nullable HourlyWeatherForecastUiModel item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // 変更データフラグ手動取得 → ゼロクリア
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Defaults used when the item is null: the divider flag is false and every value is null,
        // and all of them are still passed to the adapters.
        boolean item_shouldShowDateDivider = false;
        TextValue item_hourText = null;
        TextValue item_precipitationPercentageText = null;
        ColorValue item_precipitationPercentageColor = null;
        DrawableValue item_image = null;
        TextValue item_temperatureText = null;
        HourlyWeatherForecastUiModel item = this.item;

        // データ作成
        long dirtyFlags_field =  dirtyFlags & 0x3L;
        // All six getters run whenever either bit is set, so any change rebinds every view.
        // Example: setItem gives 0x1 and invalidateAll gives 0x2; each masked with 0x3 is nonzero.
        if (dirtyFlags_field != 0 && item != null) {
            // 変更があったら
            item_shouldShowDateDivider = item.getShouldShowDateDivider();
            item_hourText = item.getHourText();
            item_precipitationPercentageText = item.getPrecipitationPercentageText();
            item_precipitationPercentageColor = item.getPrecipitationPercentageColor();
            item_image = item.getImage();
            item_temperatureText = item.getTemperatureText();
        }


        // バインドメソッド呼び出し
        if (dirtyFlags_field != 0) {
            // 変更あり
            ViewBindingsKt.setGoneUnless(this.spacer, item_shouldShowDateDivider);
            TextBindingsKt.bindText(this.label, item_hourText);
            // The value view gets both its colour and its text from the item within the same pass.
            TextBindingsKt.bindTextColor(this.value, item_precipitationPercentageColor);
            TextBindingsKt.bindText(this.value, item_precipitationPercentageText);
            TextBindingsKt.bindText(this.detail, item_temperatureText);
            ImageBindingsKt.bindDrawableValue(this.badge, item_image);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {

        synchronized (this) {
            // Assigns instead of ORing; either bit alone makes the next pass re-read the item.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 24 matches the id used in setItem; any other id reports false.
        if (24 == variableId) {
            setItem((HourlyWeatherForecastUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


}
