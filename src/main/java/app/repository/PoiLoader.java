/*
 * Suspending loader for nearby POIs; the result arrives as an ApiResult wrapping a Poi list,
 * following the Kotlin suspend convention.
 */
package app.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PoiLoader {
    Object loadNearbyPois(Continuation<? super ApiResult<? extends List<? extends Poi>>> continuation);
}
