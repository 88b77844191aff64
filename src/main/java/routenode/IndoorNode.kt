package routenode

import com.sysazo.components.common.location.NTGeoLocation

/** An end point of a walking route search section. */
class IndoorNode(location: NTGeoLocation, categoryId: SpotIdentifier?, restriction: RouteNode.Restriction) :
    RouteNode(location, categoryId, restriction) {

    constructor(location: NTGeoLocation, restriction: RouteNode.Restriction) : this(location, null, restriction)

    /** The departure end. */
    class Standard : RouteNode.Restriction

    /** The destination end. */
    class Secondary : RouteNode.Restriction
}
