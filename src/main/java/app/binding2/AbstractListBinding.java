/*
 * Base binding that only exposes the layout's RecyclerView; it has no bindable variable and tracks
 * no observable fields, since the local field count is 0.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    public AbstractListBinding(
            Object binding,
            View root,
            RecyclerView recyclerView){
        super(binding, root, 0);
        this.recyclerView = recyclerView;
    }

}
