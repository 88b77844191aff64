/*
 * Abstract binding for a screen with a ViewPager2, a scrolling page indicator and an included
 * toolbar, plus one bindable PoiImageUiModel. ImagePagerBindingImpl supplies the views from the
 * inflated layout and rebinds whenever setImage is called.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.result.image.PoiImageUiModel;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public abstract class ImagePagerBinding extends ViewDataBinding {
    @Bindable
    public PoiImageUiModel image;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;
    @NonNull
    public final ToolbarBinding toolbar;

    public ImagePagerBinding(@Nullable final Object o, final View view, final ViewPager2 viewPager2, final ScrollingPagerIndicator pagerIndicator, final ToolbarBinding toolbar) {
        // One local field slot, which ImagePagerBindingImpl uses to observe the included toolbar
        // binding.
        super(o, view, 1);
        this.pager = viewPager2;
        this.pagerIndicator = pagerIndicator;
        this.toolbar = toolbar;
    }

    /**
     * ImagePagerBindingImpl implements this by storing the model, marking it dirty and requesting
     * a rebind.
     */
    public abstract void setImage(@Nullable final PoiImageUiModel image);
}
