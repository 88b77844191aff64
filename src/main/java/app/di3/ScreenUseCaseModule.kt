package app.di3

import android.content.Context
import app.auth.data.AuthApi
import app.auth.data.AuthRemoteSource
import app.auth.data.LolaAuthService
import app.auth2.AuthUseCase
import app.auth5.AuthRepository
import app.billing.GooglePlayBillingSource
import app.billing.PlayBillingApi
import app.billing.BillingVerifyRemoteSource
import app.billing3.BillingUseCase
import app.billing6.BillingRepositoryImpl
import app.datasource.MutableStateStore
import app.repository2.MemberStateRepository
import app.version.AppVersionProvider
import com.lanretix.android.ast.auIdLogin
import com.lanretix.naviwalkplus.infra.datasource.preference.AuthResponseHeaderPref
import com.lanretix.naviwalkplus.infra.datasource.preference.AuthTokenPref
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.infra.datasource.preference.UserPref
import geometry.api.AppDataRepository
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import app.datasource.poi.HomeOfficeApi
import app.datasource.poi.HomeOfficeRemoteSource
import app.datasource.poi.PoiDetailApi
import app.datasource.poi.PoiDetailRemoteSource
import app.diagram3.TransportLineUseCase
import app.navigation.model.HomeOfficeRepository
import app.navigation.model.PoiDetailRepository
import app.poi.usecase.HomeOfficeUseCase
import app.poi.usecase.PoiDetailUseCaseImpl
import app.poi.usecase.TrafficPair
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

/**
 * Providers of the app component for the use cases that compile only together with the screens
 * (their flows go through the screens' merged lambda classes). The component's authFlowPair,
 * billingFlowPair, homeOfficeSourcePair and homeOfficeUseCase, transportLineUseCase
 * and poiDetailUseCase take their objects from here, each built once.
 */
object ScreenUseCaseModule {

    /** The registered home and office (my places), read and written through the app server. */
    fun provideHomeOfficeUseCase(context: Context, retrofit: Retrofit): HomeOfficeUseCase =
        HomeOfficeUseCase(
            HomeOfficeRepository(HomeOfficeRemoteSource(retrofit.create(HomeOfficeApi::class.java), context)),
            Dispatchers.IO,
        )

    /** The POI detail by id; one repository serves the transport line and the POI detail use cases. */
    fun providePoiDetailRepository(retrofit: Retrofit): PoiDetailRepository =
        PoiDetailRepository(PoiDetailRemoteSource(retrofit.create(PoiDetailApi::class.java)))

    fun provideTransportLineUseCase(repository: PoiDetailRepository): TransportLineUseCase =
        TransportLineUseCase(repository, Dispatchers.IO)

    fun providePoiDetailUseCase(repository: PoiDetailRepository): TrafficPair =
        PoiDetailUseCaseImpl(repository, Dispatchers.IO)

    /**
     * The sign-in (login SDK), the auth info from the app server and the stored tokens and member
     * state. The SDK's client id, secret and environment come from the build, as in the app.
     */
    fun provideAuthRepository(
        context: Context,
        retrofit: Retrofit,
        authStatusDataSource: MutableStateStore,
        authTokenPref: AuthTokenPref,
        clientId: String,
        clientSecret: String,
        environment: String,
    ): AuthRepository =
        AuthRepository(
            LolaAuthService(context, auIdLogin(), clientId, clientSecret, environment),
            AuthRemoteSource(retrofit.create(AuthApi::class.java)),
            authTokenPref,
            AuthResponseHeaderPref,
            authStatusDataSource,
            MemberStatePref,
        )

    fun provideAuthUseCase(
        context: Context,
        authRepository: AuthRepository,
        memberStateRepository: MemberStateRepository,
    ): AuthUseCase =
        AuthUseCase(
            authRepository,
            memberStateRepository,
            AppDataRepository(UserPref, AppVersionProvider(context)),
            Dispatchers.IO,
        )

    /** Purchases from Google Play, verified by the app server; callback errors are logged. */
    fun provideBillingUseCase(
        context: Context,
        retrofit: Retrofit,
        scope: CoroutineScope,
        authRepository: AuthRepository,
        memberStateRepository: MemberStateRepository,
    ): BillingUseCase =
        BillingUseCase(
            BillingRepositoryImpl(
                GooglePlayBillingSource(context, scope) { e ->
                    AppLog.error(AppLog.tagOf(GooglePlayBillingSource::class.java), "billing", e)
                },
                BillingVerifyRemoteSource(retrofit.create(PlayBillingApi::class.java)),
            ),
            memberStateRepository,
            authRepository,
            Dispatchers.IO,
        )
}
