package app.di3;

import androidx.lifecycle.ViewModel;

import app.shared.SharedViewModel;
import checks.Arguments;
import collections.ReadOnlyHashMap;
import collections.ReadOnlyMap;
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebContent;
import injection.ClassKeyMap;
import injection.DoubleCheck;
import injection.Provider;
import navigation.NavigationActivity;
import viewmodel.ViewModelFactories;

/**
 * Holds the two factories a NavigationActivity receives, each built once per component instance,
 * plus the view-model key set.
 */
public final class ViewModelComponent extends BaseComponent {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent parent;
    public final ViewModelComponent self = this;
    public final Provider<SharedViewModel.SharedViewModelFactory> viewModelProvider;
    public final Provider<WebContent.Factory> webViewModelProvider;

    /**
     * One class serves both factories: index 0 gives the shared view-model factory, 1 the web
     * content factory, and any other index throws AssertionError.
     */
    public static final class IndexedProvider<T> implements Provider<T> {
        public final ZensanorPlusAppComponent app;
        public final ActivityComponent parent;
        public final int index;

        public IndexedProvider(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, int i) {
            this.app = zensanorPlusAppComponent;
            this.parent = activityComponent;
            this.index = i;
        }

        @Override
        public final T get() {
            int i = this.index;
            if (i != 0) {
                if (i == 1) {
                    // Dependencies are fetched from the app component on every create call, so
                    // each WebContent gets a fresh AnalyticsTracker and whatever the providers
                    // return at that moment.
                    return (T) new WebContent.Factory() {
                        @Override
                        public final ViewModel create(Object arg) {
                            WebViewInputArg webViewInputArg = (WebViewInputArg) arg;
                            return new WebContent(IndexedProvider.this.app.webViewSettings.get(), IndexedProvider.this.app.userAgentProvider.get(), IndexedProvider.this.app.httpClient.get(), IndexedProvider.this.app.downloadManager.get(), IndexedProvider.this.app.cookieStore.get(), IndexedProvider.this.app.fileChooser.get(), IndexedProvider.this.app.sessionStore.get(), webViewInputArg, ActivityComponent.createHelper(IndexedProvider.this.parent));
                        }
                    };
                }
                throw new AssertionError(this.index);
            }
            return (T) new DefaultViewModelProvider();
        }
    }

    public ViewModelComponent(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent) {
        this.app = zensanorPlusAppComponent;
        this.parent = activityComponent;
        // DoubleCheck caches the first get, so both fields hand out the same factory for this
        // component's lifetime. The indexes must match the branches in IndexedProvider.get.
        this.viewModelProvider = DoubleCheck.provider(new IndexedProvider(zensanorPlusAppComponent, activityComponent, 0));
        this.webViewModelProvider = DoubleCheck.provider(new IndexedProvider(zensanorPlusAppComponent, activityComponent, 1));
    }

    @Override
    public final ViewModelFactories.ViewModelBindings getViewModelBindings() {
        // 34 is the number of put calls below; keep the two in step when keys change.
        Arguments.checkNonNegative(34, "expectedSize");
        ReadOnlyMap.Builder builder = new ReadOnlyMap.Builder<>(34);
        Boolean enabled = Boolean.TRUE;
        // Every value is TRUE, so only which keys are present matters.
        builder.put("v7.b", enabled);
        builder.put("Q8.k", enabled);
        builder.put("y9.b", enabled);
        builder.put("o8.l", enabled);
        builder.put("E7.h", enabled);
        builder.put("com.lanretix.naviwalkplus.mypage.setting.norvorio.h", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.e", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.a", enabled);
        builder.put("F7.l", enabled);
        builder.put("z7.w", enabled);
        builder.put("b8.w", enabled);
        builder.put("x9.c", enabled);
        builder.put("com.lanretix.naviwalkplus.b", enabled);
        builder.put("b7.l", enabled);
        builder.put("com.lanretix.naviwalkplus.map.m", enabled);
        builder.put("n7.d", enabled);
        builder.put("com.lanretix.naviwalkplus.menu.d", enabled);
        builder.put("D7.t", enabled);
        builder.put("com.lanretix.naviwalkplus.mypage.top.e", enabled);
        builder.put("b8.S", enabled);
        builder.put("b8.a0", enabled);
        builder.put("com.lanretix.naviwalkplus.route.calretia.b", enabled);
        builder.put("l9.d", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.minoto.notification.g", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.operationtop.a", enabled);
        builder.put("com.lanretix.naviwalkplus.poi.result.n", enabled);
        builder.put("com.lanretix.naviwalkplus.route.routehistory.b", enabled);
        builder.put("A8.K", enabled);
        builder.put("b7.y", enabled);
        builder.put("G9.a", enabled);
        builder.put("M8.j", enabled);
        builder.put("A7.E", enabled);
        builder.put("com.lanretix.naviwalkplus.route.evtatec.edit.k", enabled);
        builder.put("ia.f", enabled);
        ReadOnlyHashMap map = builder.build();
        ClassKeyMap keyMap = new ClassKeyMap<>(map);
        ActivityComponent parent = this.parent;
        ZensanorPlusAppComponent app = this.app;
        // The parameters carry both the app and the activity component, so view models built from
        // these bindings can reach either scope.
        ViewModelParams params = new ViewModelParams(app, parent);
        return new ViewModelFactories.ViewModelBindings(keyMap, params);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilder(this.app, this.parent, this.self);
    }

    @Override
    public final void injectComponent(NavigationActivity navigationActivity) {
        // Injecting twice yields the same factory objects, since both providers are cached.
        navigationActivity.sharedViewModelFactory = this.viewModelProvider.get();
        navigationActivity.webViewModelFactory = this.webViewModelProvider.get();
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder(this.app, this.parent, this.self);
    }

    public static final class ModuleConstants {
        /**
         * Matches the index that IndexedProvider maps to DefaultViewModelProvider.
         */
        public static final int DEFAULT_INDEX = 0;
    }
}
