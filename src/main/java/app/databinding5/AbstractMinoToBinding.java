package app.databinding5;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel;
import app.databinding2.ToolbarBinding;

/**
 * Base for the operation information detail binding. It holds the container, the list, the loading
 * include and the bindable MinoToDetailViewModel.
 */
public abstract class AbstractMinoToBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding loadingLayout;
    @Bindable
    public MinoToDetailViewModel mMinoTo;

    public AbstractMinoToBinding(final Object o, final View view, final FrameLayout container, final RecyclerView list, final ToolbarBinding loadingLayout) {
        // Reserves two local observable field slots. A subclass assigns the ids and supplies
        // setMinoTo.
        super(o, view, 2);
        this.container = container;
        this.list = list;
        this.loadingLayout = loadingLayout;
    }

    public abstract void setMinoTo(@Nullable final MinoToDetailViewModel minoTo);
}
