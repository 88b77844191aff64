/*
 * Handles a successful online route-search response for one request. The response's serverTime
 * value is used as the request id to find the matching section in OnlineRouteSearch, and unknown
 * ids are dropped. For car sections it first records the main-net time header. It then resolves
 * the parameter type into a response kind and hands the body stream to the matching
 * OnlineRouteSearch receiver. Once a section is found, finishRequest runs on every path, including
 * the parse-error return and any thrown exception.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import app.util.device.Logger2;
import app.request.ApiRequest;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class OnlineSearchResponseHandler extends ApiRequest.SuccessListener {

    public final OnlineRouteSearch mSearch;
    /**
     * Raw parameter type: it is passed to SearchTypeResolver to choose the response kind and also
     * forwarded unchanged to most receivers.
     */
    public final int mParameterType;

    public OnlineSearchResponseHandler(OnlineRouteSearch search, int parameterType) {
        mSearch = search;
        mParameterType = parameterType;
    }

    @Override
    public void onSuccess(Object result) {
        ResponseWrapper response = (ResponseWrapper) result;
        final String method = "B";
        final int paramType = mParameterType;
        long periodId = response.serverTime;

        OnlineRouteSearch mSearch = this.mSearch;
        // A null result means no tracked section matches this id, so nothing is read and
        // finishRequest is not called.
        NTRouteSection routeSection = mSearch.findSectionByRequestId(periodId);
        if (routeSection == null) {
            return;
        }
        try {
            Map headers = response.headers;
            String strMainNetTime = (String) headers.get("x-ntj-content-mainnet-time");

            // The main-net time is applied only for car sections, only when the header is present
            // and non-empty, and only when the search has not been set to skip it.
            if (routeSection instanceof NTCarSection
                    && !TextUtils.isEmpty(strMainNetTime)
                    && !mSearch.skipMainNetTime) {
                // The header is parsed as fourteen digits running from year down to second.
                SimpleDateFormat convertType = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
                try {
                    Date mainNetTime = convertType.parse(strMainNetTime);
                    ((NTCarSection) routeSection).setCurrentMainNetTime(mainNetTime);
                } catch (ParseException e) {
                    // A malformed timestamp ends handling. The section is reported as an online
                    // error and the body is never read, though the finally block still finishes
                    // the request.
                    Logger2.error(method, e);
                    mSearch.notifyError(routeSection, OnlineSearchResult.ONLINE_ERROR);
                    return;
                }
            }

            String routeId = (String) headers.get("x-ntj-content-route-id");

            // Kinds 0, 1 and 4 go to the public-transport or normal receiver depending on the
            // section type. Kinds 2 and 5 go to the route-check receiver and kind 3 to the
            // follow-road receiver. Any other kind reads no body but still finishes the request.
            int type = SearchTypeResolver.resolveType(paramType);
            InputStream content;
            switch (type) {
                case 0:
                case 1:
                    if (routeSection instanceof PublicTransportSection) {
                        PublicTransportSection inner = (PublicTransportSection) routeSection;
                        content = (InputStream) response.body;
                        OnlineRouteSearch.receivePublicTransSearch(mSearch, content, paramType, inner);
                    } else {
                        content = (InputStream) response.body;
                        OnlineRouteSearch.receiveNormalSearchResponse(mSearch, content, paramType, routeSection, routeId);
                    }
                    break;
                case 2:
                    content = (InputStream) response.body;
                    OnlineRouteSearch.receiveRouteCheckResponse(mSearch, content, paramType, routeSection, routeId);
                    break;
                case 3:
                    content = (InputStream) response.body;
                    // The follow-road receiver is given neither the parameter type nor the route
                    // id.
                    OnlineRouteSearch.receiveFollowRoadResponse(mSearch, content, routeSection);
                    break;
                case 4:
                    if (routeSection instanceof PublicTransportSection) {
                        PublicTransportSection inner = (PublicTransportSection) routeSection;
                        content = (InputStream) response.body;
                        OnlineRouteSearch.receivePublicTransSearch(mSearch, content, paramType, inner);
                    } else {
                        content = (InputStream) response.body;
                        OnlineRouteSearch.receiveNormalSearchResponse(mSearch, content, paramType, routeSection, routeId);
                    }
                    break;
                case 5:
                    content = (InputStream) response.body;
                    OnlineRouteSearch.receiveRouteCheckResponse(mSearch, content, paramType, routeSection, routeId);
                    break;
                default:
                    break;
            }
        } finally {
            // This runs whatever happens after a successful lookup, so the request is released
            // even if a receiver throws.
            mSearch.finishRequest(routeSection);
        }
    }
}
