/*
 * Base binding exposing a single ViewPager2 with no bindable variable; PagerBinding applies inset
 * padding to it.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class AbstractPagerBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager2 pager;

    public AbstractPagerBinding(
            Object binding,
            View root,
            ViewPager2 pager) {
        super(binding, root, 0);
        this.pager = pager;
    }

}
