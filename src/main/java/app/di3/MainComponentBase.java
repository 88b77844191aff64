/*
 * Gathers the fragment-level injector and entry-point interfaces into one abstract type that
 * declares no members of its own. They cover screens for settings, diagram, map, menu, history, my
 * page, address, home office, POI, route and web view, among others. They also include Hilt's
 * view-model factory entry points and the FragmentComponent marker. A concrete class extending it
 * must implement every method these interfaces declare, or it must stay abstract itself.
 */
package app.di3;

import app.diagram.sydelia.SydeLiaListInjector;
import app.drabera.DrabeRaInjector;
import app.mystation.LineSelectFragmentInjector;
import app.mystation.ListFragmentInjector;
import app.mystation.RegisterTopFragmentInjector;
import app.minoto.DetailFragmentInjector;
import app.timetable.base.SettingFragmentInjector;
import app.timetable.base.SettingTopFragmentInjector;
import app.ui.callbacks.DiagramDetailComponent;
import app.ui.callbacks.DiagramDetailEntryPoint;
import app.navigation.NavigationEntryPoint;
import nodelist.NodeListInjector;
import app.notification.ui.NotificationSettingComponent;
import app.diagram.sydelia2.SydeLiaEntryPoint;
import app.diagram.GeneratedComponentHolder;
import app.tabtop.ComponentMarker;
import app.transport.TransportInjector;
import app.transport.ui.TransportUiEntryPoint;
import app.map.ui.MapEntryPoint;
import app.map.ui.MapFragmentInjector;
import app.map.ui.MapSettingFragmentListener;
import app.map.ui.MapFragmentMarker;
import app.map.ui.ShadeMapFragmentListener;
import app.mapui.coroutine.MapCoroutineEntryPoint;
import menu.AboutAppFragmentEntryPoint;
import menu.MenuTopFragmentEntryPoint;
import app.history.home.HistoryEditListFragmentInjector;
import app.history.home.HistoryEditTopFragmentInjector;
import app.ui.callbacks2.StepCountMileageTopFragment_GeneratedInjector;
import app.mypage.MapPreset;
import app.norvorio.NorvoRioSettingInjector;
import app.gohome.GoHomeSettingEntryPoint;
import app.mypage.actions.MyPageTopFragmentInjector;
import app.addresslist.AddressAutoCompleteInjector;
import app.addresslist.AddressListInjector;
import app.fragment2.AroundWeatherFragmentInjector;
import app.homeoffice.HomeOfficeEditComponent;
import app.homeoffice.HomeOfficeSettingComponent;
import app.homeoffice.MyPoiEditComponent;
import app.homeoffice.MyPoiComponent;
import app.homeoffice.MyPoiTabItemComponent;
import app.poi.detail.PoiDetailConfirmInjector;
import app.poi.detail.PoiDetailListListener;
import app.poi.detail.MapResultListListener;
import app.poi.detail.PoiResultContainerListener;
import app.poi.detail.PoiResultItemListener;
import app.poi.image.PoiImageDetailEntryPoint;
import app.poi.image.PoiImageListEntryPoint;
import app.poi.search.PoiSearchEntryPoint;
import app.datepicker.FragmentComponentEntryPoint;
import app.calretia.CalreTiaGeneratedComponent;
import app.valdevan.ValdeVanFragmentInjector;
import app.route.detail.RouteDetailFragmentInjector;
import app.route.detail.RouteDetailTabInjector;
import car.fare.CarRouteFareEntryPoint;
import car.fare.CarRouteFareTabEntryPoint;
import app.ui.fragment.FareFragmentInjector;
import app.routehistory2.RouteHistoryEntryPoint;
import app.handlers.RouteMapFragmentInjector;
import app.routesummary2.SlideSearchInjector;
import app.route.actions.RouteSearchConditionInjector;
import app.evtatec.ui.EvtaTecAreaSettingFragmentInjector;
import route.evtatec.EvtaTecEditInjector;
import evtatec.ui.EvtaTecSettingInjector;
import pelsalio.coroutines.PelsaLioInjector;
import app.web.WebViewFragmentInjector;
import viewmodel.ViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Several interfaces share a simple name, such as FragmentInjector and ListFragmentInjector, so
 * they are written with their package to tell them apart; importing both would clash. Adding or
 * removing an interface here changes which injection methods every subclass has to provide. Two
 * interfaces that declare the same method signature are satisfied by one implementation. The type
 * holds no state, so any caching or scoping lives in the subclass.
 */
public abstract class MainComponentBase implements SettingFragmentInjector, SettingTopFragmentInjector, DiagramDetailComponent, DiagramDetailEntryPoint, DrabeRaInjector, NavigationEntryPoint, LineSelectFragmentInjector, ListFragmentInjector, RegisterTopFragmentInjector, NodeListInjector, DetailFragmentInjector, app.minoto.ListFragmentInjector, NotificationSettingComponent, SydeLiaListInjector, app.di.FragmentInjector, SydeLiaEntryPoint, GeneratedComponentHolder, app.diagram2.FragmentInjector, ComponentMarker, TransportInjector, TransportUiEntryPoint, MapEntryPoint, MapFragmentInjector, MapSettingFragmentListener, MapFragmentMarker, ShadeMapFragmentListener, MapCoroutineEntryPoint, AboutAppFragmentEntryPoint, MenuTopFragmentEntryPoint, HistoryEditListFragmentInjector, HistoryEditTopFragmentInjector, StepCountMileageTopFragment_GeneratedInjector, MapPreset, app.norvorio.FragmentInjector, NorvoRioSettingInjector, GoHomeSettingEntryPoint, MyPageTopFragmentInjector, AddressAutoCompleteInjector, AddressListInjector, AroundWeatherFragmentInjector, HomeOfficeEditComponent, HomeOfficeSettingComponent, MyPoiEditComponent, MyPoiComponent, MyPoiTabItemComponent, PoiDetailConfirmInjector, PoiDetailListListener, MapResultListListener, PoiResultContainerListener, PoiResultItemListener, PoiImageDetailEntryPoint, PoiImageListEntryPoint, app.ui.base.FragmentInjector, PoiSearchEntryPoint, app.poi.searchtop.FragmentInjector, FragmentComponentEntryPoint, CalreTiaGeneratedComponent, ValdeVanFragmentInjector, RouteDetailFragmentInjector, RouteDetailTabInjector, CarRouteFareEntryPoint, CarRouteFareTabEntryPoint, FareFragmentInjector, RouteHistoryEntryPoint, RouteMapFragmentInjector, app.routesummary.FragmentInjector, SlideSearchInjector, RouteSearchConditionInjector, EvtaTecAreaSettingFragmentInjector, EvtaTecEditInjector, EvtaTecSettingInjector, PelsaLioInjector, WebViewFragmentInjector, ViewModelFactories.EntryPoint, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {
}
