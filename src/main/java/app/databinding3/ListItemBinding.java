/*
 * Abstract binding base holding a bindable MapTopCategoryUiModel that subclasses set through
 * setViewModel. The constructor passes its arguments to ViewDataBinding, the int being the local
 * field count, and DEFAULT_ID is always 0.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.poicategory.MapTopCategoryUiModel;

public abstract class ListItemBinding extends ViewDataBinding {

    public static final int DEFAULT_ID;

    @Bindable
    public MapTopCategoryUiModel viewModel;

    static {
        DEFAULT_ID = 0;
    }

    public abstract void setViewModel(@Nullable final MapTopCategoryUiModel viewModel);

    public ListItemBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
