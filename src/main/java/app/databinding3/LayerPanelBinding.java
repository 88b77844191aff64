package app.databinding3;

import app.databinding2.ImageBindingBase;
import app.databinding2.ItemBindingBase;
import app.databinding2.SwitchItemBinding;
import app.databinding2.ToolbarBinding;
import app.databinding2.ViewTextBindingBase;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.map.MapSettingViewModel;

/**
 * レイアウトバインド
 */
public abstract class LayerPanelBinding extends ViewDataBinding {

    @NonNull
    public final SwitchItemBinding temperatureRow;

    @NonNull
    public final SwitchItemBinding humidityRow;

    @NonNull
    public final ViewTextBindingBase pressureRow;

    @NonNull
    public final ItemBindingBase pointerView;

    @NonNull
    public final ViewTextBindingBase visibilityRow;

    @NonNull
    public final ViewTextBindingBase windRow;

    @NonNull
    public final ImageBindingBase sunRow;

    @NonNull
    public final ToolbarBinding legend;

    @NonNull
    public final LinearLayout container;

    /**
     * The implementation is expected to react to this through setLayers rather than through direct
     * writes to the field.
     */
    @Bindable
    public MapSettingViewModel layers;

    /**
     * Most rows are typed as child bindings rather than views. Only container is a plain
     * LinearLayout.
     */
    public LayerPanelBinding(Object _bindingComponent, View _root, SwitchItemBinding temperatureRow, SwitchItemBinding humidityRow, ViewTextBindingBase pressureRow, ItemBindingBase pointerView, ViewTextBindingBase visibilityRow, ViewTextBindingBase windRow, ImageBindingBase sunRow, ToolbarBinding legend, LinearLayout container) {
        // Ten local fields are reserved for observation, so the implementation's localFieldId
        // values range from 0 to 9.
        super(_bindingComponent, _root, 10);
        this.temperatureRow = temperatureRow;
        this.humidityRow = humidityRow;
        this.pressureRow = pressureRow;
        this.pointerView = pointerView;
        this.visibilityRow = visibilityRow;
        this.windRow = windRow;
        this.sunRow = sunRow;
        this.legend = legend;
        this.container = container;
    }

    /**
     * Accepts null. This is the setter paired with the bindable layers field above.
     */
    public abstract void setLayers(@Nullable MapSettingViewModel layers);

}
