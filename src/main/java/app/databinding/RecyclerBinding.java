/*
 * Abstract binding holding a RecyclerView and an included toolbar binding, with no bindable
 * variables. Its one local field slot is used by RecyclerBindingImpl to observe the toolbar.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding toolbar;

    public RecyclerBinding(@Nullable final Object o, final View view, final RecyclerView list, final ToolbarBinding toolbar) {
        super(o, view, 1);
        this.list = list;
        this.toolbar = toolbar;
    }
}
