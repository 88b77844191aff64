/*
 * Abstract data binding that keeps a MyPoiTabItemViewModel in mPoi next to a final RecyclerView
 * reference; concrete subclasses implement setPoi.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemViewModel;

public abstract class MyPoiBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    public MyPoiTabItemViewModel mPoi;

    public MyPoiBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView
    ) {
        // The 0 passed to ViewDataBinding means no local observable slots, so nothing inside the
        // view model is watched for changes.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
    public abstract void setPoi(@Nullable MyPoiTabItemViewModel poi);
}
