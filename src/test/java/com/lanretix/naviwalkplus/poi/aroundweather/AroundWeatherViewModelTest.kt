package com.lanretix.naviwalkplus.poi.aroundweather

import android.app.Application
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherCode
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * Weather around a place, through the view model as the app's fragment injector builds
 * it from the application component, against the server stand-in: the hourly and the weekly
 * forecast are fetched for the coordinate and shown as one, today's weather from the weekly
 * forecast with the temperature of the hourly one.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class AroundWeatherViewModelTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun forecastsForACoordinateShownAsOne() {
        AppSettings(RuntimeEnvironment.getApplication())
        val app = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        val viewModel = AroundWeatherViewModel(
            app.aroundWeatherUseCase.get(), AroundWeatherInputArg.WithCoordinate(Coordinate(35.6812, 139.7671)),
        )
        var weather: WeatherUiModel? = null
        viewModel.weather.observeForever { weather = it }
        waitUntil { weather != null }

        val shown = weather!!
        assertEquals("東京都千代田区", shown.observatory.addressName)
        assertEquals(WeatherCode.SUNNY_SOMETIMES_CLOUDY to 9, shown.todayForecast.code to shown.todayForecast.temperature?.toSimpleNumber())
        assertEquals(2, shown.hourlyForecasts.size)
        assertEquals(listOf(WeatherCode.RAINY), shown.sixDaysForecasts.map { it.code })
    }
}
