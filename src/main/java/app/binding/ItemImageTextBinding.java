/*
 * Holds the image, title and subtitle views of a help list row with its bindable
 * MyPageHelpViewUiModel, and leaves setItem to a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ui.mypagehelp.MyPageHelpViewUiModel;

public abstract class ItemImageTextBinding extends ViewDataBinding {
    public static final int NONE;
    @Bindable
    public MyPageHelpViewUiModel item;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    static {
        NONE = 0;
    }

    public abstract void setItem(@Nullable MyPageHelpViewUiModel myPageHelpViewUiModel);

    /**
     * The binding component comes last here but is passed to ViewDataBinding first, and the 0
     * tells it this layout observes no fields.
     */
    public ItemImageTextBinding(View view, ImageView imageView, TextView titleText, TextView subtitleText, Object obj) {
        super(obj, view, 0);
        this.image = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
