/*
 * Declares two suspend-style POI lookups near a coordinate, one keyed by a type string and one by
 * a name. Each delivers an ApiResult list of Poi through the Continuation.
 */
package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface NearbyPoiSource {
    Object fetchNodeList(String type, Coordinate location, Continuation<? super ApiResult<? extends List<? extends Poi>>> cont);

    Object fetchPoiList(String name, Coordinate location, Continuation<? super ApiResult<? extends List<? extends Poi>>> cont);
}
