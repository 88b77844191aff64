/*
 * Wires the application's object graph by hand, in the shape Hilt generates. The constructor
 * creates one IndexedProvider per object and wraps most of them in DoubleCheck, so the first get
 * builds the object and later calls return that same object. The switch in IndexedProvider.get
 * builds each object from other providers of this component. No object is built in the
 * constructor, so a case may read a field that is assigned later; building starts when an inject
 * method, a worker factory or a child component calls get. The static map helpers build a new
 * operator or presenter on each call, over the shared map singletons.
 */
package app.di3;

import analytics.bridge.AnalyticsEventUseCase;
import analytics.bridge.AnimationEventListener;
import analytics2.AnalyticsEventDispatcher;
import analytics2.EventApi;
import analytics2.AdjustAnalyticsTracker;
import analytics2.EventBridge;
import analytics2.FirebaseAnalyticsTracker;
import analytics2.GaEventTracker;
import analytics2.ReproEventTracker;
import app.callback3.MemberStateRequestApi;
import app.callback3.MemberStateRequestRemoteSource;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import app.database.DatabaseOpenHelper;
import app.database2.StationNodeRowMapper;
import app.database2.WidgetRowMapper;
import app.database2.WidgetTrainRowMapper;
import app.migration.V8ZensanorDranoTroMigrator;
import app.migration.v8.V8MigrationSteps;
import app.datasource.GeofenceRemover;
import app.migration.MapConfigMigrator;
import app.migration.PoiHistoryMigrator;
import app.migration.RouteHistoryMigrator;
import app.migration.UserInfoMigrator;
import app.migration.V8ZensanorDiagramHistoryMigrator;
import app.migration.V8ZensanorRouteSearchConditionMigrator;
import app.migration.usecase.V8ZensanorUserDataUseCase;
import app.migration.usecase.V8UnnecessaryDataUseCase;
import app.migration.v8.V8CleanupSteps;
import app.migration.LolaDataMigrator;
import app.migration.V8ZensanorAuthRequestHeaderMigrator;
import app.migration.usecase.SyncController;
import app.migration.v8.CookieAuthMigration;
import app.widget.data.V8ZensanorNtCookieLocalSource;
import app.widget.data.V8ZensanorUuidLocalSource;
import com.lanretix.naviwalkplus.v8Zensanor.infra.database.V8ZensanorNtCookieLocalDataBase;
import com.lanretix.naviwalkplus.v8Zensanor.infra.database.V8ZensanorUuidLocalDataBase;
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorAuthInfoPref;
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.V8ZensanorUnnecessaryDataSource;
import app.repository2.GeofenceRepository;
import com.google.android.gms.location.LocationServices;
import com.lanretix.naviwalkplus.infra.datasource.preference.MapSettingPref;
import app.api4.RouteHistoryApi;
import app.api4.SpotHistoryApi;
import app.api4.V8ZensanorPoiHistoryRemoteSource;
import app.api4.V8ZensanorRouteHistoryRemoteSource;
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorMapConfigPref;
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorMigrationStatusPref;
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorRouteSearchConditionPref;
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorUserInfoPref;
import app.widget.BaseDranoTroProvider;
import app.widget.WidgetInjector;
import app.widget.data.DranoTroLocalSource;
import com.lanretix.naviwalkplus.appwidget.timetable.DranoTroDeleteWorker;
import com.lanretix.naviwalkplus.appwidget.timetable.DranoTroWorker;
import com.lanretix.naviwalkplus.route.evtatec.worker.BackgroundLocationWorker;
import com.lanretix.naviwalkplus.appwidget.timetable.v8naviwalk.V8ZensanorDranoTroMigrationWorker;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.room.Room;
import app.clock2.DateTimeProvider;
import app.data.AppSettings;
import app.evtatec.EvtaTecSettingRepository;
import app.api.AdvertisingIdSource;
import app.initializer.AdjustInitializer;
import app.initializer.RemoteConfigInitializer;
import app.initializer.ReproInitializer;
import app.notifications.NotificationChannelInitializer;
import app.startup.AppInitializers;
import app.timetable.data.LocationEvtaTecSettingLocalSource;
import app.timetable.data.TimeEvtaTecLocalSource;
import app.usecase2.EvtaTecSettingUseCase;
import app.evtatec.receiver.EvtaTecReceiverInjector;
import app.evtatec.receiver.EvtaTecResetBootReceiverInjector;
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiver;
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiverModel;
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiver;
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiverModel;
import app.datasource.poi.AutoCompleteApi;
import app.datasource.poi.AutoCompleteRemoteSource;
import app.datasource.poi.MyPoiApi;
import app.datasource.poi.MyPoiRemoteSource;
import app.diagram.remote.DiagramDetailRemoteDataSource;
import app.diagram.remote.LineOperationRemoteSource;
import app.diagram.remote.MyRailApi;
import app.diagram.remote.MyStationRemoteSource;
import app.diagram.remote.RailLineApi;
import app.diagram.remote.SydeLiaApi;
import app.diagram.remote.SydeLiaRemoteSource;
import app.diagram.remote.TimetableApi;
import app.diagram3.LineOperationUseCase;
import app.diagram3.MyStationUseCase;
import app.diagram3.NorvoRioUseCase;
import app.diagram3.SydeLiaUseCase;
import app.navigation.model.AutoCompleteRepository;
import app.poi.usecase.AutoCompleteUseCase;
import app.poi.usecase.MyPoiUseCase;
import app.repository.diagram.LineOperationRepository;
import app.repository.diagram.MyStationRepository;
import app.repository.diagram.NorvoRioRepository;
import app.repository.diagram.SydeLiaRepository;
import app.repository2.MyPoiRepository;
import app.timetable.data.NorvoRioLocalSource;
import analytics2.FcmTokenProvider;
import app.repository2.RequestHeaderRepositoryAdapter;
import app.repository2.RouteHistoryRepository;
import app.repository2.UuidRepository;
import app.timetable.data.RouteHistoryLocalSource;
import app.timetable.data.UuidLocalRepository;
import app.usecase.RouteHistoryUseCase;
import app.usecase.appinfo.AppDataUseCase;
import app.version.AppVersionProvider;
import com.lanretix.naviwalkplus.infra.datasource.preference.UsageAnnouncementPref;
import com.lanretix.naviwalkplus.infra.datasource.preference.UserPref;
import geometry.api.AppDataRepository;
import geometry.api.UsageAnnouncementStore;
import app.diagram.remote.MinoToNotificationSettingRemoteSource;
import app.diagram.remote.OperationInfoPushApi;
import app.diagram3.DiagramHistoryUseCase;
import app.diagram3.DiagramUseCase;
import app.repository.diagram.DiagramHistoryRepository;
import app.repository.diagram.MinoToNotificationSettingRepository;
import app.timetable.data.DiagramHistoryLocalSource;
import app.uistate.UiStateUseCase;
import app.datasource.poi.AddressApi;
import app.datasource.poi.AddressSearchRemoteSource;
import app.diagram3.DiagramDetailUseCase;
import app.navigation.model.AddressSearchRepositoryImpl;
import app.poi.usecase.AddressSearchUseCase;
import app.provider.RouteSearchRepository;
import app.repository.diagram.DiagramDetailRepository;
import app.repository2.RouteSearchConditionRepository;
import app.repository2.TransferRepository;
import app.repository2.ValdeVanRepository;
import app.timetable.data.ValdeVanLocalSource;
import app.usecase.appinfo.UsageAnnouncementUseCase;
import app.usecase2.RouteSearchExecutor;
import app.usecase2.ValdeVanUseCase;
import app.usecase2.CommuterPassUseCase;
import app.evtatec.CommuterPassRepository;
import app.api2.CommuterListApi;
import app.api2.CommuterPassRemoteSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanretix.naviwalkplus.infra.datasource.preference.GoHomeRouteSearchConditionPref;
import com.lanretix.naviwalkplus.infra.datasource.preference.RouteSearchConditionPref;
import remoteconfig.RemoteConfigUseCase;
import app.clock.provider.DataSourceRepository;
import app.datasource.ApplicationErrorSource;
import app.network.TokenRefreshInterceptor;
import app.provider3.PoiRepositorySource;
import app.repository2.CategoryHistoryRepository;
import app.repository2.PoiSearchFreeWordHistoryRepository;
import app.repository2.PoiSelectMyPoiHistoryRepository;
import app.repository2.PoiSelectPoiHistoryRepository;
import app.timetable.data.CategoryHistoryLocalSource;
import app.timetable.data.PoiFreeWordHistoryDataSource;
import app.timetable.data.PoiMyPoiHistoryDataSource;
import app.timetable.data.PoiSelectPoiHistoryLocalSource;
import app.usecase.PoiSearchHistoryUseCase;
import api.DataApi;
import api.UriRequestBuilder;
import api.UriRequestRemoteSource;
import app.repository2.DeviceDataRepository;
import app.ui.provider.UriBuilderRepository;
import app.ui.provider.UriRequestRepository;
import app.usecase.DeviceDataUseCase;
import app.usecase.web.UriRequestUseCase;
import app.usecase.web.WebUrlUseCase;
import device.DeviceInfoProvider;
import app.datasource.ImageSaveLocalSource;
import app.repository2.ImageSaveRepository;
import app.usecase.ImageSaveUseCase;
import app.api.CalreTiaAppealApi;
import app.api.ElmeLixRemoteDataSource;
import app.api2.RouteSearchApi;
import app.api2.RouteSearchRemoteSource;
import app.api2.RouteShareApi;
import app.api2.RouteShareRemoteSource;
import app.auth3.StepHistoryReader;
import app.datasource.StepCountLocalSource;
import app.evtatec.RouteShareRepository;
import app.flow2.NaviMileageUseCase;
import app.flow2.StepCountUseCase;
import app.mileage.NaviMileageRepository;
import app.mileage.StepCountRepository;
import app.mileage.stepcount.StepCountApi;
import app.timetable.data.DranoTroSettingRepositoryImpl;
import app.timetable.data.TimetableRepositoryImpl;
import app.usecase2.RouteShareUseCase;
import app.widget.timetable.DranoTroUseCase;
import app.zalvelix.AppWidgetRepository;
import app.zalvelix.DranoTroRepositoryImpl;
import com.lanretix.naviwalkplus.infra.datasource.preference.AppWidgetPref;
import elmelix.data.ElmeLixRepository;
import com.lanretix.naviwalkplus.infra.datasource.preference.UiStatePref;
import com.lanretix.naviwalkplus.ZensanorPlusApplication;
import com.lanretix.naviwalkplus.infra.database.ZensanorPlusLocalDataBase;
import app.clock2.SecondClock;
import app.datasource.poi.WeatherApi;
import app.datasource.poi.WeatherRemoteSource;
import app.diagram3.AroundOperationUseCase;
import app.datasource.poi.FreeWordSearchRemoteSource;
import app.datasource.poi.FreewordPoiApi;
import app.navigation.model.FreeWordSearchRepository;
import app.poi.usecase.NodeSearchUseCaseImpl;
import app.poi.usecase.PoiPair;
import app.diagram.remote.AroundOperationRemoteSource;
import app.diagram.remote.RailInformationAroundApi;
import app.navigation.model.WeatherRepository;
import app.navigation.session.ComponentSensorSource;
import app.navigation.session.LocationSource;
import app.poi.usecase.WeatherUseCase;
import app.positioning.PositioningOperator;
import app.repository.LocationRepositoryImpl;
import app.repository.SensorRepositoryImpl;
import app.repository.diagram.AroundOperationRepository;
import app.auth5.HeaderRepository;
import app.sensor4.AccelerometerReader;
import app.usecase.web.RequestHeaderUseCase;
import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref;
import app.network.CompanionInitializer;
import app.network.RequestHeaderInterceptor;
import app.usecase.appinfo.OtherAppDataUseCase;
import app.datasource.poi.HomeOfficeApi;
import app.datasource.poi.HomeOfficeRemoteSource;
import app.navigation.model.HomeOfficeRepository;
import app.poi.usecase.HomeOfficeEditUseCase;
import app.auth2.AuthUseCase;
import app.auth5.AuthRepository;
import app.billing3.BillingUseCase;
import app.datasource.poi.AroundPoiRemoteSource;
import app.datasource.poi.AroundTransportApi;
import app.datasource.poi.CategorySearchRemoteSource;
import app.datasource.poi.FreewordSearchApi;
import app.diagram3.TransportLineUseCase;
import app.flow5.RoutePainter;
import app.navigation.model.AroundPoiRepositoryImpl;
import app.navigation.model.CategorySearchRepository;
import app.navigation.model.PoiDetailRepository;
import app.poi.usecase.AroundPoiUseCase;
import app.poi.usecase.HomeOfficeUseCase;
import app.poi.usecase.PoiSearchUseCase;
import app.poi.usecase.TrafficPair;
import app.usecase.CacheHolder;
import app.usecase.MapOverlayCleaner;
import app.usecase2.RouteSearchUseCase;
import app.version.LineAppChecker;
import geometry.api.OtherAppDataRepository;
import app.network.ServiceUrlProvider;
import app.network.api.InitialSettingsApi;
import app.network.api.InitialSettingsRemoteSource;
import app.network.api.ServiceStatusApi;
import app.network.api.ServiceStatusRemoteSource;
import app.datasource.MutableStateStore;
import app.provider4.Cache;
import app.provider4.Client;
import app.provider4.Label;
import app.repository2.EventEmitter;
import app.repository2.LocalDataSourceHolder;
import app.repository2.MemberStateRepository;
import app.sources.MemberStateRequestRepository;
import app.startup.AppStartupUseCase;
import app.startup.StartupUseCasePair;
import app.startup.TermsUseCase;
import app.startup.TermsUseCaseProvider;
import app.usecase.MemberStateUseCase;
import app.usecase.NotificationUseCase;
import app.usecase.web.ServerUrlProvider;
import app.usecase.web.UrlProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lanretix.naviwalkplus.infra.datasource.preference.AuthTokenPref;
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref;
import com.lanretix.naviwalkplus.infra.datasource.preference.RequestHeaderPref;
import com.lanretix.naviwalkplus.infra.datasource.preference.TermsPref;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.flow4.MapOptionFactory;
import app.flow4.MapOverlayObserver;
import app.flow4.MapViewController;
import app.flow5.MapOperator;
import app.flow5.MarkerPresenter;
import app.map.control.MapEventHub;
import app.map.control.MapStateHolder;
import app.map.control.MapTileScannerHolder;
import app.map.control.MarkerCollection;
import app.map.control.NavigationStateHolder;
import app.map.presenter.ActionPair;
import app.map.presenter.CursorPair;
import app.map.presenter.CursorSourceProvider;
import app.map.presenter.FlagPair;
import app.map.presenter.ItemPair;
import app.map.presenter.ScrollCursorAccessorProvider;
import app.map.presenter.ScrollCursorPair;
import app.map.presenter.ViewPair;
import app.map2.MapColors;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit.serialization.SerializationConverterFactory;
import retrofit.serialization.SerializationFormat;
import repository.analytics.AnalyticsReporter;
import retrofit2.Retrofit;
import viewmodel2.ViewModelEntryPoints;

/**
 * The application's singleton component, as the Dagger/Hilt generator writes it: each app-wide
 * object is built once, on first use, and handed out through its provider. So far it holds the
 * graph of the start-up flow (clock, server URL, network, service status, initial settings and
 * terms) and the member state (auth status, member type, member-state update requests); the providers that the activity, view-model, fragment, service and view components read
 * are added here as their types compile.
 */
public final class ZensanorPlusAppComponent implements ViewModelEntryPoints.ViewModelEntry, ApplicationInjector, WidgetInjector,
        EvtaTecReceiverInjector, EvtaTecResetBootReceiverInjector,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * Holds the application Context. Each case that needs a Context unwraps it again through
     * ApplicationContextModule_ProvideContextFactory.provideContext instead of keeping the Context
     * in a field of its own.
     */
    public final ApplicationContextModule contextHolder;
    /**
     * Always this component. componentBuilder and serviceComponentBuilder pass it to the child
     * holder and the child builder, so those child components read their app-wide objects through
     * these fields.
     */
    public final ZensanorPlusAppComponent self = this;
    /**
     * Case 0 builds a SecondClock here. The provider is scoped, so histories, timetables, alarms,
     * image saving and the map operator all read one clock instance.
     */
    public final Provider<DateTimeProvider> dateTimeProvider;
    /** The same clock, under the name the view-model factories read. */
    public final Provider<DateTimeProvider> dateProvider;
    /**
     * Built once over a new CompanionInitializer. The URL provider of case 2, the token refresh
     * interceptor, the URI builder, the map options and the navigation dependencies each read this
     * instance, either directly or through a LocalDataSourceHolder.
     */
    public final Provider<ServiceUrlProvider> serviceUrlProvider;
    /** The app server's URLs (base URL of the API, absolute form of relative links). */
    public final Provider<UrlProvider> httpClient;
    /** The same URLs, under the name the view-model factories read. */
    public final Provider<UrlProvider> urlProvider;
    /**
     * One client serves every Retrofit call in this component. It adds the stored request headers
     * to each request, and the token refresh interceptor inspects each response.
     */
    public final Provider<OkHttpClient> okHttpClient;
    /**
     * The single Retrofit that every API interface in this component is created from. Its base URL
     * is taken once, when this Retrofit is first built.
     */
    public final Provider<Retrofit> retrofit;
    /** The stored version of the accepted terms. */
    public final Provider<Label> termsRepository;
    /**
     * The start-up flow built in case 6: service status, initial settings and the accepted terms
     * version, with IO dispatching.
     */
    public final Provider<StartupUseCasePair> provideStartupProvider;
    /** Saves the version of the terms the user accepts. */
    public final Provider<TermsUseCaseProvider> downloadManager;
    /** Whether the start-up authentication has finished; the member state and the login read it. */
    public final Provider<MutableStateStore> authStatusDataSource;
    /**
     * Member state stored in MemberStatePref and read together with the auth status store. The
     * member-state, bookmark, route-condition, migration, auth, billing and route search objects
     * share this instance.
     */
    public final Provider<MemberStateRepository> memberStateRepository;
    /** The member-state use case, under both interfaces its readers take. */
    public final Provider<MemberStateUseCase> twinDataSource;
    /**
     * Same provider object as twinDataSource, so both names hand out the one MemberStateUseCase.
     */
    public final Provider<MemberStateUseCase> memberStatusSource;
    /** The Google Analytics tracker the GA sink sends its hits through. */
    public final Provider<Tracker> gaTracker;
    /** The analytics use case every AnalyticsTracker forwards to. */
    public final Provider<AnimationEventListener> analyticsEventUseCase;
    /** The app's Room database; the DAOs are read from it. */
    public final Provider<ZensanorPlusLocalDataBase> localDataBase;
    /** The transfer alarm use case (time and location alarms). */
    public final Provider<EvtaTecSettingUseCase> guidanceFlowPair;
    /**
     * Built from the application Context and injected into the application.
     */
    public final Provider<AppSettings> appSettings;
    /**
     * The initializer list of case 16, kept in its list order and injected into the application.
     */
    public final Provider<AppInitializers> appInitializers;
    /**
     * Injected into the application so that WorkManager can build the app's workers through the
     * class-name map of case 17.
     */
    public final Provider<HiltWorkerFactory> workerFactory;
    /** The app-wide scope the initializers and data sources launch their background work in. */
    public final Provider<CoroutineScope> applicationWorkerScope;
    /** The push registration IDs: the messaging service emits them, Repro collects them. */
    public final Provider<EventEmitter> notificationRepository;
    /** The stored auth tokens (au one token, OIDC id token). */
    public final Provider<AuthTokenPref> authTokenSource;
    /** The values sent as request headers on every API call. */
    public final Provider<RequestHeaderPref> requestHeaderDataSource;
    /** Sends analytics events to every sink; also stores user properties. */
    public final Provider<AnalyticsEventDispatcher> analyticsEventDataSource;
    /** Passes the messaging service's new push registration IDs to the notification repository. */
    public final Provider<NotificationUseCase> notificationUseCase;
    /** The registered stations (my stations); the same use case serves the readers of its model. */
    public final Provider<MyStationUseCase> myStationUseCase;
    /**
     * Same provider object as myStationUseCase, so both names share one instance.
     */
    public final Provider<MyStationUseCase> modelPair;
    /** The countdown (norvo rio) stations. */
    public final Provider<NorvoRioUseCase> screenPair;
    /**
     * Line operation information, read through the rail line API on the IO dispatcher.
     */
    public final Provider<LineOperationUseCase> lineOperationUseCase;
    /** The stop stations of a train (syde lia). */
    public final Provider<SydeLiaUseCase> sydeLiaUseCase;
    /** The search word completion, under both names its readers take. */
    public final Provider<AutoCompleteUseCase> autoCompleteUseCase;
    /**
     * Same provider object as autoCompleteUseCase.
     */
    public final Provider<AutoCompleteUseCase> coursePair;
    /** The user's own spots (my POI), under both names its readers take. */
    public final Provider<MyPoiUseCase> myPoiUseCase;
    /**
     * Same provider object as myPoiUseCase.
     */
    public final Provider<MyPoiUseCase> routeDetailPair;
    /** The app's own data (version, user, anonymous ID, request headers). */
    public final Provider<AppDataUseCase> appInfoProvider;
    /** The route search history, under both names its readers take. */
    public final Provider<RouteHistoryUseCase> routeSource;
    /**
     * Same provider object as routeSource.
     */
    public final Provider<RouteHistoryUseCase> routeHistoryUseCase;
    /** The timetable search history, under both names its readers take. */
    public final Provider<DiagramHistoryUseCase> diagramHistoryUseCase;
    /**
     * Same provider object as diagramHistoryUseCase.
     */
    public final Provider<DiagramHistoryUseCase> linkPair;
    /** The operation-info push notification setting. */
    public final Provider<DiagramUseCase> contentPair;
    /** The stored UI state (what the screens showed last). */
    public final Provider<UiStateUseCase> uiStateUseCase;
    /** The same countdown use case, under the name the view-model factories read. */
    public final Provider<NorvoRioUseCase> norvoRioUseCase;
    /** The address search (prefecture, city, town lists). */
    public final Provider<AddressSearchUseCase> addressSearchUseCase;
    /** The timetable of a station (diagram detail), under the name the view-model factories read. */
    public final Provider<DiagramDetailUseCase> analyticsTracker;
    /** The route bookmarks (valde van), under both names its readers take. */
    public final Provider<ValdeVanUseCase> valdeVanUseCase;
    /**
     * Same provider object as valdeVanUseCase.
     */
    public final Provider<ValdeVanUseCase> eventFlowPair;
    /** Which usage announcements have been shown, under the name the view-model factories read. */
    public final Provider<UsageAnnouncementUseCase> mapTouchEventUseCase;
    /** The route search conditions (normal and go-home), under both names its readers take. */
    public final Provider<RouteSearchExecutor> routeSearchConditionUseCase;
    /**
     * Same provider object as routeSearchConditionUseCase.
     */
    public final Provider<RouteSearchExecutor> useCaseFlowPair;
    /** The Remote Config values, under the name the view-model factories read. */
    public final Provider<RemoteConfigUseCase> analyticsLogger;
    /** The route search results and their cache, one for the search and the route share that reads its cache. */
    public final Provider<app.evtatec.RouteSearchRepository> routeSearchRepository;
    /** The application's error events: an API call that asks for a token refresh reports one. */
    public final Provider<ApplicationErrorSource> applicationErrorSource;
    /** The same error events, as the main screen observes them. */
    public final Provider<PoiRepositorySource> providerHolder;
    /** The POI search history (free words, spots, my POIs, categories). */
    public final Provider<PoiSearchHistoryUseCase> stateSource;
    /** The URLs of the app's web pages, under the name the web view model factory reads. */
    public final Provider<WebUrlUseCase> webViewSettings;
    /** Sends the requests a web page asks for, under the name the web view model factory reads. */
    public final Provider<UriRequestUseCase> cookieStore;
    /** The member-state use case, under the name the web view model factory reads. */
    public final Provider<MemberStateUseCase> fileChooser;
    /** The device's data (model, OS, notification setting, SIM operator). */
    public final Provider<DeviceDataUseCase> historyLoader;
    /** Saves screen images to the pictures folder and to the cache for sharing. */
    public final Provider<ImageSaveUseCase> imageSaveUseCase;
    /** The step counts (Google Fit), as the mileage top screen reads them. */
    public final Provider<StepCountRepository> stepCountRepository;
    /**
     * The step-count use case over the scoped stepCountRepository. It and the navi mileage use
     * case therefore read the same local counts.
     */
    public final Provider<StepCountUseCase> dualStateSource;
    /** The navi mileage, under both names its readers take. */
    public final Provider<NaviMileageUseCase> dualFlowSource;
    /**
     * Same provider object as dualFlowSource.
     */
    public final Provider<NaviMileageUseCase> sessionStore;
    /** The appeal frames shown on the route search input (elme lix). */
    public final Provider<ElmeLixRepository> elmeLixUseCase;
    /** Shares a route and searches the shared one, under the name the view-model factories read. */
    public final Provider<RouteShareUseCase> otherAppUseCase;
    /** The timetable widget (drano tro), under the name the view-model factories read. */
    public final Provider<DranoTroUseCase> timetableUseCase;
    /** The old app's (V8) user data: its preferences and its userdata.db, which the migrators read. */
    public final Provider<V8MigrationSteps> v8UserDataRepository;
    /**
     * Moves the old app's timetable widgets into this app's widget tables. The widget providers
     * and the widget migration worker share this scoped instance.
     */
    public final Provider<V8ZensanorDranoTroMigrator> v8DranoTroMigrator;
    /** Moves the old app's user data (settings, histories, map text size) into this app's stores. */
    public final Provider<V8ZensanorUserDataUseCase> initializer;
    /** Deletes the old app's data the migration leaves behind. */
    public final Provider<V8UnnecessaryDataUseCase> provideConfigurable;
    /** Moves the old app's sign-in (its request header, then its login) over to this app's. */
    public final Provider<SyncController> provideSyncTarget;
    /** The map tools (scroll cursor, text size), under the name the fragment factories read. */
    public final Provider<ViewPair> remoteConfigUseCase;
    /** Registering the home and office from the home/office edit screen, under the name the fragment factories read. */
    public final Provider<HomeOfficeEditUseCase> homeOfficeUseCase;
    /** Whether the other apps the route detail links to (LINE) are installed, under the name the fragment factories read. */
    public final Provider<OtherAppDataUseCase> usageAnnouncementUseCase;
    /** The device's position (fused location) and direction (sensors). */
    public final Provider<PositioningOperator> locationHolder;
    /** The request headers the app's web pages get, under the name the start-up view model factory reads. */
    public final Provider<RequestHeaderUseCase> webFlowProvider;
    /** The same request headers, under the name the web view model factory reads. */
    public final Provider<RequestHeaderUseCase> userAgentProvider;
    /** The weather at the current location, under both names its readers take. */
    public final Provider<WeatherUseCase> aroundWeatherPair;
    /** The navigation's state (guide, arrival, route, position), written by the guidance and read by the screens. */
    public final Provider<app.flow.NavigationRepository> navigationRepository;
    /** Starts route searches and guidance on the engine; its handler registers with the engine when first built. */
    public final Provider<app.navigation.route.RouteNavigator> routeNavigator;
    /** The navigation use case (guidance start, stop, pause and its events); not scoped, like the map operator it reads. */
    public final Provider<app.flow3.NavigationUseCase> navigationUseCase;
    /**
     * Same unscoped provider as navigationUseCase, so each get through either name builds a new
     * use case.
     */
    public final Provider<app.flow3.NavigationUseCase> routeMapUseCase;
    /**
     * Same provider object as aroundWeatherPair, so both weather names share one use case.
     */
    public final Provider<WeatherUseCase> aroundWeatherUseCase;
    /** The operation information of the lines around the current location. */
    public final Provider<AroundOperationUseCase> statePair;
    /** The station search by name near the current location (node list). */
    public final Provider<PoiPair> nodeSearchUseCase;
    /** The commuter pass routes used by the go-home setting. */
    public final Provider<CommuterPassUseCase> routeFlowPair;

    /** The map's colours and options, and the state holders between the map view cores and their readers. */
    public final Provider<MapColors> mapColors;
    /**
     * Builds the map options from the request headers and the service URL. Both map view cores
     * take this one factory.
     */
    public final Provider<MapOptionFactory> mapOptionFactory;
    /**
     * Shared by the MAP tab's view core and every map operator from navigationContext.
     */
    public final Provider<NavigationStateHolder> navigationStateHolder;
    /**
     * Shared by the MAP tab's view core and every map operator from navigationContext.
     */
    public final Provider<MapEventHub> mapEventHub;
    /**
     * Shared by the MAP tab's view core and every marker presenter from navigationSession, so
     * markers added through a presenter are the ones the core holds.
     */
    public final Provider<MarkerCollection> markerCollection;
    /**
     * Shared by the MAP tab's view core and every RoutePainter built in cases 131 and 132.
     */
    public final Provider<MapTileScannerHolder> mapTileScannerHolder;
    /** The embeddable map's camera state, written by mapViewCore. */
    public final Provider<MapStateHolder> mapRepositoryOutput;
    /** The MAP tab's map view core. */
    public final Provider<MapViewController> mainMapViewCore;
    /** The embeddable map view core (the small map of the POI, my-POI and alarm-area screens). */
    public final Provider<MapOverlayObserver> mapViewCore;
    /** The map use cases over a new map operator each; they hold no state of their own. */
    public final Provider<CursorPair> cursorPair;
    /**
     * Unscoped: each get returns a new object over a new map operator.
     */
    public final Provider<ScrollCursorPair> scrollCursorPair;
    /**
     * Unscoped: each get returns a new object over a new map operator.
     */
    public final Provider<ScrollCursorAccessorProvider> scrollCursorAccessorProvider;
    /**
     * Unscoped: each get returns a new object over a new map operator.
     */
    public final Provider<CursorSourceProvider> cursorSourceProvider;
    /** The shade map's time updater, under the name the route map takes it by. */
    public final Provider<CursorSourceProvider> routeMapDisplayProvider;
    /**
     * Unscoped: each get returns a new object over a new map operator.
     */
    public final Provider<FlagPair> flagPair;
    /**
     * Unscoped, and also reachable as remoteConfigUseCase; each get through either name builds a
     * new ViewPair.
     */
    public final Provider<ViewPair> policyStore;
    /** The map settings, under both names its readers take. */
    public final Provider<ActionPair> navigationState;
    /**
     * Same unscoped provider as navigationState, so each get builds a new map settings use case.
     */
    public final Provider<ActionPair> mapSettingUseCase;
    /**
     * Unscoped: each get builds a new use case over the embeddable core, its camera state and a
     * new marker presenter.
     */
    public final Provider<ItemPair> embeddableMapUseCase;

    /** The stations and stops around the current location, under both names its readers take. */
    public final Provider<AroundPoiUseCase> aroundPoiUseCase;
    /**
     * Same provider object as aroundPoiUseCase.
     */
    public final Provider<AroundPoiUseCase> locationPair;
    /** The POI search (free word, category, address, around), under both names its readers take. */
    public final Provider<PoiSearchUseCase> mapPositionUseCase;
    /**
     * Same provider object as mapPositionUseCase.
     */
    public final Provider<PoiSearchUseCase> weatherPair;
    /** The registered home and office, read and fetched. */
    public final Provider<HomeOfficeUseCase> homeOfficeSourcePair;
    /** The POI detail by id, and the lines of a station. */
    public final Provider<PoiDetailRepository> poiDetailRepository;
    /**
     * Reads the scoped poiDetailRepository, as does poiDetailUseCase, so both look POIs up through
     * one repository.
     */
    public final Provider<TransportLineUseCase> transportLineUseCase;
    /**
     * Reads the same scoped poiDetailRepository as transportLineUseCase.
     */
    public final Provider<TrafficPair> poiDetailUseCase;
    /** The sign-in, the auth info and the purchases. */
    public final Provider<AuthRepository> authRepository;
    /**
     * Built over the scoped authRepository and memberStateRepository, so sign-in changes are seen
     * by billing and by the migration.
     */
    public final Provider<AuthUseCase> authFlowPair;
    /**
     * Purchases, built over the same auth repository and member state as authFlowPair, in
     * applicationWorkerScope.
     */
    public final Provider<BillingUseCase> billingFlowPair;
    /** Clears the markers and the route drawn on the map. */
    public final Provider<CacheHolder> cacheHolder;
    /** The route search and the searched route on the map, under both names its readers take. */
    public final Provider<RouteSearchUseCase> routeSearchUseCase;
    /**
     * Same provider object as routeSearchUseCase.
     */
    public final Provider<RouteSearchUseCase> searchFlowPair;

    /**
     * One class serves every provider of this component: the index picks what get builds.
     */
    public static final class IndexedProvider<T> implements Provider<T> {
        /**
         * The component whose provider fields each case reads for its dependencies.
         */
        public final ZensanorPlusAppComponent app;
        /**
         * Chooses the case in get. It is fixed at construction; an index with no case makes get
         * throw AssertionError.
         */
        public final int index;

        public IndexedProvider(ZensanorPlusAppComponent zensanorPlusAppComponent, int i) {
            this.app = zensanorPlusAppComponent;
            this.index = i;
        }

        /**
         * The unchecked (T) casts only hold if the index matches the type of the field that wraps
         * this provider. A mismatched index still compiles, but it fails with ClassCastException
         * where the object is first used.
         */
        @Override
        public final T get() {
            // Each case builds a new object on every call, so any sharing comes from the
            // DoubleCheck wrapper the constructor puts around the provider. The indexes have gaps,
            // and an index with no case falls to the default.
            switch (this.index) {
                case 0:
                    // No dependencies. DoubleCheck makes this one clock the app's time source.
                    return (T) new SecondClock();
                case 1:
                    // Built over a new CompanionInitializer. Every reader of serviceUrlProvider
                    // gets this one instance.
                    return (T) new ServiceUrlProvider(new CompanionInitializer());
                case 2:
                    // Case 4 casts httpClient's object back to ServerUrlProvider to read its base
                    // URL, so this case must keep building that class or Retrofit creation throws
                    // ClassCastException.
                    return (T) new ServerUrlProvider(new LocalDataSourceHolder(this.app.serviceUrlProvider.get()));
                case 3:
                    // The header interceptor is added first; OkHttp runs application interceptors
                    // in the order they are added, so it acts on each request before the token
                    // refresh interceptor does. Reading these providers also builds cases 21, 20,
                    // 41 and 18 if they do not exist yet.
                    return (T) new OkHttpClient.Builder().addInterceptor(new RequestHeaderInterceptor(this.app.requestHeaderDataSource.get()))
                            .addInterceptor(new TokenRefreshInterceptor(this.app.applicationErrorSource.get(), this.app.serviceUrlProvider.get())).build();
                case 4:
                    // Lenient, and keys the app does not know are skipped, so a newer server's
                    // responses still decode.
                    Json json = JsonKt.Json(Json.Default, builder -> {
                        // JsonKt.Json starts from Json.Default's settings and applies this builder
                        // lambda. The lambda returns Unit.INSTANCE because the Kotlin function
                        // type expects Unit when called from Java.
                        builder.setLenient(true);
                        builder.setIgnoreUnknownKeys(true);
                        return Unit.INSTANCE;
                    });
                    // Reading httpClient and okHttpClient here means that the first Retrofit use
                    // also builds the URL provider and the whole client chain. Every API interface
                    // below is created from this instance, so they all share its base URL, client
                    // and JSON settings.
                    return (T) new Retrofit.Builder()
                            .baseUrl(((ServerUrlProvider) this.app.httpClient.get()).baseUrl())
                            .client(this.app.okHttpClient.get())
                            .addConverterFactory(new SerializationConverterFactory(MediaType.get("application/json"), new SerializationFormat.JsonFormat(json)))
                            .build();
                case 5:
                    // TermsPref is a Kotlin object reached through INSTANCE. The start-up use case
                    // and the terms use case read this one Label.
                    return (T) new Label(TermsPref.INSTANCE);
                case 6:
                    // A single Retrofit lookup serves both API interfaces that the start-up use
                    // case needs.
                    Retrofit retrofit = this.app.retrofit.get();
                    return (T) new AppStartupUseCase(
                            new Client(new ServiceStatusRemoteSource(retrofit.create(ServiceStatusApi.class))),
                            new Cache(new InitialSettingsRemoteSource(retrofit.create(InitialSettingsApi.class))),
                            this.app.termsRepository.get(),
                            Dispatchers.getIO());
                case 7:
                    // Shares termsRepository with case 6, so a terms version saved here is read
                    // back through the same Label by the start-up flow.
                    return (T) new TermsUseCase(this.app.termsRepository.get(), Dispatchers.getIO());
                case 8:
                    // Has its own scope, a SupervisorJob on the default dispatcher, separate from
                    // applicationWorkerScope. Under a supervisor job, a failing child coroutine
                    // does not cancel the store's other coroutines.
                    return (T) new MutableStateStore(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
                case 9:
                    // Reads authStatusDataSource, so building the member state also builds the
                    // auth status store.
                    return (T) new MemberStateRepository(MemberStatePref.INSTANCE, this.app.authStatusDataSource.get());
                case 10:
                    // Its request API comes from the shared Retrofit, and its work moves to the IO
                    // dispatcher.
                    return (T) new MemberStateUseCase(
                            this.app.memberStateRepository.get(),
                            new MemberStateRequestRepository(new MemberStateRequestRemoteSource(this.app.retrofit.get().create(MemberStateRequestApi.class))),
                            Dispatchers.getIO());
                case 11:
                    // The app's tracking ID is not in this tree; the tracker is built without one.
                    return (T) GoogleAnalytics.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder)).newTracker("");
                case 12:
                    // Wraps the scoped dispatcher in an AnalyticsReporter. The widget providers
                    // reach this use case lazily through a method reference.
                    return (T) new AnalyticsEventUseCase(new AnalyticsReporter(this.app.analyticsEventDataSource.get()));
                case 13:
                    // The database file's name is not in this tree; this one is the app's own.
                    return (T) Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            ZensanorPlusLocalDataBase.class, "zensanor_plus.db")
                            .addMigrations(ZensanorPlusLocalDataBase.MIGRATION_1_2)
                            .build();
                case 14: {
                    // Both alarm sources read DAOs of the one scoped database.
                    ZensanorPlusLocalDataBase db = this.app.localDataBase.get();
                    return (T) new EvtaTecSettingUseCase(
                            new EvtaTecSettingRepository(new TimeEvtaTecLocalSource(db.evtaTecSettingDao()),
                                    new LocationEvtaTecSettingLocalSource(db.alarmSettingDao())),
                            this.app.dateTimeProvider.get());
                }
                case 15:
                    // Holds only the application Context.
                    return (T) new AppSettings(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder));
                case 16:
                    // The initializers whose needs this component builds so far, in start-up order.
                    return (T) new AppInitializers(Arrays.asList(
                            new NotificationChannelInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder)),
                            new RemoteConfigInitializer(),
                            new ReproInitializer(this.app.notificationRepository.get(), this.app.applicationWorkerScope.get()),
                            new AdjustInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                                    this.app.requestHeaderDataSource.get(),
                                    new AdvertisingIdSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder)),
                                    this.app.analyticsEventDataSource.get(), this.app.applicationWorkerScope.get())));
                case 17: {
                    // Each @HiltWorker's assisted factory, under its class name, as Hilt binds them.
                    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workers = new HashMap<>();
                    // Both widget workers take the scoped timetableUseCase, so they act on the
                    // same use case as the widget providers.
                    workers.put(DranoTroWorker.class.getName(), () -> (context, params) -> new DranoTroWorker(context, params, this.app.timetableUseCase.get()));
                    workers.put(DranoTroDeleteWorker.class.getName(), () -> (context, params) -> new DranoTroDeleteWorker(context, params, this.app.timetableUseCase.get()));
                    // The migration worker also takes the scoped widget migrator and an
                    // AnalyticsReporter of its own.
                    workers.put(V8ZensanorDranoTroMigrationWorker.class.getName(), () -> (context, params) -> new V8ZensanorDranoTroMigrationWorker(context, params,
                            this.app.timetableUseCase.get(), this.app.v8DranoTroMigrator.get(), new AnalyticsReporter(this.app.analyticsEventDataSource.get())));
                    // Needs only the context and the parameters that WorkManager passes in.
                    workers.put(BackgroundLocationWorker.class.getName(), () -> (context, params) -> new BackgroundLocationWorker(context, params));
                    // The keys come from Class.getName, so they follow any rename of the worker
                    // classes, and the factory matches each worker by that name.
                    return (T) WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers);
                }
                case 18:
                    // The app-wide scope: the SupervisorJob stops one failed child from cancelling
                    // the rest, the default dispatcher keeps its work off the main thread, and
                    // CoroutineName labels its coroutines.
                    return (T) CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())
                            .plus(new CoroutineName("ApplicationWorkerScope")));
                case 19:
                    // Scoped, so the notification use case that emits IDs and ReproInitializer
                    // that collects them hold the same emitter.
                    return (T) new EventEmitter();
                case 20:
                    // Token storage with no dependencies. The request headers, the auth repository
                    // and the migration all read this instance.
                    return (T) new AuthTokenPref();
                case 21:
                    // Reads the token store, so the request headers and the auth repository see
                    // the same tokens.
                    return (T) new RequestHeaderPref(this.app.authTokenSource.get());
                case 22: {
                    // Every sink the app reports to; the dispatcher picks them by their tracker type.
                    Set<EventBridge> eventTrackers = new LinkedHashSet<>();
                    eventTrackers.add(new FirebaseAnalyticsTracker());
                    // The GA sink gets its own supervisor scope on the default dispatcher and
                    // reads member state from MemberStatePref.
                    eventTrackers.add(new GaEventTracker(this.app.gaTracker.get(), MemberStatePref.INSTANCE,
                            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()))));
                    eventTrackers.add(new ReproEventTracker());
                    eventTrackers.add(new AdjustAnalyticsTracker());
                    // Takes the same scoped GA tracker as the GA sink, plus an EventApi from the
                    // shared Retrofit, so building the dispatcher also builds the HTTP chain.
                    return (T) new AnalyticsEventDispatcher(eventTrackers, this.app.gaTracker.get(),
                            this.app.retrofit.get().create(EventApi.class));
                }
                case 23:
                    // Reads the same scoped EventEmitter that ReproInitializer collects from.
                    return (T) new NotificationUseCase(this.app.notificationRepository.get());
                case 24:
                    // Follows the chain that most network cases below share: use case over
                    // repository over remote source over an API created from the shared Retrofit,
                    // on the IO dispatcher.
                    return (T) new MyStationUseCase(
                            new MyStationRepository(new MyStationRemoteSource(this.app.retrofit.get().create(MyRailApi.class))),
                            Dispatchers.getIO());
                case 25:
                    // Combines the local countdown DAO with the timetable API. Its
                    // DiagramDetailRemoteDataSource is its own instance, separate from those of
                    // cases 36 and 53.
                    return (T) new NorvoRioUseCase(
                            new NorvoRioRepository(
                                    new NorvoRioLocalSource(this.app.localDataBase.get().countdownSourceDao(), this.app.dateTimeProvider.get()),
                                    new DiagramDetailRemoteDataSource(this.app.retrofit.get().create(TimetableApi.class))),
                            Dispatchers.getIO());
                case 26:
                    // Same chain as case 24, over the rail line API.
                    return (T) new LineOperationUseCase(
                            new LineOperationRepository(new LineOperationRemoteSource(this.app.retrofit.get().create(RailLineApi.class))),
                            Dispatchers.getIO());
                case 27:
                    // The stop-station repository reads the clock as well as the API.
                    return (T) new SydeLiaUseCase(
                            new SydeLiaRepository(new SydeLiaRemoteSource(this.app.retrofit.get().create(SydeLiaApi.class)), this.app.dateTimeProvider.get()),
                            Dispatchers.getIO());
                case 28:
                    // Same chain as case 24, over the completion API.
                    return (T) new AutoCompleteUseCase(
                            new AutoCompleteRepository(new AutoCompleteRemoteSource(this.app.retrofit.get().create(AutoCompleteApi.class))),
                            Dispatchers.getIO());
                case 29:
                    // Same chain as case 24, over the my-POI API.
                    return (T) new MyPoiUseCase(
                            new MyPoiRepository(new MyPoiRemoteSource(this.app.retrofit.get().create(MyPoiApi.class))),
                            Dispatchers.getIO());
                case 30:
                    // AppDataRepository, UuidRepository and RequestHeaderRepositoryAdapter are
                    // created new here. Cases 44, 55, 92, 94 and others build their own copies
                    // over the same preference objects and DAO.
                    return (T) new AppDataUseCase(
                            new AppDataRepository(UserPref.INSTANCE, new AppVersionProvider(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder))),
                            new UuidRepository(new UuidLocalRepository(this.app.localDataBase.get().uuidDao())),
                            new RequestHeaderRepositoryAdapter(this.app.requestHeaderDataSource.get(), new FcmTokenProvider()),
                            this.app.dateTimeProvider.get(),
                            Dispatchers.getIO());
                case 31:
                    // Holds the route history and a usage announcement store together. Case 38
                    // builds a second UsageAnnouncementStore over the same UsageAnnouncementPref.
                    return (T) new RouteHistoryUseCase(
                            new RouteHistoryRepository(new RouteHistoryLocalSource(this.app.localDataBase.get().routeHistoryDao()), this.app.dateTimeProvider.get()),
                            new UsageAnnouncementStore(UsageAnnouncementPref.INSTANCE),
                            Dispatchers.getIO());
                case 32:
                    // Its local source reads the clock. Case 92 builds another source over the
                    // same DAO for the migration.
                    return (T) new DiagramHistoryUseCase(
                            new DiagramHistoryRepository(new DiagramHistoryLocalSource(this.app.localDataBase.get().diagramHistoryDao(), this.app.dateTimeProvider.get())),
                            Dispatchers.getIO());
                case 33:
                    // Receives only the notification setting repository, with no dispatcher
                    // argument.
                    return (T) new DiagramUseCase(
                            new MinoToNotificationSettingRepository(new MinoToNotificationSettingRemoteSource(this.app.retrofit.get().create(OperationInfoPushApi.class))));
                case 34:
                    // The bare name RouteSearchRepository refers to
                    // app.provider.RouteSearchRepository through its import. The search results
                    // repository of case 59 is the separate class
                    // app.evtatec.RouteSearchRepository.
                    return (T) new UiStateUseCase(new app.provider.RouteSearchRepository(UiStatePref.INSTANCE), Dispatchers.getIO());
                case 35:
                    // Same chain as case 24, over the address API.
                    return (T) new AddressSearchUseCase(
                            new AddressSearchRepositoryImpl(new AddressSearchRemoteSource(this.app.retrofit.get().create(AddressApi.class))),
                            Dispatchers.getIO());
                case 36:
                    // A separate timetable API and remote source from those of cases 25 and 53.
                    return (T) new DiagramDetailUseCase(
                            new DiagramDetailRepository(new DiagramDetailRemoteDataSource(this.app.retrofit.get().create(TimetableApi.class))),
                            Dispatchers.getIO());
                case 37:
                    // The bookmarks need the Context, the bookmark DAO and the scoped member
                    // state.
                    return (T) new ValdeVanUseCase(
                            new ValdeVanRepository(new ValdeVanLocalSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                                    this.app.localDataBase.get().valdeVanDao())),
                            this.app.memberStateRepository.get(),
                            Dispatchers.getIO());
                case 38:
                    // A store of its own over the same UsageAnnouncementPref as case 31's.
                    return (T) new UsageAnnouncementUseCase(new UsageAnnouncementStore(UsageAnnouncementPref.INSTANCE), Dispatchers.getIO());
                case 39:
                    // Normal and go-home conditions live in separate preferences, and the member
                    // state and the stored UI state are read too. Case 92's route history migrator
                    // reads this use case.
                    return (T) new RouteSearchExecutor(
                            new RouteSearchConditionRepository(RouteSearchConditionPref.INSTANCE),
                            new TransferRepository(GoHomeRouteSearchConditionPref.INSTANCE),
                            this.app.memberStateRepository.get(),
                            new RouteSearchRepository(UiStatePref.INSTANCE),
                            Dispatchers.getIO());
                case 40:
                    // FirebaseRemoteConfig.getInstance uses the default FirebaseApp, which must be
                    // initialised before this case first runs, or the call throws.
                    return (T) new RemoteConfigUseCase(FirebaseRemoteConfig.getInstance());
                case 41:
                    // Runs in applicationWorkerScope. The token refresh interceptor of case 3
                    // reports to this one instance.
                    return (T) new ApplicationErrorSource(this.app.applicationWorkerScope.get());
                case 42:
                    // Wraps the same scoped error source, so the main screen sees the events the
                    // interceptor reports.
                    return (T) new PoiRepositorySource(new DataSourceRepository(this.app.applicationErrorSource.get()));
                case 43: {
                    // All four history sources read DAOs of the one scoped database; the category
                    // history reads routeSearchDao.
                    ZensanorPlusLocalDataBase db = this.app.localDataBase.get();
                    return (T) new PoiSearchHistoryUseCase(
                            new PoiSearchFreeWordHistoryRepository(new PoiFreeWordHistoryDataSource(db.freeWordHistoryDao())),
                            new PoiSelectPoiHistoryRepository(new PoiSelectPoiHistoryLocalSource(db.singlePoiHistoryDao())),
                            new PoiSelectMyPoiHistoryRepository(new PoiMyPoiHistoryDataSource(db.myPoiHistoryDao())),
                            new CategoryHistoryRepository(new CategoryHistoryLocalSource(db.routeSearchDao())),
                            Dispatchers.getIO());
                }
                case 44:
                    // UriRequestBuilder reads serviceUrlProvider directly, not the
                    // LocalDataSourceHolder wrapper of case 2.
                    return (T) new WebUrlUseCase(
                            new UriBuilderRepository(new UriRequestBuilder(this.app.serviceUrlProvider.get())),
                            new AppDataRepository(UserPref.INSTANCE, new AppVersionProvider(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder))));
                case 45:
                    // Sends a web page's requests through the DataApi of the shared Retrofit, on
                    // IO.
                    return (T) new UriRequestUseCase(
                            new UriRequestRepository(new UriRequestRemoteSource(this.app.retrofit.get().create(DataApi.class))),
                            Dispatchers.getIO());
                case 46:
                    // Device data from the Context and a new DeviceInfoProvider, on IO.
                    return (T) new DeviceDataUseCase(
                            new DeviceDataRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), new DeviceInfoProvider()),
                            Dispatchers.getIO());
                case 47:
                    // The clock goes both into the local source and into the use case.
                    return (T) new ImageSaveUseCase(
                            new ImageSaveRepository(new ImageSaveLocalSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), this.app.dateTimeProvider.get())),
                            this.app.dateTimeProvider.get());
                case 48:
                    // Steps come from a StepHistoryReader through a local source. Cases 49 and 50
                    // share this repository.
                    return (T) new StepCountRepository(new StepCountLocalSource(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), new StepHistoryReader()));
                case 49:
                    // Reads the scoped step repository of case 48.
                    return (T) new StepCountUseCase(this.app.stepCountRepository.get());
                case 50:
                    // app.mileage.stepcount.StepCountRepository is a different class from the
                    // StepCountRepository field: it wraps the step count API, while the field's
                    // repository reads local step history. The mileage use case gets both.
                    return (T) new NaviMileageUseCase(
                            new NaviMileageRepository(new app.mileage.stepcount.StepCountRepository(this.app.retrofit.get().create(StepCountApi.class))),
                            this.app.stepCountRepository.get(),
                            new AnalyticsReporter(this.app.analyticsEventDataSource.get()),
                            this.app.dateTimeProvider.get(),
                            Dispatchers.getIO());
                case 51:
                    // The outer elmelix.data.ElmeLixRepository wraps a second class of the same
                    // name from app.appeal.repository.
                    return (T) new ElmeLixRepository(new app.appeal.repository.ElmeLixRepository(new ElmeLixRemoteDataSource(this.app.retrofit.get().create(CalreTiaAppealApi.class))));
                case 52:
                    // Takes the scoped routeSearchRepository, so the route share reads the same
                    // cache that the route search fills.
                    return (T) new RouteShareUseCase(
                            new RouteShareRepository(new RouteShareRemoteSource(this.app.retrofit.get().create(RouteShareApi.class))),
                            this.app.routeSearchRepository.get(),
                            Dispatchers.getIO());
                case 53: {
                    // The widget's setting and timetable repositories read the widget DAOs of this
                    // one database.
                    ZensanorPlusLocalDataBase db = this.app.localDataBase.get();
                    // The widget repository runs on IO, while the use case itself gets the default
                    // dispatcher.
                    return (T) new DranoTroUseCase(
                            new DranoTroRepositoryImpl(
                                    new DiagramDetailRemoteDataSource(this.app.retrofit.get().create(TimetableApi.class)),
                                    new DranoTroSettingRepositoryImpl(db.dranoTroSettingDao(), this.app.dateTimeProvider.get()),
                                    new TimetableRepositoryImpl(db.dranoTroTimetableDao(), this.app.dateTimeProvider.get()),
                                    Dispatchers.getIO()),
                            new AppWidgetRepository(AppWidgetPref.INSTANCE, Dispatchers.getIO()),
                            new AnalyticsReporter(this.app.analyticsEventDataSource.get()),
                            Dispatchers.getDefault(),
                            this.app.dateTimeProvider.get());
                }
                case 90: {
                    // One open helper, with no cursor factory and version 1, serves all three row
                    // mappers over the old app's user data file.
                    DatabaseOpenHelper userData = new DatabaseOpenHelper(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            V8ZensanorDranoTroMigrator.USER_DATA_DATABASE, null, 1);
                    // The old app's history APIs come from the same Retrofit as every other API.
                    Retrofit v8Retrofit = this.app.retrofit.get();
                    return (T) new V8MigrationSteps(V8ZensanorMigrationStatusPref.INSTANCE, V8ZensanorUserInfoPref.INSTANCE,
                            new DranoTroLocalSource(new StationNodeRowMapper(userData), new WidgetRowMapper(userData), new WidgetTrainRowMapper(userData)),
                            V8ZensanorRouteSearchConditionPref.INSTANCE,
                            new V8ZensanorPoiHistoryRemoteSource(v8Retrofit.create(SpotHistoryApi.class)),
                            new V8ZensanorRouteHistoryRemoteSource(v8Retrofit.create(RouteHistoryApi.class)),
                            V8ZensanorMapConfigPref.INSTANCE);
                }
                case 92: {
                    // Every migrator gets the same scoped V8MigrationSteps and one
                    // AnalyticsReporter, and the migrated histories go into DAOs of this app's
                    // database.
                    ZensanorPlusLocalDataBase db = this.app.localDataBase.get();
                    // The one Context serves the geofencing client and the app data repository.
                    android.content.Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder);
                    V8MigrationSteps v8 = this.app.v8UserDataRepository.get();
                    AnalyticsReporter analytics = new AnalyticsReporter(this.app.analyticsEventDataSource.get());
                    // LocationServices.getGeofencingClient supplies the client that
                    // GeofenceRemover works through.
                    return (T) new V8ZensanorUserDataUseCase(v8,
                            new GeofenceRepository(new GeofenceRemover(LocationServices.getGeofencingClient(context))),
                            new UserInfoMigrator(v8, new AppDataRepository(UserPref.INSTANCE, new AppVersionProvider(context)), Dispatchers.getIO(), analytics),
                            new V8ZensanorRouteSearchConditionMigrator(v8, RouteSearchConditionPref.INSTANCE, analytics),
                            new V8ZensanorDiagramHistoryMigrator(v8, new DiagramHistoryLocalSource(db.diagramHistoryDao(), this.app.dateTimeProvider.get()), Dispatchers.getIO(), analytics),
                            new PoiHistoryMigrator(v8, new PoiSelectPoiHistoryLocalSource(db.singlePoiHistoryDao()), Dispatchers.getIO(), analytics),
                            new RouteHistoryMigrator(v8, new RouteHistoryLocalSource(db.routeHistoryDao()), this.app.routeSearchConditionUseCase.get(), Dispatchers.getIO(), analytics),
                            new MapConfigMigrator(v8, MapSettingPref.INSTANCE, Dispatchers.getIO(), analytics),
                            AuthResponseHeaderPref.INSTANCE, Dispatchers.getIO());
                }
                case 93:
                    // Cleanup reads the same migration status preference as the migrators.
                    return (T) new V8UnnecessaryDataUseCase(
                            new V8CleanupSteps(V8ZensanorMigrationStatusPref.INSTANCE, new V8ZensanorUnnecessaryDataSource()), Dispatchers.getIO());
                case 94: {
                    // Each Room database below is built once, because provideSyncTarget is scoped.
                    // One CookieAuthMigration is shared by both migrators.
                    android.content.Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder);
                    // The old app's cookie and UUID database files' names are not in this tree; these are placeholders.
                    CookieAuthMigration v8Auth = new CookieAuthMigration(
                            new V8ZensanorNtCookieLocalSource(Room.databaseBuilder(context, V8ZensanorNtCookieLocalDataBase.class, "nt_cookie.db")
                                    .addMigrations(V8ZensanorNtCookieLocalDataBase.migration1To2).build().cookieDao()),
                            new V8ZensanorUuidLocalSource(Room.databaseBuilder(context, V8ZensanorUuidLocalDataBase.class, "uuid.db")
                                    .addMigrations(V8ZensanorUuidLocalDataBase.migration1To2).build().uuidDao()),
                            V8ZensanorAuthInfoPref.INSTANCE, V8ZensanorMigrationStatusPref.INSTANCE);
                    // One headers adapter and one reporter serve both migrators.
                    RequestHeaderRepositoryAdapter requestHeader = new RequestHeaderRepositoryAdapter(this.app.requestHeaderDataSource.get(), new FcmTokenProvider());
                    AnalyticsReporter analytics = new AnalyticsReporter(this.app.analyticsEventDataSource.get());
                    // Reads authRepository, so this case also builds case 128 and its login
                    // service.
                    return (T) new SyncController(
                            new V8ZensanorAuthRequestHeaderMigrator(v8Auth, new UuidRepository(new UuidLocalRepository(this.app.localDataBase.get().uuidDao())),
                                    new LocalDataSourceHolder(this.app.serviceUrlProvider.get()), requestHeader, new HeaderRepository(AuthResponseHeaderPref.INSTANCE),
                                    this.app.memberStateRepository.get(), Dispatchers.getIO(), analytics),
                            new LolaDataMigrator(v8Auth, this.app.authRepository.get(), requestHeader, this.app.memberStateRepository.get(), Dispatchers.getIO(), analytics));
                }
                case 91: {
                    ZensanorPlusLocalDataBase db = this.app.localDataBase.get();
                    // Shares v8UserDataRepository with case 92, so the widget migration and the
                    // user data migration read the same old-app sources.
                    return (T) new V8ZensanorDranoTroMigrator(this.app.v8UserDataRepository.get(),
                            new DranoTroSettingRepositoryImpl(db.dranoTroSettingDao(), this.app.dateTimeProvider.get()),
                            new TimetableRepositoryImpl(db.dranoTroTimetableDao(), this.app.dateTimeProvider.get()),
                            Dispatchers.getIO(), ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            new AnalyticsReporter(this.app.analyticsEventDataSource.get()));
                }
                case 70:
                    // Same chain as case 24, over the commuter list API.
                    return (T) new CommuterPassUseCase(
                            new CommuterPassRepository(new CommuterPassRemoteSource(this.app.retrofit.get().create(CommuterListApi.class))),
                            Dispatchers.getIO());
                case 59:
                    // The route share and route search use cases read this scoped instance and its
                    // cache.
                    return (T) new app.evtatec.RouteSearchRepository(new RouteSearchRemoteSource(this.app.retrofit.get().create(RouteSearchApi.class), this.app.dateTimeProvider.get()));
                case 54: {
                    android.content.Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder);
                    // Position comes from LocationSource, and direction comes from the
                    // accelerometer reader, with the sensor repository running in
                    // applicationWorkerScope. Every position-based use case reads this scoped
                    // operator.
                    return (T) new PositioningOperator(
                            new LocationRepositoryImpl(new LocationSource(context)),
                            new SensorRepositoryImpl(new ComponentSensorSource(new AccelerometerReader(context)), this.app.applicationWorkerScope.get()),
                            Dispatchers.getDefault());
                }
                case 140:
                    // No dependencies. Scoped, so the handler and the navigator of case 141 share
                    // it.
                    return (T) new app.flow.NavigationRepository();
                case 141: {
                    android.content.Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder);
                    // Read once and passed both to the event handler and to the navigator, so the
                    // two write and read one state.
                    app.flow.NavigationRepository repository = this.app.navigationRepository.get();
                    // The navigation dependencies get a new headers adapter and URL holder of
                    // their own.
                    return (T) new app.navigation.route.RouteNavigator(
                            new app.navigation3.NavigationEventHandler(
                                    context,
                                    new app.navigation3.LibraDependencies(
                                            context,
                                            new RequestHeaderRepositoryAdapter(this.app.requestHeaderDataSource.get(), new FcmTokenProvider()),
                                            new LocalDataSourceHolder(this.app.serviceUrlProvider.get())),
                                    repository,
                                    new app.navigation3.NavigationSettingStore()),
                            repository);
                }
                case 142:
                    // A new use case on each get, over the scoped navigator and positioning
                    // operator, and a new map operator from navigationContext.
                    return (T) new app.flow3.NavigationUseCase(this.app.routeNavigator.get(), navigationContext(this.app),
                            this.app.locationHolder.get(), Dispatchers.getDefault());
                case 55:
                    // Takes applicationWorkerScope and the positioning operator, plus header
                    // sources created here. webFlowProvider and userAgentProvider share this
                    // instance.
                    return (T) new RequestHeaderUseCase(
                            this.app.applicationWorkerScope.get(),
                            new RequestHeaderRepositoryAdapter(this.app.requestHeaderDataSource.get(), new FcmTokenProvider()),
                            new UuidRepository(new UuidLocalRepository(this.app.localDataBase.get().uuidDao())),
                            new DeviceDataRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), new DeviceInfoProvider()),
                            new AppDataRepository(UserPref.INSTANCE, new AppVersionProvider(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder))),
                            new HeaderRepository(AuthResponseHeaderPref.INSTANCE),
                            new app.provider.RouteSearchRepository(UiStatePref.INSTANCE),
                            this.app.locationHolder.get(),
                            Dispatchers.getIO());
                case 56:
                    // Reads the scoped positioning operator for the current location.
                    return (T) new WeatherUseCase(
                            new WeatherRepository(new WeatherRemoteSource(this.app.retrofit.get().create(WeatherApi.class))),
                            this.app.locationHolder.get(),
                            Dispatchers.getIO());
                case 57:
                    // Reads the scoped positioning operator for the current location.
                    return (T) new AroundOperationUseCase(
                            new AroundOperationRepository(new AroundOperationRemoteSource(this.app.retrofit.get().create(RailInformationAroundApi.class))),
                            this.app.locationHolder.get(),
                            Dispatchers.getIO());
                case 58:
                    // Searches stations near the position from the scoped operator.
                    return (T) new NodeSearchUseCaseImpl(
                            this.app.locationHolder.get(),
                            new FreeWordSearchRepository(new FreeWordSearchRemoteSource(this.app.retrofit.get().create(FreewordPoiApi.class))),
                            Dispatchers.getIO());
                case 121:
                    // Around POIs need a new map operator as well as the position.
                    return (T) new AroundPoiUseCase(
                            new AroundPoiRepositoryImpl(new AroundPoiRemoteSource(this.app.retrofit.get().create(AroundTransportApi.class))),
                            this.app.locationHolder.get(), navigationContext(this.app), Dispatchers.getIO());
                case 122: {
                    // One Retrofit serves the four search repositories. They are new instances,
                    // separate from those of cases 35 and 121.
                    Retrofit poiRetrofit = this.app.retrofit.get();
                    // Also gets a new map operator and a new marker presenter.
                    return (T) new PoiSearchUseCase(
                            new FreeWordSearchRepository(new FreeWordSearchRemoteSource(poiRetrofit.create(FreewordPoiApi.class))),
                            new CategorySearchRepository(new CategorySearchRemoteSource(poiRetrofit.create(FreewordSearchApi.class))),
                            new AddressSearchRepositoryImpl(new AddressSearchRemoteSource(poiRetrofit.create(AddressApi.class))),
                            new AroundPoiRepositoryImpl(new AroundPoiRemoteSource(poiRetrofit.create(AroundTransportApi.class))),
                            navigationContext(this.app), navigationSession(this.app), this.app.locationHolder.get(), Dispatchers.getIO());
                }
                case 124:
                    // ScreenUseCaseModule is a Kotlin object whose providers are reached through
                    // INSTANCE.
                    return (T) ScreenUseCaseModule.INSTANCE.provideHomeOfficeUseCase(
                            ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), this.app.retrofit.get());
                case 125:
                    // Scoped, so cases 126 and 127 share this repository.
                    return (T) ScreenUseCaseModule.INSTANCE.providePoiDetailRepository(this.app.retrofit.get());
                case 126:
                    // Building this also builds case 125 if it does not exist yet.
                    return (T) ScreenUseCaseModule.INSTANCE.provideTransportLineUseCase(this.app.poiDetailRepository.get());
                case 127:
                    // Reads the same repository as case 126.
                    return (T) ScreenUseCaseModule.INSTANCE.providePoiDetailUseCase(this.app.poiDetailRepository.get());
                // Passes the shared auth status store and token store into the auth repository.
                // The auth use case, the billing use case and the sign-in migration all read this
                // one repository.
                case 128:
                    // The login SDK's client id, secret and environment come from the app's build
                    // configuration, which is not in the tree: placeholders (the SDK stand-in signs
                    // no one in).
                    return (T) ScreenUseCaseModule.INSTANCE.provideAuthRepository(
                            ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), this.app.retrofit.get(),
                            this.app.authStatusDataSource.get(), this.app.authTokenSource.get(), "client", "secret", "release");
                case 129:
                    // The use case's app data repository is built inside the module from the
                    // Context.
                    return (T) ScreenUseCaseModule.INSTANCE.provideAuthUseCase(
                            ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            this.app.authRepository.get(), this.app.memberStateRepository.get());
                case 130:
                    // The billing source launches its work in applicationWorkerScope.
                    return (T) ScreenUseCaseModule.INSTANCE.provideBillingUseCase(
                            ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder), this.app.retrofit.get(),
                            this.app.applicationWorkerScope.get(), this.app.authRepository.get(), this.app.memberStateRepository.get());
                case 131:
                    // Builds a RoutePainter of its own over the MAP tab's view core and the tile
                    // scanner holder. Case 132 builds another painter over the same two.
                    return (T) new MapOverlayCleaner(navigationSession(this.app),
                            new RoutePainter(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                                    this.app.mainMapViewCore.get(), this.app.mapTileScannerHolder.get()),
                            navigationContext(this.app));
                case 132:
                    // Reads the search cache, member state and navigator, plus a new map operator,
                    // a new marker presenter and a new painter.
                    return (T) new RouteSearchUseCase(this.app.routeSearchRepository.get(), this.app.memberStateRepository.get(), this.app.routeNavigator.get(),
                            navigationContext(this.app), navigationSession(this.app),
                            new RoutePainter(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                                    this.app.mainMapViewCore.get(), this.app.mapTileScannerHolder.get()),
                            Dispatchers.getIO());
                case 123: {
                    android.content.Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder);
                    // Its home/office and address repositories are new instances, separate from
                    // those of cases 124 and 35.
                    return (T) new HomeOfficeEditUseCase(navigationSession(this.app), navigationContext(this.app), this.app.locationHolder.get(),
                            new HomeOfficeRepository(new HomeOfficeRemoteSource(this.app.retrofit.get().create(HomeOfficeApi.class), context)),
                            new AddressSearchRepositoryImpl(new AddressSearchRemoteSource(this.app.retrofit.get().create(AddressApi.class))),
                            Dispatchers.getIO());
                }
                case 120:
                    // LineAppChecker gets the Context.
                    return (T) new OtherAppDataUseCase(
                            new OtherAppDataRepository(new LineAppChecker(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder))),
                            Dispatchers.getIO());
                case 100:
                    // MapModule is a Kotlin object reached through INSTANCE. The scoped cases 100
                    // to 108 each build once.
                    return (T) MapModule.INSTANCE.provideMapColors();
                case 101:
                    // Built with a new headers adapter and URL holder.
                    return (T) MapModule.INSTANCE.provideMapOptionFactory(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            new RequestHeaderRepositoryAdapter(this.app.requestHeaderDataSource.get(), new FcmTokenProvider()),
                            new LocalDataSourceHolder(this.app.serviceUrlProvider.get()));
                case 102:
                    // Cases 102 to 106 take no arguments.
                    return (T) MapModule.INSTANCE.provideNavigationStateHolder();
                case 103:
                    return (T) MapModule.INSTANCE.provideMapEventHub();
                case 104:
                    return (T) MapModule.INSTANCE.provideMarkerCollection();
                case 105:
                    return (T) MapModule.INSTANCE.provideMapTileScannerHolder();
                case 106:
                    return (T) MapModule.INSTANCE.provideMapStateHolder();
                case 107:
                    // The MAP tab's core takes all of cases 100 to 105, so building it builds
                    // those first.
                    return (T) MapModule.INSTANCE.provideMapViewCore(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            this.app.mapColors.get(), this.app.mapOptionFactory.get(), this.app.navigationStateHolder.get(), this.app.mapEventHub.get(),
                            this.app.markerCollection.get(), this.app.mapTileScannerHolder.get());
                case 108:
                    // The embeddable core reads only the colours, the options and the camera
                    // state.
                    return (T) MapModule.INSTANCE.provideEmbeddableMapViewCore(ApplicationContextModule_ProvideContextFactory.provideContext(this.app.contextHolder),
                            this.app.mapColors.get(), this.app.mapOptionFactory.get(), this.app.mapRepositoryOutput.get());
                case 109:
                    // Cases 109 to 114 each take a new map operator, and their providers are
                    // unscoped, so every get also builds a new operator.
                    return (T) MapModule.INSTANCE.provideCursorPair(navigationContext(this.app));
                case 110:
                    return (T) MapModule.INSTANCE.provideScrollCursorPair(navigationContext(this.app));
                case 111:
                    return (T) MapModule.INSTANCE.provideScrollCursorAccessorProvider(navigationContext(this.app));
                case 112:
                    return (T) MapModule.INSTANCE.provideCursorSourceProvider(navigationContext(this.app));
                case 113:
                    return (T) MapModule.INSTANCE.provideFlagPair(navigationContext(this.app));
                case 114:
                    return (T) MapModule.INSTANCE.provideViewPair(navigationContext(this.app));
                case 115:
                    // The map settings use case takes no dependencies.
                    return (T) MapModule.INSTANCE.provideMapSettingUseCase();
                case 116:
                    // Reads the embeddable core and its camera state, with a new marker presenter.
                    return (T) MapModule.INSTANCE.provideEmbeddableMapUseCase(this.app.mapViewCore.get(), this.app.mapRepositoryOutput.get(), navigationSession(this.app));
                default:
                    // An index with no case ends here, and the AssertionError carries that index.
                    throw new AssertionError(this.index);
            }
        }
    }

    /**
     * Only stores the context module and creates providers. No get runs here, so nothing is built
     * and cases may read fields that are assigned further down.
     */
    public ZensanorPlusAppComponent(ApplicationContextModule applicationContextModule) {
        this.contextHolder = applicationContextModule;
        // DoubleCheck builds each object once, so every reader shares the same instance. The
        // indexes must match the cases in IndexedProvider.get.
        this.dateTimeProvider = DoubleCheck.provider(new IndexedProvider(this, 0));
        // Alias assignments copy the provider object, so both fields hand out one instance. Each
        // alias must follow the field it copies, since Java rejects reading a blank final field
        // before it is assigned.
        this.dateProvider = this.dateTimeProvider;
        this.serviceUrlProvider = DoubleCheck.provider(new IndexedProvider(this, 1));
        this.httpClient = DoubleCheck.provider(new IndexedProvider(this, 2));
        this.urlProvider = this.httpClient;
        this.okHttpClient = DoubleCheck.provider(new IndexedProvider(this, 3));
        this.retrofit = DoubleCheck.provider(new IndexedProvider(this, 4));
        this.termsRepository = DoubleCheck.provider(new IndexedProvider(this, 5));
        this.provideStartupProvider = DoubleCheck.provider(new IndexedProvider(this, 6));
        this.downloadManager = DoubleCheck.provider(new IndexedProvider(this, 7));
        this.authStatusDataSource = DoubleCheck.provider(new IndexedProvider(this, 8));
        this.memberStateRepository = DoubleCheck.provider(new IndexedProvider(this, 9));
        this.twinDataSource = DoubleCheck.provider(new IndexedProvider(this, 10));
        this.memberStatusSource = this.twinDataSource;
        this.gaTracker = DoubleCheck.provider(new IndexedProvider(this, 11));
        this.analyticsEventUseCase = DoubleCheck.provider(new IndexedProvider(this, 12));
        this.localDataBase = DoubleCheck.provider(new IndexedProvider(this, 13));
        this.guidanceFlowPair = DoubleCheck.provider(new IndexedProvider(this, 14));
        this.appSettings = DoubleCheck.provider(new IndexedProvider(this, 15));
        this.appInitializers = DoubleCheck.provider(new IndexedProvider(this, 16));
        this.workerFactory = DoubleCheck.provider(new IndexedProvider(this, 17));
        this.applicationWorkerScope = DoubleCheck.provider(new IndexedProvider(this, 18));
        this.notificationRepository = DoubleCheck.provider(new IndexedProvider(this, 19));
        this.authTokenSource = DoubleCheck.provider(new IndexedProvider(this, 20));
        this.requestHeaderDataSource = DoubleCheck.provider(new IndexedProvider(this, 21));
        this.analyticsEventDataSource = DoubleCheck.provider(new IndexedProvider(this, 22));
        this.notificationUseCase = DoubleCheck.provider(new IndexedProvider(this, 23));
        this.myStationUseCase = DoubleCheck.provider(new IndexedProvider(this, 24));
        this.modelPair = this.myStationUseCase;
        this.screenPair = DoubleCheck.provider(new IndexedProvider(this, 25));
        this.lineOperationUseCase = DoubleCheck.provider(new IndexedProvider(this, 26));
        this.sydeLiaUseCase = DoubleCheck.provider(new IndexedProvider(this, 27));
        this.autoCompleteUseCase = DoubleCheck.provider(new IndexedProvider(this, 28));
        this.coursePair = this.autoCompleteUseCase;
        this.myPoiUseCase = DoubleCheck.provider(new IndexedProvider(this, 29));
        this.routeDetailPair = this.myPoiUseCase;
        this.appInfoProvider = DoubleCheck.provider(new IndexedProvider(this, 30));
        this.routeSource = DoubleCheck.provider(new IndexedProvider(this, 31));
        this.routeHistoryUseCase = this.routeSource;
        this.diagramHistoryUseCase = DoubleCheck.provider(new IndexedProvider(this, 32));
        this.linkPair = this.diagramHistoryUseCase;
        this.contentPair = DoubleCheck.provider(new IndexedProvider(this, 33));
        this.uiStateUseCase = DoubleCheck.provider(new IndexedProvider(this, 34));
        this.norvoRioUseCase = this.screenPair;
        this.addressSearchUseCase = DoubleCheck.provider(new IndexedProvider(this, 35));
        this.analyticsTracker = DoubleCheck.provider(new IndexedProvider(this, 36));
        this.valdeVanUseCase = DoubleCheck.provider(new IndexedProvider(this, 37));
        this.eventFlowPair = this.valdeVanUseCase;
        this.mapTouchEventUseCase = DoubleCheck.provider(new IndexedProvider(this, 38));
        this.routeSearchConditionUseCase = DoubleCheck.provider(new IndexedProvider(this, 39));
        this.useCaseFlowPair = this.routeSearchConditionUseCase;
        this.analyticsLogger = DoubleCheck.provider(new IndexedProvider(this, 40));
        this.applicationErrorSource = DoubleCheck.provider(new IndexedProvider(this, 41));
        this.providerHolder = DoubleCheck.provider(new IndexedProvider(this, 42));
        this.stateSource = DoubleCheck.provider(new IndexedProvider(this, 43));
        this.webViewSettings = DoubleCheck.provider(new IndexedProvider(this, 44));
        this.cookieStore = DoubleCheck.provider(new IndexedProvider(this, 45));
        this.fileChooser = this.twinDataSource;
        this.historyLoader = DoubleCheck.provider(new IndexedProvider(this, 46));
        this.imageSaveUseCase = DoubleCheck.provider(new IndexedProvider(this, 47));
        this.stepCountRepository = DoubleCheck.provider(new IndexedProvider(this, 48));
        this.dualStateSource = DoubleCheck.provider(new IndexedProvider(this, 49));
        this.dualFlowSource = DoubleCheck.provider(new IndexedProvider(this, 50));
        this.sessionStore = this.dualFlowSource;
        this.elmeLixUseCase = DoubleCheck.provider(new IndexedProvider(this, 51));
        // The navigation repository and the navigator are scoped, while the navigation use case
        // below is not.
        this.navigationRepository = DoubleCheck.provider(new IndexedProvider(this, 140));
        this.routeNavigator = DoubleCheck.provider(new IndexedProvider(this, 141));
        // A bare IndexedProvider: every get builds a new NavigationUseCase.
        this.navigationUseCase = new IndexedProvider(this, 142);
        this.routeMapUseCase = this.navigationUseCase;
        this.otherAppUseCase = DoubleCheck.provider(new IndexedProvider(this, 52));
        this.timetableUseCase = DoubleCheck.provider(new IndexedProvider(this, 53));
        // Cases 91 and 92 both read this scoped migration source.
        this.v8UserDataRepository = DoubleCheck.provider(new IndexedProvider(this, 90));
        this.v8DranoTroMigrator = DoubleCheck.provider(new IndexedProvider(this, 91));
        this.initializer = DoubleCheck.provider(new IndexedProvider(this, 92));
        this.provideConfigurable = DoubleCheck.provider(new IndexedProvider(this, 93));
        this.provideSyncTarget = DoubleCheck.provider(new IndexedProvider(this, 94));
        this.usageAnnouncementUseCase = DoubleCheck.provider(new IndexedProvider(this, 120));
        this.locationHolder = DoubleCheck.provider(new IndexedProvider(this, 54));
        this.webFlowProvider = DoubleCheck.provider(new IndexedProvider(this, 55));
        this.userAgentProvider = this.webFlowProvider;
        this.aroundWeatherPair = DoubleCheck.provider(new IndexedProvider(this, 56));
        this.aroundWeatherUseCase = this.aroundWeatherPair;
        this.statePair = DoubleCheck.provider(new IndexedProvider(this, 57));
        this.nodeSearchUseCase = DoubleCheck.provider(new IndexedProvider(this, 58));
        this.routeSearchRepository = DoubleCheck.provider(new IndexedProvider(this, 59));
        this.routeFlowPair = DoubleCheck.provider(new IndexedProvider(this, 70));
        this.mapColors = DoubleCheck.provider(new IndexedProvider(this, 100));
        this.mapOptionFactory = DoubleCheck.provider(new IndexedProvider(this, 101));
        this.navigationStateHolder = DoubleCheck.provider(new IndexedProvider(this, 102));
        this.mapEventHub = DoubleCheck.provider(new IndexedProvider(this, 103));
        this.markerCollection = DoubleCheck.provider(new IndexedProvider(this, 104));
        this.mapTileScannerHolder = DoubleCheck.provider(new IndexedProvider(this, 105));
        this.mapRepositoryOutput = DoubleCheck.provider(new IndexedProvider(this, 106));
        this.mainMapViewCore = DoubleCheck.provider(new IndexedProvider(this, 107));
        this.mapViewCore = DoubleCheck.provider(new IndexedProvider(this, 108));
        // Not scoped: each reader gets a new use case over a new operator.
        this.cursorPair = new IndexedProvider(this, 109);
        this.scrollCursorPair = new IndexedProvider(this, 110);
        this.scrollCursorAccessorProvider = new IndexedProvider(this, 111);
        this.cursorSourceProvider = new IndexedProvider(this, 112);
        this.routeMapDisplayProvider = this.cursorSourceProvider;
        this.flagPair = new IndexedProvider(this, 113);
        this.policyStore = new IndexedProvider(this, 114);
        // Alias of the unscoped policyStore: both names build a new ViewPair on each get.
        this.remoteConfigUseCase = this.policyStore;
        this.homeOfficeUseCase = DoubleCheck.provider(new IndexedProvider(this, 123));
        this.aroundPoiUseCase = DoubleCheck.provider(new IndexedProvider(this, 121));
        this.locationPair = this.aroundPoiUseCase;
        this.mapPositionUseCase = DoubleCheck.provider(new IndexedProvider(this, 122));
        this.weatherPair = this.mapPositionUseCase;
        this.homeOfficeSourcePair = DoubleCheck.provider(new IndexedProvider(this, 124));
        this.poiDetailRepository = DoubleCheck.provider(new IndexedProvider(this, 125));
        this.transportLineUseCase = DoubleCheck.provider(new IndexedProvider(this, 126));
        this.poiDetailUseCase = DoubleCheck.provider(new IndexedProvider(this, 127));
        this.authRepository = DoubleCheck.provider(new IndexedProvider(this, 128));
        this.authFlowPair = DoubleCheck.provider(new IndexedProvider(this, 129));
        this.billingFlowPair = DoubleCheck.provider(new IndexedProvider(this, 130));
        this.cacheHolder = DoubleCheck.provider(new IndexedProvider(this, 131));
        this.routeSearchUseCase = DoubleCheck.provider(new IndexedProvider(this, 132));
        this.searchFlowPair = this.routeSearchUseCase;
        // Unscoped: each get builds a new map settings use case.
        this.navigationState = new IndexedProvider(this, 115);
        this.mapSettingUseCase = this.navigationState;
        // Unscoped: each get builds a new embeddable map use case.
        this.embeddableMapUseCase = new IndexedProvider(this, 116);
    }

    /** A new operator over the app's map view cores and map state; it holds no state of its own. */
    public static MapOperator navigationContext(ZensanorPlusAppComponent app) {
        // Reads five scoped objects, so the first call builds both map view cores and the state
        // they share. MapModule makes a new operator on each call.
        return MapModule.INSTANCE.provideMapOperator(app.mapViewCore.get(), app.mainMapViewCore.get(), app.navigationStateHolder.get(),
                app.mapEventHub.get(), app.dateTimeProvider.get());
    }

    /** The same operator, under the name the view injector reads. */
    public static MapOperator createNavigationContext(ZensanorPlusAppComponent app) {
        // Gives the same result as navigationContext, a new operator per call.
        return navigationContext(app);
    }

    /** A new marker presenter over the app's map view cores and markers. */
    public static MarkerPresenter navigationSession(ZensanorPlusAppComponent app) {
        // Reads both view cores and the marker collection, and returns a new presenter on each
        // call.
        return MapModule.INSTANCE.provideMarkerPresenter(ApplicationContextModule_ProvideContextFactory.provideContext(app.contextHolder),
                app.mainMapViewCore.get(), app.mapViewCore.get(), app.markerCollection.get());
    }

    /**
     * Sets the application's injected fields, as the generated injector does.
     */
    @Override
    public void inject(ZensanorPlusApplication zensanorPlusApplication) {
        // Reading these four providers builds them on the calling thread the first time. The
        // initializer list reaches the headers, analytics and worker scope, so this first call
        // does that work too.
        zensanorPlusApplication.initializers = this.appInitializers.get();
        zensanorPlusApplication.appSettings = this.appSettings.get();
        zensanorPlusApplication.alarmUseCase = this.guidanceFlowPair.get();
        zensanorPlusApplication.workerFactory = this.workerFactory.get();
    }

    /**
     * Sets a timetable widget provider's injected fields on its first broadcast.
     */
    @Override
    public void inject(BaseDranoTroProvider widget) {
        // Called for each widget provider instance. The use case, the scope and the migrator are
        // scoped, so all widget providers share them.
        widget.useCase = this.timetableUseCase.get();
        // A method reference on the provider, not on the use case, so the analytics use case is
        // built only when the widget first calls it.
        widget.analyticsUseCase = this.analyticsEventUseCase::get;
        widget.applicationWorkerScope = this.applicationWorkerScope.get();
        widget.v8ZensanorMigrator = this.v8DranoTroMigrator.get();
    }

    /**
     * Sets the transfer-alarm receiver's model when an alarm or a geofence fires.
     */
    @Override
    public void injectEvtaTecReceiver(EvtaTecReceiver evtaTecReceiver) {
        // A new model on each call, over the scoped alarm use case.
        evtaTecReceiver.receiverModel = new EvtaTecReceiverModel(this.guidanceFlowPair.get());
    }

    /**
     * Sets the model of the receiver that sets the transfer alarms again after a reboot or an update.
     */
    @Override
    public void injectEvtaTecResetBootReceiver(EvtaTecResetBootReceiver evtaTecResetBootReceiver) {
        // A new model on each call, over the scoped alarm use case and the shared clock.
        evtaTecResetBootReceiver.receiverModel = new EvtaTecResetBootReceiverModel(this.guidanceFlowPair.get(), this.dateTimeProvider.get());
    }

    /**
     * A new holder per call; the activity-retained component built from it reads this component.
     */
    @Override
    public final AppHolder componentBuilder() {
        // self is this component, so the holder's activity-retained component reads these fields.
        return new AppHolder(this.self);
    }

    /** Hilt's fragments ask whether the getContext fix is switched off: no module switches it off. */
    @Override
    public final java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    /** A new builder per service; the service component it builds reads this component. */
    @Override
    public final ServiceInjectorBuilder serviceComponentBuilder() {
        // A new builder on each call. Its service must be set before build, or build throws.
        return new ServiceInjectorBuilder(this.self);
    }
}
