/*
 * Holds two images, a label and a value view for one list row with its bindable
 * NorvoRioListItemUiModel; a concrete subclass implements setViewModel and performs the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioListItemUiModel;

public abstract class NorvoRioItemBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView textLabel;
    @NonNull
    public final TextView textValue;
    @Bindable
    public NorvoRioListItemUiModel viewModel;

    static {
        NONE = 0;
    }

    public abstract void setViewModel(@Nullable NorvoRioListItemUiModel norvoRioListItemUiModel);

    /**
     * Views are stored in parameter order: left image, right image, label, value. The 0 passed to
     * ViewDataBinding means no locally observed fields.
     */
    public NorvoRioItemBinding(Object obj, View view, ImageView imageLeft, ImageView imageRight, TextView textLabel, TextView textValue) {
        super(obj, view, 0);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.textLabel = textLabel;
        this.textValue = textValue;
    }
}
