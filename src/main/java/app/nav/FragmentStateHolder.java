package app.nav;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.ui.callbacks.NavigationActionHandler2;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Holds the array, fragment manager and callback that were passed in. Its only method is the
 * reselection callback, which does nothing.
 */
public final class FragmentStateHolder implements NavigationBarView.OnItemReselectedListener {
    public final SparseArray sparseArray;
    public final FragmentManager fragmentManager;
    public final kotlin.jvm.functions.Function1 savedStateCallback;

    public FragmentStateHolder(SparseArray sparseArray, FragmentManager fragmentManager, NavigationActionHandler2 navigationActionHandler2) {
        this.sparseArray = sparseArray;
        this.fragmentManager = fragmentManager;
        this.savedStateCallback = navigationActionHandler2;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }
}
