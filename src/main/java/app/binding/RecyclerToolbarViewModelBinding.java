/*
 * Holds a RecyclerView, an included toolbar binding and the bindable MyPageTopViewModel; a
 * concrete subclass implements setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

import app.databinding2.ToolbarBinding;

public abstract class RecyclerToolbarViewModelBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding toolbar;
    @Bindable
    public MyPageTopViewModel viewModel;

    public abstract void setViewModel(@Nullable MyPageTopViewModel myPageTopViewModel);

    public RecyclerToolbarViewModelBinding(Object obj, View view, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        // One observed local field is reserved, and the subclass here watches the toolbar binding
        // through it.
        super(obj, view, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbarBinding;
    }
}
