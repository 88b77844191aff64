/*
 * Declares the header views of a place detail layout, including several text views, three Material
 * buttons, a frame layout, a view pager and a tab layout. It also declares the bindable header
 * model, which a subclass applies to those views in setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.poi.detail.PoiResultItemDetailHeaderUiModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public static final int rootViewId = 0;
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TabLayout tabLayout;
    @Bindable
    public PoiResultItemDetailHeaderUiModel item;

    /**
     * The constructor arguments follow an order unlike the field order, from statusText first to
     * thirdButton last, and callers must follow it exactly.
     */
    public TabPagerBinding(Object bindingComponent, View root, TextView statusText, FrameLayout frameLayout, ViewPager2 viewPager, TabLayout tabLayout, MaterialButton firstButton, TextView infoText, MaterialButton secondButton, TextView detailText, TextView priceText, MaterialButton thirdButton) {
        // No local observable slots are tracked; the header model is pushed in through setItem
        // rather than observed.
        super(bindingComponent, root, 0);
        this.statusText = statusText;
        this.frameLayout = frameLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.firstButton = firstButton;
        this.infoText = infoText;
        this.secondButton = secondButton;
        this.detailText = detailText;
        this.priceText = priceText;
        this.thirdButton = thirdButton;
    }

    public abstract void setItem(@Nullable PoiResultItemDetailHeaderUiModel item);

}
