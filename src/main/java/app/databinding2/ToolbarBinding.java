/*
 * Abstract data binding exposing a MaterialToolbar and one bindable ToolbarUiModel, which
 * subclasses apply when setData is called.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.toolbar.ToolbarUiModel;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The field has no nullability annotation, but setData accepts null, so it may hold null.
     */
    @Bindable
    public ToolbarUiModel data;

    public ToolbarBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
    }

    public abstract void setData(@Nullable ToolbarUiModel data);
}
