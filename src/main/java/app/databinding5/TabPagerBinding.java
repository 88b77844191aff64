/*
 * Declares the holder for a layout with a ViewPager2 and a TabLayout. It reserves no observable
 * slots, so a subclass watches no fields.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  public TabPagerBinding(Object _bindingComponent, View _root,
      ViewPager2 pager, TabLayout tabs) {
    // No local observable-field slots are reserved for this layout.
    super(_bindingComponent, _root, 0);
    this.pager = pager;
    this.tabs = tabs;
  }
}
