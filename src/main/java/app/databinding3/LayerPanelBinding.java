/*
 * Holds the views and nested bindings of a layer settings panel layout, together with the
 * MapSettingViewModel it is bound to. The constructor receives each included binding and the
 * container already resolved, and stores them in final fields. A subclass supplies the binding
 * behaviour through setLayers.
 */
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
    public final SwitchItemBinding firstSwitchBinding;

    @NonNull
    public final SwitchItemBinding secondSwitchBinding;

    @NonNull
    public final ViewTextBindingBase sectionBinding;

    @NonNull
    public final ItemBindingBase endIconBinding;

    @NonNull
    public final ViewTextBindingBase titleBinding;

    @NonNull
    public final ViewTextBindingBase captionBinding;

    @NonNull
    public final ImageBindingBase imageBannerBinding;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final LinearLayout container;

    @Bindable
    public MapSettingViewModel mviewModel;

    public LayerPanelBinding(Object _bindingComponent, View _root, SwitchItemBinding firstSwitchBinding, SwitchItemBinding secondSwitchBinding, ViewTextBindingBase sectionBinding, ItemBindingBase endIconBinding, ViewTextBindingBase titleBinding, ViewTextBindingBase captionBinding, ImageBindingBase imageBannerBinding, ToolbarBinding toolbarBinding, LinearLayout container) {
        // The third argument is the number of local observable fields the base ViewDataBinding
        // tracks, here 10. A subclass must keep the field ids it registers within this count.
        super(_bindingComponent, _root, 10);
        this.firstSwitchBinding = firstSwitchBinding;
        this.secondSwitchBinding = secondSwitchBinding;
        this.sectionBinding = sectionBinding;
        this.endIconBinding = endIconBinding;
        this.titleBinding = titleBinding;
        this.captionBinding = captionBinding;
        this.imageBannerBinding = imageBannerBinding;
        this.toolbarBinding = toolbarBinding;
        this.container = container;
    }

    /**
     * Accepts null. This is the setter paired with the bindable mviewModel field above.
     */
    public abstract void setLayers(@Nullable MapSettingViewModel layers);

}
