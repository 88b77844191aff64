/*
 * A condition with every part set away from a plain search is saved and then loaded back through
 * the same use case instance. The loaded value is compared with the saved one after the
 * members-only fields are reset. The expected value is a copy of the saved one, so every field the
 * copy does not override must come back unchanged from the preferences.
 */
package app.usecase2

import android.app.Application
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The route search conditions, through the application component's use case and the app's
 * preferences: what is saved comes back, except what a free member may not use (taxi, traffic
 * jams, the commuter-pass priority, pickup routes), which comes back off.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class RouteSearchExecutorTest {

    @Test
    fun savedConditionsComeBackWithoutTheMembersOnlyOnes() = runBlocking {
        // This object is made before the component and not kept, so only what its construction
        // does matters here.
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .routeSearchConditionUseCase.get()
        // The transport flags mostly alternate, so most swaps of adjacent fields would change the
        // result. The last fare type, FAST speed and MORE_INDOOR differ from the plain condition
        // routeRequest uses.
        val saved = RouteSearchCondition(
            RouteSearchCondition.TransportationCondition(false, true, false, true, false, true, true),
            RouteSearchCondition.CommonCondition(RoutePriorityType.ACTIVELY_USE_COMMUTER_PASS_SECTION,
                FareDisplayType.Train.entries.last(), WalkingSpeedType.FAST, WalkingPriorityType.MORE_INDOOR),
            RouteSearchCondition.PickupRouteCondition(PickupRouteType.BABY_CAR),
            RouteSearchCondition.CarCondition(false, true),
            RouteSearchCondition.BicycleCondition(BicycleSpeedType.FAST),
        )
        // The condition goes to the app's preferences, and the next read comes from the same use
        // case.
        useCase.saveRouteSearchCondition(saved)

        // Taxi is forced off, the commuter-pass priority falls back to RECOMMENDED, pickup falls
        // back to NONE, and the car condition's second flag becomes false. The bicycle speed and
        // everything else must come back exactly as saved.
        val free = saved.copy(
            transportationCondition = saved.transportationCondition.copy(shouldUseTaxi = false),
            commonCondition = saved.commonCondition.copy(routePriorityType = RoutePriorityType.RECOMMENDED),
            pickupRouteCondition = RouteSearchCondition.PickupRouteCondition(PickupRouteType.NONE),
            carCondition = RouteSearchCondition.CarCondition(false, false),
        )
        // Equality of the copied condition compares every field in one assertion.
        assertEquals(free, useCase.loadRouteSearchCondition())
    }
}
