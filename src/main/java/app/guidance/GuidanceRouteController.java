/*
 * Bridges an online route search engine to per-section callbacks: the constructor makes this
 * instance the engine's search listener, and each route section is tracked in a concurrent map.
 * Summaries, results and error statuses are recorded as the engine reports them. Only
 * finishSection removes a section and tells its callback whether the search succeeded, failed or
 * finished. Sections must be in sectionStates before their events arrive, because events for
 * sections missing from the map are ignored. As a settings provider it keeps a default traffic
 * setting plus a queued one, which applySettings promotes and pushes onto the engine.
 */
package app.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.OnlineSearchResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.OnlineRouteSearch;
import com.sysazo.components.routesearch.search.RouteCondition;
import com.sysazo.components.routesearch.search.RouteSearchBase;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import app.error.InvalidStateException;
import logging.AppLog;
import route.guidance.RouteGuidanceTask;
import route.guidance.RouteSearchOptions;
import route.guidance.SearchStatus;
import settings.DynamicSettingA;
import settings.SettingsProvider;
import settings.TrafficSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class GuidanceRouteController implements RouteSearchBase.SearchListener, SettingsProvider {

    static {
        AppLog.tagOf(GuidanceRouteController.class);
    }

    /**
     * The constructor registers this controller as the engine's searchListener, so assigning a
     * different engine to this field later does not rewire the listener.
     */
    @NonNull
    public OnlineRouteSearch searchEngine;

    /**
     * Read only by onGuidanceResult, which casts it to ServiceListenerAdapter; when it is null,
     * onGuidanceResult returns without touching the result.
     */
    @Nullable
    public GuidanceListener listener;

    /** このインスタンス自体の初期設定 */
    @NonNull
    public TrafficSetting defaultSetting = new TrafficSetting();

    /** この次のインスタンス設定 */
    @Nullable
    public TrafficSetting pendingSetting;

    /** 経路セクション毎の状態管理マップ */
    @NonNull
    public final ConcurrentHashMap<NTRouteSection, SectionState> sectionStates = new ConcurrentHashMap<>();

    /**
     * Per-section record holding the task that collects summaries and results, an optional
     * callback, and the latest status, which onError and onRouteResult overwrite until
     * finishSection reads it once.
     */
    public static final class SectionState {

        @NonNull
        public final RouteGuidanceTask session;

        @Nullable
        public final SectionCallback callback;

        public SectionState(@NonNull final RouteGuidanceTask session, @Nullable final SectionCallback callback) {
            this.session = session;
            this.callback = callback;
        }

        /**
         * A section that never reports keeps NONE, which finishSection treats like any
         * non-COMPLETED status: the task is destroyed and the failure path is taken.
         */
        @NonNull
        public SearchStatus status = SearchStatus.NONE;
    }

    public interface GuidanceListener {
    }

    /**
     * For one section, finishSection calls at most one of the first three methods, and abortSearch
     * may call onCanceled before that.
     */
    public interface SectionCallback {

        void onRouteFinished(final RouteGuidanceTask session, final SearchStatus type);

        void onSearchSuccess(final RouteGuidanceTask session);

        void onSearchFailure(final SearchStatus type);

        void onCanceled();
    }

    public GuidanceRouteController(@NonNull OnlineRouteSearch searchEngine) {
        this.searchEngine = searchEngine;
        searchEngine.searchListener = this;
    }

    @NonNull
    @Override
    public final AbsLibraStarterSetting getStarterSetting() {
        // A queued pending setting wins over the default, so callers see the values that the next
        // applySettings would push to the engine.
        final TrafficSetting base = this.pendingSetting != null ? this.pendingSetting : this.defaultSetting;
        // 必ずclone
        return new TrafficSetting(base);
    }

    @Override
    public final void setStarterSetting(@NonNull AbsLibraStarterSetting starterSetting) {
        // This only queues the setting, and nothing reaches the engine until applySettings runs;
        // any other setting type fails the cast with ClassCastException.
        this.pendingSetting = new TrafficSetting((TrafficSetting) starterSetting);
    }

    @NonNull
    @Override
    public final AbsLibraDynamicSetting getDynamicSetting() {
        // Returns a new DynamicSettingA(0) on every call; this controller keeps no dynamic setting
        // of its own.
        return new DynamicSettingA(0);
    }

    @Override
    public final void setDynamicSetting(@NonNull AbsLibraDynamicSetting dynamicSetting) {
        // Any setting type other than DynamicSettingA fails this cast with
        // ClassCastException.
        final DynamicSettingA mine = (DynamicSettingA) dynamicSetting;
    }

    @Override
    public final void onError(@NonNull final NTRouteSection section, @NonNull final OnlineSearchResult result) {
        Objects.toString(result);
        final AppLog log = AppLog.INSTANCE;
        final SearchStatus responseType;
        // Because this switches on the ordinal, reordering the constants of OnlineSearchResult
        // changes the mapping; for example, ordinal 0 or 5 falls to SEARCH_ERROR.
        switch (result.ordinal()) {
            case 1:
                responseType = SearchStatus.TIMEOUT;
                break;
            case 2:
                responseType = SearchStatus.CONNECTION_ERROR;
                break;
            case 3:
            case 6:
                responseType = SearchStatus.CANCEL;
                break;
            case 4:
            case 7:
                responseType = SearchStatus.TERMINATE;
                break;
            default:
                responseType = SearchStatus.SEARCH_ERROR;
                break;
        }

        // Only the status is recorded here. Callbacks fire later in finishSection. Sections already removed
        // are ignored.
        final SectionState state = this.sectionStates.get(section);
        if (state != null) {
            state.status = responseType;
        }
    }

    @Override
    public final void onRouteResult(@NonNull final NTRouteSection section, @NonNull final com.sysazo.components.routesearch.route.RouteResultHolder result) {
        final NTRouteSummary summary = result.getSummary();
        if (summary != null) {
            summary.getIdentifier().getPriority();
        }
        final AppLog log = AppLog.INSTANCE;

        final SectionState state = this.sectionStates.get(section);
        // For an untracked section the result is not stored; result.release() runs and the method
        // returns.
        if (state == null) {
            result.release();
            return;
        }

        final RouteGuidanceTask session = state.session;
        // The identifier is chosen at most once per session. It is considered only when result.isFollowingRoad()
        // is false and result.getTransport() is not 128.
        if (session.searchIdentifier == null && !result.isFollowingRoad() && result.getTransport() != 128) {
            final NTRouteSummary resultSummary = result.getSummary();
            List<NTRouteSummary.RouteSearchIdentifier> identifiers = null;
            final NTRouteSummary.RouteSearchIdentifier after = resultSummary == null ? null : resultSummary.getIdentifier();
            // An empty lockRegistry is taken to mean the task is already destroyed; identifiers
            // then stays null and no identifier is adopted.
            if (session.lockRegistry.size() == 0) {
                AppLog.warn(RouteGuidanceTask.TAG, "already destroyed");
            } else {
                // 取得済みの経路概要と同一経路の識別子を重複なしで集める
                final List<NTRouteSummary.RouteSearchIdentifier> collected = new ArrayList<>();
                for (final NTRouteSummary routeSummary : session.summaries) {
                    final NTRouteSummary.RouteSearchIdentifier identifier = routeSummary.getIdentifier();
                    // contains uses equals, so an identifier repeated across summaries or their
                    // same-route lists is kept once, in the order it was first seen.
                    if (!collected.contains(identifier)) {
                        collected.add(identifier);
                    }
                    for (final NTRouteSummary.RouteSearchIdentifier same : routeSummary.getSameRouteSearchIdentifierList()) {
                        if (!collected.contains(same)) {
                            collected.add(same);
                        }
                    }
                }
                identifiers = Collections.unmodifiableList(collected);
            }

            // A result whose identifier is not among the gathered ones leaves searchIdentifier
            // null, so a later result for the same session can still set it.
            if (identifiers != null && identifiers.contains(after)) {
                session.searchIdentifier = after;
                after.getPriority();
                final AppLog priorityLog = AppLog.INSTANCE;
            }
        }

        session.routes.add(result); // add all types of results
        // Any stored result marks the section COMPLETED, even one that skipped identifier
        // selection; a later onError for the same section overwrites this status before
        // finishSection reads it.
        state.status = SearchStatus.COMPLETED;
    }

    @Override
    public final void abortSearch(@NonNull final NTRouteSection section) {
        final AppLog log = AppLog.INSTANCE;
        final SectionState guard = this.sectionStates.get(section);
        if (guard != null && guard.callback != null) {
            // Cancel is only notified. The section stays tracked, so finishSection still delivers its final
            // status.
            guard.callback.onCanceled();
        }
    }

    @Override
    public final void finishSection(@NonNull final NTRouteSection section) {
        final AppLog log = AppLog.INSTANCE;
        // Removing before notifying makes finishSection act at most once per section. Later callbacks for it
        // find no state.
        final SectionState guard = this.sectionStates.remove(section);
        // For a section that was never tracked or has already finished, nothing is destroyed and
        // no callback is notified.
        if (guard == null) {
            return;
        }

        // 処理が完了しなかった経路計算のインスタンスを解放
        final SearchStatus type = guard.status;

        final RouteGuidanceTask session = guard.session;
        // Only a COMPLETED task survives. NONE, TIMEOUT, CANCEL and the other statuses destroy the
        // task before any callback sees it.
        if (type != SearchStatus.COMPLETED) {
            session.destroy();
        }

        // The task is still destroyed when there is no callback; only the notification is skipped.
        if (guard.callback == null) {
            return;
        }

        // isSearch picks the callback style. Search tasks get success with the task or failure
        // with only the status. Other tasks get onRouteFinished with both, even when the task was
        // destroyed above.
        if (session.isSearch) {
            if (type == SearchStatus.COMPLETED) {
                guard.callback.onSearchSuccess(session);
            } else {
                guard.callback.onSearchFailure(type);
            }
        } else {
            guard.callback.onRouteFinished(session, type);
        }
    }

    @Override
    public final void onRouteSummaries(@NonNull final NTRouteSection section, @NonNull final ArrayList<NTRouteSummary> summaries) {
        for (final NTRouteSummary summary : summaries) {
            summary.getPriority();
            final AppLog log = AppLog.INSTANCE;
        }

        final SectionState state = this.sectionStates.get(section);
        if (state == null) {
            return;
        }

        // Summaries accumulate across calls; onRouteResult gathers candidate identifiers from
        // them, so they must arrive before a result to affect which identifier is chosen.
        state.session.summaries.addAll(summaries);
    }

    @Override
    public final void onGuidanceResult(@NonNull final NTRouteSection section, @NonNull final NTNvGuidanceResult result) {
        final AppLog log = AppLog.INSTANCE;
        final GuidanceListener listener = this.listener;
        if (listener == null) {
            return;
        }

        // The listener must be a ServiceListenerAdapter, or this cast throws
        // ClassCastException.
        final ServiceListenerAdapter searchListener = (ServiceListenerAdapter) listener;
        // On success this method does not release the result; saveGuidanceResult on the navigation
        // handler of the dispatcher's context receives it.
        try {
            searchListener.dispatcher.requireLibraContext().getNavigationHandler().saveGuidanceResult(result);
        } catch (final InvalidStateException exception) {
            // When the service is not in a usable state, result.release() runs instead of delivery.
            result.release();
        }
    }

    /**
     * Promotes a queued setting to the default and then pushes the default onto the engine; a
     * second call without a new setStarterSetting reapplies the same values.
     */
    public final void applySettings() {
        if (this.pendingSetting != null) {
            this.defaultSetting = this.pendingSetting;
            this.pendingSetting = null;
        }
        final TrafficSetting star = this.defaultSetting;

        this.autoReroute = star.enabled;
        // 更新間隔
        this.searchEngine.timeout = (int) TimeUnit.SECONDS.toMillis(star.updateIntervalSec);
        this.searchEngine.setOptionU(star.vicsEnabled);
        this.searchEngine.setOptionV(star.probeEnabled);

        // Source values are summed rather than ORed, so sources with values 1 and 4 give condition
        // 5, a source listed twice counts twice, and an empty list gives 0.
        int trafficType = 0;
        for (final TrafficSetting.TrafficSource item : star.sources) {
            trafficType += item.value;
        }
        this.searchEngine.setCondition(trafficType);

        // Only a retryCount of exactly 1 selects POST; any other value, including 0, selects GET.
        this.searchEngine.httpMethod = star.retryCount == 1 ? RouteSearchBase.HttpMethod.POST : RouteSearchBase.HttpMethod.GET;

        final RouteSearchOptions options = star.cacheConfig;
        // Each stored item must be an Integer code, or the cast throws ClassCastException; the
        // engine's condition list is replaced, not merged.
        final List conditions = new ArrayList<>();
        for (final Object code : Collections.unmodifiableList(options.items)) {
            conditions.add(RouteCondition.fromValue(((Integer) code).intValue()));
        }
        this.searchEngine.routeConditions = conditions;
    }

    /**
     * Written only by applySettings, from the promoted default setting's enabled flag.
     */
    public boolean autoReroute;
}
