package app.diagram.repository;

import transport.RouteNode;

import java.time.LocalDateTime;

public interface TransportRecordRepository {

    /**
     * Records a trip between two named places, with its route and time.
     */
    public Object saveTransportRecord(String fromName, String toName, boolean flag, RouteNode routeNode, LocalDateTime localDateTime, SaveTransportRecordContinuation continuation);
}
