package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult;

import kotlin.coroutines.Continuation;

import transport.RouteNode;

import java.time.LocalDateTime;

public interface TransportRecordRepository {

    /**
     * The stop stations of a train or bus from a station at a time; with bus location on, also where
     * the buses are, up to the stop got off at.
     */
    public Object fetch(String stationCode, String routeId, boolean isEnabled, RouteNode stopNode, LocalDateTime time, Continuation<? super ApiResult<SydeLiaResult>> continuation);
}
