/*
 * Holds a container, an icon, a name view and an included toolbar binding for an item bound to a
 * HomeOfficeEditViewModel; subclasses implement setPoiItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel;

public abstract class MyPoiItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final ToolbarBinding toolbar;
    // variables
    @Bindable
    public HomeOfficeEditViewModel poiItem;

    public MyPoiItemBinding(Object bindingComponent, View root, LinearLayout container,
                            ImageView icon, TextView name, ToolbarBinding toolbar) {
        // One observable slot is reserved, where a subclass can register a listener.
        super(bindingComponent, root, 1);
        this.container = container;
        this.icon = icon;
        this.name = name;
        this.toolbar = toolbar;
    }

    /**
     * Subclasses store the model and schedule the rebind that copies its values into the views.
     */
    public abstract void setPoiItem(@Nullable HomeOfficeEditViewModel poiItem);
}
