/*
 * Bundles one route search result with its guidance result, reroute info, search version, search
 * type and datum. The constructor derives rerouteInfo from the route summary's guide summary when
 * a summary exists. The getters forward to routeResult and answer null or EMPTY when it is absent.
 * release destroys the route result, releases the guidance result and nulls the mutable fields.
 * finalize calls release too, and because release checks for null first, calling it more than once
 * does nothing extra.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTSearchVersion;

import java.util.Collections;

/**
 * 経路情報を保持するクラス.
 */
public final class RouteResultHolder {

    /**
     * 経路検索結果.
     */
    public NTNvRouteResult routeResult;
    /**
     * 経路ガイド計算結果.
     */
    public NTNvGuidanceResult guidanceResult;
    /**
     * 経路再探索・経路作成情報.
     */
    public RerouteInfo rerouteInfo;
    /**
     * 検索時のバージョン.
     */
    public NTSearchVersion searchVersion;

    /**
     * Fixed at construction; getSearchMode returns it.
     */
    public final int searchType;

    public final NTDatum datum;

    public RouteResultHolder(NTNvRouteResult routeResult, NTNvGuidanceResult guidanceResult,
            NTSearchVersion searchVersion, int searchType, NTDatum datum) {
        this.routeResult = routeResult;
        this.guidanceResult = guidanceResult;
        this.searchVersion = searchVersion;
        this.searchType = searchType;
        this.datum = datum;

        // getSummary reads the routeResult field, so that field has to be assigned before this
        // point. With no summary, rerouteInfo stays null.
        NTRouteSummary summary = getSummary();
        if (summary != null) {
            NTGuideSummary guideSummary = summary.getGuideSummary();
            rerouteInfo = initRerouteInfo(guideSummary);
        }
    }

    /**
     * 道路に沿った経路か.
     */
    public boolean isFollowingRoad() {
        return routeResult != null && routeResult.isFollowRoad();
    }

    /**
     * 保持しているオブジェクトを解放する.
     */
    public void release() {
        if (routeResult != null) {
            routeResult.destroy();
        }
        routeResult = null;
        if (guidanceResult != null) {
            guidanceResult.release();
        }
        guidanceResult = null;
        rerouteInfo = null;
        searchVersion = null;
    }

    /**
     * release sits in finally, so it still runs if the parent's finalize throws.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    /**
     * 経路セクションを取得.
     *
     * @return 経路検索結果がない場合はnull
     */
    @Nullable
    public NTRouteSection getRouteSection() {
        return routeResult == null ? null : routeResult.getRouteSection();
    }

    /**
     * 経路サマリを取得.
     *
     * @return 経路検索結果がない場合はnull
     */
    @Nullable
    public NTRouteSummary getSummary() {
        return routeResult == null ? null : routeResult.getSummary();
    }

    /**
     * 検索モード: the guide type the route was searched with.
     */
    public int getSearchMode() {
        return searchType;
    }

    /**
     * 交通手段を取得.
     *
     * @return 経路検索結果がない場合は-1
     */
    public int getTransport() {
        // Returns EMPTY (-1) when there is no route result, and otherwise the result's transport
        // code.
        return routeResult == null ? NTRouteSummary.EMPTY : routeResult.getTransport();
    }

    /**
     * Always returns a new RerouteInfo, even for a null guide summary. In that case compareResult
     * is null and voicePhrases is empty.
     */
    private RerouteInfo initRerouteInfo(NTGuideSummary guideSummary) {
        RerouteInfo reInfo = new RerouteInfo();

        NTRouteCompareResult rc = null;
        if (guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getDifference() != null) {
            // Marks the comparison CHANGED and takes the reroute difference's distance, time and
            // tolls; the pair of Integer.MIN_VALUE entries is passed as shown.
            rc = new NTRouteCompareResult(
                    NTRouteCompareResult.CompareState.CHANGED,
                    guideSummary.getReroute().getDifference().getDistance(),
                    guideSummary.getReroute().getDifference().getTime(),
                    guideSummary.getReroute().getDifference().getTolls(),
                    new NTRouteCompareResult.ValuePair(Integer.MIN_VALUE, Integer.MIN_VALUE)
            );
        }
        reInfo.compareResult = rc;
        if (guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getChangeReason() != null) {
            String changeReasonText = guideSummary.getReroute().getChangeReason().getReason();
            for (RerouteInfo.ChangeReason changeReason : RerouteInfo.ChangeReason.values()) {
                if (TextUtils.equals(changeReasonText, changeReason.name())) {
                    break;
                }
            }
        }
        if (guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getChangeReason() != null) {
            String changeFactorText = guideSummary.getReroute().getChangeReason().getFactor();
            for (RerouteInfo.ChangeFactor changeFactor : RerouteInfo.ChangeFactor.values()) {
                if (TextUtils.equals(changeFactorText, changeFactor.name())) {
                    break;
                }
            }
        }

        // Falls back to an immutable empty list, so voicePhrases is never null after this method.
        reInfo.voicePhrases = guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getVoice() != null
                ? guideSummary.getReroute().getVoice().getPhraseDataList() : Collections.emptyList();

        return reInfo;
    }

}
