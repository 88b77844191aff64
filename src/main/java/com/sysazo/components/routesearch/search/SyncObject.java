package com.sysazo.components.routesearch.search;

/**
 * The lock a caller of OnlineRouteSearch waits on until the response of its request has been
 * handled.
 */
public final class SyncObject {
}
