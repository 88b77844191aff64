/*
 * Declares the node list screen's views and its bindable NodeListViewModel: an included toolbar
 * binding, a list and an included loading layout. The constructor passes the component and root
 * view to ViewDataBinding with two observable local field slots. Subclasses implement setNodeList
 * to store a new model and trigger a rebind.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public abstract class AbstractNodeListBinding extends ViewDataBinding {
    @NonNull
    public final DetailViewBinding toolbar;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding loadingLayout;
    @Bindable
    public NodeListViewModel mNodeList;

    public AbstractNodeListBinding(final DetailViewBinding toolbar, final ToolbarBinding loadingLayout, final View view, final RecyclerView list, final Object o) {
        super(o, view, 2);
        this.toolbar = toolbar;
        this.list = list;
        this.loadingLayout = loadingLayout;
    }

    public abstract void setNodeList(@Nullable final NodeListViewModel nodeList);
}
