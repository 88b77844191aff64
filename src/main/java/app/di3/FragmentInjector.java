/*
 * Supplies fragments with the view model factories they need. The constructor wraps one
 * FactoryProvider per factory type in SingleCheck, so a factory is built lazily on the first get
 * and later calls on this injector return the same instance. FactoryProvider.get switches on its
 * index to build a factory. Its create method calls the app component's providers and
 * ActivityComponent.createHelper at that moment and returns a new view model on each call. Four
 * fragments bypass these providers: two take the parent component's web view model provider and
 * two take the app component's dateProvider, and getBindings and getHiltInternalFactoryFactory
 * forward the parent's view model bindings.
 */
package app.di3;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingFragment;
import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingTopFragment;
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment;
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel;
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment;
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaViewModel;
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment;
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel;
import com.lanretix.naviwalkplus.diagram.mystation.TransportLineViewModel;
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment;
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailFragment;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToListFragment;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToListViewModel;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabFragment;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaTabItemViewModel;
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment;
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionViewModel;
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment;
import com.lanretix.naviwalkplus.map.AroundSpotMapViewModel;
import com.lanretix.naviwalkplus.map.MapSettingFragment;
import com.lanretix.naviwalkplus.map.MapSettingViewModel;
import com.lanretix.naviwalkplus.map.ShadeMapFragment;
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment;
import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel;
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment;
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment;
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment;
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteViewModel;
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment;
import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel;
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherFragment;
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherViewModel;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemViewModel;
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment;
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel;
import com.lanretix.naviwalkplus.poi.result.PoiDetailListFragment;
import com.lanretix.naviwalkplus.poi.result.PoiMapResultListFragment;
import com.lanretix.naviwalkplus.poi.result.PoiMapResultListViewModel;
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment;
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel;
import com.lanretix.naviwalkplus.poi.result.PoiResultViewModel;
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment;
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel;
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment;
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel;
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment;
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragment;
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel;
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel;
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareViewModel;
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment;
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment;
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment;
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchViewModel;
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment;
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel;
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingFragment;
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingViewModel;
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment;
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel;
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment;
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultItemInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter;
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiTabItemInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressAutoCompleteInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecAreaSettingInputArg;
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment;

import analytics.bridge.AnimationStability;
import app.diagram4.DiagramRegisterTopParameter;
import app.diagram.register.DiagramRegisterTopViewModel;
import app.viewmodel2.DranoTroSettingViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import viewmodel.ViewModelFactories;

/**
 * Each override of a MainComponentBase inject method writes one field on the fragment it is given
 * and returns nothing. Calling a provider-backed one twice stores the same cached factory again,
 * because the providers are SingleCheck-wrapped per injector instance.
 */
public final class FragmentInjector extends MainComponentBase {
    /**
     * The app-level component. FactoryProvider reads its use-case and source providers, and the
     * MyPageTopFragment and ShadeMapFragment injections read its dateProvider directly.
     */
    public final ZensanorPlusAppComponent component;
    /**
     * Source of webViewModelProvider and of the bindings that getBindings forwards. The activity
     * component is not kept in a field of this class; only each FactoryProvider holds it.
     */
    public final ViewModelComponent parentComponent;
    /**
     * There is one provider per factory type. widgetSettingFactory serves two fragments.
     * PelsaLioFragment, WebViewFragment, MyPageTopFragment and ShadeMapFragment use none of
     * these providers.
     */
    public final Provider<DranoTroSettingViewModel.Dependencies> dranoTroSettingFactory;
    /**
     * Index 1. It is read by the NorvoRioRegisterTopFragment injection and by
     * injectDranoTroSettingTopFragment, so both fragments hold the same cached factory object.
     */
    public final Provider<DiagramRegisterTopViewModel.ViewModelFactory> widgetSettingFactory;
    public final Provider<DiagramDetailViewModel.Creator> diagramDetailFactory;
    public final Provider<DrabeRaViewModel.AssistedFactory> drabeRaFactory;
    public final Provider<DiagramHistoryListViewModel.ViewModelFactory> diagramHistoryListFactory;
    /**
     * The field name points at the line select fragment, but the provider builds a
     * TransportLineViewModel key through case 5.
     */
    public final Provider<TransportLineViewModel.TransportLineViewModelKey> myStationLineSelectFactory;
    public final Provider<MyStationListViewModel.MyStationListViewModelKey> myStationListFactory;
    public final Provider<MyStationRegisterTopViewModel.MyStationRegisterTopViewModelKey> myStationRegisterTopFactory;
    public final Provider<NodeListViewModel.Factory> nodeListFactory;
    public final Provider<MinoToDetailViewModel.AssistedFactory> minoToDetailFactory;
    public final Provider<MinoToListViewModel.ViewModelAssistedFactory> minoToListFactory;
    public final Provider<SydeLiaListViewModel.ViewModelFactoryScope> sydeLiaListFactory;
    public final Provider<SydeLiaCongestionTabViewModel.Factory> sydeLiaCongestionTabFactory;
    /**
     * Named for the diagram tab fragment, but case 13 builds a SydeLiaTabItemViewModel factory for
     * it.
     */
    public final Provider<SydeLiaTabItemViewModel.Factory> sydeLiaDiagramTabFactory;
    public final Provider<TransportDirectionViewModel.ViewModelFactoryContract> transportDirectionFactory;
    public final Provider<AroundSpotMapViewModel.AroundSpotMapViewModelFactoryContract> aroundSpotMapFactory;
    public final Provider<MapSettingViewModel.MapSettingViewModelKey> mapSettingFactory;
    public final Provider<HistoryEditListViewModel.ViewModelSpec> historyEditListFactory;
    public final Provider<AddressAutoCompleteViewModel.AssistedFactory> addressAutoCompleteFactory;
    public final Provider<AddressListViewModel.AssistedFactory> addressListFactory;
    public final Provider<AroundWeatherViewModel.FactoryOwner> aroundWeatherFactory;
    public final Provider<HomeOfficeEditViewModel.HomeOfficeEditViewModelFactory> homeOfficeEditFactory;
    public final Provider<MyPoiEditViewModel.Factory> myPoiEditFactory;
    public final Provider<MyPoiTabItemViewModel.MyPoiTabItemViewModelAssistedFactory> myPoiTabItemFactory;
    public final Provider<PoiDetailConfirmViewModel.PoiDetailConfirmFactoryContract> poiDetailConfirmFactory;
    /**
     * Named for PoiDetailListFragment, but it holds a PoiResultViewModel factory, which case 25
     * supplies as PoiResultListFactory.
     */
    public final Provider<PoiResultViewModel.PoiResultViewModelFactory> poiDetailListFactory;
    public final Provider<PoiMapResultListViewModel.AssistedFactory> poiMapResultListFactory;
    /**
     * Index 27. Its create takes a PoiResultParameter and a SavedStateHandle, not a single input
     * argument.
     */
    public final Provider<PoiResultContainerViewModel.PoiResultContainerArgs> poiResultContainerFactory;
    public final Provider<PoiResultItemViewModel.PoiResultItemViewModelParams> poiResultItemFactory;
    public final Provider<PoiSearchHistoryViewModel.Factory> poiSearchHistoryListFactory;
    public final Provider<PoiSearchResultListViewModel.FactoryContract> poiSearchResultListFactory;
    public final Provider<PoiSearchTopViewModel.Factory> poiSearchTopFactory;
    public final Provider<ValdeVanViewModel.ValdeVanViewModelKey> valdeVanFactory;
    public final Provider<RouteDetailViewModel.RouteDetailKey> routeDetailFactory;
    public final Provider<RouteDetailTabViewModel.RouteDetailTabHost> routeDetailTabFactory;
    public final Provider<TrainRouteFareViewModel.AssistedFactory> trainRouteFareFactory;
    public final Provider<RouteMapViewModel.Factory> routeMapFactory;
    public final Provider<RouteSummaryViewModel.Factory> routeSummaryFactory;
    public final Provider<SlideRouteSearchViewModel.SlideRouteSearchViewModelFactoryContract> slideRouteSearchSummaryFactory;
    public final Provider<RouteSearchConditionViewModel.ViewModelFactory> routeSearchConditionFactory;
    public final Provider<EvtaTecAreaSettingViewModel.EvtaTecAreaSettingViewModelSpec> evtaTecAreaSettingFactory;
    public final Provider<EvtaTecSettingViewModel.EvtaTecSettingViewModelType> evtaTecSettingFactory;

    /**
     * Only stores the components and creates the providers. No factory or view model is built
     * here, because SingleCheck defers FactoryProvider.get until a fragment's inject method first
     * calls get.
     */
    public FragmentInjector(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, ViewModelComponent viewModelComponent) {
        this.component = zensanorPlusAppComponent;
        this.parentComponent = viewModelComponent;
        // The numbers 0 to 41 follow the field order. Each matches the case in FactoryProvider.get
        // that builds the field's declared type: 0 builds
        // DranoTroSettingViewModel.Dependencies, and 41 builds
        // EvtaTecSettingViewModel.EvtaTecSettingViewModelType. Adding, removing or
        // reordering a factory means renumbering both places together.
        this.dranoTroSettingFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 0));
        this.widgetSettingFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 1));
        this.diagramDetailFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 2));
        // Index 3 resolves to DrabeRaViewModelFactory. That factory uses neither component,
        // although this FactoryProvider still holds both.
        this.drabeRaFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 3));
        this.diagramHistoryListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 4));
        this.myStationLineSelectFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 5));
        this.myStationListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 6));
        this.myStationRegisterTopFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 7));
        this.nodeListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 8));
        this.minoToDetailFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 9));
        // Index 10 resolves to MinoToViewModelFactory, which builds the list view model from its
        // input alone.
        this.minoToListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 10));
        this.sydeLiaListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 11));
        // Index 12 resolves to SydeLiaTabViewModelFactory, while index 13 on the next line builds
        // an anonymous factory for the same input type.
        this.sydeLiaCongestionTabFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 12));
        this.sydeLiaDiagramTabFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 13));
        this.transportDirectionFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 14));
        this.aroundSpotMapFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 15));
        this.mapSettingFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 16));
        this.historyEditListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 17));
        this.addressAutoCompleteFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 18));
        this.addressListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 19));
        this.aroundWeatherFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 20));
        this.homeOfficeEditFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 21));
        this.myPoiEditFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 22));
        this.myPoiTabItemFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 23));
        this.poiDetailConfirmFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 24));
        // Index 25 resolves to PoiResultListFactory, whose create takes a list of PoiLabeledValue.
        this.poiDetailListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 25));
        this.poiMapResultListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 26));
        this.poiResultContainerFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 27));
        this.poiResultItemFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 28));
        this.poiSearchHistoryListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 29));
        this.poiSearchResultListFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 30));
        this.poiSearchTopFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 31));
        this.valdeVanFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 32));
        this.routeDetailFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 33));
        this.routeDetailTabFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 34));
        // Index 35 resolves to TrainFareViewModelFactory, whose create takes a TrainFareSelection.
        this.trainRouteFareFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 35));
        this.routeMapFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 36));
        this.routeSummaryFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 37));
        this.slideRouteSearchSummaryFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 38));
        this.routeSearchConditionFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 39));
        this.evtaTecAreaSettingFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 40));
        this.evtaTecSettingFactory = SingleCheck.provider(new FactoryProvider<>(zensanorPlusAppComponent, activityComponent, 41));
    }

    @Override
    public final void injectListFragment(MinoToListFragment minoToListFragment) {
        // The first get on this injector runs case 10 and caches a MinoToViewModelFactory. Every
        // MinoToListFragment injected afterwards gets that same instance.
        minoToListFragment.viewModelFactory = this.minoToListFactory.get();
    }

    @Override
    public final void inject(PoiSearchHistoryListFragment poiSearchHistoryListFragment) {
        // Index 29. The factory's create takes a PoiSearchTypeParameter and adds stateSource when
        // it builds the view model.
        poiSearchHistoryListFragment.viewModelFactory = this.poiSearchHistoryListFactory.get();
    }

    @Override
    public final void injectFragment(TrainRouteFareFragment trainRouteFareFragment) {
        // Index 35. The stored factory needs only the fragment's TrainFareSelection to build a
        // view model.
        trainRouteFareFragment.viewModelFactory = this.trainRouteFareFactory.get();
    }

    @Override
    public final void inject(MyPoiTabItemFragment myPoiTabItemFragment) {
        // Index 23. Each create on the stored factory pulls myPoiUseCase and stateSource from the
        // app component at that moment.
        myPoiTabItemFragment.viewModelFactory = this.myPoiTabItemFactory.get();
    }

    @Override
    public final void inject(AddressAutoCompleteFragment addressAutoCompleteFragment) {
        // Index 18. The factory passes the fragment's input first and autoCompleteUseCase second.
        addressAutoCompleteFragment.viewModelFactory = this.addressAutoCompleteFactory.get();
    }

    @Override
    public final void injectPelsaLioFragment(PelsaLioFragment pelsaLioFragment) {
        // PelsaLioFragment uses the parent component's web view model provider, the same one
        // WebViewFragment gets, not a provider held by this class.
        pelsaLioFragment.viewModelFactory = this.parentComponent.webViewModelProvider.get();
    }

    @Override
    public final void injectSydeLiaDiagramTabFragment(SydeLiaDiagramTabFragment sydeLiaDiagramTabFragment) {
        // Index 13. The stored factory gives each view model the input and an activity helper, and
        // no app component values.
        sydeLiaDiagramTabFragment.viewModelFactory = this.sydeLiaDiagramTabFactory.get();
    }

    @Override
    public final void inject(DiagramDetailFragment diagramDetailFragment) {
        // Index 2. The fragment must supply both a DiagramDetailInput and a SavedStateHandle when
        // it calls create.
        diagramDetailFragment.viewModelFactory = this.diagramDetailFactory.get();
    }

    @Override
    public final void injectFragment(RouteSummaryFragment routeSummaryFragment) {
        // Index 37. Each create resolves seven app component values, so the cost of building is
        // paid per view model, not at injection.
        routeSummaryFragment.viewModelFactory = this.routeSummaryFactory.get();
    }

    @Override
    public final void inject(ValdeVanFragment valdeVanFragment) {
        // Index 32. The factory combines valdeVanUseCase, memberStatusSource and
        // routeHistoryUseCase with the input.
        valdeVanFragment.viewModelFactory = this.valdeVanFactory.get();
    }

    @Override
    public final void injectSydeLiaListFragment(SydeLiaListFragment sydeLiaListFragment) {
        // Index 11. Each view model gets sydeLiaUseCase, the input and an activity helper.
        sydeLiaListFragment.viewModelFactory = this.sydeLiaListFactory.get();
    }

    @Override
    public final void inject(AroundWeatherFragment aroundWeatherFragment) {
        // Index 20. The factory needs aroundWeatherUseCase and the input only.
        aroundWeatherFragment.viewModelFactory = this.aroundWeatherFactory.get();
    }

    @Override
    public final void bindDetailList(PoiDetailListFragment poiDetailListFragment) {
        // Index 25. The stored PoiResultListFactory builds a view model from the list the fragment
        // passes to create.
        poiDetailListFragment.viewModelFactory = this.poiDetailListFactory.get();
    }

    @Override
    public final void inject(RouteMapFragment routeMapFragment) {
        // Index 36. Some of the resulting view model's dependencies are handed over as providers
        // rather than values, so they are resolved after creation.
        routeMapFragment.viewModelFactory = this.routeMapFactory.get();
    }

    @Override
    public final void injectMyPageTopFragment(MyPageTopFragment myPageTopFragment) {
        // Stores the app component's dateProvider value in the fragment's settings field. The call
        // goes straight to the component each time, with no SingleCheck wrapper in this class.
        myPageTopFragment.settings = this.component.dateProvider.get();
    }

    @Override
    public final void inject(AddressListFragment addressListFragment) {
        // Index 19. The factory passes the input first, then addressSearchUseCase, stateSource and
        // an activity helper.
        addressListFragment.viewModelFactory = this.addressListFactory.get();
    }

    @Override
    public final void injectTransportDirectionFragment(TransportDirectionFragment transportDirectionFragment) {
        // Index 14. Each view model gets transportLineUseCase, norvoRioUseCase and the input.
        transportDirectionFragment.viewModelFactory = this.transportDirectionFactory.get();
    }

    @Override
    public final void inject(EvtaTecAreaSettingFragment evtaTecAreaSettingFragment) {
        // Index 40. The factory places the fragment's input between embeddableMapUseCase and
        // sydeLiaUseCase.
        evtaTecAreaSettingFragment.viewModelFactory = this.evtaTecAreaSettingFactory.get();
    }

    @Override
    public final void inject(MyStationLineSelectFragment myStationLineSelectFragment) {
        // Index 5. The stored factory is a TransportLineViewModel key, not a factory named for the
        // line select fragment.
        myStationLineSelectFragment.viewModelFactory = this.myStationLineSelectFactory.get();
    }

    @Override
    public final void injectPoiDetailConfirm(PoiDetailConfirmFragment poiDetailConfirmFragment) {
        // Index 24. The factory passes the input first, then three app component values and an
        // activity helper.
        poiDetailConfirmFragment.viewModelFactory = this.poiDetailConfirmFactory.get();
    }

    @Override
    public final void attachTo(MapSettingFragment mapSettingFragment) {
        // Index 16. This factory's view model receives the activity helper before the input.
        mapSettingFragment.viewModelFactory = this.mapSettingFactory.get();
    }

    @Override
    public final void injectPoiSearchResultListFragment(PoiSearchResultListFragment poiSearchResultListFragment) {
        // Index 30. The factory combines mapPositionUseCase and stateSource with the input.
        poiSearchResultListFragment.viewModelFactory = this.poiSearchResultListFactory.get();
    }

    @Override
    public final ViewModelFactories.ViewModelBindings getBindings() {
        // Delegates with no change. This injector adds no view model classes of its own to the
        // bindings.
        return this.parentComponent.getBindings();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The same bindings as getBindings, for fragments that take their default factory from
        // Hilt's DefaultViewModelFactories.
        ViewModelFactories.ViewModelBindings bindings = getBindings();
        // A new InternalFactoryFactory is created on every call from the bindings'
        // viewModelClasses and componentManager. Nothing in this class caches it, unlike the
        // SingleCheck providers.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(bindings.viewModelClasses, bindings.componentManager);
    }

    @Override
    public final void inject(MyPoiEditFragment myPoiEditFragment) {
        // Index 22. Each create pulls myPoiUseCase and embeddableMapUseCase from the app
        // component.
        myPoiEditFragment.viewModelFactory = this.myPoiEditFactory.get();
    }

    @Override
    public final void inject(MyStationListFragment myStationListFragment) {
        // Index 6. Besides the input and an activity helper, only myStationUseCase is needed.
        myStationListFragment.viewModelFactory = this.myStationListFactory.get();
    }

    @Override
    public final void inject(MyStationRegisterTopFragment myStationRegisterTopFragment) {
        // Index 7. It uses the same five app component values as index 1, but in a different
        // constructor order.
        myStationRegisterTopFragment.viewModelFactory = this.myStationRegisterTopFactory.get();
    }

    @Override
    public final void inject(HomeOfficeEditFragment homeOfficeEditFragment) {
        // Index 21. The factory passes the input first, followed by five app component values and
        // an activity helper.
        homeOfficeEditFragment.viewModelFactory = this.homeOfficeEditFactory.get();
    }

    @Override
    public final void inject(PoiSearchTopFragment poiSearchTopFragment) {
        // Index 31. The stored factory builds a fresh AnimationStability for every view model it
        // creates.
        poiSearchTopFragment.viewModelFactory = this.poiSearchTopFactory.get();
    }

    @Override
    public final void injectDiagramHistoryListFragment(DiagramHistoryListFragment diagramHistoryListFragment) {
        // Index 4. Each view model gets myStationUseCase, norvoRioUseCase, diagramHistoryUseCase
        // and the input.
        diagramHistoryListFragment.viewModelFactory = this.diagramHistoryListFactory.get();
    }

    @Override
    public final void inject(EvtaTecSettingFragment evtaTecSettingFragment) {
        // Index 41. This fragment's field is named factory, not viewModelFactory.
        evtaTecSettingFragment.factory = this.evtaTecSettingFactory.get();
    }

    @Override
    public final void injectTabFragment(RouteDetailTabFragment routeDetailTabFragment) {
        // Index 34. Each view model gets memberStatusSource, the input and an activity helper.
        routeDetailTabFragment.viewModelFactory = this.routeDetailTabFactory.get();
    }

    @Override
    public final void injectFragment(NorvoRioRegisterTopFragment norvoRioRegisterTopFragment) {
        // This shares widgetSettingFactory with DranoTroSettingTopFragment, so both
        // fragments get a DiagramRegisterTopViewModel.ViewModelFactory.
        norvoRioRegisterTopFragment.viewModelFactory = this.widgetSettingFactory.get();
    }

    @Override
    public final void bindContainer(PoiResultContainerFragment poiResultContainerFragment) {
        // Index 27. The fragment must supply a SavedStateHandle with its PoiResultParameter when
        // it calls create.
        poiResultContainerFragment.viewModelFactory = this.poiResultContainerFactory.get();
    }

    @Override
    public final void injectDranoTroSettingFragment(DranoTroSettingFragment dranoTroSettingFragment) {
        // This is dranoTroSettingFactory, not widgetSettingFactory. It yields
        // DranoTroSettingViewModel.Dependencies.
        dranoTroSettingFragment.viewModelFactory = this.dranoTroSettingFactory.get();
    }

    @Override
    public final void injectDrabeRaFragment(DrabeRaFragment drabeRaFragment) {
        // Index 3. A single DrabeRaViewModelFactory is shared by every DrabeRaFragment this
        // injector handles.
        drabeRaFragment.viewModelFactory = this.drabeRaFactory.get();
    }

    @Override
    public final void injectAroundSpotMapFragment(AroundSpotMapFragment aroundSpotMapFragment) {
        // Index 15. This fragment's field is named factory, so a rename of viewModelFactory
        // elsewhere does not reach it.
        aroundSpotMapFragment.factory = this.aroundSpotMapFactory.get();
    }

    @Override
    public final void inject(RouteSearchConditionFragment routeSearchConditionFragment) {
        // Index 39. The factory combines routeSearchConditionUseCase with the input.
        routeSearchConditionFragment.viewModelFactory = this.routeSearchConditionFactory.get();
    }

    @Override
    public final void inject(SydeLiaCongestionTabFragment sydeLiaCongestionTabFragment) {
        // Index 12. The stored SydeLiaTabViewModelFactory passes the input straight to the view
        // model.
        sydeLiaCongestionTabFragment.viewModelFactory = this.sydeLiaCongestionTabFactory.get();
    }

    @Override
    public final void inject(HistoryEditListFragment historyEditListFragment) {
        // Index 17. Each view model gets stateSource, routeHistoryUseCase, diagramHistoryUseCase
        // and the input.
        historyEditListFragment.viewModelFactory = this.historyEditListFactory.get();
    }

    @Override
    public final void injectNodeListFragment(NodeListFragment nodeListFragment) {
        // Index 8. Each view model gets nodeSearchUseCase, the input and an activity helper.
        nodeListFragment.viewModelFactory = this.nodeListFactory.get();
    }

    @Override
    public final void injectPoiResultItem(PoiResultItemFragment poiResultItemFragment) {
        // Index 28. The factory resolves four app component values before the input and an
        // activity helper.
        poiResultItemFragment.viewModelFactory = this.poiResultItemFactory.get();
    }

    @Override
    public final void injectDranoTroSettingTopFragment(DranoTroSettingTopFragment dranoTroSettingTopFragment) {
        // This shares widgetSettingFactory with NorvoRioRegisterTopFragment rather than
        // using dranoTroSettingFactory.
        dranoTroSettingTopFragment.viewModelFactory = this.widgetSettingFactory.get();
    }

    @Override
    public final void attachTo(ShadeMapFragment shadeMapFragment) {
        // The app component's dateProvider value goes into the fragment's dateProvider field, as
        // with MyPageTopFragment, and no view model factory is involved.
        shadeMapFragment.dateProvider = this.component.dateProvider.get();
    }

    @Override
    public final void injectInto(WebViewFragment webViewFragment) {
        // This is the same parent provider that PelsaLioFragment receives.
        webViewFragment.viewModelFactory = this.parentComponent.webViewModelProvider.get();
    }

    @Override
    public final void injectFragment(RouteDetailFragment routeDetailFragment) {
        // Index 33. The fragment must supply a SavedStateHandle alongside its RouteDetailInputArg
        // when it calls create.
        routeDetailFragment.viewModelFactory = this.routeDetailFactory.get();
    }

    @Override
    public final void injectSlideSearch(SlideRouteSearchSummaryFragment slideRouteSearchSummaryFragment) {
        // Index 38. Each view model gets routeSearchUseCase, memberStatusSource and the input.
        slideRouteSearchSummaryFragment.viewModelFactory = this.slideRouteSearchSummaryFactory.get();
    }

    @Override
    public final void injectDetailFragment(MinoToDetailFragment minoToDetailFragment) {
        // Index 9. This fragment's field is named detailViewModelFactory.
        minoToDetailFragment.detailViewModelFactory = this.minoToDetailFactory.get();
    }

    @Override
    public final void bindMapResultList(PoiMapResultListFragment poiMapResultListFragment) {
        // Index 26. Each view model gets only the input and an activity helper.
        poiMapResultListFragment.viewModelFactory = this.poiMapResultListFactory.get();
    }

    /**
     * It has no cache of its own. Without the SingleCheck wrapper in the FragmentInjector
     * constructor, every get would return a new factory object.
     */
    public static final class FactoryProvider<T> implements Provider<T> {
        /**
         * Read at create time, not at get time. Each anonymous factory reaches back through
         * FactoryProvider.this, so app component providers are queried once per view model built.
         */
        public final ZensanorPlusAppComponent component;
        /**
         * Passed to ActivityComponent.createHelper by each create that needs an activity helper,
         * once per view model built.
         */
        public final ActivityComponent module;
        /**
         * Selects the case in get. FragmentInjector passes only 0 to 41, one value per provider
         * field.
         */
        public final int index;

        public FactoryProvider(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, int i) {
            this.component = zensanorPlusAppComponent;
            this.module = activityComponent;
            this.index = i;
        }

        // Builds the view model factory bound to this provider's index.
        @Override
        public final T get() {
            // Copied to a local so the default branch can report the exact value in its
            // AssertionError.
            int i = this.index;
            // The (T) casts are unchecked. If an index built a type other than its field's
            // declared type, nothing would fail here; the ClassCastException would appear in the
            // inject method that stores the result in the fragment.
            switch (i) {
                // Each create builds a DranoTroSettingViewModel from its Input, the
                // timetableUseCase value and an activity helper. The use case is fetched on each
                // create, not once per factory.
                case 0:
                    return (T) new DranoTroSettingViewModel.Dependencies() {
                        @Override
                        public final DranoTroSettingViewModel create(final DranoTroSettingViewModel.Input obj) {
                            final DranoTroSettingViewModel.Input input = (DranoTroSettingViewModel.Input) obj;
                            return new DranoTroSettingViewModel(input, FactoryProvider.this.component.timetableUseCase.get(), ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Each create resolves autoCompleteUseCase, myStationUseCase,
                // diagramHistoryUseCase, aroundPoiUseCase and memberStatusSource, then passes the
                // parameter last, with no activity helper.
                case 1:
                    return (T) new DiagramRegisterTopViewModel.ViewModelFactory() {
                        @Override
                        public final DiagramRegisterTopViewModel create(final DiagramRegisterTopParameter obj) {
                            final DiagramRegisterTopParameter diagramRegisterTopParameter = (DiagramRegisterTopParameter) obj;
                            return new DiagramRegisterTopViewModel(FactoryProvider.this.component.autoCompleteUseCase.get(), FactoryProvider.this.component.myStationUseCase.get(), FactoryProvider.this.component.diagramHistoryUseCase.get(), FactoryProvider.this.component.aroundPoiUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), diagramRegisterTopParameter);
                        }
                    };
                // One of three cases whose create takes a SavedStateHandle as well as the input;
                // the others are 27 and 33. The caller supplies the handle, and it goes into the
                // view model between the input and the activity helper.
                case 2:
                    return (T) new DiagramDetailViewModel.Creator() {
                        @Override
                        public final DiagramDetailViewModel create(final DiagramDetailInput obj, final SavedStateHandle savedStateHandle) {
                            final DiagramDetailInput diagramDetailInput = (DiagramDetailInput) obj;
                            return new DiagramDetailViewModel(FactoryProvider.this.component.dateProvider.get(), FactoryProvider.this.component.analyticsTracker.get(), FactoryProvider.this.component.memberStatusSource.get(), FactoryProvider.this.component.diagramHistoryUseCase.get(), FactoryProvider.this.component.myStationUseCase.get(), diagramDetailInput, savedStateHandle, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Returns a named factory that needs no component values. Because SingleCheck
                // caches it, the FactoryProvider's components are never read for this index.
                case 3:
                    return (T) new DrabeRaViewModelFactory();
                // Uses myStationUseCase, norvoRioUseCase and diagramHistoryUseCase, with the input
                // argument last and no activity helper.
                case 4:
                    return (T) new DiagramHistoryListViewModel.ViewModelFactory() {
                        @Override
                        public final DiagramHistoryListViewModel create(DiagramHistoryListInputArg obj) {
                            return new DiagramHistoryListViewModel(FactoryProvider.this.component.myStationUseCase.get(), FactoryProvider.this.component.norvoRioUseCase.get(), FactoryProvider.this.component.diagramHistoryUseCase.get(), (DiagramHistoryListInputArg) obj);
                        }
                    };
                // Combines transportLineUseCase and myStationUseCase with the input and an
                // activity helper.
                case 5:
                    return (T) new TransportLineViewModel.TransportLineViewModelKey() {
                        @Override
                        public final TransportLineViewModel create(TransportLineInputArg obj) {
                            return new TransportLineViewModel(FactoryProvider.this.component.transportLineUseCase.get(), FactoryProvider.this.component.myStationUseCase.get(), (TransportLineInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Needs only myStationUseCase besides the input and the activity helper.
                case 6:
                    return (T) new MyStationListViewModel.MyStationListViewModelKey() {
                        @Override
                        public final MyStationListViewModel create(MyStationListInputArg obj) {
                            return new MyStationListViewModel(FactoryProvider.this.component.myStationUseCase.get(), (MyStationListInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Uses the same five app component values as case 1, but with myStationUseCase
                // fourth instead of second, then the input and an activity helper. The order must
                // follow this view model's constructor, not case 1.
                case 7:
                    return (T) new MyStationRegisterTopViewModel.MyStationRegisterTopViewModelKey() {
                        @Override
                        public final MyStationRegisterTopViewModel create(MyStationRegisterTopInputArg obj) {
                            return new MyStationRegisterTopViewModel(FactoryProvider.this.component.autoCompleteUseCase.get(), FactoryProvider.this.component.diagramHistoryUseCase.get(), FactoryProvider.this.component.aroundPoiUseCase.get(), FactoryProvider.this.component.myStationUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), (MyStationRegisterTopInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes nodeSearchUseCase, the input and an activity helper.
                case 8:
                    return (T) new NodeListViewModel.Factory() {
                        @Override
                        public final NodeListViewModel create(NodeListInputArg obj) {
                            return new NodeListViewModel(FactoryProvider.this.component.nodeSearchUseCase.get(), (NodeListInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes lineOperationUseCase and memberStatusSource with the input, and no
                // activity helper.
                case 9:
                    return (T) new MinoToDetailViewModel.AssistedFactory() {
                        @Override
                        public final MinoToDetailViewModel create(MinoToDetailInputArg obj) {
                            return new MinoToDetailViewModel(FactoryProvider.this.component.lineOperationUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), (MinoToDetailInputArg) obj);
                        }
                    };
                // Returns MinoToViewModelFactory, which uses no app component values.
                case 10:
                    return (T) new MinoToViewModelFactory();
                case 11:
                    return (T) new SydeLiaListViewModel.ViewModelFactoryScope() {
                        @Override
                        public final SydeLiaListViewModel create(SydeLiaListInputArg obj) {
                            return new SydeLiaListViewModel(FactoryProvider.this.component.sydeLiaUseCase.get(), (SydeLiaListInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Unlike case 13, nothing from the app component or the activity is passed to the
                // view model.
                case 12:
                    // Builds the congestion tab view model. Its input is the same
                    // SydeLiaTabItemInputArg type that case 13 uses.
                    return (T) new SydeLiaTabViewModelFactory();
                // Gets only the input and an activity helper, and no app component values.
                case 13:
                    return (T) new SydeLiaTabItemViewModel.Factory() {
                        @Override
                        public final SydeLiaTabItemViewModel create(SydeLiaTabItemInputArg obj) {
                            return new SydeLiaTabItemViewModel((SydeLiaTabItemInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes transportLineUseCase and norvoRioUseCase with the input, and no activity
                // helper.
                case 14:
                    return (T) new TransportDirectionViewModel.ViewModelFactoryContract() {
                        @Override
                        public final TransportDirectionViewModel create(TransportDirectionInputArg obj) {
                            return new TransportDirectionViewModel(FactoryProvider.this.component.transportLineUseCase.get(), FactoryProvider.this.component.norvoRioUseCase.get(), (TransportDirectionInputArg) obj);
                        }
                    };
                // Passes cursorPair, mapPositionUseCase, scrollCursorPair and
                // mapTouchEventUseCase, each resolved with get when the view model is built, then
                // the input and an activity helper.
                case 15:
                    return (T) new AroundSpotMapViewModel.AroundSpotMapViewModelFactoryContract() {
                        @Override
                        public final AroundSpotMapViewModel create(AroundSpotMapInputArg obj) {
                            return new AroundSpotMapViewModel(FactoryProvider.this.component.cursorPair.get(), FactoryProvider.this.component.mapPositionUseCase.get(), FactoryProvider.this.component.scrollCursorPair.get(), FactoryProvider.this.component.mapTouchEventUseCase.get(), (AroundSpotMapInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes the activity helper before the input. In most cases here the helper comes
                // last.
                case 16:
                    return (T) new MapSettingViewModel.MapSettingViewModelKey() {
                        @Override
                        public final MapSettingViewModel create(MapSettingInputArg obj) {
                            return new MapSettingViewModel(FactoryProvider.this.component.mapSettingUseCase.get(), FactoryProvider.this.component.analyticsLogger.get(), ActivityComponent.createHelper(FactoryProvider.this.module), (MapSettingInputArg) obj);
                        }
                    };
                // Passes stateSource, routeHistoryUseCase and diagramHistoryUseCase with the
                // input, and no activity helper.
                case 17:
                    return (T) new HistoryEditListViewModel.ViewModelSpec() {
                        @Override
                        public final HistoryEditListViewModel create(HistoryEditListInputArg obj) {
                            return new HistoryEditListViewModel(FactoryProvider.this.component.stateSource.get(), FactoryProvider.this.component.routeHistoryUseCase.get(), FactoryProvider.this.component.diagramHistoryUseCase.get(), (HistoryEditListInputArg) obj);
                        }
                    };
                // The input comes first, then autoCompleteUseCase, with no activity helper.
                case 18:
                    return (T) new AddressAutoCompleteViewModel.AssistedFactory() {
                        @Override
                        public final AddressAutoCompleteViewModel create(AddressAutoCompleteInputArg obj) {
                            return new AddressAutoCompleteViewModel((AddressAutoCompleteInputArg) obj, FactoryProvider.this.component.autoCompleteUseCase.get());
                        }
                    };
                // The input comes first, then addressSearchUseCase, stateSource and an activity
                // helper.
                case 19:
                    return (T) new AddressListViewModel.AssistedFactory() {
                        @Override
                        public final AddressListViewModel create(AddressListInputArg obj) {
                            return new AddressListViewModel((AddressListInputArg) obj, FactoryProvider.this.component.addressSearchUseCase.get(), FactoryProvider.this.component.stateSource.get(), ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes aroundWeatherUseCase and the input only.
                case 20:
                    return (T) new AroundWeatherViewModel.FactoryOwner() {
                        @Override
                        public final AroundWeatherViewModel create(AroundWeatherInputArg obj) {
                            return new AroundWeatherViewModel(FactoryProvider.this.component.aroundWeatherUseCase.get(), (AroundWeatherInputArg) obj);
                        }
                    };
                // The input comes first, followed by homeOfficeUseCase, cursorPair,
                // remoteConfigUseCase, analyticsLogger and an activity helper.
                case 21:
                    return (T) new HomeOfficeEditViewModel.HomeOfficeEditViewModelFactory() {
                        @Override
                        public final HomeOfficeEditViewModel create(HomeOfficeEditInputArg obj) {
                            return new HomeOfficeEditViewModel((HomeOfficeEditInputArg) obj, FactoryProvider.this.component.homeOfficeUseCase.get(), FactoryProvider.this.component.cursorPair.get(), FactoryProvider.this.component.remoteConfigUseCase.get(), FactoryProvider.this.component.analyticsLogger.get(), ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes myPoiUseCase and embeddableMapUseCase with the input, and no activity
                // helper.
                case 22:
                    return (T) new MyPoiEditViewModel.Factory() {
                        @Override
                        public final MyPoiEditViewModel create(MyPoiEditInputArg obj) {
                            return new MyPoiEditViewModel(FactoryProvider.this.component.myPoiUseCase.get(), FactoryProvider.this.component.embeddableMapUseCase.get(), (MyPoiEditInputArg) obj);
                        }
                    };
                // Passes myPoiUseCase and stateSource with the input.
                case 23:
                    return (T) new MyPoiTabItemViewModel.MyPoiTabItemViewModelAssistedFactory() {
                        @Override
                        public final MyPoiTabItemViewModel create(MyPoiTabItemInputArg obj) {
                            return new MyPoiTabItemViewModel(FactoryProvider.this.component.myPoiUseCase.get(), FactoryProvider.this.component.stateSource.get(), (MyPoiTabItemInputArg) obj);
                        }
                    };
                // The input comes first, then embeddableMapUseCase, mapPositionUseCase,
                // poiDetailUseCase and an activity helper.
                case 24:
                    return (T) new PoiDetailConfirmViewModel.PoiDetailConfirmFactoryContract() {
                        @Override
                        public final PoiDetailConfirmViewModel create(PoiDetailConfirmInputArg obj) {
                            return new PoiDetailConfirmViewModel((PoiDetailConfirmInputArg) obj, FactoryProvider.this.component.embeddableMapUseCase.get(), FactoryProvider.this.component.mapPositionUseCase.get(), FactoryProvider.this.component.poiDetailUseCase.get(), ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Returns PoiResultListFactory, whose create takes a list of PoiLabeledValue
                // rather than an input argument.
                case 25:
                    return (T) new PoiResultListFactory();
                // Passes only the input and an activity helper.
                case 26:
                    return (T) new PoiMapResultListViewModel.AssistedFactory() {
                        @Override
                        public final PoiMapResultListViewModel create(PoiMapResultListInputArg obj) {
                            return new PoiMapResultListViewModel((PoiMapResultListInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // The Context goes first, ahead of five app component values, then the parameter,
                // the SavedStateHandle and an activity helper.
                case 27:
                    return (T) new PoiResultContainerViewModel.PoiResultContainerArgs() {
                        @Override
                        public final PoiResultContainerViewModel create(final PoiResultParameter obj, final SavedStateHandle savedStateHandle) {
                            final PoiResultParameter poiResultParameter = (PoiResultParameter) obj;
                            // provideContext returns the application context held by Hilt's
                            // ApplicationContextModule, so the view model gets the application
                            // Context, not an activity.
                            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(FactoryProvider.this.component.contextHolder);
                            return new PoiResultContainerViewModel(context, FactoryProvider.this.component.mapPositionUseCase.get(), FactoryProvider.this.component.stateSource.get(), FactoryProvider.this.component.cursorPair.get(), FactoryProvider.this.component.scrollCursorPair.get(), FactoryProvider.this.component.scrollCursorAccessorProvider.get(), poiResultParameter, savedStateHandle, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes poiDetailUseCase, addressSearchUseCase, memberStatusSource and
                // analyticsLogger, then the input and an activity helper.
                case 28:
                    return (T) new PoiResultItemViewModel.PoiResultItemViewModelParams() {
                        @Override
                        public final PoiResultItemViewModel create(PoiResultItemInputArg obj) {
                            return new PoiResultItemViewModel(FactoryProvider.this.component.poiDetailUseCase.get(), FactoryProvider.this.component.addressSearchUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), FactoryProvider.this.component.analyticsLogger.get(), (PoiResultItemInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Takes a PoiSearchTypeParameter rather than an input argument type and passes it
                // after stateSource. Case 31 takes the same parameter type.
                case 29:
                    return (T) new PoiSearchHistoryViewModel.Factory() {
                        @Override
                        public final PoiSearchHistoryViewModel create(PoiSearchTypeParameter poiSearchTypeParameter) {
                            return new PoiSearchHistoryViewModel(FactoryProvider.this.component.stateSource.get(), poiSearchTypeParameter);
                        }
                    };
                // Passes mapPositionUseCase and stateSource with the input.
                case 30:
                    return (T) new PoiSearchResultListViewModel.FactoryContract() {
                        @Override
                        public final PoiSearchResultListViewModel create(PoiSearchResultListInputArg obj) {
                            return new PoiSearchResultListViewModel(FactoryProvider.this.component.mapPositionUseCase.get(), FactoryProvider.this.component.stateSource.get(), (PoiSearchResultListInputArg) obj);
                        }
                    };
                // Builds a new AnimationStability for each view model, so no instance is shared
                // between them. Five app component values come first, among them
                // homeOfficeSourcePair.
                case 31:
                    return (T) new PoiSearchTopViewModel.Factory() {
                        @Override
                        public final PoiSearchTopViewModel create(PoiSearchTypeParameter poiSearchTypeParameter) {
                            return new PoiSearchTopViewModel(FactoryProvider.this.component.autoCompleteUseCase.get(), FactoryProvider.this.component.aroundPoiUseCase.get(), FactoryProvider.this.component.stateSource.get(), FactoryProvider.this.component.memberStatusSource.get(), FactoryProvider.this.component.homeOfficeSourcePair.get(), poiSearchTypeParameter, new AnimationStability(), ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes valdeVanUseCase, memberStatusSource and routeHistoryUseCase with the
                // input and an activity helper.
                case 32:
                    return (T) new ValdeVanViewModel.ValdeVanViewModelKey() {
                        @Override
                        public final ValdeVanViewModel create(ValdeVanInputArg obj) {
                            return new ValdeVanViewModel(FactoryProvider.this.component.valdeVanUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), FactoryProvider.this.component.routeHistoryUseCase.get(), (ValdeVanInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Resolves eight app component values. The SavedStateHandle then comes before the
                // input, the reverse of its create parameters and of cases 2 and 27.
                case 33:
                    return (T) new RouteDetailViewModel.RouteDetailKey() {
                        @Override
                        public final RouteDetailViewModel create(RouteDetailInputArg obj, SavedStateHandle savedStateHandle) {
                            return new RouteDetailViewModel(FactoryProvider.this.component.memberStatusSource.get(), FactoryProvider.this.component.routeSearchUseCase.get(), FactoryProvider.this.component.otherAppUseCase.get(), FactoryProvider.this.component.valdeVanUseCase.get(), FactoryProvider.this.component.analyticsLogger.get(), FactoryProvider.this.component.imageSaveUseCase.get(), FactoryProvider.this.component.usageAnnouncementUseCase.get(), FactoryProvider.this.component.mapTouchEventUseCase.get(), savedStateHandle, (RouteDetailInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes memberStatusSource with the input and an activity helper.
                case 34:
                    return (T) new RouteDetailTabViewModel.RouteDetailTabHost() {
                        @Override
                        public final RouteDetailTabViewModel create(RouteDetailTabInputArg obj) {
                            return new RouteDetailTabViewModel(FactoryProvider.this.component.memberStatusSource.get(), (RouteDetailTabInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Returns TrainFareViewModelFactory, which takes a TrainFareSelection and no app
                // component values.
                case 35:
                    return (T) new TrainFareViewModelFactory();
                // Only routeSearchUseCase and mapTouchEventUseCase are resolved here. The other
                // five component members are passed as providers, three of them cast to the raw
                // Provider type.
                case 36:
                    return (T) new RouteMapViewModel.Factory() {
                        @Override
                        @SuppressWarnings({"unchecked", "rawtypes"})
                        public final RouteMapViewModel create(RouteMapInputArg obj) {
                            // The view model reads the navigation, camera, settings, shade-time and
                            // remote-config objects when it uses them, so it takes their providers.
                            return new RouteMapViewModel(FactoryProvider.this.component.routeSearchUseCase.get(), FactoryProvider.this.component.routeMapUseCase, (Provider) FactoryProvider.this.component.cursorPair, (Provider) FactoryProvider.this.component.mapSettingUseCase, (Provider) FactoryProvider.this.component.routeMapDisplayProvider, FactoryProvider.this.component.mapTouchEventUseCase.get(), FactoryProvider.this.component.analyticsLogger, (RouteMapInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes seven app component values, among them dateProvider and analyticsLogger,
                // then the input and an activity helper.
                case 37:
                    return (T) new RouteSummaryViewModel.Factory() {
                        @Override
                        public final RouteSummaryViewModel create(RouteSummaryInputArg obj) {
                            return new RouteSummaryViewModel(FactoryProvider.this.component.mapPositionUseCase.get(), FactoryProvider.this.component.routeSearchUseCase.get(), FactoryProvider.this.component.routeSearchConditionUseCase.get(), FactoryProvider.this.component.routeHistoryUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), FactoryProvider.this.component.dateProvider.get(), FactoryProvider.this.component.analyticsLogger.get(), (RouteSummaryInputArg) obj, ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Passes routeSearchUseCase and memberStatusSource with the input.
                case 38:
                    return (T) new SlideRouteSearchViewModel.SlideRouteSearchViewModelFactoryContract() {
                        @Override
                        public final SlideRouteSearchViewModel create(SlideRouteSearchInputArg obj) {
                            return new SlideRouteSearchViewModel(FactoryProvider.this.component.routeSearchUseCase.get(), FactoryProvider.this.component.memberStatusSource.get(), (SlideRouteSearchInputArg) obj);
                        }
                    };
                // Passes routeSearchConditionUseCase and the input.
                case 39:
                    return (T) new RouteSearchConditionViewModel.ViewModelFactory() {
                        @Override
                        public final RouteSearchConditionViewModel create(RouteSearchConditionInputArg obj) {
                            return new RouteSearchConditionViewModel(FactoryProvider.this.component.routeSearchConditionUseCase.get(), (RouteSearchConditionInputArg) obj);
                        }
                    };
                // Passes embeddableMapUseCase, then the input, then sydeLiaUseCase and an activity
                // helper, so the input sits between two app component values.
                case 40:
                    return (T) new EvtaTecAreaSettingViewModel.EvtaTecAreaSettingViewModelSpec() {
                        @Override
                        public final EvtaTecAreaSettingViewModel create(EvtaTecAreaSettingInputArg obj) {
                            return new EvtaTecAreaSettingViewModel(FactoryProvider.this.component.embeddableMapUseCase.get(), (EvtaTecAreaSettingInputArg) obj, FactoryProvider.this.component.sydeLiaUseCase.get(), ActivityComponent.createHelper(FactoryProvider.this.module));
                        }
                    };
                // Like case 27 it resolves the application Context, but passes it last, after the
                // activity helper and the input.
                case 41:
                    return (T) new EvtaTecSettingViewModel.EvtaTecSettingViewModelType() {
                        @Override
                        public final EvtaTecSettingViewModel create(EvtaTecSettingInputArg obj) {
                            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(FactoryProvider.this.component.contextHolder);
                            return new EvtaTecSettingViewModel(FactoryProvider.this.component.dateProvider.get(), FactoryProvider.this.component.guidanceFlowPair.get(), FactoryProvider.this.component.sydeLiaUseCase.get(), ActivityComponent.createHelper(FactoryProvider.this.module), (EvtaTecSettingInputArg) obj, context);
                        }
                    };
                // Reached for an index outside 0 to 41, which the FragmentInjector constructor
                // never passes. The error carries that index.
                default:
                    throw new AssertionError(i);
            }
        }
    }
}
