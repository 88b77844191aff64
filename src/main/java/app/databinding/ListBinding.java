/*
 * Base binding for a layout whose only referenced view is a RecyclerView, with no variables and no
 * observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class ListBinding extends ViewDataBinding {

    public static final int emptyFlags = 0;
    // views
    @NonNull
    public final RecyclerView list;

    // コンストラクタ
    public ListBinding(
            Object bindingComponent,
            View root,
            RecyclerView list
    ){
        // emptyFlags, which is 0, is the observable slot count passed to the superclass.
        super(bindingComponent, root, emptyFlags);
        this.list = list;
    }
}
