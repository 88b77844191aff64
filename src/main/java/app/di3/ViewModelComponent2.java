/*
 * Builds view models for one SavedStateHandle. The constructor creates 34 ViewModelProvider2
 * instances, and each holds the app component, the activity component, this component and a fixed
 * index. getViewModelFactories() maps view-model class names to those providers, and the Hilt map
 * getters return that map and an empty assisted map. When a provider's get() runs, its index picks
 * one switch case. That case gathers constructor arguments from the app component's providers,
 * from ActivityComponent.createHelper or from this component's handle, and returns a new view
 * model. No view model is built until get() is called.
 */
package app.di3;

import androidx.lifecycle.SavedStateHandle;

import androidx.lifecycle.ViewModel;

import app.clock2.DateTimeProvider;
import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Map;

public final class ViewModelComponent2 extends FragmentComponentBase {

    /**
     * Only cases 6, 12 and 21 read this handle, through the provider's owner reference, and each
     * passes it as the first constructor argument.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * There is one provider per view model. The index given in the constructor, 0 for this field
     * up to 33 for iaFProvider, selects the class that ViewModelProvider2.get() builds.
     */
    public final ViewModelProvider2 v7bProvider;
    public final ViewModelProvider2 q8kProvider;
    public final ViewModelProvider2 y9bProvider;
    public final ViewModelProvider2 o8lProvider;
    public final ViewModelProvider2 e7hProvider;
    public final ViewModelProvider2 norvoRioProvider;
    public final ViewModelProvider2 tabTopProvider;
    public final ViewModelProvider2 diagramTopProvider;
    public final ViewModelProvider2 f7lProvider;
    public final ViewModelProvider2 z7wProvider;
    public final ViewModelProvider2 b8wProvider;
    public final ViewModelProvider2 x9cProvider;
    public final ViewModelProvider2 zensanorBProvider;
    public final ViewModelProvider2 b7lProvider;
    public final ViewModelProvider2 mapMProvider;
    public final ViewModelProvider2 n7dProvider;
    public final ViewModelProvider2 menuDProvider;
    public final ViewModelProvider2 d7tProvider;
    public final ViewModelProvider2 myPageTopProvider;
    public final ViewModelProvider2 b8sProvider;
    public final ViewModelProvider2 b8aProvider;
    public final ViewModelProvider2 calreTiaProvider;
    public final ViewModelProvider2 l9dProvider;
    public final ViewModelProvider2 operationNotificationProvider;
    public final ViewModelProvider2 operationTopProvider;
    public final ViewModelProvider2 poiResultProvider;
    public final ViewModelProvider2 routeHistoryProvider;
    public final ViewModelProvider2 a8kProvider;
    public final ViewModelProvider2 b7yProvider;
    public final ViewModelProvider2 g9aProvider;
    public final ViewModelProvider2 m8jProvider;
    public final ViewModelProvider2 a7eProvider;
    public final ViewModelProvider2 evtaTecEditProvider;
    public final ViewModelProvider2 iaFProvider;

    /**
     * Every provider gets the same two parent components and this component as owner. The handle
     * is therefore read when get() runs, not copied into the providers.
     */
    public ViewModelComponent2(
            ZensanorPlusAppComponent singletonComponent,
            ActivityComponent activityRetainedComponent,
            SavedStateHandle savedStateHandleParam) {
        this.savedStateHandle = savedStateHandleParam;


  // Each index from 0 to 33 is used exactly once and must match a case in
  // ViewModelProvider2.get(). Adding a view model takes four steps: a field, the next free index,
  // a case, and an entry in getViewModelFactories(). A field given an index with no case throws
  // AssertionError on its first get().
  v7bProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 0);
  q8kProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 1);
  y9bProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 2);
  o8lProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 3);
  e7hProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 4);
  norvoRioProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 5);
  tabTopProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 6);
  diagramTopProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 7);
  f7lProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 8);
  z7wProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 9);
  b8wProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 10);
  x9cProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 11);
  // Index 12 builds MainActivityViewModel, the only case that combines the handle, both static
  // navigation calls' first form and the helper.
  zensanorBProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 12);
  b7lProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 13);
  mapMProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 14);
  n7dProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 15);
  menuDProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 16);
  d7tProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 17);
  myPageTopProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 18);
  b8sProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 19);
  b8aProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 20);
  calreTiaProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 21);
  l9dProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 22);
  operationNotificationProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 23);
  operationTopProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 24);
  poiResultProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 25);
  routeHistoryProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 26);
  a8kProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 27);
  b7yProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 28);
  g9aProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 29);
  m8jProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 30);
  a7eProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 31);
  evtaTecEditProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 32);
  // Index 33 is the highest in use, so the next view model would take 34.
  iaFProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 33);
    }

    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getViewModelFactories() {
        // The literal 34 here must equal the number of put calls below, one per provider field.
        // Change both together.
        // Keys are the class names of the view models.
        ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(34);
        // The puts run in index order, 0 through 33, matching the field order. Each key must name
        // the class that its provider's case constructs, or callers would receive an object of a
        // different type than the key names.
        builder.put("menu.AboutAppViewModel", v7bProvider);
        builder.put("auth.AuthSharedViewModel", q8kProvider);
        builder.put("app.route6.BillingSharedViewModel", y9bProvider);
        builder.put("app.datepicker.DateTimePickerViewModel", o8lProvider);
        builder.put("app.norvorio.NorvoRioRegisterTopViewModel", e7hProvider);
        builder.put("com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel", norvoRioProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel", tabTopProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel", diagramTopProvider);
        builder.put("app.gohome.GoHomeSettingViewModel", f7lProvider);
        builder.put("app.history.home.HistoryHomeViewModel", z7wProvider);
        builder.put("app.homeoffice.HomeOfficeSettingViewModel", b8wProvider);
        builder.put("app.categorypicker.CategoryPickerViewModel", x9cProvider);
        // This key maps to zensanorBProvider, index 12. The provider field names do not follow the
        // class names, so use the index to match a key to its case.
        builder.put("com.lanretix.naviwalkplus.MainActivityViewModel", zensanorBProvider);
        builder.put("app.map.ui.MapRainfallViewModel", b7lProvider);
        builder.put("com.lanretix.naviwalkplus.map.MapTopViewModel", mapMProvider);
        builder.put("app.mapui.coroutine.MapViewModel", n7dProvider);
        builder.put("com.lanretix.naviwalkplus.menu.MenuTopViewModel", menuDProvider);
        builder.put("app.mypage.MyPageSettingViewModel", d7tProvider);
        builder.put("com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel", myPageTopProvider);
        builder.put("app.homeoffice.MyPoiEventsViewModel", b8sProvider);
        builder.put("app.homeoffice.MyPoiViewModel", b8aProvider);
        builder.put("com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel", calreTiaProvider);
        builder.put("app.navigation.sharedflow.NavigationSharedViewModel", l9dProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel", operationNotificationProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel", operationTopProvider);
        builder.put("com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel", poiResultProvider);
        builder.put("com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel", routeHistoryProvider);
        builder.put("flow.mapping.LocationSettingViewModel", a8kProvider);
        builder.put("app.map.ui.ShadeMapViewModel", b7yProvider);
        builder.put("startup.StartupViewModel", g9aProvider);
        builder.put("pelsalio.coroutines.PelsaLioViewModel", m8jProvider);
        builder.put("app.ui.callbacks2.StepCountMileageTopViewModel", a7eProvider);
        builder.put("com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel", evtaTecEditProvider);
        builder.put("app.evdenia.migration.V8ZensanorViewModel", iaFProvider);
        // LazyClassKeyMap.of lets callers look up entries by Class while the keys stay strings. A
        // duplicate key makes build() throw IllegalArgumentException. Each call builds a new map,
        // but the provider values are the same fields every time.
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    public final Map<Class<?>, Object> getAssistedFactories() {
        // No view model here takes assisted arguments; this returns the shared empty instance,
        // not a new map per call.
        return ImmutableMap.of();
    }

    /**
     * Delegates, so each call builds a fresh factory map over the same 34 providers.
     */
    @Override
    public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return getViewModelFactories();
    }

    /**
     * Delegates, so no assisted factory is found for any of the 34 classes.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return getAssistedFactories();
    }

    /**
     * A single provider class serves all 34 view models and picks the class by index in get(). It
     * holds no instance it has built, so each get() returns a new object.
     */
    public static final class ViewModelProvider2<T> implements Provider<T> {
        public final ZensanorPlusAppComponent singletonComponent;
        /**
         * Passed to the static ActivityComponent.createHelper in each case that needs a helper,
         * once per view model built.
         */
        public final ActivityComponent activityRetainedComponent;
        /**
         * Used only to read savedStateHandle, in cases 6, 12 and 21.
         */
        public final ViewModelComponent2 owner;
        /**
         * Fixed at construction and valid from 0 to 33. Other values fail only when get() runs.
         */
        public final int index;

        public ViewModelProvider2(
                ZensanorPlusAppComponent singletonComponent,
                ActivityComponent activityRetainedComponent,
                ViewModelComponent2 owner,
                int index) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.owner = owner;
            this.index = index;
        }

        /**
         * The cast to T is unchecked because of erasure. A provider whose T does not match its
         * index fails with ClassCastException where the caller uses the result, not here.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Arguments are evaluated left to right, so the app component's providers are called
            // in argument order. Where createHelper appears, it is always the last argument.
            switch (index) {
                case 0:
                    // appInfoProvider also feeds cases 12, 21, 29, 30 and 31.
                    return (T) new menu.AboutAppViewModel(singletonComponent.appInfoProvider.get()) ;

                case 1:
                    // twinDataSource.get() is also called in cases 6, 7, 8, 12, 16, 17, 18, 21, 24
                    // and 30, once for each view model built.
                    return (T) new auth.AuthSharedViewModel(singletonComponent.authFlowPair.get(), singletonComponent.twinDataSource.get()) ;

                case 2:
                    // The helper comes from a static call on ActivityComponent. It is requested
                    // again for every view model that needs one rather than kept in a field.
                    return (T) new app.route6.BillingSharedViewModel(singletonComponent.billingFlowPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 3: {
                    Object companion = app.datepicker.DateTimePickerViewModel.Companion;
                    // dateTimeProvider is also fetched in cases 12, 13, 18, 21, 28, 30, 31 and 32.
                    return (T) new app.datepicker.DateTimePickerViewModel(singletonComponent.dateTimeProvider.get()) ;
                }

                case 4:
                    // screenPair also feeds cases 5, 17 and 18.
                    return (T) new app.norvorio.NorvoRioRegisterTopViewModel(singletonComponent.screenPair.get()) ;

                case 5:
                    return (T) new com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel(singletonComponent.screenPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 6:
                    // This is the first of three cases, with 12 and 21, that pass the owner's
                    // SavedStateHandle.
                    return (T) new com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel(owner.savedStateHandle, singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 7:
                    // linkPair is shared with case 9, coursePair with case 24, and modelPair with
                    // cases 17, 18 and 24.
                    return (T) new com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel(singletonComponent.coursePair.get(), singletonComponent.modelPair.get(), singletonComponent.linkPair.get(), singletonComponent.locationPair.get(), singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 8:
                    // homeOfficeSourcePair also feeds cases 10, 18 and 30, and useCaseFlowPair
                    // also feeds cases 18 and 21. routeFlowPair appears only here.
                    return (T) new app.gohome.GoHomeSettingViewModel(singletonComponent.homeOfficeSourcePair.get(), singletonComponent.routeFlowPair.get(), singletonComponent.useCaseFlowPair.get(), singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 9:
                    // stateSource appears only here. routeSource is shared with cases 21 and 26.
                    return (T) new app.history.home.HistoryHomeViewModel(singletonComponent.stateSource.get(), singletonComponent.routeSource.get(), singletonComponent.linkPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 10:
                    return (T) new app.homeoffice.HomeOfficeSettingViewModel(singletonComponent.homeOfficeSourcePair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 11:
                    // Takes no arguments, like cases 19, 22, 25 and 27. It still needs its own
                    // unique index and key.
                    return (T) new app.categorypicker.CategoryPickerViewModel() ;

                case 12:
                    // navigationContext is a static method on ZensanorPlusAppComponent called with
                    // the app component, not a provider field. Case 15 uses it too. uiStateUseCase
                    // and guidanceFlowPair are shared with case 21.
                    return (T) new com.lanretix.naviwalkplus.MainActivityViewModel(owner.savedStateHandle, singletonComponent.cacheHolder.get(), singletonComponent.uiStateUseCase.get(), ZensanorPlusAppComponent.navigationContext(singletonComponent), singletonComponent.appInfoProvider.get(), singletonComponent.twinDataSource.get(), singletonComponent.urlProvider.get(), singletonComponent.providerHolder.get(), singletonComponent.guidanceFlowPair.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 13:
                    // flagPair appears only in this case.
                    return (T) new app.map.ui.MapRainfallViewModel(singletonComponent.dateTimeProvider.get(), singletonComponent.flagPair.get()) ;

                case 14:
                    // cursorPair is shared with case 28. scrollCursorPair appears only here; case
                    // 28 uses scrollCursorAccessorProvider instead.
                    return (T) new com.lanretix.naviwalkplus.map.MapTopViewModel(singletonComponent.scrollCursorPair.get(), singletonComponent.cursorPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 15: {
                    Object companion = app.mapui.coroutine.MapViewModel.Companion;
                    // Takes no helper and no handle. All five arguments come from the app
                    // component, two of them through its static navigation methods.
                    return (T) new app.mapui.coroutine.MapViewModel(ZensanorPlusAppComponent.navigationContext(singletonComponent), ZensanorPlusAppComponent.navigationSession(singletonComponent), singletonComponent.locationHolder.get(), singletonComponent.navigationState.get(), singletonComponent.policyStore.get()) ;
                }

                case 16:
                    // eventFlowPair is shared with case 21.
                    return (T) new com.lanretix.naviwalkplus.menu.MenuTopViewModel(singletonComponent.twinDataSource.get(), singletonComponent.eventFlowPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 17:
                    return (T) new app.mypage.MyPageSettingViewModel(singletonComponent.twinDataSource.get(), singletonComponent.screenPair.get(), singletonComponent.modelPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 18: {
                    Object companion = com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel.Companion;
                    // Takes ten arguments, ending with the helper. searchFlowPair is shared with
                    // case 21.
                    return (T) new com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel(singletonComponent.screenPair.get(), singletonComponent.modelPair.get(), singletonComponent.aroundWeatherPair.get(), singletonComponent.weatherPair.get(), singletonComponent.homeOfficeSourcePair.get(), singletonComponent.searchFlowPair.get(), singletonComponent.useCaseFlowPair.get(), singletonComponent.twinDataSource.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;
                }

                case 19:
                    return (T) new app.homeoffice.MyPoiEventsViewModel() ;

                case 20:
                    // routeDetailPair appears only in this case.
                    return (T) new app.homeoffice.MyPoiViewModel(singletonComponent.routeDetailPair.get()) ;

                case 21: {
                    Object companion = com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.Companion;
                    // Takes twelve arguments, the most of any case, from the handle first to the
                    // helper last. elmeLixUseCase appears only here.
                    return (T) new com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel(owner.savedStateHandle, singletonComponent.useCaseFlowPair.get(), singletonComponent.routeSource.get(), singletonComponent.eventFlowPair.get(), singletonComponent.twinDataSource.get(), singletonComponent.dateTimeProvider.get(), singletonComponent.searchFlowPair.get(), singletonComponent.appInfoProvider.get(), singletonComponent.elmeLixUseCase.get(), singletonComponent.uiStateUseCase.get(), singletonComponent.guidanceFlowPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;
                }

                case 22:
                    return (T) new app.navigation.sharedflow.NavigationSharedViewModel() ;

                case 23:
                    // contentPair appears only in this case.
                    return (T) new com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel(singletonComponent.contentPair.get()) ;

                case 24:
                    // statePair appears only here and is a different field from stateSource in
                    // case 9.
                    return (T) new com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel(singletonComponent.coursePair.get(), singletonComponent.statePair.get(), singletonComponent.modelPair.get(), singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 25:
                    return (T) new com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel() ;

                case 26:
                    // routeSource also feeds cases 9 and 21.
                    return (T) new com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel(singletonComponent.routeSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 27:
                    return (T) new flow.mapping.LocationSettingViewModel() ;

                case 28:
                    // cursorSourceProvider and scrollCursorAccessorProvider appear only in this
                    // case. It takes no helper.
                    return (T) new app.map.ui.ShadeMapViewModel(singletonComponent.cursorSourceProvider.get(), singletonComponent.cursorPair.get(), singletonComponent.dateTimeProvider.get(), singletonComponent.scrollCursorAccessorProvider.get()) ;

                case 29:
                    return (T) new startup.StartupViewModel(singletonComponent.appInfoProvider.get()) ;

                case 30:
                    // webFlowProvider, provideStartupProvider and historyLoader appear only in
                    // this case.
                    return (T) new pelsalio.coroutines.PelsaLioViewModel(singletonComponent.webFlowProvider.get(), singletonComponent.provideStartupProvider.get(), singletonComponent.appInfoProvider.get(), singletonComponent.homeOfficeSourcePair.get(), singletonComponent.historyLoader.get(), singletonComponent.twinDataSource.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 31:
                    // dualStateSource and dualFlowSource appear only in this case.
                    return (T) new app.ui.callbacks2.StepCountMileageTopViewModel(singletonComponent.appInfoProvider.get(), singletonComponent.dualStateSource.get(), singletonComponent.dualFlowSource.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 32: {
                    Object companion = com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel.Companion;
                    // Fetching into a local first calls dateTimeProvider before guidanceFlowPair,
                    // which is the reverse of the argument order.
                    DateTimeProvider dateTimeProvider = singletonComponent.dateTimeProvider.get();
                    return (T) new com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel(singletonComponent.guidanceFlowPair.get(), dateTimeProvider) ;
                }

                case 33:
                    // provideSyncTarget, initializer and provideConfigurable are used by no other
                    // case, and no helper is passed.
                    return (T) new app.evdenia.migration.V8ZensanorViewModel(singletonComponent.provideSyncTarget.get(), singletonComponent.initializer.get(), singletonComponent.provideConfigurable.get()) ;

                default:
                    // Any index outside 0 to 33 lands here on get(), not at construction, with the
                    // index as the message. For example, a provider made with 34 is created
                    // without error but throws AssertionError(34) when first asked for a view
                    // model.
                    throw new AssertionError(index);
            }
        }
    }

    public static final class ProviderKeys {
        public static final int DEFAULT_INDEX = 0;
    }
}
