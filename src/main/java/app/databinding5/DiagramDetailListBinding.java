/*
 * Abstract binding for a list that holds one recycler view and two bindable variables, a detail
 * view model and a day type, which implementations store through setDetail and setDayType.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel;
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType;
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset;

public abstract class DiagramDetailListBinding extends ViewDataBinding {

    @NonNull
    public final IndexFastScrollRecyclerViewWithInset recyclerView;
    @Bindable
    public DiagramDetailViewModel mDetail;
    @Bindable
    public DiagramDayType mDayType;

    public DiagramDetailListBinding(Object bindingComponent, View root, IndexFastScrollRecyclerViewWithInset recyclerView) {
        // Five observed local field slots, indexed 0 to 4, are reserved for observables that an
        // implementation reads in its binding expressions.
        super(bindingComponent, root, 5);
        this.recyclerView = recyclerView;
    }

    public abstract void setDetail(@Nullable DiagramDetailViewModel detail);

    public abstract void setDayType(@Nullable DiagramDayType dayType);
}
