/*
 * Declares the typed view holder for the CalreTia screen layout. Each constructor argument is
 * stored in a public final field, so callers reach the views without any lookup. A concrete
 * subclass supplies setNavItem to accept a CalreTiaViewModel into the navItem slot. The base class
 * is given eight observable local field slots. The view references are fixed at construction,
 * while navItem can be replaced at any time.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

/**
 * Holds the CalreTia layout's views: two lists, five buttons, a tab layout, and the header, footer,
 * content and bottom containers, plus the navItem view model.
 */
public abstract class CalreTiaBinding extends ViewDataBinding {
  /**
   * Arguments arrive in a fixed positional order and are assigned field by field, so each view
   * must be passed in its matching slot. Swapping two views of the same type still compiles but
   * wires the wrong view to the field; this applies to the five MaterialButtons, the two
   * RecyclerViews and the ConstraintLayouts.
   */
  public CalreTiaBinding(Object _bindingComponent, View _root,
      LinearLayout rootLayout, RecyclerView routeList, MaterialButton firstButton,
      ConstraintLayout headerLayout, ImageView iconView, TextView titleView,
      ConstraintLayout footerLayout, RecyclerView tabList, MaterialButton secondButton,
      MaterialButton thirdButton, MaterialButton fourthButton, TabLayout tabLayout,
      LinearLayout bottomBar, MaterialButton fifthButton, LinearLayout bottomLayout,
      ConstraintLayout contentLayout) {
    // The third argument, 8, tells ViewDataBinding how many observable local fields to track. That
    // bounds the localFieldId values a subclass can receive in onFieldChange to 0 through 7.
    super(_bindingComponent, _root, 8);
    this.rootLayout = rootLayout;
    this.routeList = routeList;
    this.firstButton = firstButton;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.footerLayout = footerLayout;
    this.tabList = tabList;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.tabLayout = tabLayout;
    this.bottomBar = bottomBar;
    this.fifthButton = fifthButton;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView routeList;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @Bindable
  public CalreTiaViewModel navItem;

  /**
   * The parameter is marked nullable, so an implementation has to cope with the view model being
   * cleared.
   */
  public abstract void setNavItem(@Nullable CalreTiaViewModel navItem);
}
