/*
 * Typed holder pairing a TabLayout with a ViewPager2 and an included ToolbarBinding, stored as
 * pagerHolder. No view model is declared, and the base class gets one observable local field slot.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.databinding2.ToolbarBinding;

public abstract class TabsBinding extends ViewDataBinding {
  public TabsBinding(Object _bindingComponent, View _root,
      TabLayout tabLayout, ViewPager2 pager, ToolbarBinding pagerHolder) {
    // One local field slot, so a subclass's onFieldChange only ever sees localFieldId 0.
    super(_bindingComponent, _root, 1);
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.pagerHolder = pagerHolder;
  }

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ToolbarBinding pagerHolder;
}
