/*
 * Plain data holder for a sub-route request. appendSectionParams reads its indexes, position and
 * time, and TransportHeaderProvider reads its section and route id.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

public final class SubRouteParam {

    public NTRouteSection section;
    public int subRouteIdx;
    public int linkIdx;
    public String routeId;
    public String label;
    public NTGeoLocation currentPos;
    public boolean routeResultFlag;
    public int startIndex;
    public int endIndex;
    public Date assignTime;
    public boolean extraFlag;

}
