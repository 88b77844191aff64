/*
 * Abstract base for route searches. It keeps the datum and an optional listener; subclasses
 * implement searching, requesting, cancelling and destroying. The three notify helpers forward
 * guidance results, route results and errors only while a listener is set. This class has no
 * helper for onRouteSummaries, abortSearch or finishSection, so those listener calls are not made
 * here.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.route.NTRouteSummary;

import java.util.ArrayList;

/**
 * 経路探索の基底クラス。探索結果は登録されたリスナに通知する。
 */
public abstract class RouteSearchBase {

    /**
     * リクエストのHTTPメソッド。 TimedRequest passes it on by ordinal: GET is 0, POST is 1.
     */
    public enum HttpMethod {
        /**
         * Since TimedRequest passes the ordinal, this order fixes the wire value: reordering or
         * inserting a constant would change what GET and POST send.
         */
        GET,
        POST
    }

    /**
     * 経路探索結果のリスナ。
     */
    public interface SearchListener {
        void onRouteSummaries(@NonNull NTRouteSection section, @NonNull ArrayList<NTRouteSummary> summaries);

        void onGuidanceResult(@NonNull NTRouteSection section, @NonNull NTNvGuidanceResult result);

        void onRouteResult(@NonNull NTRouteSection section, @NonNull RouteResultHolder result);

        void onError(@NonNull NTRouteSection section, @NonNull OnlineSearchResult result);

        /** The search of section was aborted. */
        void abortSearch(@NonNull NTRouteSection section);

        /** Every result of section has been delivered. */
        void finishSection(@NonNull NTRouteSection section);
    }

    /** 測地系 */
    @NonNull
    public final NTDatum datum;

    /**
     * Public and mutable: it may be null or replaced at any time, and each notify helper reads it
     * at the moment of the call.
     */
    @Nullable
    public SearchListener searchListener;

    public RouteSearchBase(@NonNull NTDatum datum, @Nullable SearchListener listener) {
        this.datum = datum;
        this.searchListener = listener;
    }

    /**
     * 案内情報をリスナに通知する(リスナがない場合は何もしない)。
     */
    public void notifyGuidanceResult(@NonNull NTRouteSection section, @NonNull NTNvGuidanceResult result) {
        // A result that arrives while no listener is set is dropped, not queued for a listener set
        // later.
        if (searchListener != null) {
            searchListener.onGuidanceResult(section, result);
        }
    }

    /**
     * 経路結果をリスナに通知する(リスナがない場合は何もしない)。
     */
    public void notifyRouteResult(@NonNull NTRouteSection section, @NonNull RouteResultHolder result) {
        if (searchListener != null) {
            searchListener.onRouteResult(section, result);
        }
    }

    /**
     * エラーをリスナに通知する(リスナがない場合は何もしない)。
     */
    public void notifyError(@NonNull NTRouteSection section, @NonNull OnlineSearchResult result) {
        if (searchListener != null) {
            searchListener.onError(section, result);
        }
    }

    /**
     * Each search operation returns a boolean that the subclass defines; this base class does not
     * read it.
     */
    public abstract boolean searchSubRoute(SubRouteParam subRoute);

    public abstract boolean searchRoute(NTRouteSection section);

    public abstract boolean searchFollowRoad(NTRouteSection section);

    public abstract boolean requestRoute(NTRouteSection section);

    public abstract void setRouteSummaries(@NonNull ArrayList<NTRouteSummary> routeSummaries);

    public abstract void setCondition(int condition);

    public abstract void setOptionU(boolean optionU);

    public abstract void setOptionV(boolean optionV);

    /**
     * cancel and destroy are left wholly to the subclass; the base class neither clears
     * searchListener nor checks for calls made after destroy.
     */
    public abstract void cancel();

    public abstract void destroy();
}
