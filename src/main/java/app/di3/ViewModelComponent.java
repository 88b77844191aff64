/*
 * View-model graph that holds the app and activity components and lazily builds two view-model
 * factories through a single IndexedProvider class that switches on an index. injectComponent
 * hands both factories to a NavigationActivity. getBindings reports which view-model classes Hilt
 * may build, together with a ViewModelParams builder. The two builder methods pass the app
 * component, the parent and this component down to the view and fragment builders. Index 0 yields
 * DefaultViewModelProvider for SharedViewModel, and index 1 yields a factory that assembles
 * WebViewViewModel from app-level dependencies.
 */
package app.di3;

import androidx.lifecycle.ViewModel;

import app.shared.SharedViewModel;
import com.google.common.collect.ImmutableMap;
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Map;
import navigation.NavigationActivity;
import viewmodel.ViewModelFactories;

public final class ViewModelComponent extends BaseComponent {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent parent;
    public final ViewModelComponent self = this;
    public final Provider<SharedViewModel.SharedViewModelFactory> viewModelProvider;
    public final Provider<WebViewViewModel.FactoryParams> webViewModelProvider;

    /**
     * One provider class serves both bindings; the index given to the constructor fixes which
     * object a given instance produces.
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
            // Trace: index 0 returns a new DefaultViewModelProvider, index 1 returns an anonymous
            // FactoryParams, and any other value, such as 2, throws an AssertionError carrying
            // that index.
            if (i != 0) {
                if (i == 1) {
                    // Dependencies are fetched from the app component on every create call, so
                    // each WebViewViewModel gets a fresh AnalyticsTracker and whatever the providers
                    // return at that moment.
                    return (T) new WebViewViewModel.FactoryParams() {
                        @Override
                        public final WebViewViewModel create(WebViewInputArg webViewInputArg) {
                            return new WebViewViewModel(IndexedProvider.this.app.webViewSettings.get(), IndexedProvider.this.app.userAgentProvider.get(), IndexedProvider.this.app.httpClient.get(), IndexedProvider.this.app.downloadManager.get(), IndexedProvider.this.app.cookieStore.get(), IndexedProvider.this.app.fileChooser.get(), IndexedProvider.this.app.sessionStore.get(), webViewInputArg, ActivityComponent.createHelper(IndexedProvider.this.parent));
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
        // DoubleCheck caches the first factory thread-safely, so each provider's get returns the
        // same factory for the life of this component.
        this.viewModelProvider = DoubleCheck.provider(new IndexedProvider(zensanorPlusAppComponent, activityComponent, 0));
        this.webViewModelProvider = DoubleCheck.provider(new IndexedProvider(zensanorPlusAppComponent, activityComponent, 1));
    }

    @Override
    public final ViewModelFactories.ViewModelBindings getBindings() {
        // 34 equals the number of puts below. It only presizes the builder; a wrong count would
        // not change the map's contents.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(34);
        Boolean enabled = Boolean.TRUE;
        // Every value is TRUE, so only which keys are present matters. The keys are the names of
        // the view model classes that ViewModelComponent2 builds.
        builder.put("menu.AboutAppViewModel", enabled);
        builder.put("auth.AuthSharedViewModel", enabled);
        builder.put("app.route6.BillingSharedViewModel", enabled);
        builder.put("app.datepicker.DateTimePickerViewModel", enabled);
        builder.put("app.norvorio.NorvoRioRegisterTopViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel", enabled);
        builder.put("app.gohome.GoHomeSettingViewModel", enabled);
        builder.put("app.history.home.HistoryHomeViewModel", enabled);
        builder.put("app.homeoffice.HomeOfficeSettingViewModel", enabled);
        builder.put("app.categorypicker.CategoryPickerViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.MainActivityViewModel", enabled);
        builder.put("app.map.ui.MapRainfallViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.map.MapTopViewModel", enabled);
        builder.put("app.mapui.coroutine.MapViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.menu.MenuTopViewModel", enabled);
        builder.put("app.mypage.MyPageSettingViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel", enabled);
        builder.put("app.homeoffice.MyPoiEventsViewModel", enabled);
        builder.put("app.homeoffice.MyPoiViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel", enabled);
        builder.put("app.navigation.sharedflow.NavigationSharedViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel", enabled);
        builder.put("flow.mapping.LocationSettingViewModel", enabled);
        builder.put("app.map.ui.ShadeMapViewModel", enabled);
        builder.put("startup.StartupViewModel", enabled);
        builder.put("pelsalio.coroutines.PelsaLioViewModel", enabled);
        builder.put("app.ui.callbacks2.StepCountMileageTopViewModel", enabled);
        builder.put("com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel", enabled);
        builder.put("app.evdenia.migration.V8ZensanorViewModel", enabled);
        // LazyClassKeyMap matches Class keys by their names, so each string must exactly equal a
        // fully qualified class name; after a rename, that class is no longer found.
        Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(builder.build());
        ActivityComponent parent = this.parent;
        ZensanorPlusAppComponent app = this.app;
        // A fresh ViewModelParams is made on each getBindings call and carries the app and
        // activity components into every ViewModelComponent2 it later builds.
        ViewModelParams params = new ViewModelParams(app, parent);
        return new ViewModelFactories.ViewModelBindings(keyMap, params);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // Passing self lets child builders reach this component, although ViewComponentBuilder
        // discards it.
        return new ViewComponentBuilder(this.app, this.parent, this.self);
    }

    @Override
    public final void injectComponent(NavigationActivity navigationActivity) {
        // Both fields receive the DoubleCheck-cached instances, so every NavigationActivity
        // injected by this component shares the same two factories.
        navigationActivity.sharedViewModelFactory = this.viewModelProvider.get();
        navigationActivity.viewModelFactory = this.webViewModelProvider.get();
    }

    @Override
    public final ServiceComponentBuilder fragmentComponentBuilder() {
        return new ServiceComponentBuilder(this.app, this.parent, this.self);
    }

    public static final class ModuleConstants {
        /**
         * Equals the index that IndexedProvider maps to DefaultViewModelProvider.
         */
        public static final int DEFAULT_INDEX = 0;
    }
}
