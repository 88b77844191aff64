/*
 * Declares the views of the station search screen and the bindable view model that a concrete
 * binding fills in from the mapped layout: a result list, a station list, a search view and an
 * included loading layout. The constructor reserves two observable local field slots in the
 * framework. The subclass implements setSearch, which must store the model in mMyStation and
 * request a rebind.
 */
package app.databinding5;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel;
import app.databinding2.ToolbarBinding;

public abstract class AbstractMyStationSearchBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final RecyclerView stationList;
    @NonNull
    public final ToolbarBinding loadingLayout;
    @NonNull
    public final SearchView searchView;
    /**
     * Holds the model last passed to setSearch. It stays null until one is set, and
     * executeBindings reads it on every pass.
     */
    @Bindable
    public MyStationRegisterTopViewModel mMyStation;

    public AbstractMyStationSearchBinding(final Object o, final View view, final RecyclerView resultList, final RecyclerView stationList, final SearchView searchView, final ToolbarBinding loadingLayout) {
        super(o, view, 2);
        this.resultList = resultList;
        this.stationList = stationList;
        this.searchView = searchView;
        this.loadingLayout = loadingLayout;
    }

    public abstract void setSearch(@Nullable final MyStationRegisterTopViewModel search);
}
