/*
 * Holds a single frame layout reference for a layout with no bindable variable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    public static final int rootViewId = 0;
    @NonNull
    public final FrameLayout frameLayout;

    public FrameLayoutBinding(Object bindingComponent, View root, FrameLayout frameLayout) {
        // Zero local observable slots are tracked.
        super(bindingComponent, root, 0);
        this.frameLayout = frameLayout;
    }

}
