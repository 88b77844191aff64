package app.di3;

import androidx.lifecycle.SavedStateHandle;

import app.clock2.DateTimeProvider;
import checks.Checks;
import collect.FrozenArrayMap;
import collect.FrozenMap;
import inject.InstanceProvider;
import inject.LazyKeyMap;

/**
 * One component per view model owner. It is built from the singleton component, the
 * activity-retained component and a SavedStateHandle, and holds one provider per view model. The
 * providers differ only in their index.
 */
public final class ViewModelComponent2 extends FragmentComponentBase {

    /**
     * The view models at indexes 6, 12 and 21 receive this handle. Every instance they create
     * through this component gets the same handle.
     */
    public final SavedStateHandle savedStateHandle;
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

    public ViewModelComponent2(
            ZensanorPlusAppComponent singletonComponent,
            ActivityComponent activityRetainedComponent,
            SavedStateHandle savedStateHandleParam) {
        // This is set before the providers are built. They read it only later, inside get(),
        // through their owner reference.
        this.savedStateHandle = savedStateHandleParam;


  // Each index from 0 to 33 is used exactly once and must match a case in
  // ViewModelProvider2.get(). Adding a view model takes four steps: a field, the next free index,
  // a case, and an entry in viewModelProviders(). A field given an index with no case throws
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
  iaFProvider = new ViewModelProvider2<>(singletonComponent, activityRetainedComponent, this, 33);
    }

    @Override
    public final LazyKeyMap viewModelProviders() {
        // The literal 34 here and in the builder must equal the number of put calls below, one per
        // provider field. Change all three together.
        Checks.checkNonNegative(34, "expectedSize");
        // Keys are the class names of the view models.
        FrozenMap.Builder builder = new FrozenMap.Builder<>(34);
        // Each key must be the exact name its view model class is looked up by. The value must be
        // the provider that builds that class. get() casts without checking, so a key paired with
        // the wrong provider hands out an object of the wrong type.
        builder.put("v7.b", v7bProvider);
        builder.put("Q8.k", q8kProvider);
        builder.put("y9.b", y9bProvider);
        builder.put("o8.l", o8lProvider);
        builder.put("E7.h", e7hProvider);
        builder.put("com.lanretix.naviwalkplus.mypage.setting.norvorio.h", norvoRioProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.e", tabTopProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.a", diagramTopProvider);
        builder.put("F7.l", f7lProvider);
        builder.put("z7.w", z7wProvider);
        builder.put("b8.w", b8wProvider);
        builder.put("x9.c", x9cProvider);
        builder.put("com.lanretix.naviwalkplus.b", zensanorBProvider);
        builder.put("b7.l", b7lProvider);
        builder.put("com.lanretix.naviwalkplus.map.m", mapMProvider);
        builder.put("n7.d", n7dProvider);
        builder.put("com.lanretix.naviwalkplus.menu.d", menuDProvider);
        builder.put("D7.t", d7tProvider);
        builder.put("com.lanretix.naviwalkplus.mypage.top.e", myPageTopProvider);
        builder.put("b8.S", b8sProvider);
        builder.put("b8.a0", b8aProvider);
        builder.put("com.lanretix.naviwalkplus.route.calretia.b", calreTiaProvider);
        builder.put("l9.d", l9dProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.minoto.notification.g", operationNotificationProvider);
        builder.put("com.lanretix.naviwalkplus.diagram.tabtop.operationtop.a", operationTopProvider);
        builder.put("com.lanretix.naviwalkplus.poi.result.n", poiResultProvider);
        builder.put("com.lanretix.naviwalkplus.route.routehistory.b", routeHistoryProvider);
        builder.put("A8.K", a8kProvider);
        builder.put("b7.y", b7yProvider);
        builder.put("G9.a", g9aProvider);
        builder.put("M8.j", m8jProvider);
        builder.put("A7.E", a7eProvider);
        builder.put("com.lanretix.naviwalkplus.route.evtatec.edit.k", evtaTecEditProvider);
        builder.put("ia.f", iaFProvider);
        // A new map is built on every call. The provider objects in it are this component's
        // fields, so repeated calls return the same providers.
        FrozenArrayMap providers = builder.build();
        return new LazyKeyMap<>(providers);
    }

    @Override
    public final FrozenArrayMap emptyMap() {
        // This returns the shared empty instance, not a new map per call.
        return FrozenArrayMap.EMPTY;
    }

    /**
     * Builds the view model for its index on every get() call. Nothing is cached here, so each
     * call returns a new instance. Dependencies are fetched through the singleton component's
     * providers on each call. ActivityComponent.createHelper is called once per construction for
     * the cases that take it.
     */
    public static final class ViewModelProvider2<T> implements InstanceProvider<T> {
        public final ZensanorPlusAppComponent singletonComponent;
        public final ActivityComponent activityRetainedComponent;
        public final ViewModelComponent2 owner;
        /**
         * Chooses the case in get(). It is fixed at construction, and the owning component only
         * passes 0 to 33.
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
         * The cast to T is unchecked because of erasure. A key and index that do not belong
         * together fail only as a ClassCastException where the caller uses the result.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Java evaluates arguments left to right, so each case calls its dependency providers
            // in the order written.
            switch (index) {
                case 0:
                    return (T) new v7.b(singletonComponent.appInfoProvider.get()) ;

                case 1:
                    return (T) new Q8.k(singletonComponent.authFlowPair.get(), singletonComponent.twinDataSource.get()) ;

                case 2:
                    return (T) new y9.b(singletonComponent.billingFlowPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 3: {
                    Object companion = o8.l.Companion;
                    return (T) new o8.l(singletonComponent.dateTimeProvider.get()) ;
                }

                case 4:
                    return (T) new E7.h(singletonComponent.screenPair.get()) ;

                case 5:
                    return (T) new com.lanretix.naviwalkplus.mypage.setting.norvorio.h(singletonComponent.screenPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 6:
                    return (T) new com.lanretix.naviwalkplus.diagram.tabtop.e(owner.savedStateHandle, singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 7:
                    return (T) new com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.a(singletonComponent.coursePair.get(), singletonComponent.modelPair.get(), singletonComponent.linkPair.get(), singletonComponent.locationPair.get(), singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 8:
                    return (T) new F7.l(singletonComponent.homeOfficeSourcePair.get(), singletonComponent.routeFlowPair.get(), singletonComponent.useCaseFlowPair.get(), singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 9:
                    return (T) new z7.w(singletonComponent.stateSource.get(), singletonComponent.routeSource.get(), singletonComponent.linkPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 10:
                    return (T) new b8.w(singletonComponent.homeOfficeSourcePair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 11:
                    return (T) new x9.c() ;

                case 12:
                    // The handle comes from the owning component, not the provider. Cases 6, 12
                    // and 21 built by one component therefore share one SavedStateHandle.
                    return (T) new com.lanretix.naviwalkplus.b(owner.savedStateHandle, singletonComponent.cacheHolder.get(), singletonComponent.uiStateUseCase.get(), ZensanorPlusAppComponent.navigationContext(singletonComponent), singletonComponent.appInfoProvider.get(), singletonComponent.twinDataSource.get(), singletonComponent.urlProvider.get(), singletonComponent.providerHolder.get(), singletonComponent.guidanceFlowPair.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 13:
                    return (T) new b7.l(singletonComponent.dateTimeProvider.get(), singletonComponent.flagPair.get()) ;

                case 14:
                    return (T) new com.lanretix.naviwalkplus.map.m(singletonComponent.scrollCursorPair.get(), singletonComponent.cursorPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 15: {
                    Object companion = n7.d.Companion;
                    return (T) new n7.d(ZensanorPlusAppComponent.navigationContext(singletonComponent), ZensanorPlusAppComponent.navigationSession(singletonComponent), singletonComponent.locationHolder.get(), singletonComponent.navigationState.get(), singletonComponent.policyStore.get()) ;
                }

                case 16:
                    return (T) new com.lanretix.naviwalkplus.menu.d(singletonComponent.twinDataSource.get(), singletonComponent.eventFlowPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 17:
                    return (T) new D7.t(singletonComponent.twinDataSource.get(), singletonComponent.screenPair.get(), singletonComponent.modelPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 18: {
                    Object companion = com.lanretix.naviwalkplus.mypage.top.e.Companion;
                    return (T) new com.lanretix.naviwalkplus.mypage.top.e(singletonComponent.screenPair.get(), singletonComponent.modelPair.get(), singletonComponent.aroundWeatherPair.get(), singletonComponent.weatherPair.get(), singletonComponent.homeOfficeSourcePair.get(), singletonComponent.searchFlowPair.get(), singletonComponent.useCaseFlowPair.get(), singletonComponent.twinDataSource.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;
                }

                case 19:
                    return (T) new app.homeoffice.S() ;

                case 20:
                    return (T) new b8.a0(singletonComponent.routeDetailPair.get()) ;

                case 21: {
                    Object companion = com.lanretix.naviwalkplus.route.calretia.b.Companion;
                    return (T) new com.lanretix.naviwalkplus.route.calretia.b(owner.savedStateHandle, singletonComponent.useCaseFlowPair.get(), singletonComponent.routeSource.get(), singletonComponent.eventFlowPair.get(), singletonComponent.twinDataSource.get(), singletonComponent.dateTimeProvider.get(), singletonComponent.searchFlowPair.get(), singletonComponent.appInfoProvider.get(), singletonComponent.elmeLixUseCase.get(), singletonComponent.uiStateUseCase.get(), singletonComponent.guidanceFlowPair.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;
                }

                case 22:
                    return (T) new l9.d() ;

                case 23:
                    return (T) new com.lanretix.naviwalkplus.diagram.minoto.notification.g(singletonComponent.contentPair.get()) ;

                case 24:
                    return (T) new com.lanretix.naviwalkplus.diagram.tabtop.operationtop.a(singletonComponent.coursePair.get(), singletonComponent.statePair.get(), singletonComponent.modelPair.get(), singletonComponent.twinDataSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 25:
                    return (T) new com.lanretix.naviwalkplus.poi.result.n() ;

                case 26:
                    return (T) new com.lanretix.naviwalkplus.route.routehistory.b(singletonComponent.routeSource.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 27:
                    return (T) new A8.K() ;

                case 28:
                    return (T) new b7.y(singletonComponent.cursorSourceProvider.get(), singletonComponent.cursorPair.get(), singletonComponent.dateTimeProvider.get(), singletonComponent.scrollCursorAccessorProvider.get()) ;

                case 29:
                    return (T) new G9.a(singletonComponent.appInfoProvider.get()) ;

                case 30:
                    return (T) new M8.j(singletonComponent.webFlowProvider.get(), singletonComponent.provideStartupProvider.get(), singletonComponent.appInfoProvider.get(), singletonComponent.homeOfficeSourcePair.get(), singletonComponent.historyLoader.get(), singletonComponent.twinDataSource.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 31:
                    return (T) new A7.E(singletonComponent.appInfoProvider.get(), singletonComponent.dualStateSource.get(), singletonComponent.dualFlowSource.get(), singletonComponent.dateTimeProvider.get(), ActivityComponent.createHelper(activityRetainedComponent)) ;

                case 32: {
                    Object companion = com.lanretix.naviwalkplus.route.evtatec.edit.k.Companion;
                    // This is fetched before guidanceFlowPair, so the date-time provider runs
                    // first even though it is the second argument.
                    DateTimeProvider dateTimeProvider = singletonComponent.dateTimeProvider.get();
                    return (T) new com.lanretix.naviwalkplus.route.evtatec.edit.k(singletonComponent.guidanceFlowPair.get(), dateTimeProvider) ;
                }

                case 33:
                    return (T) new ia.f(singletonComponent.provideSyncTarget.get(), singletonComponent.initializer.get(), singletonComponent.provideConfigurable.get()) ;

                default:
                    // Only reached for an index without a case, which this class never passes. The
                    // error carries the offending index.
                    throw new AssertionError(index);
            }
        }
    }

    public static final class ProviderKeys {
        public static final int DEFAULT_INDEX = 0;
    }
}
