/*
 * Declares the typed binding for a layout with a bottom navigation bar, a content area, a floating
 * action button and a root constraint layout. It also has one bindable MainActivityViewModel
 * variable. The four views arrive through the constructor and never change afterwards. A concrete
 * subclass implements setViewModel and the rebinding.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.lanretix.naviwalkplus.MainActivityViewModel;

public abstract class MainNavigationBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FloatingActionButton actionButton;
    @NonNull
    public final ConstraintLayout rootLayout;

    @Bindable
    public MainActivityViewModel viewModel;

    public MainNavigationBinding(Object bindingComponent, View root, BottomNavigationView bottomNavigationView, ConstraintLayout constraintLayout, FloatingActionButton floatingActionButton, ConstraintLayout constraintLayout2) {
        // The 1 passed up tells ViewDataBinding how many observable local field slots this binding
        // reserves.
        super(bindingComponent, root, 1);
        this.bottomNavigation = bottomNavigationView;
        this.contentLayout = constraintLayout;
        this.actionButton = floatingActionButton;
        this.rootLayout = constraintLayout2;
    }

    public abstract void setViewModel(@Nullable MainActivityViewModel mainActivityViewModel);
}
