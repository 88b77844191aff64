/*
 * Declares the views a route search-condition screen binds (a list, a search button and an
 * included toolbar) plus the RouteSearchConditionViewModel that drives them. A subclass fills
 * these fields from the inflated layout and implements setSearchCondition.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class SearchConditionBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.button.MaterialButton searchButton;
    @NonNull
    public final app.databinding2.ToolbarBinding toolbarBinding;
    @Bindable
    public com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel mSearchCondition;

    /**
     * The parameter order differs from the other bindings: the toolbar comes first and the binding
     * component last. The 3 passed up is the number of local fields the subclass observes.
     */
    public SearchConditionBinding(app.databinding2.ToolbarBinding toolbarBinding, View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView, com.google.android.material.button.MaterialButton searchButton, Object _bindingComponent
    ) {
        super(_bindingComponent, _root, 3);
        this.recyclerView = recyclerView;
        this.searchButton = searchButton;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setSearchCondition(@Nullable com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel searchCondition);

}
