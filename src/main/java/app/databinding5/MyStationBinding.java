/*
 * Declares the icon and name views of a row bound to a MyStationLineSelectItemUiModel, leaving the
 * setter and binding steps to a subclass.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectItemUiModel;

public abstract class MyStationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @Bindable
    public MyStationLineSelectItemUiModel myStation;

    /**
     * The component comes last here but goes first to ViewDataBinding, with 0 observable local
     * fields.
     */
    public MyStationBinding(View view, ImageView iconView, TextView nameText, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.iconView = iconView;
        this.nameText = nameText;
    }

    public abstract void setMyStation(@Nullable MyStationLineSelectItemUiModel myStationLineSelectItemUiModel);
}
