/*
 * Declares an image view, its surrounding frame layout and a bindable image model for one detail
 * image layout. A subclass implements setItem to load the image and set the frame's visibility.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.poi.ui.PoiDetailImageUiModel;

public abstract class ImageFrameBinding extends ViewDataBinding {

    public static final int rootViewId = 0;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @Bindable
    public PoiDetailImageUiModel item;

    /**
     * The constructor takes the image view before the frame layout, the reverse of the field
     * order.
     */
    public ImageFrameBinding(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }

    public abstract void setItem(@Nullable PoiDetailImageUiModel item);

}
