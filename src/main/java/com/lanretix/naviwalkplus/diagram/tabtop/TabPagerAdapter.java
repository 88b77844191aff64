/*
 * Supplies one fragment per TabKind constant, choosing the fragment class from the constant at the
 * page's position.
 */
package com.lanretix.naviwalkplus.diagram.tabtop;

import kotlin.NoWhenBranchMatchedException;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment;
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment;

/**
 * ViewPager2 アダプタ.
 * ページ数と各位置の画面は TabKind の定義順に従う。
 */
@StabilityInferred(parameters = 1)
public final class TabPagerAdapter extends FragmentStateAdapter {

    public TabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // Adding a TabKind constant adds a page, which then needs a branch in createFragment or
        // creating that page throws.
        return DiagramTabTopFragment.TabKind.values().length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position indexes values() directly, so page n shows constant n; the page-change callback
        // uses TabKind.pages instead, and both must give the same order for reports to match the
        // shown page.
        return switch (DiagramTabTopFragment.TabKind.values()[position].ordinal()) {
            case 0 -> new DiagramTopFragment();
            case 1 -> new OperationTopFragment();
            default -> throw new NoWhenBranchMatchedException();
        };
    }

}
