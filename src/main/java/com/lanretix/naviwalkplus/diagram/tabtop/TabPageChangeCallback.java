/*
 * Reports a screen analytics event through the fragment's view model the first time each top tab
 * page is selected, once per fragment instance. The per-tab flags live on the fragment, so this
 * callback keeps no state of its own, and a new callback on the same fragment does not report
 * again.
 */
package com.lanretix.naviwalkplus.diagram.tabtop;

import kotlin.NoWhenBranchMatchedException;

import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 ページ変更コールバック.
 * ページが選択された際、各タブにつき初回のみ表示した画面の AnalyticsScreen を報告する.
 * AnalyticsScreen(DIAGRAM_TAB_TOP_DIAGRAM / DIAGRAM_TAB_TOP_OPERATION)を使用する。
 */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final DiagramTabTopFragment fragment;

    public TabPageChangeCallback(DiagramTabTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Position is mapped through TabKind.pages, not values(), so the branch taken follows the
        // pages order; e.g. position 1 reports the operation tab only if pages lists that tab
        // second.
        int ordinal = ((DiagramTabTopFragment.TabKind) DiagramTabTopFragment.TabKind.pages.get(position)).ordinal();
        // 0: 時刻表タブ, 1: 運行情報タブ
        switch (ordinal) {
            case 0 -> {
                // The flag is set only after the report returns, so selecting this tab again sends
                // no second screen report.
                if (!fragment.diagramTabReported) {
                    fragment.getViewModel().onResultDetail(new AnalyticsEvent.Screen(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM, null, java.util.Collections.emptyMap()));
                    fragment.diagramTabReported = true;
                }
            }
            case 1 -> {
                if (!fragment.operationTabReported) {
                    fragment.getViewModel().onResultDetail(new AnalyticsEvent.Screen(AnalyticsScreen.DIAGRAM_TAB_TOP_OPERATION, null, java.util.Collections.emptyMap()));
                    fragment.operationTabReported = true;
                }
            }
            // Any ordinal beyond the two handled tabs throws, so a new TabKind constant needs its
            // own branch and flag here.
            default -> throw new NoWhenBranchMatchedException();
        }
    }

}
